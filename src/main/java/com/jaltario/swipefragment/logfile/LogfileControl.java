/*
 * A fragment shows a paged list of control-event log entries fetched from a server, loading one
 * more page each time the list is scrolled to its end. onCreateView resets paging state, binds the
 * adapter to listLogfile and requests the first page; the scroll listener, getLogFile and the
 * response handler then share index and flagLoading to make sure only one request is outstanding
 * at a time. getLogFile checks connectivity and builds the request, postToHost sends it, and
 * onSuccess turns each returned item into display text, depending on its device code, before
 * appending it to the shared list.
 */
package com.jaltario.swipefragment.logfile;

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
import com.jaltario.controller.RollingDoorController;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LogfileControl extends Fragment {

    /**
     * Backed by listLogfile itself, so entries appended to that list become rows once the adapter
     * is notified.
     */
    AdapterLogfileControl adapterLogfile;
    /**
     * Page number sent with the next request; it starts at 0 and only advances after a success
     * response.
     */
    int index;
    ArrayList<LogfileObject> listLogfile = new ArrayList<>();

    ListView lisViewtLogFile;

    /**
     * True only when no request is in flight and another page may be requested. It starts false,
     * so scrolling can't trigger a load until the first response or offline dialog resolves.
     */
    boolean flagLoading = false;
    final int TYPE_CONTROL = 1;

    public LogfileControl() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_logfile_control, container, false);
        lisViewtLogFile = (ListView) view.findViewById(R.id.listLogFile);
        // onCreateView can run again while the fragment's fields survive, so paging restarts at
        // page 0 and the old entries are dropped to avoid duplicating rows.
        index = 0;
        listLogfile.clear();
        adapterLogfile = new AdapterLogfileControl(getActivity(), R.layout.layout_adapter_logfile, listLogfile);
        lisViewtLogFile.setAdapter(adapterLogfile);
        adapterLogfile.setNotifyOnChange(true);
        getLogFile(index);
        // Load the next page when the list is scrolled to the bottom and the previous page has arrived
        lisViewtLogFile.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last visible row is the last item, e.g. first 5 + visible 10 ==
                // total 15. The non-zero check keeps an empty list from firing a load before the
                // first page arrives.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    if (flagLoading) {
                        // The flag is cleared before the request so that further onScroll calls,
                        // which keep firing while the bottom stays visible, don't request the same
                        // page again. It is set back to true when a response arrives or when the
                        // offline dialog is dismissed.
                        flagLoading = false;
                        getLogFile(index);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Counts a connecting network as online; a null NetworkInfo means no active network and yields
     * false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)  getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    /**
     * The parameter, not the field, is sent as the page number; callers pass the current index.
     */
    public void getLogFile(int Index) {
        // Offline, only a dialog is shown. No request is sent, index stays as it was, and loading
        // is re-enabled when the dialog is dismissed.
        if (!isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Lỗi kết nối");
            builder.setMessage("Bạn vui lòng kiểm tra lại kết nối internet. Wifi hoặc 3G");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    flagLoading = true;
                }
            });
            return;
        }
        RequestParams params = new RequestParams();
        String username = ClientController.getInstance().getVSTClient().getUser();
        // For accounts with this domain suffix only the part before the first '@' is used as
        // home_id, e.g. "abc@..." becomes "abc".
        if (username.endsWith("homeserver.example")) {
            username = username.split("@")[0];
        }
        params.put("home_id", username);
        params.put("token", "YOUR_API_TOKEN");
        // Type 1 selects control events, the only kind this fragment shows.
        params.put("type", TYPE_CONTROL);
        params.put("index", Index);
        postToHost(params);
    }

    public void postToHost(RequestParams params) {

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(getActivity(), MyApplication.getUserControl, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response;
                try {
                    response = new String(responseBody, "UTF-8");

                    Gson gson = new Gson();
                    JsonObject responserObject = gson.fromJson(response, JsonObject.class);
                    String status = responserObject.get("status").getAsString();
                    Type listType2 = new TypeToken<List<JsonObject>>() {
                    }.getType();
                    // The data array is parsed before the status check, so a non-ok reply without
                    // "data" also ends in the outer catch.
                    List<JsonObject> list2 = gson.fromJson(responserObject.get("data").toString(), listType2);

                    if (status.equalsIgnoreCase("ok")) {
                        if (list2.size() > 0) {
                            for (JsonObject item : list2) {
                                // Per-item try: an item missing one of the read fields throws here
                                // and is skipped while the remaining items are still added.
                                try {
                                String time = item.get("time").getAsString();
                                String content = item.get("content").getAsString();

                                String code = item.get("code").getAsString();
                                String event_type = item.get("event_type").getAsString();

                                // Only items whose event_type is not "--" get rebuilt text;
                                // otherwise the server's content is kept. Rolling-door text is
                                // built from the numeric event fields, then the room name looked
                                // up from the object id is appended.
                                if (code.equalsIgnoreCase("RD")&&!event_type.equalsIgnoreCase("--")) {
                                    int type = getIntValue(item.get("event_type").getAsString());
                                    int type_detail = getIntValue(item.get("event_data1").getAsString());
                                    int state = getIntValue(item.get("event_data2").getAsString());
                                    String roomID =  item.get("object").getAsString();
                                    String room = DeviceController.getInstance().getRoomNameNameById(roomID);
                                    content = RollingDoorController.getInstance().getRollingDoorLogfile(getActivity(), type, type_detail, state) + " " + room;

                                } else if(code.equalsIgnoreCase("GW")&&!event_type.equalsIgnoreCase("--")){
                                    int type = getIntValue(item.get("event_type").getAsString());
                                    int type_detail = getIntValue(item.get("event_data1").getAsString());
                                    int state = getIntValue(item.get("event_data2").getAsString());
                                    String gw_id =  item.get("object").getAsString();
                                    // Gateway text is built from the numeric event fields plus the
                                    // gateway id.
                                    content = LogfileController.getInstance().getGatewayLogfile(getActivity(), type, type_detail,gw_id, state);

                                } else if (code.equalsIgnoreCase("LK") && !event_type.equals("--")) {
                                    int type = getIntValue(item.get("event_type").getAsString());
                                    int type_detail = getIntValue(item.get("event_data1").getAsString());
                                    int state = getIntValue(item.get("event_data2").getAsString());
                                    String node_id = item.get("object").getAsString();
                                    String node_name = DeviceController.getInstance().getDeviceNameById(node_id);
                                    String zone_name = DeviceController.getInstance().getRoomNameNameById(node_id);
                                    // For event types 4 and 16 content keeps the server text;
                                    // otherwise the zone name looked up from the same node id is
                                    // appended directly to the device name before building the
                                    // lock text.
                                    if(type!=4&&type!=16){
                                        node_name += zone_name;
                                        content = MyApplication.vsmartLockController.getLogfile(getActivity(), node_name, type, type_detail, state);
                                    }

                                } else if (code.equalsIgnoreCase("AA") && !event_type.equals("--")) {
                                    String eventType = item.get("event_type").getAsString();
                                    String method = item.get("event_data1").getAsString();
                                    String obj = item.get("object").getAsString();
                                    String roomId = item.get("room_id").getAsString();

                                    // The generated text replaces content only when it is longer
                                    // than 10 characters; shorter results leave the server text in
                                    // place.
                                    String contentRfid = LogfileController.getInstance().getLogfileControl(getActivity(), content, eventType, method, obj, roomId);
                                    if (contentRfid.length() > 10) {
                                        content = contentRfid;
                                    }
                                }
                                // Entries whose final text starts with "--" are left out of the
                                // list.
                                if(content.startsWith("--")) continue;
                                LogfileObject item1 = new LogfileObject();
                                item1.setContent(content);
                                item1.setTime(time);
                                listLogfile.add(item1);
                                // The adapter is notified after each append because the list is
                                // modified directly rather than through the adapter.
                                adapterLogfile.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    flagLoading = false;

                }
                // Runs after any success response, even when status is not ok or parsing failed,
                // so the next scroll asks for the following page. The false set in the catch above
                // is overwritten here.
                index++;
                flagLoading = true;
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // index is not advanced on failure, so the next scroll to the bottom retries the
                // same page.
                flagLoading = true;
            }
        });
    }


    /**
     * Turns a numeric string into an int, falling back to 0 for null or unparsable input, e.g.
     * "12" gives 12 and "--" gives 0.
     */
    public int getIntValue(String str){
        int buff=0;
        try {
            buff = Integer.parseInt(str);
        } catch (Exception e){
            buff = 0;
        }
        return buff;
    }
}
