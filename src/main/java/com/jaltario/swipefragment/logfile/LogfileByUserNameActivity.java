/*
 * Lists the user devices of the current home, fetched from a web service, so one can be picked as
 * a log filter. onCreate reads an int type from the launching intent's DATA bundle and starts the
 * request. The reply fills listUser with an all entry followed by each device. Tapping a row
 * writes the device name and id into the static userName and userId of one of three log screens
 * chosen by type, then closes the activity.
 */
package com.jaltario.swipefragment.logfile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.ClientController;
import com.jaltario.rollingdoor.RollingDoorLogfile;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.viewlog.SmartLockControlLog;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LogfileByUserNameActivity extends AppCompatActivity {
    ListView listUserName;
    /**
     * Type 1, 2 or 3 picks which screen's filter a tap sets; any other value makes a tap just
     * close the activity.
     */
    int type;
    ArrayList<UserDeviceObject> listUser = new ArrayList<>();
    AdapterLogfileListUserName adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logfile_by_user_name);
        listUserName = (ListView)findViewById(R.id.listUserName);
        // A launching intent without a DATA bundle makes getBundleExtra return null, and this line
        // then throws.
        type = getIntent().getBundleExtra("DATA").getInt("type");
        getListUserName();
        adapter = new AdapterLogfileListUserName(this, R.layout.layout_adapter_list_device_name, listUser);
        listUserName.setAdapter(adapter);
        adapter.setNotifyOnChange(true);
        listUserName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserDeviceObject userDeviceObject = listUser.get(position);
                if (type == 1) {
                    LogfileControlFragment.userName = userDeviceObject.getDeviceName();
                    LogfileControlFragment.userId = userDeviceObject.getDeviceId();
                }else if (type == 2) {
                    RollingDoorLogfile.userName = userDeviceObject.getDeviceName();
                    RollingDoorLogfile.userId = userDeviceObject.getDeviceId();
                }else if (type == 3) {
                    SmartLockControlLog.userName = userDeviceObject.getDeviceName();
                    SmartLockControlLog.userId = userDeviceObject.getDeviceId();
                }
                finish();
            }
        });
    }



    public  void getListUserName(){
        String homeId;

        String serverConnect = ClientController.getInstance().getVSTClient().getUser();

        // When the client's user string ends with hub.example, home_id is the text before the
        // first @; otherwise the whole string is sent.
        if (serverConnect.endsWith("hub.example")) {
            homeId = serverConnect.split("@")[0];
        }else {
            homeId = serverConnect;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("home_id", homeId);
        requestParams.put("token", "YOUR_API_TOKEN");
        postToGetListUserName(requestParams);

    }

    public void postToGetListUserName(RequestParams requestParams){
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(MyApplication.context, MyApplication.myUrlWebServiceGetListUserDevice, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonString = new String(responseBody, "UTF-8");
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);
                    String status = jsonObject.get("status").getAsString();
                    Type listType = new TypeToken<List<JsonObject>>() {
                    }.getType();
                    List<JsonObject> arrRoom = gson.fromJson(jsonObject.get("data").toString(), listType);
                    // Only an ok reply with a non-empty data array replaces the list; an empty
                    // array or another status keeps the rows already shown.
                    if (status.equalsIgnoreCase("ok")) {
                        if (arrRoom.size() > 0) {
                            listUser.clear();
                            // The first row stands for all devices and uses x as both its id and
                            // its os.
                            UserDeviceObject obj = new UserDeviceObject(getString(R.string.logfile_all), "x", "x");
                            listUser.add(obj);
                            adapter.notifyDataSetChanged();
                            for (JsonObject object : arrRoom) {
                                addUserName(object);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Adds one device row. An entry missing name, device_id or system_os throws inside the try
     * block and is skipped without any message.
     */
    public void  addUserName(JsonObject object){
        try
        {
            String name = object.get("name").getAsString();
            String id = object.get("device_id").getAsString();
            String os = object.get("system_os").getAsString();
            name = name + "";
            id = id + "";
            os = os+ "";
            // Ids of three characters or fewer are skipped; for example, abc is dropped and abcd
            // is kept.
            if (id.length() > 3) {
                UserDeviceObject obj = new UserDeviceObject(name, id, os);
                listUser.add(obj);
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){

        }
    }
}
