/*
 * Wait screen shown until the client connects. On each start it registers for EventBus
 * ConnectionMessage events. It then sends the user to EConnectionManager when no account is set,
 * or closes itself if MyService.isServerOnline is 1. A later connection-update event also closes
 * it once the server is online. Back is ignored, and MyApplication.isLoginWaiting stays true from
 * the first start until destroy.
 */
package com.jaltario.smarthome2019;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jaltario.controller.ClientController;
import com.jaltario.controller.eventbusobject.ConnectionMessage;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.user.EConnectionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginWaiting extends AppCompatActivity {
    TextView txtChangeAccount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_waiting);
        txtChangeAccount = (TextView)findViewById(R.id.txtChangeAccount);
        txtChangeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginWaiting.this, EConnectionManager.class);
                startActivity(i);
            }
        });
    }

    public void onStart() {
        super.onStart();
        MyApplication.isLoginWaiting = true;
        // Registered in onStart and unregistered in onStop, so events arrive only while the screen
        // is visible; the pair must stay balanced, because EventBus throws on a second
        // registration.
        EventBus.getDefault().register(this);
        // An empty user, or one equal to "xxx" ignoring case, counts as no account and opens the
        // account screen on every start.
        if(ClientController.getInstance().getVSTClient().getUser().isEmpty() || ClientController.getInstance().getVSTClient().getUser().equalsIgnoreCase("xxx")) {

            txtChangeAccount.setText(""+getString(R.string.enter_account)+"");
            Intent i = new Intent(this, EConnectionManager.class);
            startActivity(i);
        }else {
            txtChangeAccount.setText(""+getString(R.string.change_account)+"");
            if(MyService.isServerOnline==1) {
                finish();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConnectionMessage connectionMessage) {
        try{
            // Only the connection-update message is acted on; any exception, such as one from a
            // null message, is swallowed.
            if (connectionMessage.getMessage().equalsIgnoreCase(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_CONNECTION)) {
                if(MyService.isServerOnline==1) {
                    finish();
                }
            }
        }catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.isLoginWaiting = false;
    }

    /**
     * Left empty so back cannot leave this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
