/*
 * Asks for a rolling door's password before opening either the lock-delay screen or the timer
 * screen, chosen by "type" in the "DATA" bundle. The expected password, MAC address and lock flag
 * come from the caller, and the wrong-attempt count is read from RollingDoorController and saved
 * back after each attempt. A correct entry resets the count to 0. A wrong entry raises the count
 * and posts a push notification through sendNtf and sendNotification, and the fifth wrong attempt
 * shows a locked dialog that closes the screen. For the lock type, onActivityResult passes the
 * result from DelayRollingDoorLockFB on to this activity's caller.
 */
package com.jaltario.rollingdoor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.DeviceController;
import com.jaltario.controller.LogfileController;
import com.jaltario.controller.RollingDoorController;
import com.jaltario.database.VSTClient;
import com.jaltario.database.VSTDevice;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

public class RollingDoorEnterPassword extends AppCompatActivity{
    EditText editPassword;
    String address, password;
    int isLock;
    Button btnOk;
    int type;
    /**
     * Type 1 leads to DelayRollingDoorLockFB and type 2 to RollingDoorTimer; with any other type,
     * a correct password only resets the count.
     */
    final int TYPE_ROLLING_DOOR_LOCK_SECURITY = 1;
    final int TYPE_ROLLING_DOOR_TIMER = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolling_door_enter_password);
        editPassword = (EditText) findViewById(R.id.editPassword);
        btnOk = (Button) findViewById(R.id.btnOk);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        address = bundle.getString("macAddress");
        password = bundle.getString("password");
        isLock = bundle.getInt("isLock");
        type = bundle.getInt("type");
        // The saved count for this address is loaded, so wrong attempts add up across separate
        // openings of this screen.
        countPasswordWrong = RollingDoorController.getInstance().getRollingDoorPasswordWrongCount(address);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passwordTemp = editPassword.getText().toString();
                    // Empty input or input shorter than 4 characters only shows a toast and does
                    // not count as an attempt.
                    if(passwordTemp.isEmpty()){
                        Toast.makeText(RollingDoorEnterPassword.this, ""+RollingDoorEnterPassword.this.getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_LONG).show();
                    }else if (passwordTemp.length() < 4) {
                        Toast.makeText(RollingDoorEnterPassword.this, ""+RollingDoorEnterPassword.this.getString(R.string.password_4_characters), Toast.LENGTH_LONG).show();
                    } else {
                        // The comparison ignores case, so "abcd" matches a stored "ABCD".
                        if (password.equalsIgnoreCase(passwordTemp)) {
                            RollingDoorController.getInstance().updateCountPasswordWrong(0, address);
                            if(type == TYPE_ROLLING_DOOR_LOCK_SECURITY) {
                                Intent mIntent = new Intent(RollingDoorEnterPassword.this, DelayRollingDoorLockFB.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("password", password);
                                bundle.putString("macAddress", address);
                                bundle.putInt("isLock", isLock);
                                mIntent.putExtra("DATA", bundle);
                                // Started for a result with request code 1; this screen stays open
                                // until onActivityResult relays the result and finishes.
                                startActivityForResult(mIntent, 1);
                            }else if(type == TYPE_ROLLING_DOOR_TIMER){
                                // Looks up the device by address to pass its room, type and name.
                                // finish() removes this screen, so going back from the timer skips
                                // the password entry.
                                VSTDevice vstDevice = RollingDoorController.getInstance().getRollingDoorByAddress(address);
                                Intent mIntent = new Intent(RollingDoorEnterPassword.this, RollingDoorTimer.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("roomId", vstDevice.getRoomId());
                                bundle.putString("deviceId", address);
                                bundle.putInt("deviceType",vstDevice.getType());
                                bundle.putString("deviceName",vstDevice.getName());
                                mIntent.putExtra("DATA", bundle);
                                startActivity(mIntent);
                                finish();
                            }
                        } else {
                            countPasswordWrong++;
                            //gửi thông báo mật khẩu bị sai lần thứ mấy
                            sendNtf(""+ RollingDoorEnterPassword.this.getString(R.string.message_control_rolling_password_wrong), 0);
                            //Update sau khi gửi ở trên để lưu giá trị đếm cho ntf
                            RollingDoorController.getInstance().updateCountPasswordWrong(countPasswordWrong, address);
                            RollingDoorController.getInstance().getRollingDoorPasswordWrongCount(address);
                            // With a saved count of 4, this attempt makes 5: a second notification
                            // is sent with type 1, which appends the m5_minute text, and the
                            // locked dialog appears.
                            if (countPasswordWrong >= 5) {
                                //gửi thông báo khoá rolling door
                                sendNtf(""+ RollingDoorEnterPassword.this.getString(R.string.user_lock), 1);
                                // Logs code 39 for the lockout; the other branch logs 38 for an
                                // ordinary wrong attempt.
                                LogfileController.getInstance().getRollingDoorControlMessage(RollingDoorEnterPassword.this, 39, address);
                                AlertDialog.Builder dialog = new AlertDialog.Builder(RollingDoorEnterPassword.this);
                                dialog.setTitle(""+ RollingDoorEnterPassword.this.getString(R.string.notice3));
                                dialog.setMessage(""+ RollingDoorEnterPassword.this.getString(R.string.user_locked));
                                dialog.setPositiveButton(""+ RollingDoorEnterPassword.this.getString(R.string.dialog_close), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                                dialog.show();
                            } else {
                                LogfileController.getInstance().getRollingDoorControlMessage(RollingDoorEnterPassword.this,38,address);
                                android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(RollingDoorEnterPassword.this);
                                dialog.setTitle(RollingDoorEnterPassword.this.getString(R.string.notice));
                                // Remaining tries are 5 - countPasswordWrong; after the second
                                // wrong attempt, for example, the message shows 3.
                                dialog.setMessage(RollingDoorEnterPassword.this.getString(R.string.pass_wrong) + " " + RollingDoorEnterPassword.this.getString(R.string.password_to_try) + " " + (5 - countPasswordWrong) + " " + RollingDoorEnterPassword.this.getString(R.string.password_to_try2));
                                dialog.setPositiveButton(RollingDoorEnterPassword.this.getString(R.string.close), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
            }
        });
    }
    @Override
    protected void  onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Expects the returned Intent to carry a "DATA" bundle with "result", which is passed on
        // unchanged with result code 1.
        Bundle bundle  = data.getBundleExtra("DATA");
        int result = bundle.getInt("result");
        Intent mIntent = new Intent();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("result",result);
        mIntent.putExtra("DATA", bundle1);
        setResult(1, mIntent);
        finish();
    }
    /**
     * Its initial 0 is replaced in onCreate by the saved count before any attempt is made.
     */
    int countPasswordWrong = 0;


    /**
     * True only when an active network exists and is connected or connecting; the check uses the
     * application context.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Does nothing while offline, so no notification is queued for later. The text is the user
     * label, m, the device name and the room name; type 1 appends the m5_minute string.
     */
    public void sendNtf(String m, int type) {
        if(!isOnline()){
            return;
        }
        VSTClient client = ClientController.getInstance().getVSTClient();
        String userName = client.getUserName();
        int uType = client.getUserType();
        String deviceName = client.getDeviceName();
        client.getUuid();
        String user = userName + " (" + deviceName + ") ";
        // For user type 1, a fixed label with the device name replaces the user name.
        if (uType == 1) {
            user = "Chủ nhà (" + deviceName + ") ";
        }
        //Lấy tên thiết bị và tên phòng để gửi
        String deviceNameDevice = " " + DeviceController.getInstance().getDeviceNameById(address);
        DeviceController.getInstance().getRoomIdNameById(address);
        String roomName = DeviceController.getInstance().getRoomNameNameById(address);
        String message = user + " " + m + " " + deviceNameDevice + " " + roomName;
        if(type == 1){
            message = message + this.getString(R.string.m5_minute);
        }
        RequestParams params = new RequestParams();
        // The same composed text is sent as both title and message, together with the client's
        // user value.
        params.put("user_id", ClientController.getInstance().getVSTClient().getUser());
        params.put("title", message);
        params.put("message", message);
        params.put("object", "");
        params.put(ValuesConfigure.LOCK_PARAMS_TOKEN, "YOUR_API_TOKEN");
        sendNotification(params);
    }
    public void sendNotification(RequestParams params) {
        // Uses ports 80 and 443 for HTTP and HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The post runs asynchronously and its handlers change no screen state, so sendNtf returns
        // at once and the caller never learns whether delivery succeeded.
        client.post(MyApplication.context, MyApplication.urlsendNotification, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = null;
                try {
                    str = new String(responseBody, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

}
