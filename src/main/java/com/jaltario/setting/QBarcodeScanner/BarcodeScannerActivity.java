/*
 * Opens a full-screen camera scanner and acts on the first decoded code. It sends a
 * node-information request for the code's address and returns the full scanned text to the caller
 * under a "DATA" bundle with the key "message". It then shows a connecting dialog and closes
 * itself three seconds later. The scanner view is the content view; onResume and onPause start and
 * stop its camera and re-register this activity as the result handler.
 */
package com.jaltario.setting.QBarcodeScanner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.zxing.Result;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.ListNode;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    ProgressDialog myProgress;
    /**
     * Milliseconds between handling a scan result and closing the activity.
     */
    final int REQUEST_DELAY = 3000;
    Handler handler;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // This layout is replaced by the scanner view a few lines below, so only the scanner view
        // is ever shown.
        setContentView(R.layout.activity_barcode_scanner);

        myProgress = new ProgressDialog(this);
        myProgress.setTitle("" + getString(R.string.connect));
        myProgress.setMessage("" + getString(R.string.connecting_device));
        myProgress.setCancelable(false);
        handler = new Handler();

        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        setContentView(mScannerView);                // Set the scanner view as the content view
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera
    }

    @Override
    public void handleResult(Result rawResult) {
        String info = rawResult.getText().toString();
        // Request node information
        String pass = ListNode.pass;
        String key = ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION + pass;

        String address = info;
        // Only the first 12 characters are sent as the address; for example, a 20-character scan
        // "ABCDEFGHIJKL12345678" becomes "ABCDEFGHIJKL", while text of 12 characters or fewer is
        // used whole.
        if(address.length() > 12){
            address = address.substring(0, 12);
        }
        address = MyApplication.mySecurity.getdeviceAddress(address);
        MyService.eConnection.sendMessage(key, address);

        // The scanned text goes back to a caller that waits for it (MainScannerActivity)
        Intent intent = new Intent();
        Bundle DATA = new Bundle();
        DATA.putString("message", info);
        intent.putExtra("DATA", DATA);
        // The result is set before the dialog appears and before finish(), so the caller receives
        // RESULT_OK with the untrimmed text once this activity closes.
        setResult(RESULT_OK, intent);

        myProgress.show();

        // After REQUEST_DELAY the dialog is dismissed if still up, the scanner's child views are
        // removed, the camera is stopped and the activity finishes.
        handler.postDelayed(new Runnable() {
            public void run() {
                if(myProgress.isShowing()){
                    myProgress.cancel();
                }
                mScannerView.removeAllViews();
                mScannerView.stopCamera();
                finish();
            }
        }, REQUEST_DELAY);
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }
}
