/*
 * Asks the server to delete one context and, only after the server answers with an ok status,
 * removes the same context from the phone's store and logs it. onCreate reads the context id from
 * the "DATA" bundle and derives the home id from the logged-in user name. postToHost then sends
 * these as form fields in an asynchronous request. Success, rejection and network failure each
 * show a toast and close the activity.
 */
package com.jaltario.setting.context;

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
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

public class DeleteContextFromServer extends AppCompatActivity {
    /**
     * Set in onCreate and read again in the response callback, so the local delete targets the
     * same id that was sent to the server.
     */
    String contextId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_context_to_server);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        contextId = bundle.getString("contextId");

        String userName = ClientController.getInstance().getVSTClient().getUser();

        String homeId = userName;

        // server accounts use the part before '@' as home id
        if (userName.endsWith("hub.example")) {
            String[] userNameArr = userName.split("@");
            homeId = userNameArr[0];
        }

        // Form fields the delete endpoint receives: the context id, the home id and a token.
        RequestParams p = new RequestParams();
        p.put("context_id", contextId);
        p.put("home_id", homeId);
        p.put("token", "YOUR_API_TOKEN");
        postToHost(p);

    }

    public void postToHost(RequestParams p){
        AsyncHttpClient client = new AsyncHttpClient();
        // The handler runs when the asynchronous request completes. Its callbacks use
        // DeleteContextFromServer.this for toasts and finish, so they act on this activity.
        client.post(MyApplication.context, MyApplication.urlDeleteContext, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    Gson gson = new Gson();
                    com.google.gson.JsonObject data = gson.fromJson(result, JsonObject.class);
                    // Gson's toString on a JSON string keeps its quotes, so an ok status reads as
                    // "\"ok\"". That is why the comparison below includes the quotes.
                    String status = data.get("status").toString();
                    data.get("data").toString();

                    if (status.equalsIgnoreCase("\"ok\"")) { // xoa thanh cong
                        // The name is looked up before the local delete while the context still
                        // exists, so the log entry can still name it.
                        String contextName = ContextController.getInstance().getContextNameById(contextId);
                        // xoa context ngoai server xong roi moi xoa trong my phone
                        ContextController.getInstance().deleteContextById(contextId);
                        // Logs the deletion under the name read above.
                        LogfileController.getInstance().getContextControlMessage(DeleteContextFromServer.this, 14, contextName);
                        Toast.makeText(DeleteContextFromServer.this, "" + getString(R.string.delete_context_success), Toast.LENGTH_SHORT).show();
                        finish();
                    }else{ // xoa that bai
                        Toast.makeText(DeleteContextFromServer.this, "" + getString(R.string.delete_context_not_success), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(DeleteContextFromServer.this, "" + getString(R.string.delete_context_not_success), Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }
}
