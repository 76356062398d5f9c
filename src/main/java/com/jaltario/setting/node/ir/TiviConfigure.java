/*
 * Turns taps on a TV remote layout into IR learn messages for one stored device, and lets the user
 * move that device to another room. onCreate binds the views and attaches one click listener per
 * key, then reads the device ID from the intent, loads the matching device row, shows its room
 * name and derives the target address. Each key listener passes its fixed three-digit code through
 * changeCode, which shifts it into a bank chosen by the ID's last character. It then wraps the
 * result as HEADER_SEND_IR_LEARN + code + address and hands it to sendMessage. Picking a room runs
 * through ChooseRoom with startActivityForResult, and the returned name and ID update the label,
 * the node row and the device row.
 */
package com.jaltario.setting.node.ir;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.database.VSTRoomDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.chooseroom.ChooseRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

/**
 * No state is written in onSaveInstanceState here; when the activity is recreated, onCreate
 * rebuilds every field from the intent and the database.
 */
public class TiviConfigure extends AppCompatActivity {

    /**
     * Size of one key code bank. The bank suffix on the device ID adds 0, 62 or 124 to the
     * three-digit codes below, so the sent codes run 000..051, 062..113 or 124..175.
     */
    final int MAX_CODE_LENGTH = 62;

    //tivi learn
    final String POWER_1 =  "000";
    final String MUTE    =  "001";
    final String NUMBER_0=  "002";
    final String NUMBER_1=  "003";
    final String NUMBER_2=  "004";
    final String NUMBER_3=  "005";
    final String NUMBER_4=  "006";
    final String NUMBER_5=  "007";
    final String NUMBER_6=  "008";
    final String NUMBER_7=  "009";
    final String NUMBER_8=  "010";
    final String NUMBER_9=  "011";
    final String TV_R    =  "012";
    final String RECALL  =  "013";
    final String FAV     =  "014";
    final String AUDIO   =  "015";
    final String VIDEO   =  "016";
    final String MENU    =  "017";
    final String BACK    =  "018";
    final String OK      =  "019";
    final String UP      =  "020";
    final String DOWN    =  "021";
    final String LEFT    =  "022";
    final String RIGHT   =  "023";
    final String EPG     =  "024";
    final String EXIT    =  "025";
    final String VOL_UP  =  "026";
    final String VOL_DOWN=  "027";
    final String CH_UP   =  "028";
    final String CH_DOWN =  "029";
    final String INFO    =  "030";
    final String LIST    =  "031";
    final String NULL    =  "032";// null in app
    final String RED     =  "033";
    final String GREEN   =  "034";
    /**
     * The codes do not follow declaration order: YELLOW is 051 while BLUE is 035, so a key's code
     * comes only from this table. 051 is the largest value, which keeps the "z" bank at most 051 +
     * 124 = 175.
     */
    final String YELLOW  =  "051";
    final String BLUE    =  "035";
    final String REC     =  "036";
    final String PAUSE_1 =  "037";
    final String PLAY    =  "038";
    final String PAUSE_2 =  "039";
    final String NEXT1   =  "040";
    final String NEXT2   =  "041";
    final String NEXT3   =  "042";
    final String NEXT4   =  "043";
    final String SET     =  "044";
    final String TV_POWER=  "045";
    final String TV_IN   =  "046";
    final String TV_VOL_UP  =  "047";
    final String TV_VOL_DOWN=  "048";
    final String TV_CH_UP   =  "049";
    final String TV_CH_DOWN =  "050";

    /**
     * Starts empty and is set once by getDeviceAddress at the end of onCreate. Every key listener
     * appends it to the message and also passes it as the send target, so a tap before onCreate
     * finishes would send with an empty address.
     */
    String address = "";


    /**
     * Used both as the request code for ChooseRoom and as the result code that onActivityResult
     * checks. A result with any other result code is ignored, whatever its request code.
     */
    public static int SET_ROOM_NAME = 1;

