/*
 * Last options screen of the client setup flow. It reads and writes the permission flags and lists
 * held as statics in AddingNewClientInfo. onCreate first copies the flags into the boxes, then
 * disables the boxes whose feature is unavailable, and only then attaches listeners, so that setup
 * does not write back through the listeners. Next starts CreateClientRequest for a result, and
 * onActivityResult marks the whole flow as successful when the returned bundle carries result 1.
 */
package com.jaltario.addingclient;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaltario.controller.AuthorityController;
import com.jaltario.smarthome2019.R;

public class AddingNewClientOther extends AppCompatActivity {
    Button btnNext;
    CheckBox checkBoxDeviceOption, checkBoxSensorOption, checkBoxSmartLock, checkBoxContext, checkBoxLogfile, checkBoxRollingDoor;
    ImageView idQuestionMark1,idQuestionMark2, idQuestionMark3, idQuestionMark4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding_new_client_other);
        checkBoxLogfile = findViewById(R.id.checkBoxLogfile);
        checkBoxDeviceOption = findViewById(R.id.checkBoxDeviceOption);
        checkBoxSensorOption = findViewById(R.id.checkBoxSensorOption);
        checkBoxSmartLock = findViewById(R.id.checkBoxSmartLock);
        checkBoxContext = findViewById(R.id.checkBoxContext);
        checkBoxRollingDoor = findViewById(R.id.checkBoxRollingDoor);
        idQuestionMark1 = findViewById(R.id.idQuestionMark1);
        idQuestionMark2 = findViewById(R.id.idQuestionMark2);
        idQuestionMark3 = findViewById(R.id.idQuestionMark3);
        idQuestionMark4 = findViewById(R.id.idQuestionMark4);
        btnNext = findViewById(R.id.btnNext);
        //show Actionbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.adding_new_client_other);
        actionBar.setDisplayHomeAsUpEnabled(true);
        //Load checkbox
        loadingCheckBox();
        loadCheckBox();
        loadCheckBoxListener();
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddingNewClientOther.this, CreateClientRequest.class);
                // Request code 20. onActivityResult does not check the request code, only whether
                // the result code is 20.
                startActivityForResult(intent,20);
            }
        });
        idQuestionMark1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddingNewClientOther.this, QuestionMark1.class));
            }
        });
        idQuestionMark2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddingNewClientOther.this, QuestionMark2.class));
            }
        });
        idQuestionMark3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddingNewClientOther.this, QuestionMark3.class));
            }
        });
        idQuestionMark4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddingNewClientOther.this, QuestionMark4.class));
            }
        });

    }
    /**
     * Each listener copies the box state straight into the matching static flag in
     * AddingNewClientInfo, so the values are already stored when CreateClientRequest runs.
     */
    public void loadCheckBoxListener() {
        checkBoxLogfile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AddingNewClientInfo.isLogfileView = isChecked;
            }
        });
        checkBoxDeviceOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AddingNewClientInfo.isDeviceOption = isChecked;
            }
        });
        checkBoxSensorOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AddingNewClientInfo.isSensorOption = isChecked;
            }
        });
        checkBoxSmartLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AddingNewClientInfo.isSmartLockOption = isChecked;
            }
        });
        checkBoxContext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AddingNewClientInfo.isContextControl = isChecked;
            }
        });
        checkBoxRollingDoor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AddingNewClientInfo.isRollingDoorOption = isChecked;
            }
        });

    }
    /**
     * Enables a box only if AuthorityController confirms the feature is present. Otherwise it
     * clears the flag and the box and disables the box, so a request cannot include an unavailable
     * feature.
     */
    public void loadCheckBox() {
        // The rolling door box depends on checkDeviceOnList with 13 and the smart lock box on 14,
        // both tested against the shared listDevice.
        if(AuthorityController.getInstance().checkDeviceOnList(13, AddingNewClientInfo.listDevice)) {
            checkBoxRollingDoor.setEnabled(true);
        } else {
            AddingNewClientInfo.isRollingDoorOption = false;
            checkBoxRollingDoor.setChecked(false);
            checkBoxRollingDoor.setEnabled(false);
        }
        if(AuthorityController.getInstance().checkDeviceOnList(14, AddingNewClientInfo.listDevice)) {
            checkBoxSmartLock.setEnabled(true);
        } else {
            AddingNewClientInfo.isSmartLockOption = false;
            checkBoxSmartLock.setChecked(false);
            checkBoxSmartLock.setEnabled(false);
        }
        if(AuthorityController.getInstance().checkSensorOnList(AddingNewClientInfo.listRoom)) {
            checkBoxSensorOption.setEnabled(true);
        } else {
            AddingNewClientInfo.isSensorOption = false;
            checkBoxSensorOption.setChecked(false);
            checkBoxSensorOption.setEnabled(false);
        }

    }
    /**
     * Handles the reply from CreateClientRequest. The result must come as an int named "result"
     * inside a bundle stored under "DATA".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 20){
            Bundle info = data.getBundleExtra("DATA");
            int result = info.getInt("result");
            // On result 1 this screen sets the shared success flag and closes.
            // AddingNewClientInfo.onStart then shows the success message and closes too. Any other
            // value keeps this screen open and shows a failure message so the user can try again.
            if(result == 1) {
                AddingNewClientInfo.isAddingClientOk = true;
                finish();
            } else {
                Toast.makeText(this, getString(R.string.config_not_success)+"", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Up does not just return. It opens AddingNewClientDevice again and closes this screen, and
     * the static flags keep their current values.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                startActivity(new Intent(AddingNewClientOther.this, AddingNewClientDevice.class));
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Copies six of the shared flags into their boxes. The alarm and camera flags are not shown on
     * this screen.
     */
    public void loadingCheckBox() {

        if(AddingNewClientInfo.isContextControl) {
            checkBoxContext.setChecked(true);
        } else {
            checkBoxContext.setChecked(false);
        }
        if(AddingNewClientInfo.isLogfileView) {
            checkBoxLogfile.setChecked(true);
        } else {
            checkBoxLogfile.setChecked(false);
        }
        if(AddingNewClientInfo.isDeviceOption) {
            checkBoxDeviceOption.setChecked(true);
        } else {
            checkBoxDeviceOption.setChecked(false);
        }
        if(AddingNewClientInfo.isSensorOption) {
            checkBoxSensorOption.setChecked(true);
        } else {
            checkBoxSensorOption.setChecked(false);
        }
        if(AddingNewClientInfo.isRollingDoorOption) {
            checkBoxRollingDoor.setChecked(true);
        } else {
            checkBoxRollingDoor.setChecked(false);
        }
        if(AddingNewClientInfo.isSmartLockOption) {
            checkBoxSmartLock.setChecked(true);
        } else {
            checkBoxSmartLock.setChecked(false);
        }

    }
}
