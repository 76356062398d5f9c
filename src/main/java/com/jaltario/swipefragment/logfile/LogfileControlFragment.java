/*
 * Shows a paged list of control log entries fetched by HTTP POST, with an optional filter panel
 * for a start time, an end time and a user. onCreateView wires the list, the filter controls and a
 * scroll listener. onResume and every filter change reset index to 0, clear the list and call
 * getLogFile, which checks connectivity, builds the request and passes it to postToHost.
 * postToHost turns the JSON reply into LogfileObject rows, rewriting some rows' text through the
 * controllers according to their code, then advances index and re-arms flagLoading so that
 * scrolling can fetch the next page. Filter state lives in public static fields, so it outlives
 * any one instance.
 */
package com.jaltario.swipefragment.logfile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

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
import java.util.Calendar;
import java.util.List;

public class LogfileControlFragment extends Fragment {
    ListView lisViewtLogFile;
    ImageView imgOption;
    LinearLayout frameOption;
    FrameLayout framLogfileFrom, framLogfileTo, framLogfileUser;
    TextView txtLogfileFrom, txtLogfileTo, logfileUserName;
    /**
     * When true, the filter panel is shown and getLogFile adds the time range and optional user to
     * the request; when false, those parameters are left out.
     */
    static public boolean isOption = false;
    final int TYPE_CONTROL = 1;
    ArrayList<LogfileObject> listLogfile = new ArrayList<>();
    AdapterLogfile adapterLogfile;
    /**
     * Set in onCreateView, with the start 30 days before now and the end at now; the pickers
     * change their date and time parts in place.
     */
    public static Calendar calendarTimeFrom, calendarTimeTo;
    /**
     * onCreateView sets both labels to the logfile_all string, but onResume runs afterwards and
     * viewTimeFromAndTo overwrites them with the calendar dates.
     */
    public static String timeFromView = "";
    public static String timeToView = "";
    /**
     * A userId of "x" means no mobile_id is sent; userName is only used as the text of the user
     * label.
     */
    public static String userId = "x", userName = "All";
    /**
     * Page number sent as "index". Reset to 0 whenever the filter changes, and increased once per
     * successful response to the current load.
     */
    int index;
    /**
     * Increased each time page 0 is requested; postToHost captures it at send time and ignores a
     * reply whose captured value no longer matches.
     */
    int loadGeneration;
    /**
     * Starts false, so the scroll listener does not load anything until the first reply, failure
     * or offline-dialog dismissal sets it true.
     */
    boolean flagLoading = false;


