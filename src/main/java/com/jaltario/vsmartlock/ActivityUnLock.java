/*
 * Locks or unlocks one smart lock after getting a fresh random token from it. onCreate loads the
 * lock by the address in the "DATA" extra, starts polling for a token every 1.5 seconds and closes
 * the screen after 10 seconds unless isFinish has been cleared. Token replies arrive through
 * EventBus in onMessageEvent: with password entry enabled they reveal the password form, otherwise
 * the stored lock password is used at once. sendMessageToLock mixes password and token into a
 * checksum and sends a lock or unlock command depending on the motor position, after which the
 * screen closes.
 */
package com.jaltario.vsmartlock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.controller.LogfileController;
import com.jaltario.controller.eventbusobject.UnlockMessage;
import com.jaltario.database.VSTPassword;
import com.jaltario.database.VsmartLock;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.security.MyCheckSum;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class ActivityUnLock extends AppCompatActivity {
    TextView enterPasswordTitle;
    LinearLayout linearLayoutContent;
    LinearLayout linearLayoutLoading;
    EditText editPassword;
    Button btnOk;
    boolean isFinish;

    String token = "";
    String address;
    VsmartLock vsmartLock;
    int motorPosition;
    String configNodePassword = "";
    int enterPassword;

    private boolean started = false;
    private Handler handler2 = new Handler();
    /**
     * Counts polling ticks; with max at 8, at most eight token requests go out per run.
     */
    int countSend = 0;
    int max = 8;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_lock);
        enterPasswordTitle = (TextView) findViewById(R.id.enterPasswordTitle);
        linearLayoutContent = (LinearLayout) findViewById(R.id.linearLayoutEnterPassword);
        linearLayoutLoading = (LinearLayout) findViewById(R.id.linearLayoutEnterPasswordLoading);
        editPassword = (EditText) findViewById(R.id.editEnterPasswordUnlock);
        btnOk = (Button) findViewById(R.id.btnOkEnterPassword);

        linearLayoutContent.setVisibility(View.INVISIBLE);
        linearLayoutLoading.setVisibility(View.VISIBLE);
        // While this stays true, the 10-second timeout below closes the screen; sending the command
        // or showing the password entry clears it.
        isFinish = true;

        Intent intent = getIntent();
        Bundle b = intent.getBundleExtra("DATA");
        address = b.getString("address");
        vsmartLock = MyApplication.vsmartLockController.getVsmartLockByAddress
                (address);
        // Shared application state records which lock is awaiting a token; onDestroy sets it back
        // to "x".
        MyApplication.randomTokenFlag = address;

        enterPassword = vsmartLock.getEnterPass();

        List<VSTPassword> listGetPass = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list();
        // Expects at least one stored VSTPassword row; an empty table throws here.
        VSTPassword vstPassModel = listGetPass.get(0);
        configNodePassword = vstPassModel.getNodeConfigPassword();

        // The first request goes out after 1.5 seconds and the rest every 1.5 seconds, so without
        // a reply six requests (1.5 s to 9 s) are sent before the 10-second timeout closes the
        // screen.
        sendRequestRandomToken();

        // give up if no token arrived within 10 seconds
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinish) {
                    Toast.makeText(ActivityUnLock.this, "Kết nối không thành công", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, 10000);

        motorPosition = vsmartLock.getMotorPosition();
        // At MOTOR_LOCK the title asks for the unlock password and sendMessageToLock sends unlock;
        // any other position leads to lock.
        if (motorPosition == ValuesConfigure.MOTOR_LOCK) {
            enterPasswordTitle.setText("" + getString(R.string.enter_password_unlock));
        } else {
            enterPasswordTitle.setText("" + getString(R.string.enter_password_lock));
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pw = editPassword.getText().toString();
                // An empty field returns early; a length outside 8 to 16 only shows a notice;
                // otherwise the text must equal the stored lock password exactly, case included.
                if (pw.isEmpty()) {
                    Toast.makeText(ActivityUnLock.this, "" + getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                } else if (pw.length() < 8 || pw.length() > 16) {
                    Toast.makeText(ActivityUnLock.this, "" + getString(R.string.lock_password_notice), Toast.LENGTH_SHORT).show();
                } else {
                    if (pw.equals(vsmartLock.getLockPassword())) {
                        // Clearing isFinish and stopping the poll before sending keeps the timeout
                        // and further token requests from acting after the command.
                        isFinish = false;
                        stopSendMessage();
                        sendMessageToLock(pw);
                        finish();
                    } else {
                        Toast.makeText(ActivityUnLock.this, "" + getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        MyApplication.isControlSmartLock = true;
    }

    public void getControlLogfile(String obj, int cmd) {
        try {
            // cmd 1 is logged with message code 41 and every other value with 40; failures are
            // ignored, so logging never blocks the command.
            LogfileController.getInstance().getSmartLockControlMessage(ActivityUnLock.this, cmd == 1 ? 41 : 40, obj);
        } catch (Exception e) {

        }

    }


    public void sendMessageToLock(String password) {
        // Both arrays are read at indexes 0 to 7, so the token must have at least 8 characters.
        String[] passwordArr = password.split("");
        String[] tokenArr = token.split("");

        // interleave the first 8 characters of password and token
        String token1 = "";
        for (int i = 0; i < 8; i++) {
            token1 += passwordArr[i];
            token1 += tokenArr[i];
        }

        // token1 becomes the checksum of the interleaved string, and token2 the checksum of token1
        // followed by the full password; only token2 is sent.
        MyCheckSum mc = new MyCheckSum();
        token1 = mc.getStringChecksum(token1);
        String token2 = mc.getStringChecksum(token1 + password);

        if (motorPosition == ValuesConfigure.MOTOR_LOCK) {
            getControlLogfile(address, 1);
            MyApplication.vsmartLockController.sendUnLock(address, token2);
        } else {
            getControlLogfile(address, 2);
            MyApplication.vsmartLockController.sendLock(address, token2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so replies that arrive while the screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode runs the handler on the UI thread, so it can change the layouts directly;
     * an exception from a malformed message is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnlockMessage msg) {
        try {
            String message = msg.getMessage();
            if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_MOTOR_STATUS)) {
                String[] arr = message.split("@");
                int num = arr.length;
                // A motor status reply must split into exactly five "@"-separated parts, the last
                // being the lock address; a match closes the screen.
                if (num == 5) {
                    String address1 = arr[num - 1];
                    if (address.equals(address1)) {
                        finish();
                    }
                }
            } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_RANDOM_TOKEN)) {
                if (enterPassword == ValuesConfigure.ENTER_PASSWORD_ENABLE) {
                    String[] arr = message.split("@");
                    // A token reply splits into header, token and address; the form is shown only
                    // if the address matches this lock.
                    if (arr.length == 3) {
                        token = arr[1];
                        String ad = arr[2];
                        if (ad.equals(address)) {
                            isFinish = false;
                            linearLayoutContent.setVisibility(View.VISIBLE);
                            linearLayoutLoading.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    String[] arr = message.split("@");
                    // Without password entry the token is used at once with the stored password,
                    // and the screen closes.
                    if (arr.length == 3) {
                        token = arr[1];
                        isFinish = false;
                        stopSendMessage();
                        sendMessageToLock(vsmartLock.getLockPassword());
                        finish();
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both the timeout and any pending poll tick so none runs after the activity is
        // gone.
        handler2.removeCallbacksAndMessages(null);
        MyApplication.randomTokenFlag = "x";
    }


    public void stopSendMessage() {
        countSend = 0;
        started = false;
        handler2.removeCallbacks(runnable);
    }

    public void sendRequestRandomToken() {
        started = true;
        // Schedules one tick 1.5 seconds ahead; the runnable reschedules itself through this
        // method.
        handler2.postDelayed(runnable, 1500);
    }

    private Runnable runnable = new Runnable() {
        public void run() {
            countSend++;
            // Ticks 1 to 8 send a request; tick 9 stops polling and resets the count, so a later
            // run again gets eight requests.
            if (countSend <= max) {
                if (started) {
                    MyApplication.vsmartLockController.sendRequestRandomToken(address);

                    sendRequestRandomToken();
                }
            } else {
                stopSendMessage();
            }
        }
    };
}