    /**
     * Device ID taken from the launching intent. Its last character picks the code bank in
     * changeCode, it is the source of address, and updateNode matches the node's Address column
     * against it.
     */
    String ID;
    /**
     * First device row whose DeviceId equals ID, loaded in onCreate. updateDevice changes and
     * saves this same object, so it must be loaded before any room result arrives.
     */
    VSTDevice device;

    // name room
    TextView txtRoomName;
    ImageView tiviConfig_img_set_room_name;


    /**
     * Image keys; the remaining keys are Buttons. Each one is bound in initInfo and gets a single
     * listener from its wiring method.
     */
    ImageView tv_power_c;
    ImageView tv_up_c;
    ImageView tv_right_c;
    ImageView tv_left_c;
    ImageView tv_down_c;

    ImageView tv_rec_c;
    ImageView tv_play_c;
    ImageView tv_pause_2_c;
    ImageView tv_next_1_c;
    ImageView tv_next_2_c;
    ImageView tv_next_3_c;
    ImageView tv_next_4_c;
    ImageView tv_power_2_c;
    ImageView tv_pause_1_c;


    Button tv_0_c;
    Button tv_1_c;
    Button tv_2_c;
    Button tv_3_c;
    Button tv_4_c;

    Button tv_5_c;
    Button tv_6_c;
    Button tv_7_c;
    Button tv_8_c;
    Button tv_9_c;

    Button tv_tv_r_c;
    Button tv_recall_c;
    Button tv_fav_c;
    Button tv_audio_c;
    Button tv_video_c;

    Button tv_menu_c;
    Button tv_back_c;
    Button tv_epg_c;
    Button tv_exit_c;
    Button tv_vol_up_c;

    Button tv_vol_down_c;
    Button tv_info_c;
    Button tv_list_c;
    Button tv_null_c;
    Button tv_ch_up_c;

    Button tv_ch_down_c;
    Button tv_red_c;
    Button tv_green_c;
    Button tv_yellow_c;
    Button tv_blue_c;

    Button tv_set_c;
    Button tv_ti_in_c;

    Button tv_vol_tv_down_c;
    Button tv_vol_tv_up_c;
    Button tv_ch_tv_up_c;
    Button tv_ch_tv_down_c;

