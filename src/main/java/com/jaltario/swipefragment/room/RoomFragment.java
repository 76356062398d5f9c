/*
 * Shows the room list backed by the shared MyApplication.listRoomInfo list and turns each tap on a
 * row's controls into an Intent for another screen, passing a Bundle under the "DATA" extra.
 * onCreateView gives the adapter one callback object per control, and each callback forwards the
 * row position to a method here that reads that row's entry from the shared list. While the
 * fragment is started it is registered on the default EventBus. A sensor message rebuilds the
 * matching part of the shared room data, then the adapter redraws, and onResume also redraws.
 */
package com.jaltario.swipefragment.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaltario.controller.eventbusobject.MainRoomSensorMessage;
import com.jaltario.database.VSTRoom;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.camera.ListCameraOfRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.smarthome2019.alert.AlertConfigActivity;
import com.jaltario.swipefragment.device.ListDeviceOfRoom;
import com.jaltario.swipefragment.room.missing.AlertSensorInfo;
import com.jaltario.swipefragment.room.object.AlertOnClickListener;
import com.jaltario.swipefragment.room.object.CameraOnClickListener;
import com.jaltario.swipefragment.room.object.DeviceClickListener;
import com.jaltario.swipefragment.room.object.DoorOnClickListener;
import com.jaltario.swipefragment.room.object.GasOnClickListener;
import com.jaltario.swipefragment.room.object.LockOnClickListener;
import com.jaltario.swipefragment.room.object.LockOnLongClickListener;
import com.jaltario.swipefragment.room.object.MotionOnClickListener;
import com.jaltario.swipefragment.room.object.SensorOnClickListener;
import com.jaltario.vsmartlock.ActivityUnLock;
import com.jaltario.vsmartlock.LockOptionMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomFragment extends Fragment
{
	/**
	 * Both fields are set in onCreateView, and onMessageEvent and onResume use adapter, so they
	 * rely on the view having been created first.
	 */
	ListView listView;
	AdapterListRoom adapter;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_room, container, false);
        
        listView = (ListView) view.findViewById(R.id.listViewRoom);
        
        // The adapter reads MyApplication.listRoomInfo directly, so the position each callback
        // receives indexes that same list, which every handler below reads.
        adapter = new AdapterListRoom(getActivity(), R.layout.adapter_list_room,
				MyApplication.listRoomInfo, new DoorOnClickListener() {

					@Override
					public void onBtnClick(int position) {
						
						// The type strings "door", "motion" and "sensor" must match exactly what
						// RoomItemOnClickOptionActivity compares with equals; any other string
						// leaves its buttons doing nothing but closing.
						getOption( position,  "door");
					}
				},new MotionOnClickListener() {
					
					@Override
					public void onClick(int position) {
						
						getOption( position,  "motion");
					}
				},new SensorOnClickListener() {
					
					@Override
					public void onClick(int position) {
						getOption (position,"sensor");
					}
				}, new GasOnClickListener() {
					
					@Override
					public void onClick(int position) {
					
					}
				}, new AlertOnClickListener() {
					
					@Override
					public void onClick(int position) {
						getAlertConfig (position);
					}
	
				}, new CameraOnClickListener() {
					
					@Override
					public void cameraOnClick(int position) {
						
						getCameraOfRoomView (position);
						
					}
				},new LockOnClickListener() {
					
					@Override
					public void lockOnClick(int position) {
						
						lockOnListener (position);
					}
				}, new LockOnLongClickListener() {
					
					@Override
					public void lockOnLongClick(int position) {
						
						lockOnLongListener (position);
						
					}
				},new DeviceClickListener() {
					
					@Override
					public void deviceClick(int position) {
						
						deviceSetOnClick (position);
						
					}
				});
		
		listView.setAdapter(adapter);
		adapter.setNotifyOnChange(true);
        
        return view;
    }

	
	/**
	 * Opens the device list for the tapped row's room, passing only its id under "roomId".
	 */
	public void deviceSetOnClick(int position){
		
		String roomId = MyApplication.listRoomInfo.get(position).getRoomId();
		
		 Bundle dataBundle = new Bundle();
		  dataBundle.putString("roomId",roomId);
		
			Intent it = new Intent(getActivity(), ListDeviceOfRoom.class);
			
			it.putExtra("DATA", dataBundle);
			startActivity(it);
	}
	
	public void lockOnListener(int position){
		// The row's lock object is dereferenced directly, so a row whose entry has no lock throws
		// a NullPointerException here.
		String address = MyApplication.listRoomInfo.get(position).getVsmartLock().getAddress();
		 
		Bundle dataBundle = new Bundle();
		dataBundle.putString("address",address);
		Intent it = new Intent(getActivity(), ActivityUnLock.class);
		
		it.putExtra("DATA", dataBundle);
		startActivity(it);
			
	}
		
	
	/**
	 * Reads the same lock address as a tap, but a long press opens the lock option menu instead of
	 * the unlock screen.
	 */
	public void lockOnLongListener(int position){
		
		String address = MyApplication.listRoomInfo.get(position).getVsmartLock().getAddress();
		 
		Bundle dataBundle = new Bundle();
		dataBundle.putString("address",address);
		
	
		Intent it = new Intent(getActivity(), LockOptionMenu.class);
		
		it.putExtra("DATA", dataBundle);
		startActivity(it);
	
	}
	
	
	/**
	 * Opens the camera list for the row's room, keyed by "roomId" like deviceSetOnClick.
	 */
	public void getCameraOfRoomView (int position){
		 
		 String roomId = MyApplication.listRoomInfo.get(position).getRoomId();
		 
		 Bundle dataBundle = new Bundle();
		 dataBundle.putString("roomId",roomId);
		 
		
			Intent it = new Intent(getActivity(), ListCameraOfRoom.class);
			
			it.putExtra("DATA", dataBundle);
			startActivity(it);
	}
	

	
		public void getAlertConfig(int position){
			
			VSTRoom mRoom = MyApplication.listRoomInfo.get(position).getRoom();
			String roomId =mRoom.getRoomId();
			
			// Alert configuration opens only when the door or the motion controller check returns
			// true for this room id; otherwise AlertSensorInfo opens with no extras.
			if (MyApplication.doorController.checkDoorOfRoom(roomId) || MyApplication.motionController.checkMotionOfRoom(roomId)){
				
				Intent it = new Intent(getActivity(),AlertConfigActivity.class);
				Bundle dataBundle = new Bundle();
				
				dataBundle.putString("roomId",roomId);
				// Concatenating with "" turns a null name into the text "null" instead of a null
				// extra.
				dataBundle.putString("roomName",""+mRoom.getName());
				
				it.putExtra("DATA", dataBundle);
				
				startActivity(it);	
	   		}else {
	   	 
			     Intent itent =  new Intent(getActivity(), AlertSensorInfo.class);
			     startActivity(itent);
	   			
	        } 
	}
		
		
		/**
		 * Sends room id, room name and the control type to the option screen, which branches on
		 * the type.
		 */
		public void getOption( int position, String type ){
			
			VSTRoom mRoom = MyApplication.listRoomInfo.get(position).getRoom();
			
			Intent it = new Intent(getActivity(), RoomItemOnClickOptionActivity.class);
			Bundle dataBundle = new Bundle();
			dataBundle.putString("roomId",""+ mRoom.getRoomId());
			dataBundle.putString("roomName",""+ mRoom.getName());
			dataBundle.putString("type",  type);
			
			it.putExtra("DATA", dataBundle);
			
			startActivity(it);
		}

	
	@Override
	public void onStart() {
	    super.onStart();
	    // Registering in onStart and unregistering in onStop keeps the pair balanced, since
	    // EventBus throws when the same subscriber is registered twice, and limits message
	    // handling to while the fragment is started.
	    EventBus.getDefault().register(this);
	}

	
	@Override
	public void onStop() {
	    super.onStop();
	    EventBus.getDefault().unregister(this);
	}
	
	/**
	 * MAIN mode delivers on the UI thread, which notifyDataSetChanged needs because it touches the
	 * ListView.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MainRoomSensorMessage event) {
		
			try

			{

				String message = event.getMessage();
			
				// The message is compared case-insensitively with each constant in turn. The first
				// match picks which part of the shared room data is rebuilt. A message matching
				// none still falls through to the redraw, and a null message throws here and lands
				// in the catch, skipping the redraw.
				if (message.equalsIgnoreCase(ValuesConfigure.SENSOR_MESSAGE)) {
					
					 	MyApplication.updateSensorRoomInfo();

				} else {
					if (message.equalsIgnoreCase(ValuesConfigure.DOOR_MESSAGE)) {

						MyApplication.updateDoorRoomInfo();
						
					} else {
						if (message.equalsIgnoreCase(ValuesConfigure.MOTION_MESSAGE)) {

							MyApplication.updateMotionRoomInfo();
					
						} else {
							if (message.equalsIgnoreCase(ValuesConfigure.GAS_MESSAGE)) {

								MyApplication.updateGasRoomInfo();
								
							} else {
								if (message.equalsIgnoreCase(ValuesConfigure.ALERT_MESSAGE)) {

									MyApplication.updateAlertOfRoomInfo();
									
								}else {
									if (message.equalsIgnoreCase(ValuesConfigure.ALERT_MESSAGE)) {

										MyApplication.updateAlertOfRoomInfo();

									}
									
								}
							}
						}
					}
				}
			

				// Redraws after whichever update ran so the rows show the rebuilt shared data.
				adapter.notifyDataSetChanged();
				
			} catch (Exception ex) {

			}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws on return to the screen so rows reflect the shared list as it stands now.
		adapter.notifyDataSetChanged();

	}
	
	@Override
	public void onDestroy (){
		super.onDestroy();
		
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	
	}
    
}
