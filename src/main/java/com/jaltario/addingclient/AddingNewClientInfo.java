/*
 * Collects the name and permission options for a new client and hands them to the following setup
 * screens through public static fields, because the screens share no other state. onCreate binds
 * the views, resets the success flag and runs loadNewData, which rebuilds the shared objects,
 * reloads the room list and then syncs the radio group and check boxes with the static flags.
 * Check box listeners write their flag whenever a box changes, so the flags always mirror the
 * boxes. AddingNewClientOther reads the same statics and sets isAddingClientOk, and onStart checks
 * that flag to close this screen once the later flow reports success.
 */
package com.jaltario.addingclient;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jaltario.controller.AuthorityController;
import com.jaltario.controller.RoomController;
import com.jaltario.database.VSTAuthorityData;
import com.jaltario.database.VSTRoom;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * First screen of the client setup flow. Its static members live as long as the process and are
 * shared with the later screens.
 */
public class AddingNewClientInfo extends AppCompatActivity {

    /**
     * These three objects are replaced with new instances in initData each time the screen is
     * created, so the later screens reference whichever instances were made most recently.
     */
    public static AuthorityBase64Data authorityBase64Data = new AuthorityBase64Data();
    public static AuthorityData authorityData = new AuthorityData();
    public static VSTAuthorityData myClientData = new VSTAuthorityData();

    /**
     * Filled from RoomController in initListRoomObject with every room marked active. loadCheckBox
     * here and in AddingNewClientOther reads it to decide whether the alarm and sensor boxes can
     * be used.
     */
    public static List<MyRoomObject> listRoom = new ArrayList<>();
    /**
     * Emptied in initData but not filled by this class. AddingNewClientOther reads listDevice when
     * it decides whether to enable the rolling door and smart lock boxes.
     */
    public static List<MyRoomObject> listRoomAlarm = new ArrayList<>();
    public static List<MyCameraObject> listCamera = new ArrayList<>();
    public static List<MyDeviceObject> listDevice = new ArrayList<>();
    /**
     * Assigned from the name field only when Next is clicked, so it holds the last value typed
     * before the user moved on.
     */
    public static String userName;
    public static String userId;

    /**
     * Creation time in epoch milliseconds as text; for example, a time of 1,600,000,000,000 ms is
     * stored as "1600000000000".
     */
    public static String currentTime;

    /**
     * Set to true by AddingNewClientOther when the request returns result 1, and read in onStart.
     * onCreate sets it back to false so a new session does not start already marked as finished.
     */
    public static boolean isAddingClientOk = false;


    Button btnNext;
    EditText editName;
    RadioButton radioClientOption1, radioClientOption2;
    CheckBox checkBoxOnOffAlarm, checkBoxCamera,checkBoxContext, checkBoxLogfile, checkBoxDeviceOption,
            checkBoxSensorOption,checkBoxRollingDoorOption, checkBoxSmartLock;
    ImageView idQuestionMark1,idQuestionMark2, idQuestionMark3, idQuestionMark4;
    RadioGroup groupClientOption;

