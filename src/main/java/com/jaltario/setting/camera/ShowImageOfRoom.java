/*
 * Shows a room's alert images in a list that grows page by page from the web service at
 * MyApplication.urlWebServiceImgAlert. onCreate reads "roomId" from the "DATA" bundle and requests
 * page 0. The scroll listener requests the next page once the last row is visible and flagLoading
 * is true. On success, postToHost appends the parsed items, advances index and sets flagLoading;
 * on failure it clears flagLoading, so scrolling asks for nothing more. The progress dialog and
 * the offline alert apply only to the first page.
 */
package com.jaltario.setting.camera;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.ClientController;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Title        : ShowImageOfRoom
 * Description  : hiển thị hự điện dộng từ hệ thống camera
 */

public class ShowImageOfRoom extends AppCompatActivity {
    /**
     * The byte order mark character; removeUTF8BOM strips it, along with anything else, ahead of
     * the first '['.
     */
    public final static String UTF8_BOM = "\uFEFF";
    // ProgressDialog
    ProgressDialog myProgress ;
    /**
     * Shared with the adapter; each page is appended, so earlier pages stay in the list.
     */
    ArrayList<ImageAlert> imgList = new ArrayList<>();
    ListView listView;
    AdapterImgAlert adapter;
    /**
     * Gates paging. It starts false, so scrolling before the first response requests nothing, and
     * it is cleared before each scroll-triggered request and set true only after a successful
     * response.
     */
    boolean flagLoading = false;
    /**
     * The next page number to request. It is advanced only in the success handler, so a failed
     * page keeps its number.
     */
    int index ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_of_room);
        ActionBar ab = getSupportActionBar();
        ab.setTitle(""+getString(R.string.alert_image_of_room));
        ab.setDisplayHomeAsUpEnabled(true);
        // Tạo progressDialog
        myProgress = new ProgressDialog(this);
        myProgress.setTitle("Đang tải dữ liệu từ Server  ...");
        myProgress.setMessage("Vui lòng chờ ...");
        // Not cancelable, so the user waits until the first page's success or failure handler
        // dismisses it.
        myProgress.setCancelable(false);

        listView = (ListView)findViewById(R.id.lvAdapterImgAlert);
        adapter = new AdapterImgAlert(this,R.layout.adapter_alert_img, imgList);
        listView.setAdapter(adapter);
        adapter.setNotifyOnChange(true);

        Intent intent = getIntent();
        Bundle b =intent.getBundleExtra("DATA");
        final String roomId=b.getString("roomId");

        index = 0;
        getAlertImage(roomId,index);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row is the last item. For example, first=10,
                // visible=5 and total=15 gives 15 == 15. The total != 0 check keeps an empty list
                // from triggering a load before page 0 arrives.
                if(((firstVisibleItem + visibleItemCount) == totalItemCount) && totalItemCount != 0)
                {
                    if(flagLoading)
                    {
                        // Cleared before the request so the stream of onScroll calls that follows
                        // does not send duplicate requests for the same page.
                        flagLoading = false;
                        // Here index is the activity field, which the success handler advances.
                        getAlertImage(roomId,index);
                    }
                }
            }
        });

        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return  true;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean isOnline() {

        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * The parameter index shadows the field; inside this method it decides only whether the
     * dialogs are shown.
     */
    public void getAlertImage(String room_id,int index) {

        if(!isOnline() )
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Lỗi kết nối");
            builder.setMessage("Bạn vui lòng kiểm tra lại kết nối internet. Wifi hoặc 3G");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // Only page 0 shows the alert. A later page returns silently, and since flagLoading
            // was cleared by the scroll listener, no further page is requested.
            if(index == 0) {
                builder.show();
            }



            return;
        }

        String userHome=ClientController.getInstance().getVSTClient().getUser();
        String home_id;
        // User names ending in the hub's domain suffix are cut to the part before '@'. For
        // example, "abc@" followed by that suffix gives "abc"; any other name is sent whole.
        if (userHome.endsWith("homehub.example")){
            home_id=userHome.split("@")[0];
        }
        else home_id=userHome;
        RequestParams params = new RequestParams();
        params.put("home_id", home_id);
        params.put("room_id", "" + room_id);
        params.put("alert_time","");
        params.put("index", index);
        params.put("token","YOUR_API_TOKEN");
        this.postToHost(params);

        // The dialog is shown after the request is queued. The response callback cannot run before
        // this method returns, so it always finds the dialog already showing.
        if(index == 0) {
            myProgress.show();
        }
    }

    // Gọi webservice
    public void postToHost(RequestParams params){
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ShowImageOfRoom.this, MyApplication.urlWebServiceImgAlert, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called after request has been completed
                // Thành công
                String content = null;
                try {
                    //Tạo biến content
                    content = new String(responseBody, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    flagLoading =false;
                    e.printStackTrace();
                }
                //Parse dữ liệu sử dựng thư viện google json
                Gson gson = new Gson();
                JsonImgAlert jsonImgAlert = gson.fromJson(content, JsonImgAlert.class);
                imgList.addAll(jsonImgAlert.getData() );
                adapter.notifyDataSetChanged();

                // This is the field, still holding the page just loaded, so the dialog is
                // dismissed only after page 0.
                if(index == 0){
                    myProgress.cancel();
                }
                // Advanced only after the items are added, so the next scroll asks for the
                // following page.
                index++;
                flagLoading = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Leaves index unchanged and stops paging, since the scroll listener only loads
                // while this flag is true.
                flagLoading = false;
                if(index == 0) {
                    myProgress.cancel();
                }
            }
        });

    }
    // get du lieu tu web sevice
    public  void get(){
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(ShowImageOfRoom.this, MyApplication.urlWebServiceImgAlert, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called after request has been completed
                // Thành công
                try {
                    String content = new String(responseBody, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

    }

    private static String removeUTF8BOM(String s) {
        while (!s.startsWith("["))
        {
            s=s.substring(1);
        }
        return s;

    }

}
