/*
 * Shows a paged list of alert log entries fetched from a web service, with an optional date and
 * time range filter. Resuming the fragment or changing any filter clears the list and requests
 * page 0, and scrolling to the bottom requests the next page; flagLoading keeps repeated scroll
 * events from sending a second request. postToHost parses each JSON reply into LogfileObject rows,
 * turning each entry's object id into display text through the alarm and alert controllers.
 * loadGeneration goes up on every page-0 request, so replies from a replaced load are ignored. The
 * filter state is held in static fields, so it outlives a single fragment instance.
 */
package com.jaltario.swipefragment.logfile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import java.util.Calendar;
import java.util.List;

public class LogfileAlert extends Fragment {
    AdapterLogfile adapterLogfile;
    ListView lisViewtLogFile;
    ArrayList<LogfileObject> listLogfile = new ArrayList<>();
    /**
     * Next page number to request. It is reset to 0 whenever the list is cleared and advanced by
     * one in postToHost after each accepted reply.
     */
    int index;
    /**
     * Counts page-0 loads. A reply is applied only if this value still matches the one captured
     * when its request was sent.
     */
    int loadGeneration;
    /**
     * Set to true after each response or failure, and to false just before the next scroll request.
     * onScroll keeps firing while the list is at the bottom, so this stops it from sending a
     * second request for the same page.
     */
    boolean flagLoading = false;
    ImageView imgOption;
    LinearLayout frameOption;
    FrameLayout framLogfileFrom, framLogfileTo, framLogfileUser;
    TextView txtLogfileFrom, txtLogfileTo, logfileUserName;
    /**
     * Whether the filter panel is open; only while it is true do requests carry the From and To
     * range. It is static, so the choice survives a new instance of this fragment.
     */
    public static boolean isOption = false;
    /**
     * Ends of the filter range; onCreateView resets them on every view creation.
     */
    public static Calendar calendarTimeFrom, calendarTimeTo;
    /**
     * Display text for the range ends; viewTimeFromAndTo rebuilds it from the calendars.
     */
    public static String timeFromView = "", timeToView = "";
    public static String userId = "x", userName = "All";
    /**
     * Sent as the type parameter of every log request from this screen.
     */
    final int TYPE_CONTROL = 2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_logfile_alert, container, false);
        lisViewtLogFile = (ListView) rootView.findViewById(R.id.listLogFile);
        imgOption = (ImageView) rootView.findViewById(R.id.imgOption);
        frameOption = (LinearLayout) rootView.findViewById(R.id.frameOption);
        framLogfileFrom = (FrameLayout)rootView.findViewById(R.id.framLogfileFrom);
        framLogfileTo = (FrameLayout)rootView.findViewById(R.id.framLogfileTo);
        framLogfileUser = (FrameLayout)rootView.findViewById(R.id.framLogfileUser);
        txtLogfileFrom = (TextView)rootView.findViewById(R.id.txtLogfileFrom);
        txtLogfileTo = (TextView)rootView.findViewById(R.id.txtLogfileTo);
        logfileUserName = (TextView)rootView.findViewById(R.id.logfileUserName);
        calendarTimeFrom = Calendar.getInstance();
        calendarTimeTo = Calendar.getInstance();
        // From starts 30 days before To, and To starts at the current moment.
        calendarTimeFrom.add(Calendar.DATE, -30);
        timeFromView = getActivity().getString(R.string.logfile_all);
        timeToView = getActivity().getString(R.string.logfile_all);
        index = 0;
        // listLogfile is an instance field, so it keeps old rows when the view is rebuilt for the
        // same fragment; it is emptied before the new adapter is attached.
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
                // Fires when the last row is on screen. For example, 12 as first visible plus 8
                // visible equals a total of 20. The non-zero check stops an empty list, where 0 +
                // 0 equals 0, from paging before the first load.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount != 0) {
                    if (flagLoading) {
                        // Cleared before the request, so further onScroll calls at the bottom do
                        // nothing until the reply or failure handler sets it again.
                        flagLoading = false;
                        // This is the field, so it asks for the first page not loaded yet.
                        getLogFile(index);
                    }
                }
            }
        });

        imgOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening or closing the panel changes whether the range is sent, so the list is
                // cleared and reloaded from page 0 under the new setting.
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
            public void onClick(View view) {
                int year = calendarTimeFrom.get(Calendar.YEAR);
                int month = calendarTimeFrom.get(Calendar.MONTH);
                int day = calendarTimeFrom.get(Calendar.DAY_OF_MONTH);
                // The value 1 marks the From end in showDatePickerDialog and showTimePickerDialog;
                // any other value, such as 0 for To, selects the To end.
                showDatePickerDialog(year, month, day, 1);

            }
        });

        framLogfileTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int year = calendarTimeTo.get(Calendar.YEAR);
                int month = calendarTimeTo.get(Calendar.MONTH);
                int day = calendarTimeTo.get(Calendar.DAY_OF_MONTH);
                showDatePickerDialog(year, month, day, 0);

            }
        });

        // The user picker row is hidden on this screen, although loadOption still fills its label.
        framLogfileUser.setVisibility(View.GONE);
        return rootView;
    }


    /**
     * Only syncs the arrow icon and panel visibility with isOption and refreshes the user label;
     * it sends no request.
     */
    public void loadOption() {
        logfileUserName.setText("" + userName);
        if (isOption == true) {
            imgOption.setBackgroundResource(R.drawable.ic_up_icon);
            frameOption.setVisibility(View.VISIBLE);
        } else {
            frameOption.setVisibility(View.GONE);
            imgOption.setBackgroundResource(R.drawable.ic_down_icon);
        }
    }

    public void viewTimeFromAndTo() {
        // Builds hour:minute - day/month/year with no zero padding, so 9:05 shows as 9:5. One is
        // added to MONTH because Calendar months start at 0.
        timeFromView = calendarTimeFrom.get(Calendar.HOUR_OF_DAY) + ":" + calendarTimeFrom.get(Calendar.MINUTE) + " - " + calendarTimeFrom.get(Calendar.DAY_OF_MONTH) + "/"
                + (calendarTimeFrom.get(Calendar.MONTH)+ 1) + "/" + calendarTimeFrom.get(Calendar.YEAR) ;

        timeToView = calendarTimeTo.get(Calendar.HOUR_OF_DAY) + ":" + calendarTimeTo.get(Calendar.MINUTE) + " - " + calendarTimeTo.get(Calendar.DAY_OF_MONTH) + "/"
                + (calendarTimeTo.get(Calendar.MONTH)+ 1) + "/" + calendarTimeTo.get(Calendar.YEAR) ;
        txtLogfileFrom.setText("" + timeFromView);
        txtLogfileTo.setText("" + timeToView);
    }



    /**
     * Opens a 24-hour time picker set to the chosen end's current hour and minute. On confirm it
     * writes those two fields into that calendar, refreshes both labels and reloads from page 0.
     * Cancelling leaves the calendar and list as they are.
     */
    public void showTimePickerDialog(String title, final int timerFromOrTo) {
        TimePickerDialog.OnTimeSetListener timeOnSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                if (timerFromOrTo == 1) {
                    calendarTimeFrom.set(Calendar.HOUR_OF_DAY, i);
                    calendarTimeFrom.set(Calendar.MINUTE, i1);
                    viewTimeFromAndTo();
                } else {
                    calendarTimeTo.set(Calendar.HOUR_OF_DAY, i);
                    calendarTimeTo.set(Calendar.MINUTE, i1);
                    viewTimeFromAndTo();
                }
                index =0;
                listLogfile.clear();
                adapterLogfile.notifyDataSetChanged();
                getLogFile(index);
            }
        };
        int hour ;
        int minute ;
        if (timerFromOrTo == 1){
            hour = calendarTimeFrom.get(Calendar.HOUR_OF_DAY);
            minute = calendarTimeFrom.get(Calendar.MINUTE);
        }else{
            hour = calendarTimeTo.get(Calendar.HOUR_OF_DAY);
            minute = calendarTimeTo.get(Calendar.MINUTE);
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), timeOnSetListener, hour, minute, true);
        timePickerDialog.setTitle(title + "");
        timePickerDialog.show();
    }



    /**
     * Opens a date picker on the given date. On confirm it writes the date into From when
     * timerFromOrTo is 1, or into To otherwise, then opens the time picker and reloads from page 0
     * straight away. If that load has not replied before the time is set, the time picker's own
     * page-0 request raises loadGeneration and the earlier reply is dropped.
     */
    public void showDatePickerDialog(int year, int month, int day, final int timerFromOrTo) {
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (timerFromOrTo == 1) {
                    calendarTimeFrom.set(Calendar.YEAR, year);
                    calendarTimeFrom.set(Calendar.MONTH, month);
                    calendarTimeFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    viewTimeFromAndTo();
                    showTimePickerDialog(getActivity().getString(R.string.logfile_from),1 );
                } else {
                    calendarTimeTo.set(Calendar.YEAR, year);
                    calendarTimeTo.set(Calendar.MONTH, month);
                    calendarTimeTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    viewTimeFromAndTo();
                    showTimePickerDialog(getActivity().getString(R.string.logfile_to), 0);
                }

                index =0;
                listLogfile.clear();
                adapterLogfile.notifyDataSetChanged();
                getLogFile(index);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), onDateSetListener, year, month, day);
        dialog.show();
    }



    @Override
    public void onResume() {
        super.onResume();
        index = 0;
        logfileUserName.setText("" + userName);
        loadOption();
        // Rebuilds the range labels from the calendars, which replaces the placeholder text set in
        // onCreateView with real times.
        viewTimeFromAndTo();
        listLogfile.clear();
        // Each resume reloads from page 0, so the list matches the current filter after returning
        // from another screen.
        getLogFile(index);
        adapterLogfile.notifyDataSetChanged();
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online; with no active network
        // getActiveNetworkInfo returns null and the method returns false.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public void getLogFile(final int index) {
        // A request for the first page starts a new load, so responses to earlier requests are
        // dropped.
        if (index == 0) {
            loadGeneration++;
        }
        // When offline, only a dialog is shown and no request is sent; flagLoading is set again
        // when the dialog closes, so the same page is requested on a later scroll.
        if (!isOnline()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle("L\u1ed7i k\u1ebft n\u1ed1i");
            alertDialog.setMessage("B\u1ea1n vui l\u00f2ng ki\u1ec3m tra l\u1ea1i k\u1ebft n\u1ed1i internet. Wifi ho\u1eb7c 3G");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int which) {
                }
            });
            alertDialog.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    flagLoading = true;
                }
            });
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("home_id", ClientController.getInstance().getVSTClient().getUser());
        requestParams.put("token", "YOUR_API_TOKEN");
        requestParams.put("type", TYPE_CONTROL);
        // The page number; the server receives 0 for the first page and one more for each page
        // after it.
        requestParams.put("index", index);

        if (isOption == true) {
            // The range is sent as epoch milliseconds only while the panel is open; otherwise no
            // range parameters are sent.
            requestParams.put("time_start", calendarTimeFrom.getTimeInMillis());
            requestParams.put("time_end", calendarTimeTo.getTimeInMillis());
        }
        postToHost(requestParams);
    }


    public void postToHost(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Captures the load counter when the request is sent so the handlers can tell whether a
        // newer load has started since.
        final int generation = loadGeneration;
        client.post(getActivity(), MyApplication.urlWebServiceGetLog, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A reply from an older load changes nothing: not the list, index or flagLoading.
                // For example, a request sent under 3 is ignored once loadGeneration is 4.
                if (generation != loadGeneration) {
                    return;
                }
                try {
                    String responseJsonObject = new String(responseBody, "UTF-8");
                    Gson gson = new Gson();
                    // Status
                    JsonObject jsonObject = gson.fromJson(responseJsonObject, JsonObject.class);
                    // The reply is expected to be an object with a status string and a data array
                    // whose items carry time and object strings.
                    String status = jsonObject.get("status").getAsString();

                    // Data
                    Type listType = new TypeToken<List<JsonObject>>() {
                    }.getType();
                    List<JsonObject> arrDeta = gson.fromJson(jsonObject.get("data").toString(), listType);

                    // Add data log to adapter
                    if (status.equalsIgnoreCase("ok")) {
                        if (arrDeta.size() > 0) {
                            for (JsonObject obj : arrDeta) {
                                String timeLog = obj.get("time").getAsString();
                                String objectId = obj.get("object").getAsString();
                                // The object id is looked up as a sensor alarm record, and the id
                                // and record are passed to AlertController, which builds the row
                                // text.
                                VSTSensorAlarm alarm = VSTSensorAlarmController.getInstance().getSensorAlarmById(objectId);
                                String contentLog = AlertController.getInstance().getAlertLogfile(getActivity(), objectId, alarm);
                                LogfileObject logfileObject = new LogfileObject();
                                logfileObject.setTime(timeLog);
                                logfileObject.setContent(contentLog);
                                listLogfile.add(logfileObject);
                                adapterLogfile.notifyDataSetChanged();

                            }
                        }
                    }
                } catch (UnsupportedEncodingException | RuntimeException e) {
                    e.printStackTrace();
                    flagLoading = false;
                }
                // Inside this anonymous handler, index is the fragment field. It advances after
                // every successful response to the current load, even when the page was empty, and that re-arms scroll
                // paging.
                index += 1;
                flagLoading = true;
            }

            // On failure flagLoading is set again, so the next scroll asks for the same page.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only a failure of the current load re-arms paging; a failure from an older load
                // changes nothing.
                if (generation == loadGeneration) {
                    flagLoading = true;
                }
            }
        });
    }
}
