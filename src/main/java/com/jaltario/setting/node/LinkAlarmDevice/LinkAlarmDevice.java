/*
 * Collects a master address and a list of slave addresses, then sends one connection message that
 * links them. Slave addresses come back from NewSlaveDevice under request code 1, and tapping a
 * slave asks before removing it. On OK, the click handler fills sendMessage and masterAddress. The
 * runnable then resends that message once a second until a reply event stops it or eight tries run
 * out. The click handler, the runnable and the event handler share the send state and the progress
 * dialog. EventBus delivers replies only between onStart and onStop.
 */
package com.jaltario.setting.node.LinkAlarmDevice;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.jaltario.controller.eventbusobject.ConnectDeviceMessage;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkAlarmDevice extends AppCompatActivity {
    ListView listViewSlave;
    ImageView imgAdd;
    ImageView imgOk;
    EditText editMasterAddress;
    ArrayList<String> listSlaveAddress = new ArrayList<>();
    ArrayAdapter adapter;

    ProgressDialog myProgress;
    String sendMessage = "";
    String masterAddress = "";


    /**
     * Lets a run re-post itself only while sending is active.
     */
    private boolean started = false;
    private Handler handler2 = new Handler();
    int countSend = 0;
    /**
     * With the increment before the check, runs 1 to 8 send the message and run 9 reports failure.
     * So a silent device sees eight sends about one second apart, and the failure toast comes
     * about nine seconds after OK.
     */
    int max = 8;
    //// runnable send repeat message to device
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countSend++;
            if (countSend <= max) {
                MyService.eConnection.sendMessage(sendMessage, masterAddress);
                if (started) {
                    sendMessage();
                }
            } else {
                stopSendMessage();
                // myProgress is created by loadDialog right after the first post, and the first
                // run comes a second later, so it exists here.
                if (myProgress.isShowing()){
                    myProgress.dismiss();
                }
                Toast.makeText(LinkAlarmDevice.this,""+getString(R.string.connect_fail),Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_alarm_device);

        listViewSlave = (ListView) findViewById(R.id.listViewSlave);
        imgAdd = (ImageView) findViewById(R.id.imgAdd);
        imgOk = (ImageView) findViewById(R.id.imgOk);
        editMasterAddress = (EditText) findViewById(R.id.editAddressMaster);

        // The adapter is bound to listSlaveAddress itself, so adding or removing entries shows
        // once notifyDataSetChanged is called.
        adapter = new ArrayAdapter(this, R.layout.layout_adapter_new_salve_device, R.id.txtSlaveDevice, listSlaveAddress);
        adapter.setNotifyOnChange(true);
        listViewSlave.setAdapter(adapter);

        listViewSlave.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LinkAlarmDevice.this);
                builder.setTitle(R.string.notice);
                builder.setMessage(R.string.are_you_sure_to_delete);
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the position captured from the tap that opened this dialog.
                        listSlaveAddress.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.show();
            }
        });

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LinkAlarmDevice.this, NewSlaveDevice.class);
                startActivityForResult(intent, 1);
            }
        });

        imgOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //master device
                String master = editMasterAddress.getText().toString();
                if (master.isEmpty()) {
                    Toast.makeText(LinkAlarmDevice.this, "" + getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same 12-character rule that NewSlaveDevice enforces for slaves.
                if (master.length() != 12) {
                    Toast.makeText(LinkAlarmDevice.this, "" + getString(R.string.address_length), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (listSlaveAddress.size() == 0) {
                    Toast.makeText(LinkAlarmDevice.this, "" + getString(R.string.no_device_connection), Toast.LENGTH_SHORT).show();
                    return;
                }

                //header
                String header = ValuesConfigure.HEADER_DEVICE_CONNECTION;
                // Slaves are appended in list order, so with slaves A and B the body is header +
                // getdeviceAddress(A) + getdeviceAddress(B) + master.
                for (String slave : listSlaveAddress) {
                    header += MyApplication.mySecurity.getdeviceAddress(slave);
                }
                //finish
                header += master;

                sendMessage = header;
                masterAddress = MyApplication.mySecurity.getdeviceAddress(master);

                // Stopping first resets the counter and removes any pending run, so pressing OK
                // again restarts the eight tries instead of starting a second chain.
                stopSendMessage();
                sendMessage();
                loadDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. If the child closes without setting a result, data is null,
        // the exception is caught, and nothing is added.
        if (requestCode == 1) {
            try {
                Bundle bundle = data.getBundleExtra("DATA");
                String address = bundle.getString("address");
                listSlaveAddress.add(address);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }

    }

    private void loadDialog() {
        try {
            myProgress = new ProgressDialog(LinkAlarmDevice.this);
            myProgress.setTitle(getString(R.string.processing));
            myProgress.setMessage(getString(R.string.please_wait));
            // Cancelling the dialog only hides it and does not stop the resend loop.
            myProgress.setCancelable(true);
            // Display Progress Dialog
            myProgress.show();
        } catch (Exception e) {

        }
    }

    /// stop send messages ;
    public void stopSendMessage() {
        // Resetting the counter here gives the next sendMessage call a full set of tries.
        countSend = 0;
        started = false;
        handler2.removeCallbacks(runnable);
    }

    /// continue send message
    public void sendMessage() {
        started = true;
        // The first send happens one second after this call, not immediately.
        handler2.postDelayed(runnable, 1000);
    }

    //////// eventbus
    //start eventbus [Override]
    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    //stop eventbus [Override]
    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending run so nothing fires after the activity is gone.
        stopSendMessage();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConnectDeviceMessage event){
        try{
            String message=event.getMessage();
            // Only messages with the receiver-connection prefix count as success, and any other
            // ConnectDeviceMessage is ignored.
            if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_DEVICE_CONNECTION)){
                stopSendMessage();
                if (myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                Toast.makeText(this, "Cấu hình thành công", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){

        }
    }
}
