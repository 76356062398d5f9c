/*
 * Shows a lock's event log as an endlessly scrolling list, fetching one page at a time from the
 * server. onCreateView wires a ListView to an adapter over listLogfile and asks for page 0, and
 * the scroll listener asks for the next page when the last row is visible. flagLoading gates the
 * requests: the listener clears it before calling getLogFile, and the HTTP callbacks or the
 * offline dialog set it again, so only one request is pending at a time. index is the page to ask
 * for and advances only in the success callback.
 */
package com.jaltario.viewlog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.DeviceController;
import com.jaltario.controller.LogfileController;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.logfile.AdapterLogfileControl;
import com.jaltario.swipefragment.logfile.LogfileObject;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SmartLockNotice extends Fragment {
    ListView listView;
    /**
     * Number of the next page to request; it is sent as the "index" parameter and raised by one
     * after each successful response.
     */
    int index;
    ArrayList<LogfileObject> listLogfile = new ArrayList<>();
    AdapterLogfileControl adapterLogfile;
    /**
     * Starts false so that scrolling cannot start a second request before the first response
     * arrives.
     */
    boolean flagLoading = false;
    final int TYPE_CONTROL = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_lock_control_log, container, false);
        listView = (ListView) view.findViewById(R.id.smartLockControl);
        index = 0;
        adapterLogfile = new AdapterLogfileControl(getActivity(), R.layout.layout_adapter_logfile, listLogfile);
        listView.setAdapter(adapterLogfile);

        // This only affects the adapter's own add and remove methods; rows are added to
        // listLogfile directly, so the handler calls notifyDataSetChanged itself.
        adapterLogfile.setNotifyOnChange(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // load the next page once the end of the list is reached
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // An empty list also passes the end test (0 + 0 == 0), so this check keeps an
                    // empty screen from requesting pages on its own; e.g. first 10, visible 5,
                    // total 15 passes.
                    if (totalItemCount != 0) {
                        if (flagLoading) {
                            // Cleared before the request so the many onScroll calls that follow
                            // while the response is pending do not send the same page again.
                            flagLoading = false;
                            getLogFile(index);
                        }
                    }
                }
            }
        });
        getLogFile(index);
        return view;
    }


    /**
     * Reports connected only when there is an active network that is connected or connecting; with
     * no active network the info is null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting())
            return true;
        return false;
    }

    public void getLogFile(int ind) {

        // Offline: only a dialog is shown, and flagLoading is set again when it closes, so a later
        // scroll asks for the same page.
        if (!isOnline()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("Lỗi kết nối");
            dialog.setMessage("Bạn vui lòng kiểm tra lại kết nối internet. Wifi hoặc 3G");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            dialog.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    flagLoading = true;
                }
            });
        } else {

            // The home id is the part of the client's user name before the first '@', e.g.
            // "abc@host" gives "abc"; a name without '@' is used whole.
            String[] u = ClientController.getInstance().getVSTClient().getUser().split("@");
            String home_id = u[0];
            String token = "YOUR_API_TOKEN";
            String object = MainViewLog.address;
            String event_type = "08,09,10,12,15";

            RequestParams params = new RequestParams();
            params.put("home_id", home_id);
            params.put("token", token);
            params.put("object", object);
            params.put("event_type", event_type);
            params.put("index", ind);

            postToHost(params);
        }
    }

    public void postToHost(RequestParams params) {
        // False leaves loopj's no-HTTP-response workaround off; 80 and 443 are the HTTP and HTTPS
        // ports.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The handler is created on the UI thread, so loopj delivers onSuccess and onFailure
        // there, which lets them change the adapter and flagLoading directly.
        client.post(getActivity(), MyApplication.getUserControl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // A null body throws here and falls to the outer catch, dropping the whole
                    // page.
                    String temp = new String(responseBody, "UTF-8");
                    Gson gson = new Gson();
                    JsonObject res = gson.fromJson(temp, JsonObject.class);
                    // A missing "status" or "data" field drops the page in the catch below; a bad
                    // record is skipped.
                    String status = res.get("status").getAsString();

                    // The TypeToken keeps the generic element type so Gson builds a List of
                    // JsonObject.
                    Type listType = new TypeToken<List<JsonObject>>() {
                    }.getType();
                    List<JsonObject> listData = gson.fromJson(res.get("data").toString(), listType);
                    // Any status other than "ok" (case ignored) adds nothing, yet index still
                    // advances below.
                    if (status.equalsIgnoreCase("ok")) {
                        if (listData.size() > 0) {
                            for (JsonObject v : listData) {
                                try {
                                // Each record needs time, content, code and event_type; a missing
                                // one throws into the inner catch and only that record is lost.
                                String time = v.get("time").getAsString();
                                String content = v.get("content").getAsString();
                                String code = v.get("code").getAsString();
                                String type = v.get("event_type").getAsString();
                                LogfileObject l = new LogfileObject();
                                // "LK" entries with a real event type are turned into text by the
                                // lock controller; event types 4 and 16 keep the server's content.
                                if (code.equalsIgnoreCase("LK") &&
                                        !type.equals("--")) {
                                    // getIntValue turns an unparsable number into 0, so a bad
                                    // field yields 0 rather than skipping the record.
                                    int event_type = getIntValue(v.get("event_type").getAsString());
                                    int eventData1 = getIntValue(v.get("event_data1").getAsString());
                                    int eventData2 = getIntValue(v.get("event_data2").getAsString());
                                    String obj = v.get("object").getAsString();
                                    // Device and room names are joined with no separator to label
                                    // the lock in the generated text.
                                    String device_name = DeviceController.getInstance().getDeviceNameById(obj);
                                    String roomname = DeviceController.getInstance().getRoomNameNameById(obj);
                                    if (event_type != 4 && event_type != 16) {
                                        content = MyApplication.vsmartLockController.getLogfile(getActivity(), device_name + roomname, event_type, eventData1, eventData2);
                                    }
                                } else if (code.equalsIgnoreCase("AA") &&
                                        !type.equals("--")) {
                                    String al_type = v.get("event_type").getAsString();
                                    String data1 = v.get("event_data1").getAsString();
                                    String obj = v.get("object").getAsString();
                                    String roomid = v.get("room_id").getAsString();
                                    String _content = LogfileController.getInstance().getLogfileControl(getActivity(), content, al_type, data1, obj, roomid);
                                    // The controller's text replaces the server content only when
                                    // it is longer than 10 characters; shorter results keep the
                                    // original content.
                                    if (_content.length() > 10) {
                                        content = _content;
                                    }
                                }
                                // Rows whose final content starts with "--" are not shown.
                                if (!content.startsWith("--")) {
                                    l = new LogfileObject();
                                    l.setContent(content);
                                    l.setTime(time);

                                    listLogfile.add(l);
                                    adapterLogfile.notifyDataSetChanged();
                                }
                                } catch (Exception e) {
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                }
                // Reached after any outcome of parsing, so a page that failed to parse is not
                // requested again; the next scroll asks for index + 1.
                index++;
                flagLoading = true;
            }

            // On failure flagLoading is set again, so the next scroll asks for the same page.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                flagLoading = true;
            }
        });
    }

    /**
     * Parses s as a decimal int and returns 0 on any failure, e.g. "12" gives 12, while "abc" or
     * null gives 0.
     */
    public int getIntValue(String s) {
        try {
            int i = Integer.parseInt(s);
            return i;
        } catch (Exception e) {

        }
        return 0;
    }
}
