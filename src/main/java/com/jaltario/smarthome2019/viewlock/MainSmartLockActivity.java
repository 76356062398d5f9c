/*
 * Main control screen for one smart lock, chosen by the address in the intent's "DATA" bundle. It
 * shows lock state, battery, alarm mode, the alarm-device bell, server connection and the lock's
 * temporary passwords, and its buttons open the unlock, option, log, alarm and battery screens.
 * Most actions require MyApplication.isSmartLockOption to be 1, and unlocking and the option menu
 * also require checkOldPass to return 2. onResume reloads every indicator from the shared
 * controllers, fetches temporary keys from the web service and schedules a password check.
 * EventBus messages received between onStart and onStop refresh single indicators.
 */
package com.jaltario.smarthome2019.viewlock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.eventbusobject.UnlockMessage;
import com.jaltario.database.VSTPassword;
import com.jaltario.database.VsmartLock;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;
import com.jaltario.viewlog.MainViewLog;
import com.jaltario.vsmartlock.ActivityUnLock;
import com.jaltario.vsmartlock.ConfirmNewPass;
import com.jaltario.vsmartlock.LockOptionMenu;
import com.jaltario.vsmartlock.SetLockPassword;
import com.jaltario.vsmartlock.TempPassword;
import com.jaltario.vsmartlock.updatetempkey.TempKeyDataUpdate;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSmartLockActivity extends AppCompatActivity {
    TextView txtConnection;
    ImageView imgMainLock;
    ImageView btnMainLockBattery, btnMainLockLogFile, btnMainLockChangePassword;
    Button btnMainLockAlarm, btnMainLockAlarmDevice;
    VsmartLock vsmartLock;
    FloatingActionButton btnAddNewTempPassword;
    RecyclerView recyclerListTempPassword;
    List<TempPassword> listTempPassword = new ArrayList<>();
    TempPasswordItemAdapter adapter;
    String smartLockAddress;
    /**
     * Static flag set when the add-key screen is opened. The next onResume reads it, resets it and
     * asks the lock node for a fresh temporary password list.
     */
    public static boolean isUpdateTempPass = false;
    /**
     * Holds the delayed checkOldPass run posted in onResume. onPause removes it, so the prompt
     * does not open after the screen has left the foreground.
     */
    private final Handler checkPassHandler = new Handler();

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_smart_lock);
        txtConnection = (TextView) findViewById(R.id.txtConnection);
        imgMainLock = (ImageView) findViewById(R.id.imgMainLock);
        btnMainLockBattery = (ImageView) findViewById(R.id.btnMainLockBattery);
        btnMainLockLogFile = (ImageView) findViewById(R.id.btnMainLockLogFile);
        btnMainLockChangePassword = (ImageView) findViewById(R.id.btnMainLockChangePassword);
        btnMainLockAlarm = (Button) findViewById(R.id.btnMainLockAlarm);
        btnMainLockAlarmDevice = (Button) findViewById(R.id.btnMainLockAlarmDevice);
        btnAddNewTempPassword = (FloatingActionButton) findViewById(R.id.fabAddNewTempPassword);
        recyclerListTempPassword = (RecyclerView) findViewById(R.id.recyclerListTempPassword);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        this.smartLockAddress = bundle.getString("address");
        // Looked up once here for the title, name and address. loadSmartLockStatus replaces it
        // with a fresh record on each refresh.
        vsmartLock = MyApplication.vsmartLockController
                .getVsmartLockByAddress(smartLockAddress);
        btnMainLockAlarm.setVisibility(View.GONE);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(vsmartLock.getName());
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The list is loaded only when the option flag is 1. Otherwise the adapter wraps the empty
        // initial list and the add button stays hidden.
        if (MyApplication.isSmartLockOption == 1) {
            listTempPassword = MyApplication.vsmartLockController.getTempPassword(smartLockAddress);
            if (listTempPassword.size() >= 10) {
                btnAddNewTempPassword.setVisibility(View.GONE);
            } else {
                btnAddNewTempPassword.setVisibility(View.VISIBLE);
            }
        } else {
            btnAddNewTempPassword.setVisibility(View.GONE);
        }
        // The adapter holds listTempPassword. loadTempPass later clears and refills that list in
        // place, so its notifyDataSetChanged refreshes this same view.
        adapter = new TempPasswordItemAdapter(listTempPassword, MainSmartLockActivity.this);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setReverseLayout(false);
        recyclerListTempPassword.setLayoutManager(llm);
        recyclerListTempPassword.setAdapter(adapter);
        // Sends the lock a password request carrying the node-config password from the first
        // stored VSTPassword row. If that table is empty, get(0) throws IndexOutOfBoundsException
        // during onCreate.
        List<VSTPassword> listPassword = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list();
        String nodeConfigPassword = listPassword.get(0).getNodeConfigPassword();
        MyApplication.vsmartLockController.sendRequestPassword(bundle.getString("address"), nodeConfigPassword);
        btnAddNewTempPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isSmartLockOption == 1) {
                    // A result of -1 ends the click without opening anything. Otherwise the index
                    // goes with the address to NewKey, and isUpdateTempPass makes the next
                    // onResume re-request the list from the node.
                    int newTempPasswordIndex = MyApplication.vsmartLockController.getNewTempPasswordIndex(MainSmartLockActivity.this.smartLockAddress);
                    if (newTempPasswordIndex == -1) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("address", smartLockAddress);
                    bundle.putInt("index", newTempPasswordIndex);
                    Intent intent = new Intent(MainSmartLockActivity.this, NewKey.class);
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);
                    isUpdateTempPass = true;
                } else {
                    Toast.makeText(MainSmartLockActivity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                }

            }
        });

        imgMainLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlocking requires the service to report the server online (value 1).
                // checkOldPass must then return 2, meaning no set-password or change-password
                // dialog was needed.
                if (MyService.isServerOnline != 1) {
                    Toast.makeText(MainSmartLockActivity.this, "" + getString(R.string.not_connection2), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (checkOldPass() == 2) {
                    Intent intent = new Intent(MainSmartLockActivity.this, ActivityUnLock.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("address", vsmartLock.getAddress());
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);
                }
            }
        });
        btnMainLockChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isSmartLockOption == 1) {
                    if (checkOldPass() == 2) {
                        Intent intent = new Intent(MainSmartLockActivity.this, LockOptionMenu.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("address", vsmartLock.getAddress());
                        bundle.putInt("type", 1);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(MainSmartLockActivity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnMainLockAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isSmartLockOption == 1) {
                    Intent intent = new Intent(MainSmartLockActivity.this, AlertModeSetting.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("address", vsmartLock.getAddress());
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainSmartLockActivity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Sends the alarm-device control for this lock through the node controller. The bell icon
        // changes only when an "Update_Alarm_Status" message or a resume reloads it.
        btnMainLockAlarmDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isSmartLockOption == 1) {
                    MyApplication.nodeController.sendControlAlarmDevice(smartLockAddress);
                } else {
                    Toast.makeText(MainSmartLockActivity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnMainLockLogFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isSmartLockOption == 1) {
                    Intent intent = new Intent(MainSmartLockActivity.this, MainViewLog.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("address", vsmartLock.getAddress());
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainSmartLockActivity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnMainLockBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The level is read fresh at click time, not taken from the icon, and is passed to
                // BatteryContent together with the lock name.
                int batteryLevel = MyApplication.vsmartLockController.loadBatteryByAddress(smartLockAddress);
                Intent intent = new Intent(MainSmartLockActivity.this, BatteryContent.class);
                Bundle bundle = new Bundle();
                bundle.putString("name",vsmartLock.getName());
                bundle.putInt("batteryLevel", batteryLevel);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
        // The first temporary-password request is sent one second after creation. onResume repeats
        // it only when isUpdateTempPass is set.
        requestListTempPassFromNode();
    }

    /**
     * Maps the controller's check code. 0 shows a dialog offering to set a lock password
     * (SetLockPassword), 1 offers to change it (ConfirmNewPass), and any other code returns 2 at
     * once with no dialog. Callers proceed only on 2, so for 0 or 1 the dialog's Yes handler picks
     * the next screen, and No just closes it.
     */
    public int checkOldPass() {
        int check = MyApplication.vsmartLockController
                .checkOldPassword(smartLockAddress);
        String msgNeedUpdatePass = "";
        if (check == 0) {
            msgNeedUpdatePass += "" + getString(R.string.int_smart_lock_pass);
        } else if (check == 1) {
            msgNeedUpdatePass += "" + getString(R.string.change_smart_lock_pass);
        } else {
            return 2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(
                MainSmartLockActivity.this);
        builder.setTitle("" + getString(R.string.notice));
        builder.setMessage(msgNeedUpdatePass);

        builder.setPositiveButton("" + getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (check == 0) {
                            Intent intent = new Intent(
                                    MainSmartLockActivity.this,
                                    SetLockPassword.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("address", vsmartLock.getAddress());
                            intent.putExtra("DATA", bundle);
                            startActivity(intent);
                        } else if (check == 1) {
                            Intent intent = new Intent(
                                    MainSmartLockActivity.this,
                                    ConfirmNewPass.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("address", vsmartLock.getAddress());
                            intent.putExtra("DATA", bundle);
                            startActivity(intent);
                        }
                    }

                });
        builder.setNegativeButton("" + getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.show();
        // Only 0 or 1 reach this return, so a dialog shown means the caller never gets 2.
        return check;

    }

    /**
     * Re-reads the lock record. A motor position equal to LOCK_OPEN shows the unlock icon, and any
     * other value shows the lock icon. Any exception while reading, for example from a null
     * position, leaves the icon unchanged.
     */
    public void loadSmartLockStatus() {
        try {
            vsmartLock = MyApplication.vsmartLockController.getVsmartLockByAddress(smartLockAddress);
            if (vsmartLock.getMotorPosition().intValue() == ValuesConfigure.LOCK_OPEN)
                imgMainLock.setBackgroundResource(R.drawable.unlock_icon);
            else
                imgMainLock.setBackgroundResource(R.drawable.lock_icon);
        } catch (Exception e) {
        }
    }

    /**
     * The offline notice is shown for every value other than 1.
     */
    public void loadConnection() {
        if(MyService.isServerOnline == 1){
            txtConnection.setVisibility(View.GONE);
        }else {
            txtConnection.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request, so later resumes re-request only after another
        // key screen is opened.
        if (isUpdateTempPass){
            isUpdateTempPass = false;
            requestListTempPassFromNode();
        }
        loadSmartLockStatus();
        loadBattery();
        loadAlarmMode();
        loadAlarmDevice();
        loadTempPass();
        getUpdateTempKey();
        loadConnection();
        // Runs one second after each resume, so the set-password or change-password prompt can
        // appear every time the screen returns. onPause cancels it if the user leaves first.
        checkPassHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkOldPass();
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        checkPassHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so messages sent while stopped are not received. onResume
        // reloads every indicator anyway.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and matches the message by prefix, refreshing only the affected
     * indicator. Unmatched messages are ignored, and any exception is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnlockMessage event) {
        try {
            String message = event.getMessage();
            if (message.startsWith(ValuesConfigure.BROADCAST_RECEIVER_HEADER_LOCK_UPDATE)) {
                loadSmartLockStatus();
            } else if (message.startsWith(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_CONNECTION)) {
                if (MyService.isServerOnline == 1) {
                    txtConnection.setVisibility(View.GONE);
                } else {
                    txtConnection.setVisibility(View.VISIBLE);
                }
            } else if (message.startsWith(ValuesConfigure.HEADER_ALERT_MODE_INFO)) {
                loadAlarmMode();
            } else if (message.startsWith("Update_Alarm_Status")) {
                loadAlarmDevice();
            } else if (message.startsWith(ValuesConfigure.HEADER_SMARTLOCK_PIN_VALUE)) {
                loadBattery();
            } else if (message.startsWith("UPDATE_TEMP_PASS")){
                loadTempPass();
            }
        } catch (Exception e) {
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call posts its own one-second delayed request on a new Handler created on the calling
     * thread. The request is not removed in onPause, so it still fires if the user leaves within
     * that second.
     */
    public void requestListTempPassFromNode(){
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyApplication.vsmartLockController.requestListTempPassFromNode(smartLockAddress);
                }
            },1000);
        }catch (Exception e){

        }
    }
    public void loadAlarmMode() {
        try {
            String addressSmartLock;
            // The alarm setting is looked up by at most the first 12 characters of the address.
            // For example, a 16-character address is cut to 12, and a 12-character one is used
            // whole.
            if (smartLockAddress.length() > 12)
                addressSmartLock = smartLockAddress.substring(0, 12);
            else
                addressSmartLock = smartLockAddress;
            int onOff = MyApplication.nodeController.getNodeById(addressSmartLock).getAlarm();
            // 0 shows the off icon, 1 the on icon, and any other value the third icon.
            if (onOff == 0) {
                btnMainLockAlarm.setBackgroundResource(R.drawable.xalert_off);
            } else if (onOff == 1) {
                btnMainLockAlarm.setBackgroundResource(R.drawable.xalert_on1);
            } else {
                btnMainLockAlarm.setBackgroundResource(R.drawable.xalert_2);
            }
        } catch (Exception e) {
        }
    }

    public void loadAlarmDevice() {
        try {
            // Zero shows a silent bell, and any other value a ringing bell.
            int value = MyApplication.nodeController.getGatewayAlertDevice(smartLockAddress);
            if (value == 0) {
                btnMainLockAlarmDevice.setBackgroundResource(R.drawable.bell_off);
            } else {
                btnMainLockAlarmDevice.setBackgroundResource(R.drawable.bell_ring);
            }
        } catch (Exception e) {
        }
    }

    public void loadBattery() {
        int pin = MyApplication.vsmartLockController.loadBatteryByAddress(smartLockAddress);
        // Each 10-point band selects the next of ten icons. For example, 37 gives battery_4, 9 or
        // a negative value gives battery_1, and 90 or more gives battery_10.
        if (pin < 10) {
            btnMainLockBattery.setBackgroundResource(R.drawable.battery_1);
        } else if (pin >= 10 && pin < 20) {
            btnMainLockBattery.setBackgroundResource(R.drawable.battery_2);
        } else if (pin >= 20 && pin < 30) {
            btnMainLockBattery.setBackgroundResource(R.drawable.battery_3);
        } else if (pin >= 30 && pin < 40) {
            btnMainLockBattery.setBackgroundResource(R.drawable.battery_4);
        } else if (pin >= 40 && pin < 50) {
            btnMainLockBattery.setBackgroundResource(R.drawable.battery_5);
        } else if (pin >= 50 && pin < 60) {
            btnMainLockBattery.setBackgroundResource(R.drawable.battery_6);
        } else if (pin >= 60 && pin < 70) {
            btnMainLockBattery.setBackgroundResource(R.drawable.battery_7);
        } else if (pin >= 70 && pin < 80) {
            btnMainLockBattery.setBackgroundResource(R.drawable.battery_8);
        } else if (pin >= 80 && pin < 90) {
            btnMainLockBattery.setBackgroundResource(R.drawable.battery_9);
        } else {
            btnMainLockBattery.setBackgroundResource(R.drawable.battery_10);
        }
    }

    /**
     * Clears and refills the list the adapter holds, then notifies it. When the option flag is not
     * 1 the list stays empty and the add button is hidden. Otherwise the button hides at 10 or
     * more entries.
     */
    @SuppressLint("RestrictedApi")
    public void loadTempPass(){
        listTempPassword.clear();
        if (MyApplication.isSmartLockOption == 1) {
            listTempPassword.addAll(MyApplication.vsmartLockController.getTempPassword(smartLockAddress));
        }
        adapter.notifyDataSetChanged();
        if (listTempPassword.size() >= 10 || MyApplication.isSmartLockOption != 1){
            btnAddNewTempPassword.setVisibility(View.GONE);
        }else{
            btnAddNewTempPassword.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks only the device's active network, not the server state kept in
     * MyService.isServerOnline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Returns at once when there is no network. Otherwise it builds the home_id, node_id and token
     * parameters for postToUpdateTempKey, and swallows any exception raised while building them.
     */
    public void getUpdateTempKey() {
        try {
            if (!isOnline()) {
                return;
            }
            String userEmail = ClientController.getInstance().getVSTClient()
                    .getUser();
            String home = "" + userEmail;
            // server-issued accounts carry the home id as their domain part
            if (home.endsWith("smarthome.example")) {
                home = home.split("@")[1];
            }

            RequestParams params = new RequestParams();
            params.put("home_id", home);
            params.put("node_id", smartLockAddress);
            params.put("token", "YOUR_API_TOKEN");
            postToUpdateTempKey(params);
        } catch (Exception e) {
        }
    }

    public void postToUpdateTempKey(RequestParams params) {
        // The false argument keeps the library's default SSL handling, and ports 80 and 443 serve
        // http and https.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient(false, 80, 443);
        asyncHttpClient.post(MyApplication.context,
                MyApplication.urlSmartLockGetKey, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            // Decodes the body as UTF-8 and parses it into TempKeyDataUpdate. Its
                            // data list is stored locally for this lock, then forwarded to the
                            // master.
                            String context = new String(responseBody, "UTF-8");

                            TempKeyDataUpdate updateTempKey = new Gson()
                                    .fromJson(context, TempKeyDataUpdate.class);
                            List listGetTempKey = new ArrayList<>();
                            listGetTempKey.addAll(updateTempKey.getData());
                            MyApplication.vsmartLockController
                                    .updateTempKeyFromHost(listGetTempKey,smartLockAddress);
                            // The master message is SYNC_TEMP_KEY followed by the JSON array, '!'
                            // and the address, for example [...]!ADDR, so the receiver can split
                            // off the lock address.
                            String payloadUpdateTempKey = new Gson().toJson(listGetTempKey);
                            payloadUpdateTempKey += "!" + smartLockAddress;
                            MyService.sendMaster(ValuesConfigure.SYNC_TEMP_KEY+ payloadUpdateTempKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                    }
                });
    }
}
