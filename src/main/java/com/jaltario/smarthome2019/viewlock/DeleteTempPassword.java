/*
 * Asks for confirmation, then deletes one temporary password from a lock and keeps the server
 * backup up to date. Confirming sends a delete request carrying the two-digit slot index, shows a
 * spinner, and starts a 15-second timeout. The reply comes back as a ConfigTempPass event on the
 * main thread. When it matches this slot, the password is removed locally, the remaining list is
 * posted to the backup URL, and the screen closes. The isComplete flag links the reply handler to
 * the timeout, so only the first of the two closes the screen with its own outcome.
 */
package com.jaltario.smarthome2019.viewlock;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.eventbusobject.ConfigTempPass;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.vsmartlock.TempPassword;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeleteTempPassword extends AppCompatActivity {
    ProgressBar progressBarDeleteTempPass;
    Button btnDeleteTempPassOk, btnDeleteTempPassNo;
    TextView txtDeleteTempPassQuestion;
    String address, userName, sIndex;
    int index;
    boolean isComplete = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_temp_password);
        progressBarDeleteTempPass = findViewById(R.id.progressBarDeleteTempPass);
        btnDeleteTempPassOk = findViewById(R.id.btnDeleteTempPassOk);
        btnDeleteTempPassNo = findViewById(R.id.btnDeleteTempPassNo);
        txtDeleteTempPassQuestion = findViewById(R.id.txtDeleteTempPass);
        // The flag is cleared on every create so that a recreated screen does not treat an earlier
        // reply as a confirmation.
        isComplete = false;
        Bundle bundle = getIntent().getBundleExtra("DATA");
        address = bundle.getString("address");
        userName = bundle.getString("userName");
        index = bundle.getInt("index");
        // Must match the second field of the feedback exactly, apart from case. Index 3 gives
        // "03", and 12 gives "12".
        sIndex = String.format("%02d", index);
        String content = getString(R.string.delete_temp_pass) + " " + userName + " " + getString(R.string.no_q);
        txtDeleteTempPassQuestion.setText(content);
        progressBarDeleteTempPass.setVisibility(View.GONE);
        btnDeleteTempPassNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnDeleteTempPassOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.vsmartLockController.sendRequestDeleteTempPass(address, sIndex);
                progressBarDeleteTempPass.setVisibility(View.VISIBLE);
                // give up if the lock has not confirmed within 15 seconds
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the matching reply has already set isComplete, the screen has already
                        // closed, and this only skips the failure toast.
                        if (!isComplete) {
                            Toast.makeText(DeleteTempPassword.this, "" + getString(R.string.config_not_complete), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }, 15000);
            }
        });
    }

    public void onStart() {
        super.onStart();
        // The subscription lasts only from onStart to onStop, so a reply that arrives while the
        // screen is stopped is not received and the timeout decides the outcome.
        EventBus.getDefault().register(this);
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfigTempPass event) {
        try {
            String message = event.getMessage();
            // A matching reply has the delete-feedback header and at least three '@'-separated
            // fields. For example, "HEADER@03@x" splits into three fields and matches slot 3.
            if (message.startsWith(ValuesConfigure.HEADER_DELETE_TEMP_PASS_FB)) {
                String[] array = message.split("@");
                if (array.length >= 3) {
                    if (array[1].equalsIgnoreCase(sIndex)) {
                        isComplete = true;
                        progressBarDeleteTempPass.setVisibility(View.GONE);
                        // The local removal and upload happen only after the lock confirms. Any
                        // exception in parsing or processing is swallowed, which leaves the
                        // timeout to close the screen.
                        MyApplication.vsmartLockController.removeTempPassword(address, index);
                        updateSmartLockTempKey();
                        finish();
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
    /**
     * Uploads the full list of passwords still stored for this lock rather than just the deleted
     * one, so the server copy is replaced as a whole. Failures are ignored.
     */
    public void updateSmartLockTempKey() {
        try {
            MyApplication.vsmartLockController.getLockByAddress(address);
            List<TempPassword> passwords = new ArrayList<>();
            passwords.addAll(MyApplication.vsmartLockController.getTempPassword(address));
            String data_up = MyApplication.vsmartLockController.getListTempPassUpload(passwords);
            postBackupToHost(data_up);
        } catch (Exception e) {
        }
    }
    /**
     * Does nothing when there is no connected or connecting network. The deletion on the lock and
     * in local storage has already happened by then, so an offline device just leaves the server
     * backup out of date.
     */
    public void postBackupToHost(String list_temp_key){
        try {
            if(!isOnline()){
                return;
            }
            String domain_name = "" + ClientController.getInstance().getVSTClient().getUser();
            // For user names ending in this server suffix, the home id is the part after the first
            // '@'. Other user names are sent whole.
            if (domain_name.endsWith("home-server.example")) {
                domain_name = domain_name.split("@")[1];
            }
            RequestParams params = new RequestParams();
            params.put("home_id",domain_name);
            params.put("data", list_temp_key);
            params.put("token","YOUR_API_TOKEN");
            postToHost(params);
        }catch (Exception e){
        }
    }
    public void postToHost(RequestParams params){
        // The three arguments turn off the library's workaround for SSL certificate checking and
        // use port 80 for HTTP and 443 for HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false,80,443);
        // The request is asynchronous, and its success and failure callbacks are empty, so no
        // result of the upload reaches the user.
        client.post(MyApplication.context, MyApplication.urlSmartLockUpdateKey, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

        });
    }
}
