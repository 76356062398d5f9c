/*
 * Fetches the list of accounts with pending author requests from the server and shows them in a
 * RecyclerView. onCreate wraps the static myListAuthorUser in the adapter and then posts the
 * request. On an "ok" reply, the callback clears that list and rebuilds it with one
 * ListAuthorUserObject per element of "data", each holding its converted "author_users" entries.
 * The list is public and static so that ListAuthorRequestDetail and the adapter's menu can address
 * entries by row index. A failed request or a status other than "ok" only shows a toast.
 */
package com.jaltario.addingclient;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.ClientController;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ListAuthorityRequest extends AppCompatActivity {
    ListClientItemRequestLoginAdapter adapter;
    RecyclerView recyclerListUserRequest;
    /**
     * Shared by reference with ListClientItemRequestLoginAdapter and read by index from
     * ListAuthorRequestDetail, so it is always cleared and refilled, never replaced.
     */
    public static List<ListAuthorUserObject> myListAuthorUser = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_authority_request);
        ActionBar actionBar= getSupportActionBar();
        actionBar.setTitle(getString(R.string.list_author_pending)+"");
        actionBar.setDisplayHomeAsUpEnabled(true);
        recyclerListUserRequest = findViewById(R.id.recyclerListUserRequest);

        adapter = new ListClientItemRequestLoginAdapter(myListAuthorUser,this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setReverseLayout(false);

        recyclerListUserRequest.setLayoutManager(linearLayoutManager);
        recyclerListUserRequest.setAdapter(adapter);
        // The request is sent only after the adapter is attached, so the notifications in the
        // callback reach a bound view.
        sendRequestAdminApprove();
    }
    @Override
    protected void onPostResume(){
        super.onPostResume();
        // Redraws the rows from the shared list when the screen returns to the foreground.
        adapter.notifyDataSetChanged();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void sendRequestAdminApprove(){

        String user= ClientController.getInstance().getVSTClient().getUser();
        // accounts on the vendor server are sent without their domain part
        if(user.endsWith("host.example")){
            String[] arr = user.split("@");
            user = arr[0];
        }

        RequestParams params = new RequestParams();
        params.put("host_id",user);
        params.put("token","YOUR_TOKEN");


        postToHost(params);
    }
    public void postToHost(RequestParams params){
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The response handler is created on the main thread and reports back on it, which lets
        // the callbacks touch the adapter and show toasts directly.
        asyncHttpClient.post(this, MyApplication.getListUserRequest, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The String constructor declares UnsupportedEncodingException for a named
                    // charset, which is why the catch below exists.
                    String response = new String(responseBody,"UTF-8");

                    Gson gson = new Gson();
                    JsonObject jsonResponse = gson.fromJson(response,JsonObject.class);
                    // The reply must be a JSON object with a string "status", and it is compared
                    // with "ok" ignoring case.
                    String status = jsonResponse.get("status").getAsString();

                    if(status.equalsIgnoreCase("ok")){
                        Type listAuthorType = new TypeToken<List<JsonObject>>(){}.getType();
                        // "data" is serialized back to text and parsed as a JSON array of objects,
                        // one per requesting account.
                        List<JsonObject> listAuthorJson = gson.fromJson(jsonResponse.get("data").toString(),listAuthorType);
                        // Clearing and then notifying right away means a repeated fetch replaces
                        // the rows instead of appending to them.
                        myListAuthorUser.clear();
                        adapter.notifyDataSetChanged();

                        for(JsonObject json : listAuthorJson){
                            Type type2 = new TypeToken<List<JsonObject>>(){}.getType();
                            List<JsonObject> jsonObject = new ArrayList<>();

                            String authorId = json.get("_id").getAsString();
                            String name = json.get("name").getAsString();

                            // "author_users" must be an array of objects, and each object needs
                            // "_id", "author", "status", "device_name" and "location" as strings.
                            jsonObject.addAll(gson.fromJson(json.get("author_users").toString(),type2));
                            ListAuthorUserObject obj = new ListAuthorUserObject();
                            obj.setId(authorId);
                            obj.setName(name);

                            List<AuthorUserObject> authorListObjTemp = new ArrayList<>();

                            // An empty "author_users" array still produces an entry, with an empty
                            // list; the adapter shows it with its empty-list text.
                            if(jsonObject.size()>0){
                                for(JsonObject jsonError : jsonObject){
                                    AuthorUserObject authorUserObject = new AuthorUserObject();
                                    authorUserObject.set_id(jsonError.get("_id").getAsString());
                                    authorUserObject.setAuthorId(jsonError.get("author").getAsString());
                                    authorUserObject.setStatus(jsonError.get("status").getAsString());
                                    authorUserObject.setDevicename(jsonError.get("device_name").getAsString());
                                    authorUserObject.setLocation(jsonError.get("location").getAsString());
                                    // Each device entry carries the owning account's name, which
                                    // the detail screen can show without looking back at its
                                    // parent.
                                    authorUserObject.setUserName(name);
                                    authorListObjTemp.add(authorUserObject);
                                }
                            }
                            obj.setListAuthorObject(authorListObjTemp);
                            myListAuthorUser.add(obj);
                            // Notifies after every added account, so rows appear one by one as the
                            // loop runs.
                            adapter.notifyDataSetChanged();
                        }

                    }else{
                        Toast.makeText(ListAuthorityRequest.this,getString(R.string.update_database_fail)+"",Toast.LENGTH_SHORT).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(ListAuthorityRequest.this,getString(R.string.update_database_fail)+"",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