    public LogfileControlFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_logfile_control, container, false);
        lisViewtLogFile = (ListView) v.findViewById(R.id.listLogFile);
        imgOption = (ImageView) v.findViewById(R.id.imgOption);
        frameOption = (LinearLayout) v.findViewById(R.id.frameOption);
        framLogfileFrom = (FrameLayout) v.findViewById(R.id.framLogfileFrom);
        framLogfileTo = (FrameLayout) v.findViewById(R.id.framLogfileTo);
        framLogfileUser = (FrameLayout) v.findViewById(R.id.framLogfileUser);
        txtLogfileFrom = (TextView) v.findViewById(R.id.txtLogfileFrom);
        txtLogfileTo = (TextView) v.findViewById(R.id.txtLogfileTo);
        logfileUserName = (TextView) v.findViewById(R.id.logfileUserName);
        calendarTimeFrom = Calendar.getInstance();
        calendarTimeTo = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so subtracting 30 days from the 10th
        // lands in the previous month.
        calendarTimeFrom.add(Calendar.DATE, -30);
        timeFromView = getActivity().getString(R.string.logfile_all);
        timeToView = getActivity().getString(R.string.logfile_all);
        index = 0;
        // listLogfile is an instance field and may still hold rows from an earlier view of this
        // fragment, so it is emptied before the new adapter is bound to it.
        listLogfile.clear();
        adapterLogfile = new AdapterLogfile(getActivity(), R.layout.layout_adapter_logfile, listLogfile);
        lisViewtLogFile.setAdapter(adapterLogfile);
        adapterLogfile.setNotifyOnChange(true);

        lisViewtLogFile.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Load the next page once the end of the list is reached
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    // One-shot gate: it is cleared before the request, so repeated onScroll calls
                    // at the bottom send only one request. It is set back when a response or a
                    // failure arrives, or when the offline dialog closes.
                    if (flagLoading) {
                        flagLoading = false;
                        getLogFile(index);
                    }
                }
            }
        });
        imgOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling changes which parameters getLogFile sends, so the list is cleared and
                // reloaded from page 0 below.
                if (isOption) {
                    isOption = false;
                } else {
                    isOption = true;
                }
                loadOption();
                listLogfile.clear();
                adapterLogfile.notifyDataSetChanged();
                index = 0;
                getLogFile(index);
            }
        });
        framLogfileFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dayOfMonth = calendarTimeFrom.get(Calendar.DAY_OF_MONTH);
                int monthOfYear = calendarTimeFrom.get(Calendar.MONTH);
                int year = calendarTimeFrom.get(Calendar.YEAR);

                // The last argument 1 makes the pickers edit calendarTimeFrom; the 0 passed below
                // selects calendarTimeTo.
                showDatePickerDialog(year, monthOfYear, dayOfMonth,1);
            }
        });
        framLogfileTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dayOfMonth = calendarTimeTo.get(Calendar.DAY_OF_MONTH);
                int monthOfYear = calendarTimeTo.get(Calendar.MONTH);
                int year = calendarTimeTo.get(Calendar.YEAR);
                showDatePickerDialog(year, monthOfYear, dayOfMonth,0);
            }
        });
        framLogfileUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user selection screen with type 1 in a bundle under "DATA". When this
                // screen comes back, onResume runs again, refreshing the user label and reloading
                // the list.
                Intent intent = new Intent(getActivity(), LogfileByUserNameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
        return v;
    }


    /**
     * Refreshes the user label, then shows or hides the filter panel and swaps the arrow icon to
     * match isOption.
     */
    public void loadOption() {
        logfileUserName.setText("" + userName);
        if (isOption) {
            imgOption.setBackgroundResource(R.drawable.ic_up_icon);
            frameOption.setVisibility(View.VISIBLE);
        } else {
            frameOption.setVisibility(View.GONE);
            imgOption.setBackgroundResource(R.drawable.ic_down_icon);
        }
    }

    /**
     * Calendar.MONTH is zero-based, so one is added for display; MONTH 0 (January) is shown as 1.
     * Only day, month and year are shown, not the time.
     */
    public void viewTimeFromAndTo() {
        timeFromView = calendarTimeFrom.get(Calendar.DAY_OF_MONTH) + "/" + (calendarTimeFrom.get(Calendar.MONTH) + 1) + "/" + calendarTimeFrom.get(Calendar.YEAR);
        timeToView = calendarTimeTo.get(Calendar.DAY_OF_MONTH) + "/" + (calendarTimeTo.get(Calendar.MONTH) + 1) + "/" + calendarTimeTo.get(Calendar.YEAR);
        txtLogfileFrom.setText("" + timeFromView);
        txtLogfileTo.setText("" + timeToView);
    }

    /**
     * Opens a 24-hour time picker that starts at the chosen calendar's current hour and minute. On
     * confirmation it writes them into that calendar, keeping its date, then reloads from page 0.
     */
    public void showTimePickerDialog(String title, final int timerFromOrTo) {
        int hour24 = 0, minute = 0;
        TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                // A value of 1 edits the start calendar; any other value edits the end calendar.
                if (timerFromOrTo == 1) {
                    calendarTimeFrom.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendarTimeFrom.set(Calendar.MINUTE, minuteOfHour);
                    viewTimeFromAndTo();
                } else {
                    calendarTimeTo.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendarTimeTo.set(Calendar.MINUTE, minuteOfHour);
                    viewTimeFromAndTo();
                }
                // The time range is part of the request, so paging restarts and getLogFile(0)
                // starts a new load generation.
                index = 0;
                listLogfile.clear();
                adapterLogfile.notifyDataSetChanged();
                getLogFile(index);
            }
        };
        if (timerFromOrTo == 1) {
            hour24 = calendarTimeFrom.get(Calendar.HOUR_OF_DAY);
            minute = calendarTimeFrom.get(Calendar.MINUTE);
        } else {
            hour24 = calendarTimeTo.get(Calendar.HOUR_OF_DAY);
            minute = calendarTimeTo.get(Calendar.MINUTE);
        }
        TimePickerDialog tpd = new TimePickerDialog(getActivity(), t, hour24, minute, true);
        tpd.setTitle("" + title);
        tpd.show();
    }

    /**
     * Shows a date picker that opens on the given year, zero-based month and day. When a date is
     * picked, it stores the date in the start calendar (timerFromOrTo 1) or the end calendar (any
     * other value) and then chains into the time picker.
     */
    public void showDatePickerDialog(int year, int month, int dayOfMonth, final int timerFromOrTo) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (timerFromOrTo == 1) {
                    calendarTimeFrom.set(Calendar.YEAR, year);
                    calendarTimeFrom.set(Calendar.MONTH, month);
                    calendarTimeFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    viewTimeFromAndTo();
                    // Picking a date opens the time picker next. The list is already reloaded
                    // below with the new date, and onTimeSet reloads it again; only the latest
                    // reply is kept.
                    showTimePickerDialog(getActivity().getString(R.string.logfile_from), 1);
                } else {
                    calendarTimeTo.set(Calendar.YEAR, year);
                    calendarTimeTo.set(Calendar.MONTH, month);
                    calendarTimeTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    viewTimeFromAndTo();
                    showTimePickerDialog(getActivity().getString(R.string.logfile_to), 0);
                }
                index = 0;
                listLogfile.clear();
                adapterLogfile.notifyDataSetChanged();
                getLogFile(index);
            }
        }, year, month, dayOfMonth);
        datePickerDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        index = 0;
        logfileUserName.setText("" + userName);
        loadOption();
        viewTimeFromAndTo();
        listLogfile.clear();
        getLogFile(index);
        adapterLogfile.notifyDataSetChanged();
    }







    /**
     * getActiveNetworkInfo returns null when there is no active network, and that counts as
     * offline, just like a network that is neither connected nor connecting.
     */
    public boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo ni = conMgr.getActiveNetworkInfo();
        if (ni == null || !ni.isConnectedOrConnecting()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Requests page in. When offline it shows a dialog instead and returns without contacting the
     * server.
     */
    public void getLogFile(final int in) {
        // A request for the first page starts a new load, so replies to earlier requests are
        // dropped.
        if (in == 0) {
            loadGeneration++;
        }
        // With no network no request is sent and index keeps its value; flagLoading is set again
        // when the dialog closes.
        if (!isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("" + getString(R.string.connect_fail));
            builder.setMessage("" + getString(R.string.internet_connection_fail));
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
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
        // home_id comes from the current client's user. type and code stay fixed, so only the page
        // and the filter parameters vary between requests.
        params.put("home_id", ClientController.getInstance().getVSTClient().getUser());
        params.put("token", "YOUR_API_TOKEN");
        params.put("type", TYPE_CONTROL);
        params.put("code", "AA");
        params.put("index", in);
        // time_start and time_end are sent as milliseconds since the epoch. They are sent only
        // while the panel is open, and mobile_id is added only when a specific user is chosen.
        if (isOption) {
            params.put("time_start", calendarTimeFrom.getTimeInMillis());
            params.put("time_end", calendarTimeTo.getTimeInMillis());
            if (!userId.equalsIgnoreCase("x")) {
                params.put("mobile_id", userId);
            }
        }
        postToHost(params);
    }

    /**
     * Sends the request to MyApplication.getUserControl and appends the parsed rows to listLogfile
     * as the reply is processed.
     */
    public void postToHost(final RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The generation is captured when the request is sent, so a reply can be matched to the
        // load that issued it even after later filter changes.
        final int generation = loadGeneration;
        client.post(getActivity(), MyApplication.getUserControl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A newer load has started since this request was sent, so this reply would mix
                // old rows into the freshly cleared list. It returns before index or flagLoading
                // are touched.
                if (generation != loadGeneration) {
                    return;
                }
                try {
                    // A missing key makes get() return null and a later call throw. A bad row is
                    // skipped by its own catch; a missing "status" or "data" drops the page.
                    String json = new String(responseBody, "UTF-8");
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
                    String status = jsonObject.get("status").getAsString();
                    Type type = new TypeToken<List<JsonObject>>() {
                    }.getType();
                    List<JsonObject> listCode = gson.fromJson(jsonObject.get("data").toString(), type);
                    // A reply whose status is not "ok", or whose data list is empty, adds no rows
                    // but still reaches the index increment below.
                    if (status.equalsIgnoreCase("ok") && listCode.size() > 0) {
                        for (JsonObject o : listCode) {
                            try {
                            String time = o.get("time").getAsString();
                            String content = o.get("content").getAsString();
                            String code = o.get("code").getAsString();
                            String eventType = o.get("event_type").getAsString();
                            // For rolling-door rows with a real event type, the three event fields
                            // are parsed as integers and the server text is replaced by the
                            // controller's description plus the room name.
                            if (code.equalsIgnoreCase("RD") && !eventType.equalsIgnoreCase("--")) {
                                int type_event = getIntValue(o.get("event_type").getAsString());
                                int data_event_1 = getIntValue(o.get("event_data1").getAsString());
                                int data_event_2 = getIntValue(o.get("event_data2").getAsString());
                                String deviceId = o.get("object").getAsString();
                                String roomName = DeviceController.getInstance().getRoomNameNameById(deviceId);
                                content = RollingDoorController.getInstance().getRollingDoorLogfile(getActivity(), type_event, data_event_1, data_event_2) + " " + roomName;
                            } else if (code.equalsIgnoreCase("GW") && !eventType.equalsIgnoreCase("--")) {
                                int type_event = getIntValue(o.get("event_type").getAsString());
                                int data_event_1 = getIntValue(o.get("event_data1").getAsString());
                                int data_event_2 = getIntValue(o.get("event_data2").getAsString());
                                String deviceId = o.get("object").getAsString();
                                content = LogfileController.getInstance().getGatewayLogfile(getActivity(), type_event, data_event_1, deviceId, data_event_2);
                            } else if (code.equalsIgnoreCase("LK") && !eventType.equals("--")) {
                                int type_event = getIntValue(o.get("event_type").getAsString());
                                int data_event_1 = getIntValue(o.get("event_data1").getAsString());
                                int data_event_2 = getIntValue(o.get("event_data2").getAsString());
                                String deviceId = o.get("object").getAsString();
                                String deviceName = DeviceController.getInstance().getDeviceNameById(deviceId);
                                String roomName = DeviceController.getInstance().getRoomNameNameById(deviceId);
                                // Event types 4 and 16 keep the server's content text unchanged.
                                if (type_event == 4 || type_event == 16) {

                                } else {
                                    content = MyApplication.vsmartLockController.getLogfile(getActivity(), deviceName + " " + roomName, type_event, data_event_1, data_event_2);
                                }
                            } else if (code.equalsIgnoreCase("AA") && !eventType.equals("--")) {
                                String event_type = o.get("event_type").getAsString();
                                String data_event_1 = o.get("event_data1").getAsString();
                                String deviceId = o.get("object").getAsString();
                                String roomId = o.get("room_id").getAsString();
                                String log = LogfileController.getInstance().getLogfileControl(getActivity(), content, event_type, data_event_1, deviceId, roomId);
                                // The controller's text replaces the server text only when it is
                                // longer than 10 characters; otherwise the server text is kept.
                                if (log.length() > 10) {
                                    content = log;
                                }
                            }
                            // Rows whose final text is "--" are not added. Each row that is added
                            // refreshes the adapter right away.
                            if (!content.equalsIgnoreCase("--")) {
                                LogfileObject logfileObject = new LogfileObject();
                                logfileObject.setContent(content);
                                logfileObject.setTime(time);
                                listLogfile.add(logfileObject);
                                adapterLogfile.notifyDataSetChanged();
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    flagLoading = false;
                }
                // Reached after both the parsing path and the catch, so every successful response
                // to the current load advances the page index by one and re-arms the scroll loader.
                index++;
                flagLoading = true;
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // index is not advanced on failure, so the next scroll to the bottom asks for the
                // same page again.
                flagLoading = true;
            }
        });
    }


    /**
     * Returns the parsed integer, or 0 for any input parseInt rejects: "12" gives 12, while "--",
     * "abc" or null all give 0.
     */
    public int getIntValue(String value) {
        try {
            int po = Integer.parseInt(value);
            return po;
        } catch (Exception e) {
            return 0;
        }

    }
}
