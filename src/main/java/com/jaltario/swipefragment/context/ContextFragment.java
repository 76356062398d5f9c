/*
 * Shows the scenes (VSTContext) held by MyApplication.contextController in a ListView. The list is
 * filled only when MyApplication.isContext is 1 at creation, but it is reloaded on every resume
 * whatever that flag says. Tapping a row asks for confirmation, sends the scene through
 * ContextController and logs it. A long press, when a network is available, asks for confirmation
 * and opens DeleteContextFromServer with the scene id. The floating button opens QuickControl only
 * when isContext is 1. sendContext groups device commands into one message per address.
 */
package com.jaltario.swipefragment.context;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jaltario.controller.ContextController;
import com.jaltario.controller.LogfileController;
import com.jaltario.database.VSTContext;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.context.DeleteContextFromServer;
import com.jaltario.setting.context.QuickControl;
import com.jaltario.setting.context.adapter.AdapterListContext;
import com.jaltario.setting.context.object.ODeviceContext;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ContextFragment extends Fragment {
	ListView listView ;	
	AdapterListContext adapter;	
	/**
	 * One list instance is shared with the adapter and always cleared and refilled in place, so
	 * the adapter keeps seeing the same object.
	 */
	List<VSTContext> listContext = new ArrayList<VSTContext>();
	public ContextFragment(){
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_context, container, false);
		FloatingActionButton btnAdd = (FloatingActionButton) rootView.findViewById(R.id.fab);
		listView = (ListView) rootView.findViewById(R.id.lvContextFragment);
		listContext.clear();
		if(MyApplication.isContext == 1){
			listContext.addAll(MyApplication.contextController.getListContext());		
		}
		adapter = new AdapterListContext(getActivity(), R.layout.layout_adapter_list_context,listContext);
		// The list is changed directly rather than through the adapter, so initContextView calls
		// notifyDataSetChanged itself.
		adapter.setNotifyOnChange(true);
		listView.setAdapter(adapter);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MyApplication.isContext == 1){
					Intent intent = new Intent(getActivity(),QuickControl.class);
					startActivity(intent);					
				}else{
					Toast.makeText(getActivity(), ""+getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
				}
			}
		});	
		// Both listener setups use listView, so they must run after the findViewById above.
		chooseContext();
		deleteContext();
		return rootView;
	}
	
	/**
	 * Unlike onCreateView, this reloads without checking MyApplication.isContext.
	 */
	public void initContextView(){
		this.listContext.clear();
		this.listContext.addAll(MyApplication.contextController.getListContext());
		adapter.notifyDataSetChanged();		
	}
	@Override
	public void onResume() {
		super.onResume();
		initContextView();
	}
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) MyApplication.context.getSystemService(MyApplication.context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when no network is active. isConnectedOrConnecting is
	    // also true while a connection is still being set up.
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	public void deleteContext(){
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Connectivity is checked only when the long press happens, not when Yes is
				// pressed.
				if(isOnline()){
					final int indexPosition = position;
					VSTContext vstContext = listContext.get(indexPosition);
					final String contextName =  vstContext.getName();
					// The id is resolved before the dialog opens, so the Yes handler uses this
					// captured value even if the list is reloaded in between.
					final String contextId = ContextController.getInstance().getContextId(vstContext);
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
					alertDialogBuilder.setTitle(""+getActivity().getString(R.string.delete_context));
					alertDialogBuilder.setMessage(getActivity().getString(R.string.delete_context)+" "+contextName+" ?");
					alertDialogBuilder.setPositiveButton(""+getString(R.string.yes),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							Intent intent = new Intent(getActivity(),DeleteContextFromServer.class);
							Bundle b = new Bundle();
							b.putString("contextId",contextId);
							intent.putExtra("DATA",b);
							startActivity(intent);
						}
					});					
					alertDialogBuilder.setNegativeButton(""+getString(R.string.no),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {							
						}
					});
					alertDialogBuilder.show();
				}else{
					Toast.makeText(getActivity(), ""+getString(R.string.internet_connection_fail), Toast.LENGTH_SHORT).show();
				}
				// Returning true consumes the long press, so the item-click confirmation does not
				// also appear.
				return true;
			}
		});
	}
	public void chooseContext(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {					
					VSTContext vstContext = listContext.get(position);
					final String contextName =  vstContext.getName();
					final VSTContext finalvtsContext = vstContext ;
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
					alertDialogBuilder.setTitle(""+getActivity().getString(R.string.select_context_1));
					alertDialogBuilder.setMessage(getActivity().getString(R.string.select_context_1)+" "+contextName+" ?");
					alertDialogBuilder.setPositiveButton(""+getString(R.string.yes),new DialogInterface.OnClickListener() {						
						public void onClick(DialogInterface dialog,int which) {
							// Sends the scene and then writes a log entry that carries the scene
							// name.
							ContextController.getInstance().sendContext(finalvtsContext);
							LogfileController.getInstance().getContextControlMessage(getActivity(), 15, contextName);
						}
					});					
					alertDialogBuilder.setNegativeButton(""+getString(R.string.no),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {							
						}
					});
					alertDialogBuilder.show();					
			}
		});
	}
	/**
	 * Works in two passes. The first collects distinct addresses in first-seen order. The second
	 * builds one message per address: HEADER_SEND_QUICK_CONTROL followed by content plus deviceId
	 * for each device at that address, in list order. For example, devices A(x,1), B(y,2), A(z,3)
	 * yield two sends: header+"x1"+"z3" to A and header+"y2" to B. An empty list sends nothing.
	 */
	public void sendContext(List<ODeviceContext> list){
		List<String> listAddress = new ArrayList<String>();
		for (ODeviceContext context : list) {
			String address = context.getAddress();
			if (checkListAddress(address, listAddress)) {
				listAddress.add(address);
			}
		}
		for (String address : listAddress) {
			String mess = ValuesConfigure.HEADER_SEND_QUICK_CONTROL;
			for (ODeviceContext context : list) {
				String adressContext = context.getAddress();
				if (adressContext.equals(address)) {
					String option = context.getContent();
					String devID = context.getDeviceId();
					mess = mess + option + devID;
				}
			}
			MyService.sendMessage(mess, address);
		}
	}
	/**
	 * Returns true when add is not yet in listAdd and false when an equal string is already there.
	 * The empty-list branch gives the same result as the loop would.
	 */
	public boolean checkListAddress( String add, List<String> listAdd ){
		boolean check = true ;
		if(  listAdd.size() == 0 ){
			check = true ;
		}else{
			for (String item : listAdd) {
				if( item.equals( add ) ){
					check = false;
					break;
				}
			}			
		}
		return check;			
	}		
}