    Button tv_mute_c;
    Button tv_ok_c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tivi_config2);
        // Keeps the display awake while this window is visible, so the screen does not turn off
        // between key presses.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must follow setContentView, because findViewById searches the layout set there. The
        // listeners are attached before ID and address exist, which works because they read those
        // fields only when a key is tapped.
        initInfo();

        // A touch outside the window does not close the activity, which matters when it is shown
        // with a dialog theme.
        this.setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        // Without a "DATA" bundle extra, bundle is null and the next line throws a
        // NullPointerException, so the caller has to supply it along with a "deviceId" string.
        Bundle bundle = intent.getBundleExtra("DATA");
        ID = bundle.getString("deviceId");
        // When no device matches, get(0) throws IndexOutOfBoundsException and onCreate fails. When
        // several match, the first row in query order is used.
        device = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(ID)).list().get(0);
        // A missing room or a failed lookup is swallowed inside setCurrentRoomName, leaving the
        // label with its layout text.
        setCurrentRoomName(device.getRoomId());


        // Runs last, after ID is set. Any key tapped before this point would append an empty
        // address.
        getDeviceAddress();
    }

    /**
     * setOnClickListener keeps one listener per view, so repeating a wiring call only replaces
     * that view's listener with an equal one. A view id missing from the layout leaves its field
     * null, and its wiring call then throws.
     */
    public void initInfo() {

        txtRoomName                 = findViewById(R.id.tiviConfig_room_name);
        tiviConfig_img_set_room_name= findViewById(R.id.tiviConfig_img_set_room_name);


        tv_power_c  =findViewById(R.id.tv_power_c);
        tv_up_c     =findViewById(R.id.tv_up_c);
        tv_right_c  =findViewById(R.id.tv_right_c);
        tv_left_c   =findViewById(R.id.tv_left_c);
        tv_down_c   =findViewById(R.id.tv_down_c);
        tv_rec_c    =findViewById(R.id.tv_rec_c);
        tv_pause_1_c=findViewById(R.id.tv_pause_1_c);
        tv_play_c   =findViewById(R.id.tv_play_c);
        tv_pause_2_c=findViewById(R.id.tv_pause_2_c);
        tv_next_1_c =findViewById(R.id.tv_next_1_c);
        tv_next_2_c =findViewById(R.id.tv_next_2_c);
        tv_next_3_c =findViewById(R.id.tv_next_3_c);
        tv_next_4_c =findViewById(R.id.tv_next_4_c);
        tv_power_2_c=findViewById(R.id.tv_power_2_c);

        tv_0_c= findViewById(R.id.tv_0_c);
        tv_1_c= findViewById(R.id.tv_1_c);
        tv_2_c= findViewById(R.id.tv_2_c);
        tv_3_c= findViewById(R.id.tv_3_c);
        tv_4_c= findViewById(R.id.tv_4_c);
        tv_5_c= findViewById(R.id.tv_5_c);
        tv_6_c= findViewById(R.id.tv_6_c);
        tv_7_c= findViewById(R.id.tv_7_c);
        tv_8_c= findViewById(R.id.tv_8_c);
        tv_9_c= findViewById(R.id.tv_9_c);

        tv_tv_r_c    = findViewById(R.id.tv_tv_r_c);
        tv_recall_c  = findViewById(R.id.tv_recall_c);
        tv_fav_c     = findViewById(R.id.tv_fav_c);
        tv_audio_c   = findViewById(R.id.tv_audio_c);
        tv_video_c   = findViewById(R.id.tv_video_c);

        tv_menu_c    = findViewById(R.id.tv_menu_c);
        tv_back_c    = findViewById(R.id.tv_back_c);
        tv_epg_c     = findViewById(R.id.tv_epg_c);
        tv_exit_c    = findViewById(R.id.tv_exit_c);
        tv_vol_up_c  = findViewById(R.id.tv_vol_up_c);

        tv_vol_down_c= findViewById(R.id.tv_vol_down_c);
        tv_info_c    = findViewById(R.id.tv_info_c);
        tv_list_c    = findViewById(R.id.tv_list_c);
        tv_null_c    = findViewById(R.id.tv_null_c);
        tv_ch_up_c   = findViewById(R.id.tv_ch_up_c);

        tv_ch_down_c= findViewById(R.id.tv_ch_down_c);

        tv_red_c     = findViewById(R.id.tv_red_c);
        tv_green_c   = findViewById(R.id.tv_green_c);
        tv_yellow_c  = findViewById(R.id.tv_yellow_c);
        tv_blue_c    = findViewById(R.id.tv_blue_c);

        tv_set_c     = findViewById(R.id.tv_set_c);
        tv_ti_in_c   = findViewById(R.id.tv_ti_in_c);

        tv_vol_tv_down_c = findViewById(R.id.tv_vol_tv_down_c);
        tv_vol_tv_up_c   = findViewById(R.id.tv_vol_tv_up_c);
        tv_ch_tv_up_c    = findViewById(R.id.tv_ch_tv_up_c);
        tv_ch_tv_down_c  = findViewById(R.id.tv_ch_tv_down_c);

        tv_mute_c  = findViewById(R.id.tv_mute_c);
        tv_ok_c    = findViewById(R.id.tv_ok_c);

        // Only the room icon opens the room picker; every other listener below sends an IR code.
        setRoomOnClick();

        power();
        mute();
        number0();
        number1();
        number2();
        number3();
        number4();
        number5();
        number6();
        number7();
        number8();
        number9();

        tv_tv_r();
        tv_recall();
        tv_fav();
        audio();
        audio();

        video();
        menu();
        back();
        ok();
        up();

        down();
        left();
        right();
        epg();
        exit();

        volumeUp();
        volumeDown();
        channelUp();
        channelDown();
        info();

        list();
        btnnull();
        red();
        green();
        yellow();

        blue();
        rec();
        pause1();
        play();
        pause2();

        next1();
        next2();
        next3();
        next4();
        set();

        power2();
        tv_in();

        set();
        power2();
        tv_in();

        tvVolumeUp();
        tvVolumeDown();
        tvChannelUp();
        tvChannelDown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child activity that returns SET_ROOM_NAME as its
        // result code reaches setRoomName. A null data intent would make setRoomName throw.
        if (resultCode == SET_ROOM_NAME)
            setRoomName(data);
    }


    //---------------------------------------------------------------------------------------------
    public void setCurrentRoomName(String roomId) {
        // Any failure is swallowed, whether no room matches (get(0) throws), roomId is null or the
        // query fails. The label then keeps its earlier text.
        try {
            String roomName = MyApplication.daoSession.getVSTRoomDao().queryBuilder().where(VSTRoomDao.Properties.RoomId.eq(roomId)).list().get(0).getName();
            // String concatenation turns a null room name into the text "null" instead of
            // throwing.
            txtRoomName.setText("" + roomName);
        } catch (Exception ex) {
        }
    }

    /**
     * The label is updated first, then the node and the device are saved separately. A failure in
     * one save does not stop the other; only a failed node save is reported.
     */
    private void setRoomName(Intent data) {
        // The bundle is expected under "DATA" with "roomName" and "roomId" keys. A missing bundle
        // throws here, before anything is saved.
        Bundle bundle = data.getBundleExtra("DATA");
        String roomName = bundle.getString("roomName");
        String roomId = bundle.getString("roomId");
        // If "roomName" is absent, the label shows "null" and the node is saved with a null name.
        txtRoomName.setText("" + roomName);
        updateNode(roomName, roomId);
        updateDevice(roomId);
    }

    /**
     * The node is looked up by its Address column compared with the full ID, not with the trimmed
     * address field. An ID longer than 12 characters therefore has to be stored in that column as
     * is to match.
     */
    public void updateNode(String roomName, String roomId) {
        try {
            // When no node matches, get(0) throws inside the try, so the room change goes unsaved
            // for the node and a notice is shown.
            VSTNode node = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(VSTNodeDao.Properties.Address.eq(ID)).list().get(0);
            node.setRoomName(roomName);
            node.setRoomId(roomId);
            MyApplication.daoSession.getVSTNodeDao().update(node);
        } catch (Exception ex) {
            Toast.makeText(this, "Could not save the room for this node", Toast.LENGTH_SHORT).show();
        }
    }

    public void updateDevice(String roomId) {
        try {
            // The room is set on the in-memory device before saving. If update throws, the failure
            // is silent and this object keeps the new room while the stored row keeps the old one.
            device.setRoomId(roomId);
            MyApplication.daoSession.getVSTDeviceDao().update(device);
        } catch (Exception ex) {
        }
    }

    public void setRoomOnClick() {
        // ChooseRoom is started with SET_ROOM_NAME. Its reply comes back through onActivityResult,
        // which acts only when the result code is also SET_ROOM_NAME.
        tiviConfig_img_set_room_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(TiviConfigure.this, ChooseRoom.class);
                startActivityForResult(myIntent, SET_ROOM_NAME);
            }
        });
    }

    //---------------------------------------------------------------------------------------------
    public  void power(){
        tv_power_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example: with an ID ending in "y", POWER_1 "000" becomes 0 + 62 = "062".
                // With "z" it becomes "124", and with "x" or any other ending it stays "000".
                String code = changeCode(POWER_1);
                // Layout of every message: fixed header, then the three-digit code, then the
                // address. For a 13-character ID ending in "y", the message ends with "062"
                // followed by the first 12 characters of the ID.
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                // The address is passed twice, once inside the message and once as the target.
                // Only the target is cut to 12 characters in sendMessage.
                sendMessage(message,address);
            }
        });
    }

    public  void mute(){
        tv_mute_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MUTE "001" is sent as "001", "063" or "125" depending on the ID's bank suffix.
                String code = changeCode(MUTE);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void number0(){
        tv_0_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NUMBER_0 "002" becomes 2 + 124 = "126" for an ID ending in "z". The digit keys
                // run from 002 to 011 in order, so NUMBER_9 gives "135" in that bank.
                String code = changeCode(NUMBER_0);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;
                sendMessage(message,address);
            }
        });
    }

    public  void number1(){
        tv_1_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode(NUMBER_1);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void number2(){
        tv_2_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode(NUMBER_2);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);

            }
        });
    }

    public  void number3(){
        tv_3_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode(NUMBER_3);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void number4(){
        tv_4_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode(NUMBER_4);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void number5(){
        tv_5_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode(NUMBER_5);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void number6(){
        tv_6_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode(NUMBER_6);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void number7(){
        tv_7_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode(NUMBER_7);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void number8(){
        tv_8_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode(NUMBER_8);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void number9(){
        tv_9_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode(NUMBER_9);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void tv_tv_r(){
        tv_tv_r_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TV_R "012" becomes 12 + 62 = "074" for a "y" ID; getStringCode pads 74 to three
                // digits.
                String code = changeCode(TV_R );
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void tv_recall(){
        tv_recall_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( RECALL );
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void tv_fav(){
        tv_fav_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( FAV );
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void audio(){
        tv_audio_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( AUDIO );
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void video(){
        tv_video_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( VIDEO );
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void menu(){
        tv_menu_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( MENU );
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void back(){
        tv_back_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( BACK );
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void ok(){
        tv_ok_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK is "019", so the "y" bank sends "081" and the "z" bank sends "143".
                String code = changeCode( OK);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void up(){
        tv_up_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( UP);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void down(){
        tv_down_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( DOWN);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void left(){
        tv_left_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( LEFT);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void right(){
        tv_right_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( RIGHT);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void epg(){
        tv_epg_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // EPG "024" becomes 24 + 62 = "086" for "y", padded by getStringCode because 86 is
                // below 100.
                String code = changeCode( EPG);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void exit(){
        tv_exit_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String code = changeCode( EXIT);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void volumeUp(){
        tv_vol_up_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( VOL_UP);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void volumeDown(){
        tv_vol_down_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( VOL_DOWN);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void channelUp(){
        tv_ch_up_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( CH_UP);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void channelDown(){
        tv_ch_down_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( CH_DOWN);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void info(){
        tv_info_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( INFO);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void list(){
        tv_list_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( LIST);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void btnnull(){
        tv_null_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The NULL constant holds the code "032" like any other key, so this button sends
                // a real code ("094" in the "y" bank), not a null value.
                String code = changeCode( NULL);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void red(){
        tv_red_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( RED);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void green(){
        tv_green_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( GREEN);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void yellow(){
        tv_yellow_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // YELLOW "051" is the highest base code. For a "z" ID it becomes 51 + 124 = "175",
                // the top of every bank.
                String code = changeCode( YELLOW);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void blue(){
        tv_blue_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BLUE "035" sits between GREEN "034" and REC "036", although YELLOW is declared
                // before it. A "y" ID sends "097".
                String code = changeCode( BLUE);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void rec(){
        tv_rec_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( REC);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void pause1(){
        tv_pause_1_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( PAUSE_1);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void play(){
        tv_play_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( PLAY);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void pause2(){
        tv_pause_2_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( PAUSE_2);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void next1(){
        tv_next_1_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( NEXT1);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void next2(){
        tv_next_2_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( NEXT2);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void next3(){
        tv_next_3_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( NEXT3);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void next4(){
        tv_next_4_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( NEXT4);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void set(){
        tv_set_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( SET);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void power2(){
        tv_power_2_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends TV_POWER "045", a code separate from POWER_1 "000" used by the other power
                // key. For a "z" ID this gives "169".
                String code = changeCode( TV_POWER);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void tv_in(){
        tv_ti_in_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field tv_ti_in_c is bound to R.id.tv_ti_in_c and sends TV_IN "046", which
                // becomes "108" for "y".
                String code = changeCode( TV_IN);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void tvVolumeUp(){
        tv_vol_tv_up_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TV_VOL_UP "047" becomes "109" for "y" and "171" for "z". It is a separate code
                // from VOL_UP "026".
                String code = changeCode( TV_VOL_UP);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void tvVolumeDown(){
        tv_vol_tv_down_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( TV_VOL_DOWN);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void tvChannelUp(){
        tv_ch_tv_up_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TV_CH_UP "049" becomes "111" for "y" and "173" for "z". It is a separate code
                // from CH_UP "028".
                String code = changeCode( TV_CH_UP);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }

    public  void tvChannelDown(){
        tv_ch_tv_down_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = changeCode( TV_CH_DOWN);
                String message = ValuesConfigure.HEADER_SEND_IR_LEARN + code + address;

                sendMessage(message,address);
            }
        });
    }
    //---------------------------------------------------------------------------------------------

    public void getDeviceAddress() {
        // Throws a NullPointerException if ID is null. An empty ID gives an empty address.
        int len = ID.length();
        // Only IDs longer than 12 characters lose their last character. A 13-character ID "…y"
        // gives a 12-character address, and a 12-character ID is used whole, including its last
        // character.
        if (len > 12) {
            address = ID.substring(0, len - 1);
        } else {
            address = ID;
        }
    }

    public String changeCode(String code)
    {
        // The bank is picked from ID's last character whatever its length. So a 12-character ID
        // ending in "y" still shifts its codes, while its address keeps that "y".
        if (ID.endsWith("x")){ // Tu code goc
            return code;
        } else if (ID.endsWith("y")) { // Them 62
            // For "y", the codes 000..051 map to 062..113, e.g. "050" + 62 = 112.
            int codeInt = Integer.parseInt(code) + MAX_CODE_LENGTH;
            return getStringCode(codeInt);
        } else if (ID.endsWith("z")) { // Them 124
            // For "z", the codes map to 124..175, e.g. "050" + 124 = 174. Every input is a
            // three-digit decimal string, so parseInt does not throw here.
            int codeInt = Integer.parseInt(code) + MAX_CODE_LENGTH + MAX_CODE_LENGTH;
            return getStringCode(codeInt);
        }
        // Any other last character, including uppercase "X", "Y" or "Z", leaves the code
        // unchanged, just like "x".
        return code;
    }

    /**
     * Left-pads to three digits: 7 becomes "007", 67 becomes "067", 174 stays "174". Values of
     * 1000 or more come back unpadded and longer than three characters. changeCode never goes past
     * 175.
     */
    public String getStringCode(int code){
        // Example: 7 fails none of the tests, gives "00" + 7 = "007". 67 skips the first test and
        // gives "067". 174 falls to the last branch unchanged.
        if (code < 10){
            return "00" + code;
        } else if (code < 100){
            return "0" + code;
        } else {
            return "" + code;
        }
    }

    private void sendMessage(String message, String address) {
        // Cuts the target to its first 12 characters. getDeviceAddress removes only one character,
        // so a 15-character ID gives a 14-character address that is cut here, while the message
        // built by the caller still carries all 14.
        if (address.length() > 12)
            address = address.substring(0, 12);
        // Called on the UI thread from each click listener. The message and the trimmed target go
        // to the static MyService.sendMessage, and no result is checked here.
        MyService.sendMessage(message, address);
    }

}
