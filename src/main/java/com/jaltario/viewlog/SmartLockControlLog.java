package com.jaltario.viewlog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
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
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.logfile.AdapterLogfileControl;
import com.jaltario.swipefragment.logfile.LogfileByUserNameActivity;
import com.jaltario.swipefragment.logfile.LogfileObject;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows a paged list of control log entries for the lock whose address MainViewLog holds. The
 * entries come from an HTTP POST and are drawn through AdapterLogfileControl. Each request sends a
 * page index; a reply appends rows, advances the index and re-arms flagLoading, so scrolling to
 * the end fetches the next page. An option panel adds a time-range and user filter. Toggling it,
 * picking a time or date, or resuming clears the list and restarts at page 0. A request sequence
 * number discards replies that a newer request has superseded.
 */
public class SmartLockControlLog extends Fragment {
	ListView listView;
	AdapterLogfileControl adapterLogfile;
	/**
	 * Backing list shared with the adapter; it is cleared on every reset and only appended to in
	 * onSuccess.
	 */
	ArrayList<LogfileObject> listLogfile =new ArrayList<LogfileObject>();
	/**
	 * Starts false and becomes true when a reply or failure arrives. onScroll fetches only while
	 * it is true and clears it first, so reaching the bottom once sends at most one request.
	 */
	boolean flagLoading=false;
	final int TYPE_CONTROL=1;
	ImageView imgOption;
	LinearLayout frameOption;
	/**
	 * Page index for the next request; reset to 0 on each reload and incremented in onSuccess.
	 */
	int index;
	/**
	 * Incremented per request. Each response handler compares its captured value with this one, so
	 * only the newest request may touch the list.
	 */
	int requestSeq;
	//option
	FrameLayout framLogfileFrom,framLogfileTo,framLogfileUser;
	/**
	 * Static state is shared by all instances and readable from other classes. isOption decides
	 * whether getLogFile adds the time and user filter.
	 */
	public static boolean isOption;//xu ly show
	public static Calendar calendarTimeFrom,calendarTimeTo;//bo loc thoi gian
	public static String timeFromView="",timeToView="";
	/**
	 * A userId of "x" means no user filter; userName is the label shown for the chosen user.
	 */
	public static String userId="x",userName="All";
	TextView txtLogfileFrom,txtLogfileTo,logfileUserName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_smart_lock_control_log, container,false);
		listView=(ListView) view.findViewById(R.id.smartLockControl);
		imgOption=(ImageView) view.findViewById(R.id.imgOption);
		frameOption=(LinearLayout) view.findViewById(R.id.frameOption);
		framLogfileFrom=(FrameLayout) view.findViewById(R.id.framLogfileFrom);
		framLogfileTo=(FrameLayout) view.findViewById(R.id.framLogfileTo);
		framLogfileUser=(FrameLayout) view.findViewById(R.id.framLogfileUser);
		txtLogfileFrom=(TextView) view.findViewById(R.id.txtLogfileFrom);
		txtLogfileTo=(TextView) view.findViewById(R.id.txtLogfileTo);
		logfileUserName=(TextView) view.findViewById(R.id.logfileUserName);
		// Default range runs from 30 days before now up to now.
		calendarTimeFrom=Calendar.getInstance();
		calendarTimeTo=Calendar.getInstance();
		calendarTimeFrom.add(Calendar.DATE,-30);
		// These labels are soon replaced, because onResume calls viewTimeFromAndTo.
		timeFromView= getActivity().getString(R.string.logfile_all);
		timeToView=getActivity().getString(R.string.logfile_all);
		index=0;
		adapterLogfile=new AdapterLogfileControl(getActivity(), R.layout.layout_adapter_logfile,listLogfile);
		listView.setAdapter(adapterLogfile);
		adapterLogfile.setNotifyOnChange(true);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {

			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {
				//neu la o cuoi cung thi load them
				if(i+i1==i2 && i2!=0){
					if(flagLoading){
						flagLoading=false;
						getLogFile(index);
					}
				}
			}
		});
		//option
		imgOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Flipping the filter changes the request parameters, so the list is cleared and
				// refetched from page 0.
				if(isOption){
					isOption=false;
				}else{
					isOption=true;
				}
				loadOption();
				listLogfile.clear();
				index=0;
				getLogFile(index);
			}
		});
		//tu thoi gian
		framLogfileFrom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 1 selects the "from" calendar; 0, or any other value, selects "to".
				showTimePickerDialog(getActivity().getString(R.string.logfile_from),1);
			}
		});
		framLogfileTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showTimePickerDialog(getActivity().getString(R.string.logfile_to),0);
			}
		});
		framLogfileUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the user chooser with type 3. On return, onResume re-reads userName into
				// the label and reloads.
				Intent intent=new Intent(getActivity(), LogfileByUserNameActivity.class);
				Bundle bundle=new Bundle();
				bundle.putInt("type",3);
				intent.putExtra("DATA",bundle);
				startActivity(intent);
			}
		});
		return view;
	}
	//load option
	public void loadOption(){
		logfileUserName.setText(""+userName);
		if (isOption) {
			imgOption.setBackgroundResource(R.drawable.ic_up_icon);
			frameOption.setVisibility(LinearLayout.VISIBLE);
		} else {
			frameOption.setVisibility(LinearLayout.GONE);
			imgOption.setBackgroundResource(R.drawable.ic_down_icon);
		}
	}
	public void viewTimeFromAndTo(){
		// Minutes are not zero-padded, and Calendar.MONTH is zero-based, hence +1. For example
		// hour 9, minute 5, day 3 and MONTH 2 give "9:5 - 3/3/" followed by the year.
		timeFromView=calendarTimeFrom.get(Calendar.HOUR_OF_DAY)+":"+calendarTimeFrom.get(Calendar.MINUTE)+" - "
				+calendarTimeFrom.get(Calendar.DAY_OF_MONTH)+"/"+(calendarTimeFrom.get(Calendar.MONTH)+1)+"/"+calendarTimeFrom.get(Calendar.YEAR);
		timeToView=calendarTimeTo.get(Calendar.HOUR_OF_DAY)+":"+calendarTimeTo.get(Calendar.MINUTE)+" - "
				+calendarTimeTo.get(Calendar.DAY_OF_MONTH)+"/"+(calendarTimeTo.get(Calendar.MONTH)+1)+"/"+calendarTimeTo.get(Calendar.YEAR);
		txtLogfileFrom.setText(""+timeFromView);
		txtLogfileTo.setText(""+timeToView);
	}
	//showtime
	public void showTimePickerDialog(String title, final int timerFromOrTo) {
		int hour;
		int minute;
		if(timerFromOrTo==1){
			hour=calendarTimeFrom.get(Calendar.HOUR_OF_DAY);
			minute=calendarTimeFrom.get(Calendar.MINUTE);
		}else{
			hour=calendarTimeTo.get(Calendar.HOUR_OF_DAY);
			minute=calendarTimeTo.get(Calendar.MINUTE);
		}
		TimePickerDialog.OnTimeSetListener onTimeSetListener=new TimePickerDialog.OnTimeSetListener() {              
							@Override
							public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
								if(timerFromOrTo==1){
									// The text is rebuilt as "h:m" only, so that onDateSet can
									// append " - d/M/y" once.
									timeFromView=hourOfDay+":"+minute;
									txtLogfileFrom.setText(""+timeFromView);
									//tao lich
									calendarTimeFrom.set(Calendar.HOUR_OF_DAY,hourOfDay);
									calendarTimeFrom.set(Calendar.MINUTE, minute);
									int fromYear,fromMonth,fromday;
									fromYear = calendarTimeFrom.get(Calendar.YEAR);
									fromMonth = calendarTimeFrom.get(Calendar.MONTH);
									fromday = calendarTimeFrom.get(Calendar.DAY_OF_MONTH);
									showDatePickerDialog(fromYear,fromMonth,fromday,timerFromOrTo);
								}else{
									timeToView=hourOfDay+":"+minute;
									txtLogfileTo.setText(""+timeToView);
									//tao lich
									calendarTimeTo.set(Calendar.HOUR_OF_DAY, hourOfDay);
									calendarTimeTo.set(Calendar.MINUTE, minute);
									int toYear,toMonth,today;
									toYear = calendarTimeTo.get(Calendar.YEAR);
									toMonth = calendarTimeTo.get(Calendar.MONTH);
									today = calendarTimeTo.get(Calendar.DAY_OF_MONTH);
									showDatePickerDialog(toYear,toMonth,today,timerFromOrTo);
								}
								//load
								index=0;
								listLogfile.clear();
								getLogFile(index);
							}
						};
		TimePickerDialog timePickerDialog=new TimePickerDialog(getActivity(), onTimeSetListener, hour, minute, true);
		timePickerDialog.setTitle(""+title);
		timePickerDialog.show();
		
	}
	//show date
	public void showDatePickerDialog(int fromYear,int fromMonth,int fromday,final int timerFromOrTo){
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
				if(timerFromOrTo==1){
					// Appends the picked date to the time text from onTimeSet; monthOfYear is
					// zero-based like Calendar.MONTH.
					timeFromView=timeFromView+" - "+dayOfMonth+"/"+(monthOfYear+1)+"/"+year;
					txtLogfileFrom.setText(""+timeFromView);
					calendarTimeFrom.set(Calendar.YEAR, year);
					calendarTimeFrom.set(Calendar.MONTH, monthOfYear);
					calendarTimeFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				}else{
					timeToView=timeToView+" - "+dayOfMonth+"/"+(monthOfYear+1)+"/"+year;
					txtLogfileTo.setText(""+timeToView);
					calendarTimeTo.set(Calendar.YEAR, year);
					calendarTimeTo.set(Calendar.MONTH, monthOfYear);
					calendarTimeTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				}
				//load
				index=0;
				listLogfile.clear();
				getLogFile(index);
				
			}
		};
		DatePickerDialog datePickerDialog=new DatePickerDialog(getActivity(), listener, fromYear, fromMonth, fromday);
		datePickerDialog.show();
	}
	//show
	@Override
	public void onResume() {
		super.onResume();
		// Runs on first display and on every return, for example from the user chooser. It
		// refreshes the label, panel and range text from the static state, then restarts from page
		// 0.
		index=0;
		logfileUserName.setText(""+userName);
		loadOption();
		viewTimeFromAndTo();
		listLogfile.clear();
		getLogFile(index);
		adapterLogfile.notifyDataSetChanged();
	}
	//logfile
	public boolean isOnline(){
		ConnectivityManager connectivity=(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo=connectivity.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return (networkInfo != null && networkInfo.isConnectedOrConnecting());
	}
	public void getLogFile(int index){
		// When offline, only an alert is shown and no request is sent.
		if(!isOnline()){
			AlertDialog.Builder b = new AlertDialog.Builder( getActivity() );
			b.setTitle("Lỗi kết nối");
			b.setMessage("Bạn vui lòng kiểm tra lại kết nối internet. Wifi hoặc 3G");
			b.setPositiveButton( "OK", new DialogInterface.OnClickListener()
				{	public void onClick( DialogInterface dialog, int whichButton )
					{	
						
					}	
				});	
			b.show();
			return;
		}
		String user=ClientController.getInstance().getVSTClient().getUser();
		// strip the server domain from the account name
		if(user.endsWith("smarthome-xmpp.example")){
			String[] split=user.split("@");
			if(split.length > 0){
				user=split[0];
			}
		}
		RequestParams requestParams=new RequestParams();
		requestParams.put("home_id",user);
		requestParams.put("token","YOUR_API_TOKEN");
		// object is the lock address that MainViewLog set before this fragment resumed.
		requestParams.put("object",MainViewLog.address);
		requestParams.put("index",index);
		// The range is sent as epoch milliseconds, and only while the panel is open.
		if(isOption){
			requestParams.put("time_start",calendarTimeFrom.getTimeInMillis());
			requestParams.put("time_end",calendarTimeTo.getTimeInMillis());
			if(!userId.equalsIgnoreCase("x")){
				requestParams.put("mobile_id",userId);
			}
		}
		postToHost(requestParams);
	}
	public void postToHost(RequestParams params){
		// The number is captured before posting, so a later request makes this reply's seq differ
		// from requestSeq.
		final int seq=++requestSeq;
		// 80 and 443 are the ports used for http and https.
		AsyncHttpClient asyncHttpClient=new AsyncHttpClient(80,443);
		asyncHttpClient.post(getActivity(),MyApplication.getUserControl,params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// A superseded reply neither adds rows nor advances index or flagLoading.
				if(seq!=requestSeq) return;
				
				try {
					// The reply must be an object with "status" and a "data" array. "data" is
					// re-serialized and parsed as a list of JsonObject. Any error in this block
					// skips all rows but still advances index and re-arms flagLoading.
					String json=new String(responseBody,"UTF-8");
					Gson gson=new Gson();
					JsonObject jsonObject=gson.fromJson(json,JsonObject.class);
					String status=jsonObject.get("status").getAsString();
					String data=jsonObject.get("data").toString();
					Type type=new TypeToken<List<JsonObject>>(){}.getType();
					List<JsonObject> jsonObjects=gson.fromJson(data,type);
					// Rows are added only when status is "ok" and data is non-empty.
					if(status.equalsIgnoreCase("ok") && jsonObjects.size() > 0){
						for (JsonObject json2 : jsonObjects) {
							try {
							String content,time,code,event_type,event_data1,addressNode,mac_id;
							int event_type_int,event_data1_int,event_data2_int;
							time=json2.get("time").getAsString();
							content=json2.get("content").getAsString();
							code=json2.get("code").getAsString();
							event_type=json2.get("event_type").getAsString();
							// For "LK" rows, the numeric fields go through getIntValue, so bad
							// text becomes 0. Content is rebuilt from the device and room names
							// plus the event numbers. Event types 4 and 16 keep the server's
							// content.
							if(code.equalsIgnoreCase("LK") && !event_type.equals("--")){
								event_type_int=getIntValue(json2.get("event_type").getAsString());
								event_data1_int=getIntValue(json2.get("event_data1").getAsString());
								event_data2_int=getIntValue(json2.get("event_data2").getAsString());
								mac_id=json2.get("object").getAsString();
								String nameObj= DeviceController.getInstance().getDeviceNameById(mac_id);
								String nameRoom=DeviceController.getInstance().getRoomNameNameById(mac_id);
								if(event_type_int!=4 && event_type_int!=16){
									content=MyApplication.vsmartLockController.getLogfile(getActivity(), nameObj+nameRoom, event_type_int, event_data1_int, event_data2_int);
								}
							}
							else if(code.equalsIgnoreCase("AA") && !event_type.equals("--")){
								event_type=json2.get("event_type").getAsString();
								event_data1=json2.get("event_data1").getAsString();
								addressNode=json2.get("object").getAsString();
								String room_id=json2.get("room_id").getAsString();
								String logfile= LogfileController.getInstance().getLogfileControl(getActivity(), content, event_type, event_data1, addressNode, room_id);
								if(logfile.length() > 10){
									content=logfile;
								}
							}
							// Entries whose final content starts with "--" are not shown.
							if(content.startsWith("--")){
								continue;
							}
							LogfileObject logfileObject=new LogfileObject();
							logfileObject.setContent(content);
							logfileObject.setTime(time);
							listLogfile.add(logfileObject);
							// The list is changed directly rather than through the adapter, so
							// each add is followed by a notify to redraw.
							adapterLogfile.notifyDataSetChanged();
							} catch (Exception e) {
								continue;
							}
						}
					}
				} catch (Exception e) {}
				// This increments the field, since postToHost has no index parameter.
				index++;
				flagLoading=true;
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// index is not advanced, so the next scroll to the bottom requests the same page
				// again.
				if(seq==requestSeq) flagLoading=true;
				
			}
		});
	}
	/**
	 * For example "12" gives 12, while "ab" or null gives 0.
	 */
	public int getIntValue(String str){
		try {
			return Integer.parseInt(str);
		} catch (Exception e) {
			return 0;
		}
	}
}
