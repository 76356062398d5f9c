/*
 * Sends one approve or delete request for a client to the server, then refreshes the cached list
 * of authorisation requests and closes. onCreate reads id, author_id, userName, deviceName and
 * type from the "DATA" bundle and picks a path by type: -1 deletes the user, 1 approves, any other
 * value removes the author user. Each path that gets an "ok" reply ends in sendRequestListAuthor,
 * whose response rebuilds the static ListAuthorityRequest.myListAuthorUser and finishes the
 * activity. A 10-second timer, together with isError, shows a message and closes the screen if it
 * is still open by then.
 */
package com.jaltario.addingclient;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApproveClient extends AppCompatActivity {
    String _id, author_id,userName,deviceName;
    int type;
    /**
     * isError stays true for the whole life of the activity and turns false only in onDestroy, so
     * the delayed check reads it as "screen still open".
     */
    boolean isError=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_client);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        _id=bundle.getString("id");
        author_id=bundle.getString("author_id");
        userName=bundle.getString("userName");
        deviceName=bundle.getString("deviceName");
        type=bundle.getInt("type");
        // The handler is created on the UI thread, so the delayed Runnable runs there and may show
        // a Toast and call finish. If some path has already finished the activity and onDestroy
        // has run within 10000 ms, isError is false and the Runnable does nothing.
        final Handler handler = new Handler();
        // Give up if the request has not completed within 10 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               if(isError){
                   Toast.makeText(ApproveClient.this,ApproveClient.this.getString(R.string.config_not_complete)+"",Toast.LENGTH_SHORT).show();
                   finish();
               }
            }
        }, 10000);
        // type -1 uses its own endpoint and parameters (no author_id); 1 and every other value go
        // through sendToServer.
        if (type==-1) {
            sendDeleteClientToServer();
        }else {
            sendToServer();
        }
    }

    public void sendToServer() {
        String host=ClientController.getInstance().getVSTClient().getUser();
        // Server accounts are sent without their domain part
        if (host.endsWith("homehub.example")){
            // split("@")[0] keeps the text before the first "@"; a name without "@" stays whole.
            host=host.split("@")[0];
        }
        RequestParams params = new RequestParams();
        params.put("id", _id);
        params.put("author_id",author_id);
        params.put("host_id", host);
        params.put("token", "YOUR_API_TOKEN");
        if (type==1) {
            postToHostApprove(params);
        }else {
            postToHostDelete(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isError=false;
    }

    /**
     * Posts to approveAuthorUser. A status of "ok", in any letter case, triggers the list refresh
     * and a log entry naming the user and device. Any other status shows a message and closes the
     * screen. onFailure is empty, so on a network error only the 10-second timer closes the
     * activity.
     */
    public void postToHostApprove(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(this, MyApplication.approveAuthorUser, params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String a = new String(responseBody, "UTF-8");
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(a, JsonObject.class);
                    String status = jsonObject.get("status").getAsString();
                    if (status.equalsIgnoreCase("ok")){
                            sendRequestListAuthor();
                            // Log code 18 is used when type is 1, and 17 otherwise.
                            if (type==1)
                                LogfileController.getInstance().getAuthorControlMessage(ApproveClient.this,18,userName+" ("+deviceName+")");
                            else
                                LogfileController.getInstance().getAuthorControlMessage(ApproveClient.this,17,userName+" ("+deviceName+")");
                    }
                    else {
                        Toast.makeText(ApproveClient.this,ApproveClient.this.getString(R.string.config_not_complete)+"",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
    /**
     * Follows the same flow as postToHostApprove, but posts to deleteAuthorUser and writes no log
     * entry.
     */
    public void postToHostDelete(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(this, MyApplication.deleteAuthorUser, params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String a = new String(responseBody, "UTF-8");
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(a, JsonObject.class);
                    String status = jsonObject.get("status").getAsString();
                    if (status.equalsIgnoreCase("ok")){
                        sendRequestListAuthor();
                    }
                    else {
                        Toast.makeText(ApproveClient.this,ApproveClient.this.getString(R.string.config_not_complete)+"",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
    /**
     * Fetching the request list needs only the host id, shortened the same way as in sendToServer.
     */
    public void sendRequestListAuthor() {
        String host=ClientController.getInstance().getVSTClient().getUser();
        if (host.endsWith("homehub.example")){
            host=host.split("@")[0];
        }
        RequestParams params = new RequestParams();
        params.put("host_id", host);
        params.put("token", "YOUR_API_TOKEN");
        postToHostUpdateListData(params);
    }
    /**
     * Any reply that parses finishes the activity, but the cached list is replaced only when
     * status is "ok"; otherwise its previous contents stay.
     */
    public void postToHostUpdateListData(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(this, MyApplication.getListUserRequest, params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String a = new String(responseBody, "UTF-8");
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(a, JsonObject.class);
                    String status = jsonObject.get("status").getAsString();
                    if (status.equalsIgnoreCase("ok")) {
                        Type type = new TypeToken<List<JsonObject>>() {}.getType();
                        List<JsonObject> listUser = gson.fromJson(jsonObject.get("data").toString(), type);
                        // Clearing before refilling makes the cache mirror the server's data
                        // array; an empty array leaves it empty.
                        ListAuthorityRequest.myListAuthorUser.clear();
                        if (listUser.size()>0) {
                            // Each server user becomes one ListAuthorUserObject, and each entry in
                            // its author_users array becomes an AuthorUserObject carrying the
                            // parent's name. Example: a user with two author_users entries yields
                            // one list object holding two children.
                            for (JsonObject user : listUser) {
                                String _id=user.get("_id").getAsString();
                                String userName=user.get("name").getAsString();
                                Type type1 = new TypeToken<List<JsonObject>>() {}.getType();
                                List<JsonObject> tempAuthorUser = new ArrayList<>();
                                tempAuthorUser.addAll((List<JsonObject>) gson.fromJson(user.get("author_users").toString(), type1));
                                ListAuthorUserObject listAuthorObject=new ListAuthorUserObject();
                                listAuthorObject.setId(_id);
                                listAuthorObject.setName(userName);
                                List<AuthorUserObject> tempList=new ArrayList<>();
                                if (tempAuthorUser.size()>0){
                                    for (JsonObject tempUser : tempAuthorUser) {
                                        AuthorUserObject temp=new AuthorUserObject();
                                        temp.set_id(tempUser.get("_id").getAsString());
                                        temp.setAuthorId(tempUser.get("author").getAsString());
                                        temp.setStatus(tempUser.get("status").getAsString());
                                        temp.setDevicename(tempUser.get("device_name").getAsString());
                                        temp.setLocation(tempUser.get("location").getAsString());
                                        temp.setUserName(userName);
                                        tempList.add(temp);
                                    }
                                }
                                listAuthorObject.setListAuthorObject(tempList);
                                ListAuthorityRequest.myListAuthorUser.add(listAuthorObject);
                            }
                        }
                    }
                    finish();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
    /**
     * Deleting a whole client sends only the id and host id, unlike sendToServer, which also sends
     * author_id.
     */
    public void sendDeleteClientToServer() {
        String host=ClientController.getInstance().getVSTClient().getUser();
        if (host.endsWith("homehub.example")){
            host=host.split("@")[0];
        }
        RequestParams params = new RequestParams();
        params.put("id", _id);
        params.put("host_id", host);
        params.put("token", "YOUR_API_TOKEN");
        postToHost(params);
    }
    public void postToHost(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(this, MyApplication.deleteUser, params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String a = new String(responseBody, "UTF-8");
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(a, JsonObject.class);
                    // toString on a Gson string element keeps the JSON quotes, so a reply of ok
                    // reads as "\"ok\"" and is compared with the quotes included; letter case is
                    // still ignored.
                    String status = jsonObject.get("status").toString();
                    if (status.equalsIgnoreCase("\"ok\"")){
                        // The local record is removed through AuthorityController only after the
                        // server reports success. Any exception from the toast, the deletion or
                        // the refresh is swallowed here, which leaves the 10-second timer to close
                        // the screen.
                        try {
                            Toast.makeText(ApproveClient.this, ApproveClient.this.getString(R.string.delete_user_success)+"", Toast.LENGTH_SHORT).show();
                            AuthorityController.getInstance().deleteUser(_id);
                            sendRequestListAuthor();
                        }catch (Exception e){}
                    }
                    else {
                        Toast.makeText(ApproveClient.this,ApproveClient.this.getString(R.string.config_not_complete)+"",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
