/*
 * Shows a paged alarm log: the screen loads page 0 on start and requests the next page whenever
 * the list is scrolled to its last row. getLogFile checks connectivity and either posts the
 * request or shows an error dialog. postToHost sends the request asynchronously, and its handler
 * turns each returned entry into a LogfileObject whose text is built from the sensor alarm it
 * names. The scroll listener and the response callbacks share the index field and the flagLoading
 * flag, which together keep one request in flight and move the page forward.
 */
package com.jaltario.swipefragment.logfile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.AlertController;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.VSTSensorAlarmController;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AlarmLogfile extends AppCompatActivity {

    ListView lisViewtLogFile;
    /**
     * The adapter holds this list by reference, and responses append to it directly.
     */
    ArrayList<LogfileObject> listLogfile = new ArrayList<LogfileObject>();
    AdapterLogfile adapterLogfile;
    /**
     * The page number sent as the request index; it starts at 0 and grows by one after each
     * onSuccess.
     */
    int index;
    boolean flagLoading = false;

    final int TYPE_CONTROL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_logfile);
        
        lisViewtLogFile = (ListView) findViewById(R.id.listLogFile);
       
        
        // khoi tao gia tri

        index = 0;
        listLogfile.clear();
        adapterLogfile = new AdapterLogfile(
                AlarmLogfile.this, R.layout.layout_adapter_logfile,
                listLogfile);
        lisViewtLogFile.setAdapter(adapterLogfile);
        // Notify-on-change only affects the adapter's own add and remove calls. Entries are added
        // to listLogfile directly, so the response handler still calls notifyDataSetChanged
        // itself.
        adapterLogfile.setNotifyOnChange(true);

        // Get log tu server
        getLogFile(index);



        lisViewtLogFile.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastItem equals totalItemCount once the final row is on screen: with the first
                // visible row at 10, 5 rows visible and 15 in total, 10 + 5 = 15 triggers a load.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    if (totalItemCount == 0) {
                        // ListView is empty
                    } else {
                        // flagLoading lets one request run at a time: it is cleared before asking
                        // and set again when a response or failure arrives, or when the offline
                        // dialog closes, so scrolling during the first load does nothing.
                        if (flagLoading) {
                            flagLoading = false;
                            getLogFile(index);
                        }
                    }
                }
            }
        });
    }


    // Kiem tra ket noi
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as online, so a request may be sent and
        // then end in onFailure.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public void getLogFile(int page) {
        if (isOnline()) {
            //tiep tuc
            RequestParams requestParams = new RequestParams();
            // The home id comes from the current client's user value.
            requestParams.put("home_id", ClientController.getInstance()
                    .getVSTClient().getUser());
            requestParams.put("token", "YOUR_API_TOKEN");
            requestParams.put("type", 2);
            // The page number goes in the index parameter, while the type parameter is fixed for
            // this screen.
            requestParams.put("index", page);

            postToHost(requestParams);
        } else {
            // On the offline path a dialog asks the user to check Wi-Fi or mobile data; its OK
            // button does nothing beyond closing the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(AlarmLogfile.this);
            builder.setTitle("Lỗi kết nối");
            builder.setMessage("Bạn vui lòng kiểm tra lại kết nối internet. Wifi hoặc 3G");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    });
            // Offline, no request is sent; flagLoading is set again when the dialog closes, so the
            // same page is requested on a later scroll.
            builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    flagLoading = true;
                }
            });
        }

    }

    /*
    *  Post to host and get ListALarm
     */
    public void postToHost(RequestParams requestParams) {
        // A new client is created for every request, and the activity is passed as the context for
        // the post.
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.post(AlarmLogfile.this, MyApplication.urlWebServiceGetLog, requestParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            byte[] responseBody) {
                        try {
                            String content = new String(responseBody, "UTF-8");
                            Gson gson = new Gson();
                            JsonObject jsonObject = gson.fromJson(
                                    content, JsonObject.class);
                            // A missing status or data member makes get return null, so the next
                            // call throws a NullPointerException, which the RuntimeException catch
                            // below handles.
                            String status = jsonObject.get("status").getAsString();
                            Type type = new TypeToken<List<JsonObject>>() {
                            }.getType();
                            List<JsonObject> listThongbao = gson.fromJson(jsonObject.get("data").toString(), type);
                            // Entries are added only when the status is ok, ignoring case, and the
                            // data list is not empty; otherwise nothing is shown for that page.
                            if (status.equalsIgnoreCase("ok") && listThongbao.size() > 0) {

                                for (JsonObject jsonObject2 : listThongbao) {

                                    String time = jsonObject2.get("time").getAsString();
                                    String object = jsonObject2.get("object").getAsString();

                                    // The object value is the id used to look up the sensor alarm,
                                    // and both the id and the alarm are passed on to build the log
                                    // text.
                                    VSTSensorAlarm vstSensor = VSTSensorAlarmController.getInstance().getSensorAlarmById(object);
                                    // Funtion get string content log
                                    String stringLogContent = AlertController.getInstance().getAlertLogfile(AlarmLogfile.this,object, vstSensor);

                                    LogfileObject logfileObject = new LogfileObject();
                                    logfileObject.setTime(time);
                                    logfileObject.setContent(stringLogContent);

                                    listLogfile.add(logfileObject);
                                    // Notifying inside the loop refreshes the list once per added
                                    // entry rather than once per page.
                                    adapterLogfile.notifyDataSetChanged();

                                }
                            }


                        } catch (UnsupportedEncodingException | RuntimeException e) {
                            // A decoding or JSON error stops adding entries partway through, so
                            // entries before the failing one stay in the list.
                            e.printStackTrace();
                            flagLoading = false;
                        }

                        // tiep tuc
                        index = index + 1;
                        // This runs after the normal path and after the catch alike. With the
                        // increment just above, the page advances and flagLoading ends true even
                        // after a parse error or an empty page.
                        flagLoading = true;
                    }

                    // After a failure flagLoading is set again, so the same page is requested on the next scroll.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            byte[] responseBody, Throwable error) {
                        Toast.makeText(AlarmLogfile.this, "Lỗi tải dữ liệu", Toast.LENGTH_SHORT).show();
                        flagLoading = true;
                    }
                });

    }

}
