/*
 * Deletes a client user by posting its id and the host id to the server; on a status of ok it
 * removes the user locally, shows a success toast, writes a log entry and closes. The user id and
 * name arrive in a DATA bundle on the starting intent. A 10 second timer shows a not-complete
 * toast and closes the activity unless onDestroy has already cleared isError.
 */
package com.jaltario.addingclient;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.AuthorityController;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.LogfileController;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

public class DeleteAuthority extends AppCompatActivity {
    String userId;
    String userName;
    boolean isError = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_authority);
        // The starting intent must carry a DATA bundle with userId and userName.
        Bundle data_receive = getIntent().getBundleExtra("DATA");
        userId = data_receive.getString("userId");
        userName = data_receive.getString("userName");

        // sau 10s nếu activity chưa bị destroy thì báo lỗi và đóng
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // True only while the activity is alive, so the toast appears only if no answer
                // closed it within 10000 ms.
                if(isError) {
                    Toast.makeText(DeleteAuthority.this, ""+ getString(R.string.config_not_complete), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, 10000);
        sendDeleteClientToServer();
    }

    /**
     * Hàm gửi request đến server
     */
    public void sendDeleteClientToServer() {
        String hostId = ClientController.getInstance().getVSTClient().getUser();
        // Same host id rule as CreateClientRequest: a user ending with hub.example is cut to the
        // part before the first @.
        if(hostId.endsWith("hub.example")) {
            String[] host = hostId.split("@");
            hostId = host[0];
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", userId);
        requestParams.put("host_id", hostId);
        requestParams.put("token", "YOUR_API_TOKEN");

        postToHost(requestParams);
    }

    /**
     * tắt cờ lỗi khi activity bị destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isError = false;
    }


    /**
     * khi có kết quả trả về từ host kiểm tra response để update UI
     * @param requestParams tham số gửi lên server
     */
    public void postToHost(RequestParams requestParams) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(this, MyApplication.deleteUser,requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String str = new String(response, "UTF-8");
                    Gson gson = new Gson();
                    JsonObject json = gson.fromJson(str, JsonObject.class);
                    // Unlike CreateClientRequest, any other status closes at once with the
                    // not-complete toast instead of waiting for the timer.
                    if(json.get("status").toString().equalsIgnoreCase("\"ok\"")) {
                        // xóa user khỏi database

                        AuthorityController.getInstance().deleteUser(userId);
                        Toast.makeText(DeleteAuthority.this, ""+ getString(R.string.delete_user_success), Toast.LENGTH_SHORT).show();
                        // The log entry runs after the local delete and names the user from the
                        // intent.
                        LogfileController.getInstance().getAuthorControlMessage(DeleteAuthority.this, 17, userName);
                        finish();

                    } else {
                        Toast.makeText(DeleteAuthority.this, ""+ getString(R.string.config_not_complete), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // No handling on failure; the timer later shows the not-complete toast and closes.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

            }
        });

    }


}
