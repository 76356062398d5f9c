/*
 * Links one emergency context to the device given by the "deviceId" extra, or clears that link.
 * The list comes from MyApplication.contextController.getListEmeContext() and is reloaded on each
 * onResume. Tapping an item and confirming builds a setup command and hands it to
 * DelayConfigTouchContext. onActivityResult then logs the link and closes the screen when the
 * result is 1. The delete button instead sends a clearing command straight through MyService.
 */
package com.jaltario.rollingdoor.linkingrollingdoor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jaltario.controller.ContextController;
import com.jaltario.controller.LogfileController;
import com.jaltario.database.VSTContext;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.context.DelayConfigTouchContext;
import com.jaltario.setting.context.adapter.AdapterListContext;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class LinkingEmeContext extends AppCompatActivity {

	/**
	 * Read as a 12-character address followed by a 2-character channel, through substring(0, 12)
	 * and substring(12, 14).
	 */
	String deviceId;
	/**
	 * The same list instance is given to the adapter, so it is refilled in place with clear and
	 * addAll rather than replaced.
	 */
	List<VSTContext> listContext = new ArrayList<VSTContext>();
	ListView listView;
	AdapterListContext adapter;
	String contextId;
	String contextName;
	Button deleteLinkingContext;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_context);
		ActionBar ab = getSupportActionBar();
		ab.setTitle(getString(R.string.rolling_door_context));
		ab.setDisplayHomeAsUpEnabled(true);
		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		Bundle b = getIntent().getBundleExtra("DATA");
		deviceId = b.getString("deviceId");
		deleteLinkingContext = (Button)findViewById(R.id.deleteLinkingContext);
		listView = (ListView)findViewById(R.id.lvContextFragment);
		listContext.clear();
		listContext.addAll(MyApplication.contextController.getListEmeContext());
		adapter = new AdapterListContext(this, R.layout.layout_adapter_list_context, listContext);
		adapter.setNotifyOnChange(true);
		listView.setAdapter(adapter);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The add screen opens only when MyApplication.isContext is 1; otherwise a toast
				// is shown.
				if (MyApplication.isContext == 1) {

					startActivity(new Intent(LinkingEmeContext.this, RollingDoorContextConfig.class));
				}else{
					Toast.makeText(LinkingEmeContext.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
				}
			}
		});

		chooseContext();
		deleteLinkingContext.setVisibility(View.VISIBLE);
		deleteLinkingContext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(LinkingEmeContext.this);

				builder.setTitle(getString(R.string.notice));

				builder.setMessage(getString(R.string.delete_linking_context)+" ?");

				builder.setPositiveButton("" + getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// deviceId must have at least 14 characters or substring throws. Example:
						// "001122334455" + "03" gives cid "03" and address "001122334455".
						String cid = deviceId.substring(12, 14);
						String macAddress = deviceId.substring(0, 12);
						// Zeros stand where the linking command carries "1" followed by the
						// context id.
						String command = ValuesConfigure.HEADER_SEND_SETUP_CONTEXT + cid + "000000000" + macAddress;

						MyService.sendMessage(command, macAddress);
						// The activity closes right after sending, without waiting for any reply.
						finish();
					}
				});

				builder.setNegativeButton("" + getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();

			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Refills the shared list and notifies the adapter; onResume calls it so returning from the
	 * add screen shows new contexts.
	 */
	public void initContextView() {
		listContext.clear();
		listContext.addAll(MyApplication.contextController.getListEmeContext());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		initContextView();

	}

	/**
	 * Returns false when there is no active network, otherwise whether it is connected or
	 * connecting.
	 */
	public boolean isOnline(){
		ConnectivityManager conMgr = (ConnectivityManager) MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

		if (netInfo == null){
			return false;
		}
		return netInfo.isConnectedOrConnecting();
	}


	public void chooseContext(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				final VSTContext v = listContext.get(position);
				// Kept in a field because onActivityResult needs the name for its log entry.
				contextName = v.getName();

				AlertDialog.Builder builder = new AlertDialog.Builder(LinkingEmeContext.this);

				builder.setTitle(getString(R.string.select_context));

				builder.setMessage(getString(R.string.select_eme_context)  +" "+ contextName + " ?" );

				builder.setPositiveButton("" + getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A deviceId shorter than 14 characters makes confirming do nothing.
						if(deviceId.length() >= 14) {
							String cid = deviceId.substring(12, 14);
							String macAddress = deviceId.substring(0, 12);
							contextId = ContextController.getInstance().getContextId(v);
							// Layout: header + channel + "1" + context id + address. It is not
							// sent here but passed on in the bundle with the address and context
							// id.
							String mess = ValuesConfigure.HEADER_SEND_SETUP_CONTEXT + cid + "1" + contextId + macAddress;

							Intent i = new Intent(LinkingEmeContext.this, DelayConfigTouchContext.class);
							Bundle b = new Bundle();
							b.putString("message", mess);
							b.putString("macAddress", macAddress);
							b.putString("contextId", contextId);
							i.putExtra("DATA", b);
							// The reply is recognised in onActivityResult by resultCode 11, not by
							// this request code.
							startActivityForResult(i, 11);
						}

					}
				});

				builder.setNegativeButton("" + getString(R.string.no),  new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				builder.show();
			}
		});
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 11 is handled. A "result" of 1 logs the link with code 23, shows success
		// and closes the screen; any other value shows failure and keeps the screen open.
		if (resultCode == 11) {
			Bundle b = data.getBundleExtra("DATA");
			int rs = b.getInt("result");
			if (rs == 1) {
				LogfileController.getInstance().getLinkContextControlMessage(this, 23, deviceId, contextName);
				Toast.makeText(this, "" + getString(R.string.config_success), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(this, "" + getString(R.string.config_not_success), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
