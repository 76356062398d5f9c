/*
 * Resets a node after the user enters the node configuration password. On a match, it builds a
 * reset command from a header, a checksum of the password and the node address, and sends it
 * through MyService once per second for up to max ticks. It stops when a ResetNodeMessage feedback
 * carrying this address arrives, which hides the progress bar and shows a success dialog. If no
 * such reply comes before the ticks run out, it shows a connection-failure toast. The retry
 * runnable, the started flag, countSend and message are shared between the click handler, the
 * event handler and the timer.
 */
package com.jaltario.setting.node.NodeGatewayGL;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jaltario.controller.eventbusobject.ResetNodeMessage;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.security.MyCheckSum;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResetNode extends AppCompatActivity {
    ProgressBar progressBarResetNode;
    EditText editTextResetNode;
    Button btnResetNode;
    String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_node);

        progressBarResetNode = (ProgressBar) findViewById(R.id.progressBarResetNode);
        editTextResetNode = (EditText) findViewById(R.id.editTextResetNode);
        btnResetNode = (Button) findViewById(R.id.btnResetNode);

        progressBarResetNode.setVisibility(View.GONE);

        address = getIntent().getBundleExtra("DATA").getString("address");

        btnResetNode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pass = editTextResetNode.getText().toString();
                if (pass.isEmpty()) {
                    Toast.makeText(ResetNode.this, "" + getString(R.string.fill_out), Toast.LENGTH_SHORT).show();
                } else {
                    // The typed text is compared as-is with the stored config password, and only a
                    // match sends anything.
                    if (!pass.equals(MyApplication.passwordController.getNodeConfigPassword())) {
                        Toast.makeText(ResetNode.this, "" + getString(R.string.config_pass_not_true), Toast.LENGTH_SHORT).show();
                    } else {
                        //Start configure
                        progressBarResetNode.setVisibility(View.VISIBLE);
                        String md5Pass = new MyCheckSum().getStringChecksum(pass);
                        // The runnable reads this field on every tick, so it must be set before
                        // the retries are scheduled.
                        message = ValuesConfigure.HEADER_SEND_RESET_NODE + md5Pass + address;

                        // Clearing any pending runnable and the counter first means a second tap
                        // restarts with a full set of retries instead of running two schedules at
                        // once.
                        stopSendMessage();
                        sendRequestResetNode();
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetNodeMessage event) {
        try {
            String msg = event.getMessage();
            // Only feedback with the reset header counts. Its last "@" segment is compared
            // case-insensitively with the full address, unlike the prefix match in
            // GatewayLConfigDeley.
            if (msg.startsWith(ValuesConfigure.HEADER_RESET_NODE_FB)) {
                String[] splitMsg = msg.split("@");
                String addr = splitMsg[splitMsg.length - 1];

                if (addr.equalsIgnoreCase(address)) {
                    //Stop timer
                    progressBarResetNode.setVisibility(View.GONE);
                    // Stopping here cancels the remaining retries, so no further reset commands go
                    // out once the node has answered.
                    stopSendMessage();

                    //show dialog
                    showDialogResetSuccess();
                }
            }
        } catch (Exception ex) {
        }
    }

    String message = "";

    private boolean started = false;
    private Handler handler2 = new Handler();

    int countSend = 0;
    /**
     * The first send happens one second after the tap, ticks 1 to 8 each send once, and tick 9
     * reports failure, so failure appears after about nine seconds with eight sends.
     */
    int max = 8;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countSend++;
            if (countSend <= max) {
                if (started) {
                    // The message is sent before the next tick is queued, so each tick that passes
                    // the count check produces exactly one send.
                    MyService.sendMessage(message, address);
                    sendRequestResetNode();
                }
            } else {
                progressBarResetNode.setVisibility(View.GONE);
                stopSendMessage();
                Toast.makeText(ResetNode.this, "" + getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void stopSendMessage() {
        // Resetting the count here gives the next attempt its full eight tries.
        countSend = 0;
        started = false;
        handler2.removeCallbacks(runnable);
    }

    public void sendRequestResetNode() {
        started = true;
        handler2.postDelayed(runnable, 1 * 1000);// 1second check
    }

    public void showDialogResetSuccess() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ResetNode.this);
        alertDialog.setTitle(getString(R.string.notice));
        alertDialog.setMessage(getString(R.string.reset_node_success));

        alertDialog.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closing the activity only from this button keeps the success notice visible
                // until the user acknowledges it.
                finish();
            }
        });
        alertDialog.show();
    }

}
