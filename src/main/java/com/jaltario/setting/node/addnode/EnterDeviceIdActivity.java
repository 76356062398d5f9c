/*
 * Sends a node-information request for a typed node id, shows a progress dialog, and closes the
 * screen after a fixed delay. The id is lower-cased and turned into an address by
 * MyApplication.mySecurity.getdeviceAddress. That address and a string made of
 * ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION plus ListNode.pass go to
 * MyService.eConnection.sendMessage. The Handler then cancels the dialog and finishes the activity
 * after REQUEST_DELAY, whatever the reply.
 */
package com.jaltario.setting.node.addnode;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.ListNode;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

public class EnterDeviceIdActivity extends AppCompatActivity {
    Button btnOk;
    EditText editNodeId;
    ProgressDialog myProgress;
    Handler handler;
    /**
     * Delay in milliseconds before the delayed runnable closes the screen: 3000 ms, or three
     * seconds.
     */
    final int REQUEST_DELAY = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_device_id);
        // A touch outside the window does not finish the activity, so it stays up until the
        // delayed finish.
        setFinishOnTouchOutside(false);
        btnOk = (Button) findViewById(R.id.enter_device_id_btnOk);
        editNodeId = (EditText) findViewById(R.id.enter_device_id_editId);
        myProgress = new ProgressDialog(this);
        myProgress.setTitle(getString(R.string.connect) +"");
        myProgress.setMessage(getString(R.string.connecting_device) +"");
        myProgress.setCancelable(false);
        handler = new Handler();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Lower-casing makes "AB12" and "ab12" give the same address; an empty entry only
                // shows a toast and sends nothing.
                String nodeId = editNodeId.getText().toString().toLowerCase();
                if (nodeId.isEmpty()) {
                    Toast.makeText(EnterDeviceIdActivity.this, getString(R.string.fill_out)+"", Toast.LENGTH_SHORT).show();
                    return;
                }
                String addressSend = ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION + ListNode.pass;
                String sourceAddress = MyApplication.mySecurity.getdeviceAddress(nodeId);
                MyService.eConnection.sendMessage(addressSend, sourceAddress);
                myProgress.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is non-cancelable, so this check mainly covers it having
                        // already been dismissed before the delay ran out.
                        if (myProgress.isShowing()) {
                            myProgress.cancel();
                        }

                        finish();
                    }
                }, REQUEST_DELAY);
            }
        });
    }
}
