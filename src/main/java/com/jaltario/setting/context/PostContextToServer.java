/*
 * Sends a new context to the server and, once the server reports ok, saves the same context in the
 * local store and logs it. The caller passes four values in the "DATA" bundle: the id, the name,
 * the server form of the content and a local backup. onCreate derives the home id from the user
 * name, and postToHost sends the form asynchronously. The caller receives result code 100 with an
 * int "result" of 1 on success and 0 on rejection or network failure.
 */
package com.jaltario.setting.context;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.ContextController;
import com.jaltario.controller.LogfileController;
import com.jaltario.database.VSTContext;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import cz.msebera.android.httpclient.Header;


public class PostContextToServer extends AppCompatActivity {

    /**
     * myData is stored locally as the backup. serverContext is sent as the content and stored as
     * the device-control data. contextName is the display name.
     */
    String myData, contextId, serverContext, contextName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_context_to_server);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        contextId = bundle.getString("contextId");
        serverContext = bundle.getString("serverContext");
        myData = bundle.getString("myData");
        contextName = bundle.getString("contextName");
        // submit từ local lên server ở đây
        String userName = ClientController.getInstance().getVSTClient().getUser();

        // Same rule as in the delete screen: a user name ending in the suffix contributes only the
        // part before '@'.
        String homeId = userName;

        // server accounts use the part before '@' as home id
        if (userName.endsWith("hub.example")) {
            String[] userNameArr = userName.split("@");
            homeId = userNameArr[0];
        }
        RequestParams p = new RequestParams();
        p.put("context_id", contextId);
        p.put("home_id", homeId);
        // The server receives an empty backup field, while myData is kept only in the local record
        // built below.
        p.put("backup", "");
        p.put("content", serverContext);
        p.put("name", contextName);
        p.put("token", "YOUR_API_TOKEN");

        postToHost(p);

    }

    public void postToHost(RequestParams p){
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(MyApplication.context, MyApplication.urlAddContext, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    Gson gson = new Gson();
                    com.google.gson.JsonObject data = gson.fromJson(result, JsonObject.class);
                    // Gson's toString keeps the JSON quotes, hence the quoted "ok" in the
                    // comparison below.
                    String status = data.get("status").toString();
                    data.get("data").toString();

                    if (status.equalsIgnoreCase("\"ok\"")) { // them thanh cong
                        // add context thanh cong vao database
                        VSTContext vstContext = new VSTContext();
                        vstContext.setContextId(contextId);
                        // Concatenating with "" turns a null name into the text "null" rather than
                        // null.
                        vstContext.setName(contextName + "");
                        vstContext.setDataBackup(myData);
                        vstContext.setDeviceControl(serverContext);
                        // New contexts start with a count of zero.
                        vstContext.setCount(0L);

                        ContextController.getInstance().saveContext(vstContext);

                        // add context vao logfile
                        LogfileController.getInstance().getContextControlMessage(PostContextToServer.this, 13, contextName);
                        Toast.makeText(PostContextToServer.this, "" + getString(R.string.config_success), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        Bundle data1 = new Bundle();
                        data1.putInt("result", 1);
                        intent.putExtra("DATA", data1);
                        // Code 100 with result 1 tells the caller that the context is now on both
                        // the server and the phone.
                        setResult(100, intent);
                        finish();

                    }else{ // loi
                        Toast.makeText(PostContextToServer.this, "" + getString(R.string.config_not_success), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        Bundle data1 = new Bundle();
                        data1.putInt("result", 0);
                        intent.putExtra("DATA", data1);
                        setResult(100, intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // An HTTP error or a network error is reported to the caller as result 0, and the
                // screen closes.
                Toast.makeText(PostContextToServer.this, "" + getString(R.string.config_not_success), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                Bundle data1 = new Bundle();
                data1.putInt("result", 0);
                intent.putExtra("DATA", data1);
                setResult(100, intent);
                finish();
            }
        });

    }
}
