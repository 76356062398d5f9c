/*
 * Shows the dimming effects stored for one device address and sends a chosen one to that device.
 * The list is reloaded from the database in every onResume. The add menu item opens RGBNewDimming
 * with the same address in a "DATA" bundle. Tapping a row opens a confirmation dialog. On yes, the
 * dialog builds a command string from that row and hands it to MyService.sendMessage.
 */
package com.jaltario.colorpicker.dimming;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltario.database.VSTRGBDimming;
import com.jaltario.database.VSTRGBDimmingDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

public class  RGBDimmingManager extends AppCompatActivity {

    String address;

    ListView listView;
    AdapterListDimming adapter;
    /**
     * Created empty and shared with the adapter by reference. Rows are loaded only in onResume,
     * which clears and refills this same instance.
     */
    ArrayList<VSTRGBDimming> listDimming = new ArrayList<>();
    String effect_start,effect_start_question,no,yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgbdimming_manager);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(""+getString(R.string.rgb_dimming_effect));
        actionBar.setDisplayHomeAsUpEnabled(true);

        initInfo();

        // Requires a "DATA" bundle extra holding "address"; it scopes both the database query and
        // the commands sent.
        address = getIntent().getBundleExtra("DATA").getString("address");

        // The list is still empty here; onResume, which runs after onCreate, fills it before the
        // user sees the screen.
        adapter = new AdapterListDimming(this,R.layout.dapter_list_rgb_effect,listDimming);
        adapter.setNotifyOnChange(true);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                sendEffect(position);

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_rgb_effect, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.add_rgb_effect: {

                Intent intent = new Intent(RGBDimmingManager.this, RGBNewDimming.class);

                Bundle bundle = new Bundle();
                // The address is forwarded in the same "DATA" bundle shape that this screen reads
                // in onCreate.
                bundle.putString("address",address);

                intent.putExtra("DATA",bundle);

                startActivity(intent);


                return true;
            }

            case android.R.id.home:{
                finish();

                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void initInfo(){
        listView = (ListView) findViewById(R.id.colorDimmingManagerListView);

        effect_start = ""+getString(R.string.effect_start);
        effect_start_question = ""+getString(R.string.effect_start_question);
        yes = ""+getString(R.string.yes);
        no = ""+getString(R.string.no);
    }

    /**
     * position is final so the dialog listener can use it. The row is read from listDimming only
     * when "yes" is pressed.
     */
    public void sendEffect(final int position){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(RGBDimmingManager.this);
        alertDialog.setTitle(effect_start);
        alertDialog.setMessage(effect_start_question);

        alertDialog.setPositiveButton(yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                VSTRGBDimming item  = listDimming.get(position);

                // The command is the header constant, a literal "1", the red, green and blue
                // values, max and min brightness, time, time mode, and then the address, joined
                // with no separators. The widths of the stored values therefore set the message
                // layout.
                String content = ValuesConfigure.HEADER_SEND_RGB_COLOR_DIMMING + "1" + item.getRed() + item.getGreen() + item.getBlue() + item.getMaxBrightness() + item.getMinBrightness() + item.getTime() + item.getModeTime() + address;

                // The same address is used both inside the message text and as the destination
                // argument.
                MyService.sendMessage(content,address);
            }
        });

        alertDialog.setNegativeButton(no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // "No" closes the whole manager screen, not only the dialog.
                finish();
            }
        });

        alertDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads this address's dimming rows, so effects added in RGBNewDimming appear on return.
        listDimming.clear();
        listDimming.addAll(MyApplication.daoSession.getVSTRGBDimmingDao().queryBuilder().where(VSTRGBDimmingDao.Properties.Address.eq(address)).list());

        adapter.notifyDataSetChanged();
    }
}
