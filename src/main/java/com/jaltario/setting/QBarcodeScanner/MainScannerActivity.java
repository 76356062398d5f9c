/*
 * Screen for adding a node: the user picks a room through ChooseRoom, scans a device code through
 * BarcodeScannerActivity and presses save. Both the room picker and the scanner are started for a
 * result. onActivityResult routes the returned bundles into the room fields and the vstNode
 * address. Saving needs a non-empty address and room id; it sends a node-information request,
 * inserts the node through the node controller and closes after five seconds. A successful scan
 * also shows the shared connecting dialog and finishes this activity after three seconds.
 */
package com.jaltario.setting.QBarcodeScanner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.database.VSTNode;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.ListNode;
import com.jaltario.setting.node.chooseroom.ChooseRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

public class MainScannerActivity extends Activity {

    TextView txtRoomName;
    ImageView imgSetRoomName;
    ImageView imgDevice;
    TextView txtDeviceName;
    ImageView imgScanner;
    Button btnSave;
    /**
     * Empty until a room is chosen; the save button refuses to proceed while roomId is empty.
     */
    String roomName = "";
    String roomId = "";

    VSTNode vstNode;
    /**
     * Request codes passed to startActivityForResult for the room picker and the scanner.
     */
    public static int SET_ROOM_NAME = 1;
    public static int SET_BARCODE_DATA = 2;
    ProgressDialog myProgress;
    Handler handler;
    final int REQUEST_DELAY = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_scanner);

        txtRoomName = findViewById(R.id.mainQbarcodeImg_room_name);
        btnSave = findViewById(R.id.main_q_barcode_btn_OK);
        imgSetRoomName = findViewById(R.id.mainQbarcodeImgRoom);
        imgDevice = findViewById(R.id.main_q_barcode_img_device);
        txtDeviceName = findViewById(R.id.main_q_barcode_txt_device_type);
        imgScanner = findViewById(R.id.mainQbarcodeImgSearch);
        myProgress = new ProgressDialog(this);
        myProgress.setTitle("" + getString(R.string.connect));
        myProgress.setMessage("" + getString(R.string.connecting_device));
        myProgress.setCancelable(false);
        handler = new Handler();

        vstNode = new VSTNode();
        // An empty address marks that nothing has been scanned yet, which the save button checks
        // first.
        vstNode.setAddress("");

        chooseRoomOnClick();

        startScanner();
        saveNode();
    }

    public void saveNode(){
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Checks run in order, so a missing scan is reported before a missing room.
                    if(vstNode.getAddress().isEmpty()){
                        Toast.makeText(MainScannerActivity.this, ""+getString(R.string.not_scan_device), Toast.LENGTH_SHORT).show();
                    }else if(roomId.isEmpty()){
                        Toast.makeText(MainScannerActivity.this, ""+getString(R.string.not_choose_room), Toast.LENGTH_SHORT).show();
                    }else{

                        vstNode.setRoomId(roomId);
                        vstNode.setRoomName(roomName);

                        // Request node information
                        String pass = ListNode.pass;
                        String key = ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION + pass;
                        String address = MyApplication.mySecurity.getdeviceAddress(vstNode.getAddress());
                        MyService.eConnection.sendMessage(key, address);

                        // Any exception thrown in this block, including from insertNode, is
                        // reported with the duplicate-device message and closes the activity at
                        // once.
                        MyApplication.nodeController.insertNode(MainScannerActivity.this, vstNode);

                        myProgress.show();

                        // The dialog and activity close 5000 ms later, longer than the 3000 ms
                        // REQUEST_DELAY used after a scan.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if(myProgress.isShowing()){
                                    myProgress.cancel();
                                }
                                finish();
                            }
                        }, 5000);
                    }
                }catch (Exception e){
                    Toast.makeText(MainScannerActivity.this, ""+getString(R.string.device_duplicate), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    public void chooseRoomOnClick(){
        imgSetRoomName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainScannerActivity.this, ChooseRoom.class);
                startActivityForResult(intent, SET_ROOM_NAME);
            }
        });
    }

    public void startScanner(){
        imgScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainScannerActivity.this, BarcodeScannerActivity.class);
                startActivityForResult(intent, SET_BARCODE_DATA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == SET_ROOM_NAME){
            setRoomName(data);

        }else if(requestCode == SET_BARCODE_DATA){
            // A scanner return arrives here whatever its result code, including when the user
            // backs out; getDeviceInfo then finds no bundle, and its catch swallows the failure.
            getDeviceInfo(data);
        }
    }

    private void setRoomName(Intent data){
        // Expects the room picker to return a "DATA" bundle holding roomName and roomId; a missing
        // bundle throws here, because this method has no catch.
        Bundle bundle = data.getBundleExtra("DATA");
        roomName = bundle.getString("roomName");
        roomId = bundle.getString("roomId");
        txtRoomName.setText(""+ roomName);
    }

    private void getDeviceInfo(Intent data){
        try{
            Bundle bundle = data.getBundleExtra("DATA");
            String info = bundle.getString("message");
            // Only the first 12 characters are the node's address, as in the scanner.
            if (info.length() > 12) {
                info = info.substring(0, 12);
            }
            // Storing the address is what lets the save button pass its first check.
            vstNode.setAddress(info);
            Toast.makeText(this, ""+ info, Toast.LENGTH_SHORT).show();
            // Request node information
            String pass = ListNode.pass;
            String key = ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION + pass;

            String address = MyApplication.mySecurity.getdeviceAddress(info);
            MyService.eConnection.sendMessage(key, address);

            myProgress.show();

            // Three seconds after a scan, the dialog closes and this activity finishes too,
            // returning to whatever started it.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if(myProgress.isShowing()){
                        myProgress.cancel();
                    }
                    finish();
                }
            }, REQUEST_DELAY);
        }catch (Exception e){

        }
    }
}
