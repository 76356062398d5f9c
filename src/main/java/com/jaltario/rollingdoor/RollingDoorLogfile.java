/*
 * Shows a paged, filterable event log for one rolling-door device whose id arrives in the
 * launching intent's "DATA" bundle. getLogFile builds the POST parameters and postToHost sends
 * them. The response handler turns each returned entry into display text and appends it to
 * listLogfile, which backs adapterLogfile. Paging runs through index, which each handled response
 * advances, and flagLoading, which the scroll listener clears before it asks for the next page.
 * Toggling the option panel, picking a date or time, or resuming the screen clears the list and
 * restarts at index 0, which bumps loadGeneration so that replies to earlier requests are dropped.
 * The date range and user filter are held in static fields and are sent only while the option
 * panel is open.
 */
package com.jaltario.rollingdoor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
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
import com.jaltario.swipefragment.logfile.AdapterLogfileControl;
import com.jaltario.swipefragment.logfile.LogfileByUserNameActivity;
import com.jaltario.swipefragment.logfile.LogfileObject;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RollingDoorLogfile extends AppCompatActivity {

	/**
	 * Display strings for the range. They start as the "all" label and viewTimeFromAndTo rewrites
	 * them in d/m/yyyy form.
	 */
	public static String timeFromView = "";
	public static String timeToView = "";
	TextView txtLogfileFrom, txtLogfileTo, logfileUserName;
	FrameLayout framLogfileFrom, framLogfileTo,framLogfileUser;
	LinearLayout frameOption;
	ImageView imgOption;

	/**
	 * Whether the filter panel is open. While it is true, getLogFile adds the time range and user
	 * filter to the request. Being static, the value outlives this activity instance.
	 */
	public static boolean isOption = false;
	public static Calendar calendarTimeFrom, calendarTimeTo;

	/**
	 * User filter: "x" means no user, so no mobile_id is sent. userName is the label shown for it,
	 * and onPostResume redisplays it on every resume.
	 */
	public static String userId = "x";
	public static String userName = "All";

	ListView lisViewtLogFile;

	ArrayList<LogfileObject> listLogfile = new ArrayList<>();

	/**
	 * Marks the "from" end of the range in the picker methods. Any other value (0 here) means the
	 * "to" end.
	 */
	final int TYPE_CONTROL = 1;
	/**
	 * Next page number to request. It is reset to 0 on every reload and incremented after each
	 * handled response.
	 */
	int index;
	/**
	 * Counts fresh loads (requests for index 0). Each request captures this value so that
	 * responses from a superseded load are ignored.
	 */
	int loadGeneration;
	String deviceId;

	AdapterLogfileControl adapterLogfile;
	/**
	 * Set true when a request finishes or the offline dialog is dismissed. The scroll listener
	 * clears it before requesting the next page, so repeated onScroll calls at the list end do not
	 * issue duplicate requests.
	 */
	boolean flagLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_logfile_alert);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.rolling_door_logfile);
		actionBar.setDisplayHomeAsUpEnabled(true);

		// The id is sent as the "object" parameter of every request.
		deviceId = getIntent().getBundleExtra("DATA").getString("deviceId");
		lisViewtLogFile = (ListView) findViewById(R.id.listLogFile);

		imgOption = (ImageView) findViewById(R.id.imgOption);
		frameOption = (LinearLayout) findViewById(R.id.frameOption);

		framLogfileFrom = (FrameLayout) findViewById(R.id.framLogfileFrom);
		framLogfileTo = (FrameLayout) findViewById(R.id.framLogfileTo);
		framLogfileUser = (FrameLayout) findViewById(R.id.framLogfileUser);

		txtLogfileFrom = (TextView) findViewById(R.id.txtLogfileFrom);
		txtLogfileTo = (TextView) findViewById(R.id.txtLogfileTo);
		logfileUserName = (TextView) findViewById(R.id.logfileUserName);

		calendarTimeFrom = Calendar.getInstance();
		calendarTimeTo = Calendar.getInstance();
		// The default range is the last 30 days up to now. It is only sent once the option panel
		// is opened.
		calendarTimeFrom.add(Calendar.DATE, -30);
		timeFromView = getString(R.string.logfile_all);
		timeToView = getString(R.string.logfile_all);

		index = 0;

		listLogfile.clear();
		adapterLogfile = new AdapterLogfileControl(RollingDoorLogfile.this,
				R.layout.layout_adapter_logfile, listLogfile);
		lisViewtLogFile.setAdapter(adapterLogfile);
		adapterLogfile.setNotifyOnChange(true);

		lisViewtLogFile.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// load the next page once the end of the list is reached
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& totalItemCount != 0) {
					// The flag is cleared before the request so further onScroll calls while still
					// at the end do nothing. The response handler sets it again.
					if (flagLoading == true) {
						flagLoading = false;
						getLogFile(index);
					}
				}
			}
		});

		imgOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggling the panel changes which parameters are sent, so the list is cleared and
				// reloaded from page 0.
				if (isOption == true) {
					isOption = false;
				} else
					isOption = true;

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
				// TYPE_CONTROL routes the picked date to calendarTimeFrom. The "to" picker below
				// passes 0 instead.
				showDatePickerDialog(year, month, day, TYPE_CONTROL);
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

		framLogfileUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RollingDoorLogfile.this,
						LogfileByUserNameActivity.class);
				Bundle data = new Bundle();
				data.putInt("type", 2);
				intent.putExtra("DATA", data);
				// No result is read back from this activity. onPostResume redisplays the static
				// userName and reloads when this screen comes back.
				startActivity(intent);
			}
		});
	}

	public void loadOption() {
		// Syncs the user label, the arrow icon and the panel visibility with isOption. It fetches
		// nothing itself.
		logfileUserName.setText("" + userName);
		if (isOption == true) {
			imgOption
					.setBackgroundResource(R.drawable.ic_up_icon);
			frameOption.setVisibility(View.VISIBLE);
		} else {
			frameOption.setVisibility(View.GONE);
			imgOption
					.setBackgroundResource(R.drawable.ic_down_icon);
		}
	}

	public void viewTimeFromAndTo() {
		// Calendar.MONTH is zero-based, hence the +1: January (0) is shown as 1, so the fifth of
		// January appears as 5/1/<year>. Hours and minutes are not shown.
		timeFromView = calendarTimeFrom.get(Calendar.DATE) + "/"
				+ (calendarTimeFrom.get(Calendar.MONTH) + 1) + "/"
				+ calendarTimeFrom.get(Calendar.YEAR);
		timeToView = calendarTimeTo.get(Calendar.DATE) + "/"
				+ (calendarTimeTo.get(Calendar.MONTH) + 1) + "/"
				+ calendarTimeTo.get(Calendar.YEAR);
		txtLogfileFrom.setText("" + timeFromView);
		txtLogfileTo.setText("" + timeToView);
	}

	public void showTimePickerDialog(String engTiFromTo, final int timerFromOrTo) {
		// This is the second step after a date is picked. It sets the hour and minute on the
		// chosen end of the range, refreshes the labels and reloads from page 0. engTiFromTo only
		// supplies the dialog title.
		TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				if (timerFromOrTo == TYPE_CONTROL) {
					calendarTimeFrom.set(Calendar.HOUR_OF_DAY, hourOfDay);
					calendarTimeFrom.set(Calendar.MINUTE, minute);
					viewTimeFromAndTo();
				} else {
					calendarTimeTo.set(Calendar.HOUR_OF_DAY, hourOfDay);
					calendarTimeTo.set(Calendar.MINUTE, minute);
					viewTimeFromAndTo();
				}
				index = 0;
				listLogfile.clear();
				adapterLogfile.notifyDataSetChanged();
				getLogFile(index);
			}
		};

		int hour = 0;
		int minute = 0;
		if (timerFromOrTo == TYPE_CONTROL) {
			// Preselects the current hour and minute of the chosen end of the range.
			hour = calendarTimeFrom.get(Calendar.HOUR_OF_DAY);
			minute = calendarTimeFrom.get(Calendar.MINUTE);
		} else {
			hour = calendarTimeTo.get(Calendar.HOUR_OF_DAY);
			minute = calendarTimeTo.get(Calendar.MINUTE);
		}
		// The final true selects 24-hour mode.
		TimePickerDialog timePicker = new TimePickerDialog(
				RollingDoorLogfile.this, timePickerListener, hour, minute,
				true);
		timePicker.setTitle("" + engTiFromTo);
		timePicker.show();
	}

	public void showDatePickerDialog(int year, int month, int day,
			final int timerFromOrTo) {
		DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Year, month and day are set on the chosen end while its time is kept. The time
				// picker then opens for that same end.
				if (timerFromOrTo == TYPE_CONTROL) {
					calendarTimeFrom.set(Calendar.YEAR, year);
					calendarTimeFrom.set(Calendar.MONTH, monthOfYear);
					calendarTimeFrom.set(Calendar.DATE, dayOfMonth);
					viewTimeFromAndTo();
					showTimePickerDialog(getString(R.string.logfile_from),
							TYPE_CONTROL);
				} else {
					calendarTimeTo.set(Calendar.YEAR, year);
					calendarTimeTo.set(Calendar.MONTH, monthOfYear);
					calendarTimeTo.set(Calendar.DATE, dayOfMonth);
					viewTimeFromAndTo();
					showTimePickerDialog(getString(R.string.logfile_to),
							timerFromOrTo);
				}
				// The list reloads right after the date is set and again when the time is set. The
				// second reset bumps loadGeneration, so responses to the first reload are
				// discarded.
				index = 0;
				listLogfile.clear();
				adapterLogfile.notifyDataSetChanged();
				getLogFile(index);
			}
		};
		DatePickerDialog datePicker = new DatePickerDialog(
				RollingDoorLogfile.this, onDateSetListener, year, month, day);
		datePicker.show();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Also runs after onCreate on first launch, so this is where the first page is requested.
		// Returning from the user picker also comes through here, which refreshes the user label,
		// the range labels and the list.
		index = 0;
		logfileUserName.setText("" + userName);
		loadOption();
		viewTimeFromAndTo();
		listLogfile.clear();
		getLogFile(index);
		adapterLogfile.notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The action-bar up arrow just closes this screen.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// offline. A network that is still connecting counts as online.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public void getLogFile(int index) {
		// A request for page 0 starts a new load. The generation moves on, and postToHost drops
		// any in-flight responses of the previous load.
		if (index == 0) {
			loadGeneration++;
		}
		if (!isOnline()) {
			// Offline: nothing is sent and index is not advanced. flagLoading is restored only
			// when the dialog is dismissed, so scrolling can retry the same page.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					RollingDoorLogfile.this);
			alertDialog.setTitle("Lỗi kết nối");
			alertDialog
					.setMessage("Bạn vui lòng kiểm tra lại kết nối internet. Wifi hoặc 3G");
			alertDialog.setPositiveButton("OK",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
			alertDialog.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					flagLoading = true;
				}
			});
		} else {
			RequestParams params = new RequestParams();
			// This local shadows the static userName filter label. home_id is the logged-in
			// client's user name, cut to the part before '@' when it ends with the suffix checked
			// below.
			String userName = ClientController.getInstance().getVSTClient()
					.getUser();
			if (userName.endsWith("accounts.example")) {
				userName = userName.split("@")[0];
			}
			params.put("home_id", userName);
			params.put("token", "YOUR_API_TOKEN");
			params.put("object", deviceId);
			params.put("index", index);
			// Range and user filters apply only while the option panel is open. The times are sent
			// as epoch milliseconds taken from the two calendars.
			if (isOption == true) {
				params.put("time_start", calendarTimeFrom.getTimeInMillis());
				params.put("time_end", calendarTimeTo.getTimeInMillis());
				// The sentinel "x" means all users, so mobile_id is left out.
				if (!userId.equalsIgnoreCase("x")) {
					params.put("mobile_id", userId);
				}
			}
			postToHost(params);
		}
	}

	public void postToHost(RequestParams params) {
		AsyncHttpClient client = new AsyncHttpClient();
		// Captured now so the callback can tell whether a newer load has started since this
		// request was sent.
		final int generation = loadGeneration;
		client.post(RollingDoorLogfile.this, MyApplication.getUserControl,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						// A stale response from a superseded load is ignored here, and neither
						// index nor flagLoading changes.
						if (generation != loadGeneration) {
							return;
						}
						try {
							// The body is a JSON object with a "status" string and a "data" array
							// of entries. Entries are shown only when status is "ok" (in any case)
							// and data is non-empty.
							String message = new String(arg2, "UTF-8");
							Gson gson = new Gson();
							JsonObject jsonObject = gson.fromJson(message,
									JsonObject.class);
							String status = jsonObject.get("status")
									.getAsString();
							Type mytype = new TypeToken<List<JsonObject>>() {
							}.getType();
							List<JsonObject> result = gson.fromJson(jsonObject
									.get("data").toString(), mytype);

							if (status.equalsIgnoreCase("ok")
									&& result.size() > 0) {
								for (JsonObject object : result) {
									// Each entry is handled in its own try block, so one malformed
									// entry (a missing field or wrong type) is skipped without
									// losing the rest.
									try {
									String time = object.get("time")
											.getAsString();
									String content = object.get("content")
											.getAsString();

									String code = object.get("code")
											.getAsString();
									String eventType = object.get("event_type")
											.getAsString();

									// Rolling-door entries ("RD") get their text rebuilt from the
									// numeric event fields, with the room name appended.
									// Non-numeric values become 0 through getIntValue.
									if (code.equalsIgnoreCase("RD")) {
										int eventTypeInt = getIntValue(object
												.get("event_type").getAsString());
										int eventData1 = getIntValue(object
												.get("event_data1")
												.getAsString());
										int eventData2 = getIntValue(object
												.get("event_data2")
												.getAsString());
										String objectId = object.get("object")
												.getAsString();
										String roomName = DeviceController
												.getInstance().getRoomNameNameById(objectId);
										String string = RollingDoorController
												.getInstance()
												.getRollingDoorLogfile(
														RollingDoorLogfile.this,
														eventTypeInt, eventData1,
														eventData2)
												+ " " + roomName;
										content = string;

									} else if (code.equalsIgnoreCase("AA")
											&& !eventType.equals("--")) {
										// Entries coded "AA" with a real event type ("--"
										// excluded) get their text from LogfileController. That
										// text replaces the server content only when it is longer
										// than 10 characters; otherwise the server text stays.
										String eventTypeString = object.get(
												"event_type").getAsString();
										String eventData1 = object.get(
												"event_data1").getAsString();
										String objectId = object.get("object")
												.getAsString();
										String roomId = object.get("room_id")
												.getAsString();

										String string = LogfileController
												.getInstance()
												.getLogfileControl(
														RollingDoorLogfile.this,
														content, eventTypeString,
														eventData1, objectId,
														roomId);
										if (string.length() > 10)
											content = string;
									}

									// The server's time string is shown as-is, and the adapter is
									// notified for each row added.
									LogfileObject object2 = new LogfileObject();
									object2.setContent("" + content);
									object2.setTime("" + time);
									listLogfile.add(object2);
									adapterLogfile.notifyDataSetChanged();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							flagLoading = false;
						}
						// This also runs after a parse error, because the outer catch falls
						// through. The page counter still advances and loading is re-enabled.
						index++;
						flagLoading = true;
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						// On HTTP failure index stays where it is, so the next scroll trigger
						// retries the same page.
						flagLoading = true;
					}
				});
	}

	/**
	 * Lenient parse: "12" gives 12, while null, empty or non-numeric text such as "--" gives 0.
	 */
	public int getIntValue(String value) {
		int result = 0;
		try {
			result = Integer.parseInt(value);
		} catch (Exception e) {
			result = 0;
		}
		return result;
	}
}
