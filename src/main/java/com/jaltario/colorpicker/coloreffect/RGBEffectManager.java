/*
 * Lists the effects stored for one device address and lets the user start, rename or delete them,
 * or open the screen for adding a new one. The effect list is a static field shared with
 * ChangeEffectName, which reads it by position; it is refilled from the database in onResume, so
 * returning from the rename or add screens shows their changes. A tap asks to start the effect and
 * sends a built message through MyService; a long press offers rename or delete.
 */
package com.jaltario.colorpicker.coloreffect;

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

import com.jaltario.database.VSTRGBEffect;
import com.jaltario.database.VSTRGBEffectDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

public class RGBEffectManager extends AppCompatActivity {
    ListView listView;
    AdapterListEffect adapter;
    /**
     * Static so other screens can index the same entries the adapter displays; a position taken
     * here means the same effect only until the next reload.
     */
    public static ArrayList<VSTRGBEffect> listEffect = new ArrayList<>();
    String address,effect_change_name,effect_delete,effect_option,effect_change_w;
    String effect_start,effect_start_question;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgbeffect_manager);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(""+getString(R.string.rgb_effect_manager));
        actionBar.setDisplayHomeAsUpEnabled(true);
        initInfo();
        Intent i = getIntent();
        Bundle bundle = i.getBundleExtra("DATA");
        // The "DATA" bundle with an "address" string is required; without it getBundleExtra
        // returns null and this line throws. The address filters the query in loadListEffect and
        // is passed on to RGBNewEffect.
        address = bundle.getString("address");
        adapter = new AdapterListEffect(this,R.layout.dapter_list_rgb_effect,listEffect);
        // setNotifyOnChange covers only changes made through the adapter's own methods;
        // loadListEffect edits the backing list directly, so it calls notifyDataSetChanged itself.
        adapter.setNotifyOnChange(true);
        listView.setAdapter(adapter);
        listEffectOption();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startEffect(position);
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_rgb_effect,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The home arrow enabled in onCreate just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.add_rgb_effect:
                Intent intent = new Intent(RGBEffectManager.this,RGBNewEffect.class);
                Bundle bundle = new Bundle();
                bundle.putString("address",address);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void initInfo(){
        listView = (ListView)findViewById(R.id.colorEffectManagerListView);
        effect_change_name = ""+getString(R.string.effect_change_name);
        effect_delete = ""+getString(R.string.effect_delete);
        effect_option = ""+getString(R.string.effect_option);
        effect_change_w = ""+getString(R.string.effect_change_w);
        effect_start = ""+getString(R.string.effect_start);
        effect_start_question = ""+getString(R.string.effect_start_question);
    }

    public void loadListEffect(){
        try {
            // Clearing and re-adding keeps the same list instance the adapter holds. Any exception
            // is caught and dropped, leaving the list in whatever state it reached.
            listEffect.clear();
            listEffect.addAll(MyApplication.daoSession.getVSTRGBEffectDao().queryBuilder().where(VSTRGBEffectDao.Properties.Address.eq(address)).list());
            adapter.notifyDataSetChanged();
        }catch (Exception e){}
    }
    @Override
    public void onResume() {
        super.onResume();
        loadListEffect();
    }

    public void listEffectOption(){
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                chooseListEffectOption(position);
                return true;
            }
        });
    }

    public void chooseListEffectOption(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(RGBEffectManager.this);
        builder.setTitle(effect_option);
        builder.setMessage(effect_change_w);
        builder.setPositiveButton(effect_change_name, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putInt("position",position);
                Intent intent = new Intent(RGBEffectManager.this,ChangeEffectName.class);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
            }
        });

        builder.setNegativeButton(effect_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VSTRGBEffect effect = listEffect.get(position);
                VSTRGBEffectDao dao = MyApplication.daoSession.getVSTRGBEffectDao();
                // The row is deleted from the database, then the whole list is reloaded so
                // positions match the database again.
                dao.delete(effect);
                loadListEffect();
            }
        });
        builder.show();
    }
    public void startEffect(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(RGBEffectManager.this);
        builder.setTitle(effect_start);
        builder.setMessage(effect_start_question);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VSTRGBEffect effect = listEffect.get(position);
                // The message joins the effect header, the effect type, a literal "1", the length
                // as at least two digits, the stored content and the address; the address is also
                // passed separately as the destination.
                String message = ValuesConfigure.HEADER_RGB_EFFECT+effect.getType()+"1"+getValueLength(effect.getLength())+effect.getContent()+effect.getAddress();
                MyService.sendMessage(message,effect.getAddress());
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
    public String getValueLength(int length){
        // Pads lengths below 10 with a leading zero: 7 gives "07", 12 gives "12"; lengths of 100
        // or more give three digits.
        if(length > 9){
            return ""+length;
        }
        else return "0"+length;
    }

}
