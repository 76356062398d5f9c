/*
 * Lists the emergency contexts and lets the user run one with a tap or delete one with a long
 * press. The list is loaded from MyApplication.contextController.getListEmeContext() in onCreate
 * and reloaded on every onResume. That reload covers returning from the add screen or from
 * DeleteContextFromServer. Both gestures ask for confirmation in an AlertDialog before acting.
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
import android.widget.ListView;
import android.widget.Toast;

import com.jaltario.controller.ContextController;
import com.jaltario.controller.LogfileController;
import com.jaltario.database.VSTContext;
import com.jaltario.setting.context.DeleteContextFromServer;
import com.jaltario.setting.context.adapter.AdapterListContext;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ListRollingDoorContext extends AppCompatActivity {

	/**
	 * Shared with the adapter, so it is always refilled in place rather than reassigned.
	 */
	List<VSTContext> listContext = new ArrayList<VSTContext>();
	ListView listView;
	AdapterListContext adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_context);
		ActionBar ab = getSupportActionBar();
		ab.setTitle(getString(R.string.rolling_door_context));
		ab.setDisplayHomeAsUpEnabled(true);
		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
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

					startActivity(new Intent(ListRollingDoorContext.this, RollingDoorContextConfig.class));
				}else{
					Toast.makeText(ListRollingDoorContext.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
				}
			}
		});

		chooseContext();
		deleteContext();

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
	 * Refills the shared list and notifies the adapter so deleted or added contexts show up.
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

	public void deleteContext(){
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Deletion is offered only while a network is connected or connecting; otherwise
				// just a toast appears.
				if(isOnline()) {
					final VSTContext v = listContext.get(position);

					final String contextName = v.getName();
					// The id is worked out before the dialog so the confirm handler can pass it on
					// as a final value.
					final String contextId = ContextController.getInstance().getContextId(v);


					AlertDialog.Builder builder = new AlertDialog.Builder(ListRollingDoorContext.this);

					builder.setTitle("" + getString(R.string.delete_context));

					builder.setMessage(getString(R.string.delete_context) +" "+ contextName + " ?");

					builder.setPositiveButton("" + getString(R.string.yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// Deletion is handed to DeleteContextFromServer with the context id in
							// the "DATA" bundle. The list here refreshes in onResume once that
							// screen returns.
							Intent intent = new Intent(ListRollingDoorContext.this, DeleteContextFromServer.class);
							Bundle b = new Bundle();
							b.putString("contextId",contextId);
							intent.putExtra("DATA",b);
							startActivity(intent);

						}
					});

					builder.setNegativeButton("" + getString(R.string.no), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.show();
				}else{
					Toast.makeText(ListRollingDoorContext.this, "" + getString(R.string.internet_connection_fail), Toast.LENGTH_SHORT).show();
				}

				// Returning true in every case consumes the long press, so no ordinary item click
				// follows it.
				return true;
			}
		});
	}
	public void chooseContext(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final VSTContext v = listContext.get(position);
				final String contextName = v.getName();
				AlertDialog.Builder builder = new AlertDialog.Builder(ListRollingDoorContext.this);

				// Set the alert dialog title
				builder.setTitle(getString(R.string.select_context));

				// Display a message on alert dialog
				builder.setMessage(getString(R.string.select_context) +" "+"" + contextName + " ?" );

				builder.setPositiveButton("" + getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Sends the context at once on confirm and logs it with code 15 and its
						// name. Unlike deletion, this path does not check isOnline first.
						ContextController.getInstance().sendContext(v);
						LogfileController.getInstance().getContextControlMessage(ListRollingDoorContext.this, 15, contextName);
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
}
