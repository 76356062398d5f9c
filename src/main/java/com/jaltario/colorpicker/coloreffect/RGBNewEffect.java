/*
 * Builds a new color effect as a list of up to 20 steps and offers to save it when the user
 * leaves. Each tap of the add menu item appends a step with a random color. Tapping a row opens
 * NewEffectOption with only the row's position. The list is held in a public static field, and
 * onResume re-notifies the adapter so the list is redrawn on return. Back and home both lead to
 * saveListColorEffect. On "YES" it joins every step into one string and inserts a VSTRGBEffect row
 * for the device address.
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
import android.widget.Toast;

import com.jaltario.colorpicker.object.EffectValue;
import com.jaltario.database.VSTRGBEffect;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.Random;

public class RGBNewEffect extends AppCompatActivity {

    String address;
    public static ArrayList<EffectValue> listEffect;
    AdapterListEffectValue adapter;
    ListView listView;

    String max_number_color,save_effect,save_effect_question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgbnew_effect);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(""+getString(R.string.rgb_new_effect));
        actionBar.setDisplayHomeAsUpEnabled(true);

        initInfo();

        // The activity must be started with a "DATA" bundle extra holding "address". If that
        // bundle is missing, this line throws before the list is set up.
        address = getIntent().getBundleExtra("DATA").getString("address");
        // A fresh list starts each new effect empty. Because the field is static, this also
        // replaces any list left from an earlier instance.
        listEffect = new ArrayList<>();

        // The adapter wraps this same list object, so steps added to listEffect appear once the
        // adapter is notified.
        adapter = new AdapterListEffectValue(this, R.layout.adapter_new_rgb_effect, listEffect);
        adapter.setNotifyOnChange(true);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("position",position);
                Intent intent =  new Intent(RGBNewEffect.this, NewEffectOption.class);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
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
                // The effect is capped at 20 steps; past that, only a toast is shown and nothing
                // is added.
                if (listEffect.size() >= 20) {
                    Toast.makeText(this, max_number_color, Toast.LENGTH_SHORT).show();
                }else{
                    // Each channel is 0–255. For example, red 200, green 16 and blue 5 give the
                    // strings "200", "016" and "005" and a packed value of 0xC81005 (13111301).
                    Random random = new Random();
                    int red = random.nextInt(256);
                    int green = random.nextInt(256);
                    int blue = random.nextInt(256);

                    // Packed color is 0xRRGGBB
                    EffectValue clasColor = new EffectValue(getValue(red),getValue(green),getValue(blue),(blue & 0xFF) | ((green & 0xFF) << 8) | ((red & 0xFF) << 16),100,2,3);

                    listEffect.add(clasColor);

                    adapter.notifyDataSetChanged();
                }
                return true;
            }

            case android.R.id.home:
            {
                // Home goes through the same save prompt as the back button instead of closing
                // directly.
                saveListColorEffect();

                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void initInfo(){
        listView = (ListView) findViewById(R.id.rgbNewEffectListView);
        max_number_color = ""+getString(R.string.max_number_color);
        save_effect = ""+getString(R.string.save_effect);
        save_effect_question = ""+getString(R.string.save_effect_question);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    // Zero-pads the value to three digits
    public static String getValue(int value) {
        // For example, 7 gives "007", 42 gives "042" and 255 gives "255". Values of 1000 or more
        // come back unpadded and longer than three characters.
        if (value < 10)
            return "00" + value;
        else {
            if (value < 100)
                return "0" + value;
            else
                return value + "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen closes only through the finish calls in
        // saveListColorEffect.
        saveListColorEffect();
    }

    public void saveListColorEffect(){
        // With no steps, the activity closes without a prompt and without writing to the database.
        if (listEffect.size() > 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(save_effect);
            alertDialog.setMessage(save_effect_question);
            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The stored row takes the localized default name, the joined step string, the
                    // device address and the step count, with a null first argument.
                    VSTRGBEffect vstrgbEffect = new VSTRGBEffect(null, "" + getString(R.string.new_effect_name), getContentNewEffect(), address, 0, listEffect.size(),2);
                    MyApplication.daoSession.getVSTRGBEffectDao().insert(vstrgbEffect);

                    RGBNewEffect.this.finish();

                }
            });
            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    RGBNewEffect.this.finish();
                }
            });

            alertDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Steps are joined in list order with no separators, so each step's fields must keep fixed
     * widths for the string to be split back apart.
     */
    public String getContentNewEffect(){
        String content = "";

        for (EffectValue effectValue : listEffect){
            // Per step, red, green and blue come first as returned by the getters. They are
            // followed by brightness and time, each padded to three digits, then the mode's text.
            // For red 200, green 16 and blue 5 added by this screen, the step starts "200016005".
            content += effectValue.getRed() + effectValue.getGreen() + effectValue.getBlue() + getValue(effectValue.getBrightness()) + getValue(effectValue.getTime()) + effectValue.getMode();
        }

        return content;
    }
}
