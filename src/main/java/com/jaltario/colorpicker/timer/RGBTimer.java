/*
 * Lets the user edit one RGB device timer, found by the "address" string in the launching intent's
 * "DATA" bundle. The timer has a start side and an end side, each with an on/off flag, a time and
 * a color, plus seven weekday repeat flags. onCreate binds the views and listeners and loads the
 * database record into the shared static object, creating the record if the lookup fails. onResume
 * copies that object back into the switches, checkboxes, labels and text colors each time the
 * screen returns, including after the color screen opened from either title. UI edits go into the
 * shared object as they happen; OK encodes the whole object into one string, sends it with a
 * header to the address, and then updates the database row.
 */
package com.jaltario.colorpicker.timer;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jaltario.database.VSTRGBTimer;
import com.jaltario.database.VSTRGBTimerDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

public class RGBTimer extends Activity {
    /**
     * Static, so one instance is shared by every RGBTimer and outlives this screen. Edits stay in
     * this object after Cancel; OK writes them to the database.
     */
    public static VSTRGBTimer vstrgbTimer;
    Button rgb_timer_ok, rgb_timer_cancel;
    /**
     * Mirror the two switches; the switch listeners and the time picker read them to decide
     * whether a side's label shows its time or "---".
     */
    public boolean timerDeviceOn, timerDeviceOff;
    TextView txtDeviceOn, txtDeviceOff, timerRGBDeviceOnTitle,timerRGBDeviceOffTitle;
    RadioButton radEveryday, radWeekdays, radWeekends, radWeekly;
    CheckBox checkBoxMon, checkBoxTue, checkBoxWed, checkBoxThu, checkBoxFri, checkBoxSat, checkBoxSun;
    Switch switchDeviceOn, switchDeviceOff;
    ImageView timerRGBClockIconDeviceOn,timerRGBClockIconDeviceOff;
    /**
     * Read in onCreate from the launching intent; it is the key for the database lookup and is
     * forwarded to the color screen.
     */
    String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgbtimer);
        initInfo();
        // The launching intent must carry a "DATA" bundle holding an "address" string, and the
        // record for that address must be loaded before loadTimerText reads its times.
        Bundle bundle=getIntent().getBundleExtra("DATA");
       address=bundle.getString("address");
        loadRGBTimerObject(address);
        loadTimerText();
        // Registered before onResume, so the setChecked calls in loadDeviceOn and loadDeviceOff
        // also run these listeners whenever they change a switch's state. Turning a switch on
        // re-enables the repeat radios, stores 1 and shows the stored time; turning it off stores
        // 0 and shows "---".
        switchDeviceOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableRepeat();
                    timerDeviceOn = true;
                    vstrgbTimer.setOnOffStart(1);
                    setTimeView(txtDeviceOn, vstrgbTimer.getHStart(), vstrgbTimer.getMStart());
                } else {
                    vstrgbTimer.setOnOffStart(0);
                    timerDeviceOn = false;
                    setTimeView(txtDeviceOn, -1, -1);
                    // The repeat controls are disabled only when both sides are off; if the other
                    // switch is still on they stay enabled.
                    if(!timerDeviceOn&&!timerDeviceOff){
                        disableRepeat();
                    }else enableRepeat();
                }
            }
        });
        switchDeviceOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableRepeat();
                    timerDeviceOff = true;
                    vstrgbTimer.setOnOffEnd(1);
                    setTimeView(txtDeviceOff, vstrgbTimer.getHEnd(), vstrgbTimer.getMEnd());
                } else {
                    vstrgbTimer.setOnOffEnd(0);
                    timerDeviceOff = false;
                    setTimeView(txtDeviceOff, -1, -1);
                    if(!timerDeviceOn&&!timerDeviceOff){
                        disableRepeat();
                    }else enableRepeat();
                }
            }
        });
        // Closes without sending a message or writing the database.
        rgb_timer_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The message is sent before the row is updated, and both read the same shared object, so
        // the device and the database get the same values.
        rgb_timer_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContent();
                MyApplication.daoSession.getVSTRGBTimerDao().update(vstrgbTimer);
                finish();
            }
        });
    }
    /**
     * Must run after setContentView, since every lookup here depends on that layout; it also
     * attaches the listeners of the four radios, both titles and both clock icons.
     */
    public void initInfo(){
        rgb_timer_ok = (Button) findViewById(R.id.rgb_timer_ok);
        rgb_timer_cancel = (Button) findViewById(R.id.rgb_timer_cancel);
        checkBoxMon = (CheckBox) findViewById(R.id.timerRGBCheckBoxMon);
        checkBoxTue = (CheckBox) findViewById(R.id.timerRGBCheckBoxTue);
        checkBoxWed = (CheckBox) findViewById(R.id.timerRGBCheckBoxWed);
        checkBoxThu = (CheckBox) findViewById(R.id.timerRGBCheckBoxThu);
        checkBoxFri = (CheckBox) findViewById(R.id.timerRGBCheckBoxFri);
        checkBoxSat = (CheckBox) findViewById(R.id.timerRGBCheckBoxSat);
        checkBoxSun = (CheckBox) findViewById(R.id.timerRGBCheckBoxSun);
        switchDeviceOn = (Switch) findViewById(R.id.timerRGBSwitchOn);
        switchDeviceOff = (Switch) findViewById(R.id.timerRGBSwitchOff);
        txtDeviceOn = (TextView) findViewById(R.id.timerRGBDeviceOn);
        txtDeviceOff = (TextView) findViewById(R.id.timerRGBDeviceOff);
        radEveryday = (RadioButton) findViewById(R.id.timerRGBEveryday);
        radWeekdays = (RadioButton) findViewById(R.id.timerRGBWeekdays);
        radWeekends = (RadioButton) findViewById(R.id.timerRGBWeekends);
        radWeekly = (RadioButton) findViewById(R.id.timerRGBWeekly);
        timerRGBDeviceOnTitle=(TextView) findViewById(R.id.timerRGBDeviceOnTitle);
        timerRGBClockIconDeviceOn=(ImageView) findViewById(R.id.timerRGBClockIconDeviceOn);
        timerRGBDeviceOffTitle=(TextView)findViewById(R.id.timerRGBDeviceOffTitle);
        timerRGBClockIconDeviceOff=(ImageView)findViewById(R.id.timerRGBClockIconDeviceOff) ;
        everydayOnClick();
        weekdayOnClick();
        weekendsOnClick();
        weeklyOnClick();
        setTimeDeviceOnTitle();
        setTimeDeviceOn();
        setTimeDeviceOffTitle();
        setTimeDeviceOff();
    }
    /**
     * Runs last in onResume, so its "---" labels and disabled repeat controls override what
     * loadTimerText and the switch listeners set. For example, start on and end off leaves the
     * start time visible, enables the radios and blanks only the end label.
     */
    public void loadOnOffStatus(){
        int deviceOnOff=vstrgbTimer.getOnOffStart()==1?1:0;
        int deviceOffOn=vstrgbTimer.getOnOffEnd()==1?1:0;
        if(deviceOnOff==0&&deviceOffOn==0){
            disableRepeat();
            txtDeviceOn.setText("---");
            txtDeviceOff.setText("---");
        }else{
            enableRepeat();
            if(deviceOnOff==0){
                txtDeviceOn.setText("---");
            }
            if(deviceOffOn==0){
                txtDeviceOff.setText("---");
            }
        }
    }

    /**
     * Takes the first row whose address matches. An empty result makes get(0) throw, and any
     * exception here leads to inserting a new record built from the constants below, so the shared
     * object ends up holding either the stored row or that new record.
     */
    public void loadRGBTimerObject(String address) {
        try {
            vstrgbTimer = MyApplication.daoSession.getVSTRGBTimerDao().queryBuilder().where(VSTRGBTimerDao.Properties.Address.eq(address)).list().get(0);
        } catch (Exception e) {
            VSTRGBTimer timer = new VSTRGBTimer(
                    address,
                    "255",
                    "000",
                    "000",
                    "000",
                    "255",
                    "000",
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    7,
                    30,
                    12,
                    20,
                    100,
                    100,
                    100,
                    50
            );
            MyApplication.daoSession.getVSTRGBTimerDao().insert(timer);
            vstrgbTimer = timer;
        }
    }

    /**
     * The six color components are stored as decimal strings; for example "255", "000", "000"
     * parses to 255, 0, 0 and colors the start label red. A null or non-numeric component makes
     * parseInt throw before either setTextColor call, so the empty catch leaves both labels'
     * colors unchanged even if only one side is bad.
     */
    public void loadTextColor() {
        try {
            int rS = Integer.parseInt(vstrgbTimer.getRedStar());
            int gS = Integer.parseInt(vstrgbTimer.getGreenStar());
            int bS = Integer.parseInt(vstrgbTimer.getBlueStar());
            int rE = Integer.parseInt(vstrgbTimer.getRedEnd());
            int gE = Integer.parseInt(vstrgbTimer.getGreenEnd());
            int bE = Integer.parseInt(vstrgbTimer.getBlueEnd());
            txtDeviceOn.setTextColor(Color.rgb(rS, gS, bS));
            txtDeviceOff.setTextColor(Color.rgb(rE, gE, bE));
        } catch (Exception e) {
        }
    }

    /**
     * setChecked runs the switch listener only when the state actually changes, so timerDeviceOn
     * is also set here directly for the case where the switch already matches the stored flag.
     */
    public void loadDeviceOn() {
        if(vstrgbTimer.getOnOffStart()==1){
            switchDeviceOn.setChecked(true);
            timerDeviceOn=true;
        }else {
            switchDeviceOn.setChecked(false);
            timerDeviceOn = false;
        }
    }

    /**
     * Same as loadDeviceOn, for the end side.
     */
    public void loadDeviceOff() {
        if(vstrgbTimer.getOnOffEnd()==1){
            switchDeviceOff.setChecked(true);
            timerDeviceOff=true;
        }else {
            switchDeviceOff.setChecked(false);
            timerDeviceOff = false;
        }
    }
    /**
     * Disables the four radios and all seven day checkboxes; used when neither side is on.
     */
    public void disableRepeat(){
        radEveryday.setEnabled(false);
        radWeekdays.setEnabled(false);
        radWeekends.setEnabled(false);
        radWeekly.setEnabled(false);
        checkBoxMon.setEnabled(false);
        checkBoxTue.setEnabled(false);
        checkBoxWed.setEnabled(false);
        checkBoxThu.setEnabled(false);
        checkBoxFri.setEnabled(false);
        checkBoxSat.setEnabled(false);
        checkBoxSun.setEnabled(false);
    }
    /**
     * Re-enables only the radios; the day checkboxes stay disabled until the Weekly radio is
     * clicked.
     */
    public void enableRepeat() {
        radEveryday.setEnabled(true);
        radWeekdays.setEnabled(true);
        radWeekends.setEnabled(true);
        radWeekly.setEnabled(true);
    }

    /**
     * A stored flag of exactly 1 checks its day, and any other value unchecks it. t2 to t7 map to
     * Monday through Saturday and cn to Sunday, the same mapping saveTimerRepeat writes back. It
     * reads the shared object, so checkbox edits survive a trip to another screen only if
     * saveTimerRepeat ran before leaving.
     */
    public void loadRepeat() {
        int t2 = vstrgbTimer.getT2(), t3 = vstrgbTimer.getT3(), t4 = vstrgbTimer.getT4(), t5 = vstrgbTimer.getT5(), t6 = vstrgbTimer.getT6(), t7 = vstrgbTimer.getT7(), cn = vstrgbTimer.getCn();
        if (t2 == 1) {
            checkBoxMon.setChecked(true);
        } else {
            checkBoxMon.setChecked(false);
        }
        if (t3 == 1) {
            checkBoxTue.setChecked(true);
        } else {
            checkBoxTue.setChecked(false);
        }
        if (t4 == 1) {
            checkBoxWed.setChecked(true);
        } else {
            checkBoxWed.setChecked(false);
        }
        if (t5 == 1) {
            checkBoxThu.setChecked(true);
        } else {
            checkBoxThu.setChecked(false);
        }
        if (t6 == 1) {
            checkBoxFri.setChecked(true);
        } else {
            checkBoxFri.setChecked(false);
        }
        if (t7 == 1) {
            checkBoxSat.setChecked(true);
        } else {
            checkBoxSat.setChecked(false);
        }
        if (cn == 1) {
            checkBoxSun.setChecked(true);
        } else {
            checkBoxSun.setChecked(false);
        }
        if (t2 == 1) {
            checkBoxMon.setChecked(true);
        } else {
            checkBoxMon.setChecked(false);
        }
    }

    /**
     * Shows both stored times whatever the switch state; for example 7 and 30 give "07h 30".
     * loadOnOffStatus later blanks the label of any side that is off.
     */
    public void loadTimerText() {
        txtDeviceOn.setText(""+getValueTimer(vstrgbTimer.getHStart(), vstrgbTimer.getMStart()));
        txtDeviceOff.setText(""+getValueTimer(vstrgbTimer.getHEnd(), vstrgbTimer.getMEnd()));
    }

    /**
     * Runs after onCreate and again whenever this screen comes back, so every control is rebuilt
     * from the shared object. The switch loads come after loadTimerText because their listeners
     * may rewrite the labels, and loadOnOffStatus comes last to settle the final labels and repeat
     * state.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadRepeat();
        loadTextColor();
        loadTimerText();
        loadDeviceOff();
        loadDeviceOn();
        loadOnOffStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks all seven days, locks the checkboxes, and copies the result into the shared object at
     * once.
     */
    public void everydayOnClick() {
        radEveryday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxMon.setChecked(true);
                checkBoxTue.setChecked(true);
                checkBoxWed.setChecked(true);
                checkBoxThu.setChecked(true);
                checkBoxFri.setChecked(true);
                checkBoxSat.setChecked(true);
                checkBoxSun.setChecked(true);

                checkBoxMon.setEnabled(false);
                checkBoxTue.setEnabled(false);
                checkBoxWed.setEnabled(false);
                checkBoxThu.setEnabled(false);
                checkBoxFri.setEnabled(false);
                checkBoxSat.setEnabled(false);
                checkBoxSun.setEnabled(false);
                saveTimerRepeat();
            }
        });
    }

    /**
     * Checks Monday to Friday and clears Saturday and Sunday, then locks the checkboxes and saves
     * as the other presets do.
     */
    public void weekdayOnClick() {
        radWeekdays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxMon.setChecked(true);
                checkBoxTue.setChecked(true);
                checkBoxWed.setChecked(true);
                checkBoxThu.setChecked(true);
                checkBoxFri.setChecked(true);
                checkBoxSat.setChecked(false);
                checkBoxSun.setChecked(false);

                checkBoxMon.setEnabled(false);
                checkBoxTue.setEnabled(false);
                checkBoxWed.setEnabled(false);
                checkBoxThu.setEnabled(false);
                checkBoxFri.setEnabled(false);
                checkBoxSat.setEnabled(false);
                checkBoxSun.setEnabled(false);
                saveTimerRepeat();
            }
        });
    }

    /**
     * Checks only Saturday and Sunday, with the same locking and save as the other presets.
     */
    public void weekendsOnClick() {
        radWeekends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxMon.setChecked(false);
                checkBoxTue.setChecked(false);
                checkBoxWed.setChecked(false);
                checkBoxThu.setChecked(false);
                checkBoxFri.setChecked(false);
                checkBoxSat.setChecked(true);
                checkBoxSun.setChecked(true);

                checkBoxMon.setEnabled(false);
                checkBoxTue.setEnabled(false);
                checkBoxWed.setEnabled(false);
                checkBoxThu.setEnabled(false);
                checkBoxFri.setEnabled(false);
                checkBoxSat.setEnabled(false);
                checkBoxSun.setEnabled(false);
                saveTimerRepeat();
            }
        });
    }

    /**
     * Unlocks the checkboxes without changing which days are checked, so the previous preset's
     * days become the starting point for manual edits. Later checkbox changes reach the shared
     * object only at the next saveTimerRepeat call.
     */
    public void weeklyOnClick() {
        radWeekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxMon.setEnabled(true);
                checkBoxTue.setEnabled(true);
                checkBoxWed.setEnabled(true);
                checkBoxThu.setEnabled(true);
                checkBoxFri.setEnabled(true);
                checkBoxSat.setEnabled(true);
                checkBoxSun.setEnabled(true);
                saveTimerRepeat();

            }
        });
    }
    /**
     * The days are saved before leaving because onResume calls loadRepeat on return, which would
     * otherwise reset the checkboxes from older values in the shared object. Type 1 marks the
     * start side for the color screen.
     */
    public void setTimeDeviceOnTitle(){
        timerRGBDeviceOnTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                saveTimerRepeat();
                Bundle bundle=new Bundle();
                bundle.putString("address",address);
                bundle.putInt("type",1);
                Intent intent=new Intent(RGBTimer.this,RGBSelectColor.class);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Saves the days first for the same reason as the title click, then edits the start time.
     */
    public void setTimeDeviceOn(){
        timerRGBClockIconDeviceOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                saveTimerRepeat();
                showTimePickerDialog(1);
            }
        });
    }
    /**
     * Same as the start title, but with type 2 for the end side.
     */
    public void setTimeDeviceOffTitle(){
        timerRGBDeviceOffTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                saveTimerRepeat();
                Bundle bundle=new Bundle();
                bundle.putString("address",address);
                bundle.putInt("type",2);
                Intent intent=new Intent(RGBTimer.this,RGBSelectColor.class);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Passes 0, which showTimePickerDialog treats as the end time.
     */
    public void setTimeDeviceOff() {
        timerRGBClockIconDeviceOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTimerRepeat();
                showTimePickerDialog(0);
            }
        });
    }

    /**
     * 1 edits the start time, and any other value edits the end time. The picked time goes only
     * into the shared object and, while that side's switch is on, its label; the switch state is
     * untouched.
     */
    public void showTimePickerDialog(final int deviceOnOrDeviceOff) {
        TimePickerDialog.OnTimeSetListener dialog = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int min) {
                if (deviceOnOrDeviceOff == 1) {
                    vstrgbTimer.setHStart(hour);
                    vstrgbTimer.setMStart(min);
                    // With the switch off the hour becomes -1, so the label keeps showing "---"
                    // while the new time is still stored.
                    setTimeView(txtDeviceOn, timerDeviceOn ? hour : -1, min);
                } else {
                    vstrgbTimer.setHEnd(hour);
                    vstrgbTimer.setMEnd(min);
                    setTimeView(txtDeviceOff, timerDeviceOff ? hour : -1, min);

                }

            }
        };
        // The dialog opens on the side's stored time and, with the last argument true, in 24-hour
        // mode.
        int hour, min;
        if (deviceOnOrDeviceOff == 1) {
            hour = vstrgbTimer.getHStart();
            min = vstrgbTimer.getMStart();
        } else {
            hour = vstrgbTimer.getHEnd();
            min = vstrgbTimer.getMEnd();
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, dialog, hour, min, true);
        timePickerDialog.setTitle("Time setting");
        timePickerDialog.show();
    }

    /**
     * A negative hour means the side is off and shows "---"; the minute is then ignored.
     */
    public void setTimeView(TextView textTime, int hour, int min) {
        if (hour < 0) {
            textTime.setText("---");
        } else {
            textTime.setText(getValueTimer(hour, min));
        }
    }
    /**
     * Pads each part to two digits for display: 7 and 5 give "07h 05", and 12 and 30 give "12h
     * 30".
     */
    public String getValueTimer(int hour,int min){
        String value="";
        if (hour < 10) {
            value = value + "0" + hour + "h ";
        } else {
            value = value + hour + "h ";
        }
        if (min < 10) {
            value = value + "0" + min;
        } else {
            value = value + min;
        }
        return value;
    }
    /**
     * Same padding with no separator, for the message: 7 and 30 give "0730", so hours 0 to 23 with
     * minutes 0 to 59 always take exactly four characters.
     */
    public String getValueTimerSave(int hour,int min){
        String value="";
        if (hour < 10) {
            value = value + "0" + hour;
        } else {
            value = value + hour;
        }
        if (min < 10) {
            value = value + "0" + min;
        } else {
            value = value + min;
        }
        return value;
    }
    /**
     * Pads to three digits by value: 5 gives "005", 42 gives "042", and 255 stays "255"; values of
     * 1000 or more come back longer.
     */
    public static String getValue(int value) {
        if (value < 10) {
            return "00" + value;
        } else if (value < 100) {
            return "0" + value;
        }
        return "" + value;
    }

    /**
     * Copies the checkbox states into the shared object as 1 or 0. It is called before opening the
     * color screen or the time picker and before building the message, so the shared object then
     * holds the days shown on screen.
     */
    public void saveTimerRepeat() {
        vstrgbTimer.setT2(checkBoxMon.isChecked() ? 1 : 0);
        vstrgbTimer.setT3(checkBoxTue.isChecked() ? 1 : 0);
        vstrgbTimer.setT4(checkBoxWed.isChecked() ? 1 : 0);
        vstrgbTimer.setT5(checkBoxThu.isChecked() ? 1 : 0);
        vstrgbTimer.setT6(checkBoxFri.isChecked() ? 1 : 0);
        vstrgbTimer.setT7(checkBoxSat.isChecked() ? 1 : 0);
        vstrgbTimer.setCn(checkBoxSun.isChecked() ? 1 : 0);
    }

    /**
     * Builds the whole timer as one string and sends it after HEADER_RGB_TIMER to the record's
     * address. With weekdays, start on at 07:30 in 255,000,000 at brightness 100, and end off at
     * 12:20 in 000,255,000 at brightness 050, the part before the address is "1111100", "1",
     * "0730", "255000000", "100", "0", "1220", "000255000", "050", which is 41 characters. The
     * width stays fixed only while every field is in range.
     */
    public void getContent() {
        saveTimerRepeat();
        String day = "";
        int t2 = vstrgbTimer.getT2(), t3 = vstrgbTimer.getT3(), t4 = vstrgbTimer.getT4(), t5 = vstrgbTimer.getT5(), t6 = vstrgbTimer.getT6(), t7 = vstrgbTimer.getT7(), cn = vstrgbTimer.getCn();
        // Seven characters, Monday first and Sunday last; for example the weekdays preset gives
        // "1111100".
        day = day + t2 + t3 + t4 + t5 + t6 + t7 + cn;

        String str = "";
        // repeat days, then the start block and the end block (on/off, time, RGB, brightness), then the address
        str = str + day + vstrgbTimer.getOnOffStart() +getValueTimerSave(vstrgbTimer.getHStart(), vstrgbTimer.getMStart())+getValue(vstrgbTimer.getRedStar())+
                getValue(vstrgbTimer.getGreenStar())+getValue(vstrgbTimer.getBlueStar())+ getValue(vstrgbTimer.getBrightnessStart())+vstrgbTimer.getOnOffEnd()+
                getValueTimerSave(vstrgbTimer.getHEnd(), vstrgbTimer.getMEnd())+getValue(vstrgbTimer.getRedEnd())+getValue(vstrgbTimer.getGreenEnd())+
                getValue(vstrgbTimer.getBlueEnd())+getValue(vstrgbTimer.getBrightnessEnd())+vstrgbTimer.getAddress();
        MyService.sendMessage(ValuesConfigure.HEADER_RGB_TIMER + str,vstrgbTimer.getAddress());
    }
    /**
     * Pads the stored color strings by length, not by value: "5" gives "005", "42" gives "042",
     * and three or more characters pass unchanged. A null value makes length() throw, and the
     * catch returns it as null.
     */
    public String getValue(String value) {
        try {
            int s=value.length();
            if(s==1){
                return "00" + value;
            } else if(s==2) {
                return "0" + value;
            }
            return value;
        } catch (Exception e) {
            return value;
        }
    }
}
