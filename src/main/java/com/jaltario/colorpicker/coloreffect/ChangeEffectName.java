/*
 * Edits the name of one stored effect. onCreate reads an index from the "DATA" bundle and looks it
 * up in RGBEffectManager's static effect list, so that list must already hold the entries shown in
 * the manager. Pressing OK with a non-empty name writes it to the effect and updates its database
 * row before closing; Cancel closes without saving.
 */
package com.jaltario.colorpicker.coloreffect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.database.VSTRGBEffect;
import com.jaltario.database.VSTRGBEffectDao;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

public class ChangeEffectName extends Activity{
    EditText editChangeName;
    Button changeEffectBtnOk,changeEffectBtnCancel;
    VSTRGBEffect effect;
    String effect_name_empty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_effect_name);
        initInfo();
        Intent i = getIntent();
        Bundle bundle = i.getBundleExtra("DATA");
        int position = bundle.getInt("position");
        // The index is the position long-pressed in the manager, so it points at the same effect
        // only while the shared list keeps the order it had then.
        effect = RGBEffectManager.listEffect.get(position);
        String name = effect.getName();
        editChangeName.setText(name+"");
    }

    public void initInfo(){
        editChangeName = (EditText)findViewById(R.id.changeEffectNameEditText);
        effect_name_empty = ""+getString(R.string.effect_name_empty);
        changeEffectBtnOk = (Button)findViewById(R.id.changeEffectBtnOk);
        changeEffectBtnCancel = (Button)findViewById(R.id.changeEffectBtnCancel);
        btnOkOnClick();
        btnCancelOnClick();
    }

    public void btnOkOnClick(){
        changeEffectBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editChangeName.getText().toString();
                // An empty name is refused with a toast and the screen stays open; a name of only
                // spaces passes this check.
                if(name.isEmpty()){
                    Toast.makeText(ChangeEffectName.this,""+effect_name_empty,Toast.LENGTH_SHORT).show();
                }else{
                    effect.setName(name);
                    VSTRGBEffectDao dao = MyApplication.daoSession.getVSTRGBEffectDao();
                    // The manager reloads its list in onResume, so the new name appears there
                    // after finish.
                    dao.update(effect);
                    finish();
                }
            }
        });
    }

    public void btnCancelOnClick(){
        changeEffectBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
