/*
 * Sends a context from the launching intent's "DATA" bundle to the server as a form post as soon
 * as the activity is created, then reports the outcome to the caller. onCreate copies the bundle
 * into four fields, builds the request parameters and calls postToHost, and the asynchronous
 * handler reads those same fields when the reply comes. An "ok" status saves the context locally,
 * logs it and returns result 1 under result code 100. Other replies and failed requests return
 * result 0 under the same code.
 */
package com.jaltario.rollingdoor.linkingrollingdoor;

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


public class PostRollingContextToserver extends AppCompatActivity {
    /**
     * onCreate fills these from the incoming bundle and the response handler reads them later, so
     * they must stay set until the reply arrives.
     */
    String myData ;
    String contextId ;
    String serverContext;
    String contextName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_context_to_server);

        Intent intent = getIntent();
        // If there is no "DATA" bundle, b is null and the next line throws, so the caller must put
        // contextId, serverContext, myData and contextName in it.
        Bundle b = intent.getBundleExtra("DATA");
        contextId = b.getString("contextId");
        serverContext = b.getString("serverContext");
        myData = b.getString("myData");
        contextName = b.getString("contextName");
        String myId = ClientController.getInstance().getVSTClient().getUser();
        if(myId.endsWith("homeserver.example")) // account on the home server
        {
            myId = myId.split("@")[0];
        }
        RequestParams params2 = new RequestParams();
        params2.put("context_id", contextId);
        params2.put("home_id", myId);
        // The backup field is sent empty, and myData is only stored locally after a successful
        // reply.
        params2.put("backup", "");
        params2.put("content", serverContext);
        params2.put("name",contextName);
        params2.put("token", "YOUR_API_TOKEN");
        postToHost(params2);

    }
    public void postToHost(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The reply is handled in these callbacks after onCreate has returned.
        client.post(MyApplication.context, MyApplication.urlAddContext,
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String jsonLine = "";
                            // The response bytes are decoded as UTF-8 and parsed as a JSON object,
                            // and a reply without a "status" or "data" field throws, which the
                            // catch below prints without setting a result.
                            jsonLine = new String(responseBody, "UTF-8");
                            Gson gson = new Gson();
                            JsonObject jsonObj = gson.fromJson(jsonLine,JsonObject.class);
                            jsonLine = jsonObj.get("status").toString();
                            jsonObj.get("data").toString();
                            // toString on a JSON string keeps its quotes, so {"status":"ok"} gives
                            // "\"ok\"" here, and the match ignores case.
                            if(jsonLine.equalsIgnoreCase("\"ok\""))
                            {
                                // The local record stores the server content as device control and
                                // myData as the backup, with the count set to -2.
                                VSTContext context = new VSTContext();
                                context.setContextId(contextId);
                                context.setName(""+contextName);
                                context.setDataBackup(myData);
                                context.setDeviceControl(serverContext);
                                context.setCount(-2L);
                                ContextController.getInstance().saveContext(context);
                                LogfileController.getInstance().getContextControlMessage(PostRollingContextToserver.this, 13, contextName);
                                Toast.makeText(PostRollingContextToserver.this,""+getString(R.string.config_success),Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                Bundle b = new Bundle();
                                b.putInt("result", 1);
                                intent.putExtra("DATA", b);
                                // Every outcome uses result code 100, so callers tell success from
                                // failure by the "result" int inside the "DATA" bundle.
                                setResult(100, intent);
                                finish();
                            }else
                            {
                                Toast.makeText(PostRollingContextToserver.this,""+getString(R.string.config_not_success),Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                Bundle b = new Bundle();
                                b.putInt("result", 0);
                                intent.putExtra("DATA", b);
                                setResult(100, intent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A failed request, such as a non-2xx status or no connection, returns
                        // result 0 and closes the activity.
                        Toast.makeText(PostRollingContextToserver.this,""+getString(R.string.config_not_success),Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putInt("result", 0);
                        intent.putExtra("DATA", b);
                        setResult(100, intent);
                        finish();
                    }
                });
    }
}