    /**
     * Permission flags shared with the later screens. initData sets them all to true, the
     * listeners update them, and loadCheckBox clears a flag when its feature is not available.
     */
    public static boolean isOptionCustom, isOnOffAlarm, isCameraView, isContextControl, isLogfileView,
            isDeviceOption, isSensorOption, isRollingDoorOption, isSmartLockOption;
    /**
     * The annotation limits this method to API level M (23) or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding_new_client_info);
        btnNext = findViewById(R.id.btnNext);
        editName = findViewById(R.id.ditName);
        groupClientOption = findViewById(R.id.groupClientOption);
        radioClientOption1 = findViewById(R.id.radioClientOption1);
        radioClientOption2 = findViewById(R.id.radioClientOption2);
        checkBoxOnOffAlarm = findViewById(R.id.checkBoxOnOffAlarm);
        checkBoxCamera = findViewById(R.id.checkBoxCamera);
        checkBoxContext = findViewById(R.id.checkBoxContext);
        checkBoxLogfile = findViewById(R.id.checkBoxLogfile);
        checkBoxDeviceOption = findViewById(R.id.checkBoxDeviceOption);
        checkBoxSensorOption = findViewById(R.id.checkBoxSensorOption);
        checkBoxRollingDoorOption = findViewById(R.id.checkBoxRollingDoor);
        checkBoxSmartLock = findViewById(R.id.checkBoxSmartLock);
        idQuestionMark1 = findViewById(R.id.idQuestionMark1);
        idQuestionMark2 = findViewById(R.id.idQuestionMark2);
        idQuestionMark3 = findViewById(R.id.idQuestionMark3);
        idQuestionMark4 = findViewById(R.id.idQuestionMark4);
        // Must be cleared before the user returns from the later screens, or onStart would close a
        // new session at once.
        isAddingClientOk = false;
        //showActionBar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.adding_new_client);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Taken once per creation, so it stays the same while the user moves through the later
        // screens.
        currentTime = String.valueOf(Calendar.getInstance().getTimeInMillis());
        // Runs before the radio group listener is attached, so setting the radio buttons inside
        // loadingRadioGroup does not trigger that listener.
        loadNewData();
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = editName.getText().toString();
                // Only an empty string is rejected. A name made only of spaces passes this check.
                if(userName.isEmpty()) {
                    Toast.makeText(AddingNewClientInfo.this,
                            getString(R.string.name_is_empty)+ "", Toast.LENGTH_SHORT).show();
                } else {
                    // The next screen opens only when the first radio option is selected, which is
                    // the state initData sets.
                    if(isOptionCustom) {
                        Intent intent = new Intent(AddingNewClientInfo.this, AddingNewClientRoom.class);
                        startActivity(intent);
                    }
                }
            }
        });

        // Each change of the radio selection runs loadUI again, which shows or hides the option
        // boxes and sets isOptionCustom to match.
        groupClientOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                loadUI();
            }
        });
        idQuestionMark1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddingNewClientInfo.this, QuestionMark1.class));
            }
        });
        idQuestionMark2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddingNewClientInfo.this, QuestionMark2.class));
            }
        });
        idQuestionMark3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddingNewClientInfo.this, QuestionMark3.class));
            }
        });
        idQuestionMark4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddingNewClientInfo.this, QuestionMark4.class));
            }
        });
    }
    /**
     * The order matters. initData resets the flags and lists. initListRoomObject must fill
     * listRoom before loadCheckBox tests it. checkBoxListener is attached before loadUI, so
     * setChecked calls made there also write the flags. loadCheckBox runs last so that it can
     * override boxes whose feature is unavailable.
     */
    public void loadNewData() {
        initData();
        initListRoomObject();
        loadingRadioGroup();
        checkBoxListener();
        loadUI();
        loadCheckBox();
    }
    /**
     * Enables each feature box only when AuthorityController reports that the feature exists, for
     * alarm and sensor based on listRoom. Otherwise it clears both the flag and the box and
     * disables the box. The context, logfile and device boxes are never disabled here.
     */
    public void loadCheckBox() {
        if(AuthorityController.getInstance().checkAlarmOnList(listRoom)) {
            checkBoxOnOffAlarm.setEnabled(true);
        } else {
            isOnOffAlarm = false;
            checkBoxOnOffAlarm.setChecked(false);
            checkBoxOnOffAlarm.setEnabled(false);
        }
        if(AuthorityController.getInstance().checkCamera()) {
            checkBoxCamera.setEnabled(true);
        } else {
            isCameraView = false;
            checkBoxCamera.setChecked(false);
            checkBoxCamera.setEnabled(false);
        }
        if(AuthorityController.getInstance().checkRollingDoor()) {
            checkBoxRollingDoorOption.setEnabled(true);
        } else {
            isRollingDoorOption = false;
            checkBoxRollingDoorOption.setChecked(false);
            checkBoxRollingDoorOption.setEnabled(false);
        }
        if(AuthorityController.getInstance().checkSmartLock()) {
            checkBoxSmartLock.setEnabled(true);
        } else {
            isSmartLockOption = false;
            checkBoxSmartLock.setChecked(false);
            checkBoxSmartLock.setEnabled(false);
        }
        if(AuthorityController.getInstance().checkSensorOnList(listRoom)) {
            checkBoxSensorOption.setEnabled(true);
        } else {
            isSensorOption = false;
            checkBoxSensorOption.setChecked(false);
            checkBoxSensorOption.setEnabled(false);
        }

    }

    /**
     * The first option hides every option box and help icon. Any other selection shows them and
     * copies the flags into the boxes through loadingCheckBox, so hidden boxes keep the values
     * their flags held before.
     */
    public void loadUI() {
        if(radioClientOption1.isChecked()) {
            isOptionCustom = true;
            checkBoxOnOffAlarm.setVisibility(View.GONE);
            checkBoxCamera.setVisibility(View.GONE);
            checkBoxContext.setVisibility(View.GONE);
            checkBoxLogfile.setVisibility(View.GONE);
            checkBoxDeviceOption.setVisibility(View.GONE);
            checkBoxSensorOption.setVisibility(View.GONE);
            checkBoxRollingDoorOption.setVisibility(View.GONE);
            checkBoxSmartLock.setVisibility(View.GONE);
            idQuestionMark1.setVisibility(View.GONE);
            idQuestionMark2.setVisibility(View.GONE);
            idQuestionMark3.setVisibility(View.GONE);
            idQuestionMark4.setVisibility(View.GONE);

        } else {
            isOptionCustom = false;
            checkBoxOnOffAlarm.setVisibility(View.VISIBLE);
            checkBoxCamera.setVisibility(View.VISIBLE);
            checkBoxContext.setVisibility(View.VISIBLE);
            checkBoxLogfile.setVisibility(View.VISIBLE);
            checkBoxDeviceOption.setVisibility(View.VISIBLE);
            checkBoxSensorOption.setVisibility(View.VISIBLE);
            checkBoxSmartLock.setVisibility(View.VISIBLE);
            checkBoxRollingDoorOption.setVisibility(View.VISIBLE);
            idQuestionMark1.setVisibility(View.VISIBLE);
            idQuestionMark2.setVisibility(View.VISIBLE);
            idQuestionMark3.setVisibility(View.VISIBLE);
            idQuestionMark4.setVisibility(View.VISIBLE);
            loadingCheckBox();
        }
    }

