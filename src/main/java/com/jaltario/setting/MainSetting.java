/*
 * Settings home screen: a grid of eight entries, each pairing a label with a type number from 0 to
 * 7. A tap switches on the tapped entry's type to open the matching settings screen. Type 7 is the
 * exception: it opens a backup/restore choice dialog instead of a screen. initListSetting fills
 * the list before onCreate builds the adapter from it.
 */
package com.jaltario.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jaltario.setting.backupdatabase.ActivityUpdateDatabaseFromServer;
import com.jaltario.setting.backupdatabase.EnterLoginPassword;
import com.jaltario.setting.camera.ListCamera;
import com.jaltario.setting.configwifi.ConfigWifi;
import com.jaltario.setting.context.QuickControl;
import com.jaltario.setting.node.EnterPasswordConfigNodeActivity;
import com.jaltario.setting.object.AdapterListSetting;
import com.jaltario.setting.object.VSTSetting;
import com.jaltario.setting.password.MainPasswordSetting;
import com.jaltario.setting.room.ListRoom;
import com.jaltario.setting.user.EConnectionManager;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class MainSetting extends AppCompatActivity {
    GridView gridView;
    List<VSTSetting> listSetting = new ArrayList<>();
    AdapterListSetting adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow this enables is handled in onOptionsItemSelected, which closes this screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.setting));

        gridView = (GridView) findViewById(R.id.gvMainSetting);
        // listSetting must be filled before it is given to the adapter below; onCreate adds
        // nothing to it afterwards.
        initListSetting();
        adapter = new AdapterListSetting(this, R.layout.layout_adapter_list_setting, listSetting);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dispatch goes by the entry's type, not its grid position, so reordering the
                // entries in initListSetting keeps each one opening the same screen. A type with
                // no case does nothing.
                switch(listSetting.get(i).getType()){
                    case 0:
                        Intent i1 = new Intent(MainSetting.this, ListRoom.class);
                        startActivity(i1);
                        break;
                    case 1:
                        Intent i2 = new Intent(MainSetting.this, EnterPasswordConfigNodeActivity.class);
                        startActivity(i2);
                        break;
                    case 2:
                        Intent i3 = new Intent(MainSetting.this, ConfigWifi.class);
                        startActivity(i3);
                        break;
                    case 3:
                        Intent i4 = new Intent(MainSetting.this, ListCamera.class);
                        startActivity(i4);
                        break;
                    case 4:
                        Intent i5 = new Intent(MainSetting.this, MainPasswordSetting.class);
                        startActivity(i5);
                        break;
                    case 5:
                        Intent i17 = new Intent(MainSetting.this, QuickControl.class);
                        startActivity(i17);
                        break;
                    case 6:
                        Intent i7 = new Intent(MainSetting.this, EConnectionManager.class);
                        startActivity(i7);
                        break;
                    case 7:
                        showBackupDatabaseDialog();
                        break;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Backup sends the local database to the server (after the login password); restore replaces
     * it with the server's copy.
     */
    public void showBackupDatabaseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.setting_backup_database));
        // The item order in this array sets the which index seen by the listener: 0 is backup, 1
        // is restore.
        builder.setItems(new String[]{getString(R.string.backup_database), getString(R.string.restore_database)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any index other than 0 goes to the restore screen.
                        if (which == 0) {
                            startActivity(new Intent(MainSetting.this, EnterLoginPassword.class));
                        } else {
                            startActivity(new Intent(MainSetting.this, ActivityUpdateDatabaseFromServer.class));
                        }
                    }
                });
        // Displays the dialog without waiting; the choice is handled only in the listener above.
        builder.show();
    }

    /**
     * Each type number here is matched by a case in onItemClick.
     */
    public void initListSetting(){
        // Labels come from string resources and so follow the device language, while the type
        // numbers are fixed.
        VSTSetting vstSetting1 = new VSTSetting(getString(R.string.setting_room), 0);
        VSTSetting vstSetting2 = new VSTSetting(getString(R.string.setting_node), 1);
        VSTSetting vstSetting3 = new VSTSetting(getString(R.string.setting_wifi), 2);
        VSTSetting vstSetting4 = new VSTSetting(getString(R.string.setting_camera), 3);
        VSTSetting vstSetting5 = new VSTSetting(getString(R.string.setting_password), 4);
        VSTSetting vstSetting6 = new VSTSetting(getString(R.string.setting_context), 5);
        VSTSetting vstSetting7 = new VSTSetting(getString(R.string.setting_account), 6);
        VSTSetting vstSetting8 = new VSTSetting(getString(R.string.setting_backup_database), 7);

        // Add order sets the grid order. It matches the type numbers here, but onItemClick does
        // not rely on that.
        listSetting.add(vstSetting1);
        listSetting.add(vstSetting2);
        listSetting.add(vstSetting3);
        listSetting.add(vstSetting4);
        listSetting.add(vstSetting5);
        listSetting.add(vstSetting6);
        listSetting.add(vstSetting7);
        listSetting.add(vstSetting8);
    }
}