    /**
     * Ties each box to its static flag. The smart lock box has no listener here, so
     * isSmartLockOption changes only through initData, loadCheckBox or AddingNewClientOther.
     */
    public void checkBoxListener() {
        checkBoxOnOffAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    isOnOffAlarm = true;
                }else {
                    isOnOffAlarm = false;
                }
            }
        });
        checkBoxCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    isCameraView = true;
                }else {
                    isCameraView = false;
                }
            }
        });
        checkBoxContext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    isContextControl = true;
                }else {
                    isContextControl = false;
                }
            }
        });
        checkBoxLogfile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    isLogfileView = true;
                }else {
                    isLogfileView = false;
                }
            }
        });
        checkBoxRollingDoorOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    isRollingDoorOption = true;
                }else {
                    isRollingDoorOption = false;
                }
            }
        });
        checkBoxDeviceOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    isDeviceOption = true;
                }else {
                    isDeviceOption = false;
                }
            }
        });
        checkBoxSensorOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    isSensorOption = true;
                }else {
                    isSensorOption = false;
                }
            }
        });
    }
    /**
     * Sets each box from its flag. Because the listeners are already attached, each setChecked
     * writes back the same value and leaves the flags unchanged.
     */
    public void loadingCheckBox() {
        if(isOnOffAlarm) {
            checkBoxOnOffAlarm.setChecked(true);
        } else {
            checkBoxOnOffAlarm.setChecked(false);
        }
        if(isCameraView) {
            checkBoxCamera.setChecked(true);
        } else {
            checkBoxCamera.setChecked(false);
        }
        if(isContextControl) {
            checkBoxContext.setChecked(true);
        } else {
            checkBoxContext.setChecked(false);
        }
        if(isLogfileView) {
            checkBoxLogfile.setChecked(true);
        } else {
            checkBoxLogfile.setChecked(false);
        }
        if(isDeviceOption) {
            checkBoxDeviceOption.setChecked(true);
        } else {
            checkBoxDeviceOption.setChecked(false);
        }
        if(isSensorOption) {
            checkBoxSensorOption.setChecked(true);
        } else {
            checkBoxSensorOption.setChecked(false);
        }
        if(isRollingDoorOption) {
            checkBoxRollingDoorOption.setChecked(true);
        } else {
            checkBoxRollingDoorOption.setChecked(false);
        }
        if(isSmartLockOption) {
            checkBoxSmartLock.setChecked(true);
        } else {
            checkBoxSmartLock.setChecked(false);
        }

    }
    /**
     * Selects exactly one radio button from isOptionCustom. After initData this is always the
     * first option.
     */
    public void loadingRadioGroup() {
        if(isOptionCustom) {
            radioClientOption1.setChecked(true);
            radioClientOption2.setChecked(false);
        } else {
            radioClientOption1.setChecked(false);
            radioClientOption2.setChecked(true);
        }
    }
    /**
     * Resets the shared state for a new client: new data objects, empty lists and every permission
     * flag true.
     */
    public void initData() {
        authorityBase64Data = new AuthorityBase64Data();
        authorityData = new AuthorityData();
        myClientData = new VSTAuthorityData();
        // The lists are cleared and not replaced, so other code holding these list references sees
        // them emptied.
        listRoom.clear();
        listRoomAlarm.clear();
        listCamera.clear();
        listDevice.clear();
        isOptionCustom = true;
        // The second option is disabled, so the user cannot move away from the first option that
        // isOptionCustom = true selects.
        radioClientOption2.setEnabled(false);
        isOnOffAlarm = true;
        isCameraView = true;
        isContextControl = true;
        isLogfileView = true;
        isDeviceOption = true;
        isSensorOption = true;
        isRollingDoorOption = true;
        isSmartLockOption = true;

    }
    /**
     * Builds one MyRoomObject for each VSTRoom that RoomController returns and appends it to
     * listRoom. This relies on initData clearing the list first to avoid duplicate rooms.
     */
    public void initListRoomObject() {
        List<VSTRoom> listVstRoom = RoomController.getInstance().getAllRoom();
        for(VSTRoom vstRoom: listVstRoom) {
            MyRoomObject myRoomObject = new MyRoomObject();
            myRoomObject.setRoomId(vstRoom.getRoomId());
            myRoomObject.setRoomName(vstRoom.getName());
            myRoomObject.setRoomType(vstRoom.getType());
            myRoomObject.setActive(true);
            listRoom.add(myRoomObject);
        }
    }
    /**
     * The Up arrow only closes this screen, and the static state is left as it is.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * onStart also runs when the user returns from the later screens. If AddingNewClientOther
     * reported success, this shows the success message and closes the screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(isAddingClientOk) {
            Toast.makeText(AddingNewClientInfo.this, getString(R.string.config_success)+"", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
