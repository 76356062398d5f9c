/*
 * Shows every room as a list row holding up to eight device slots, a camera button and a room tap
 * target, and keeps those rows in step with device updates. intListRoom loads the rooms from
 * MyApplication.roomController. loadListRoomInfor then builds one Room2Information per room from
 * MyApplication.deviceController, and AdapterListRoom2 renders those rows. Taps on a slot go to
 * DeviceController.deviceControl, and long taps go to deviceOnLongListener, which picks a settings
 * screen by device type. An EventBus update only raises the isUpdate flag; a Handler loop checks
 * it every 500 ms between onResume and onStop and reloads the rows when it is set.
 */
package com.jaltario.swipefragment.room2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaltario.colorpicker.RGBOption;
import com.jaltario.controller.DeviceController;
import com.jaltario.controller.LogfileController;
import com.jaltario.controller.RollingDoorController;
import com.jaltario.controller.eventbusobject.MainDevice;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTRoom;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.rollingdoor.RollingDoorOptionMenu;
import com.jaltario.rollingdoor.RollingDoorStatusValue;
import com.jaltario.setting.alerttimer.AlertSettingMenu;
import com.jaltario.setting.camera.ShowImageOfRoom;
import com.jaltario.setting.node.SmartAirControl.ActivitySmartAirMenu;
import com.jaltario.setting.node.ir.timer.AirConditionerMenu;
import com.jaltario.smarthome2019.MainActivity;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.smarthome2019.viewlock.MainSmartLockActivity;
import com.jaltario.swipefragment.device.MenuLockTouch;
import com.jaltario.swipefragment.room.object.CameraOnClickListener;
import com.jaltario.swipefragment.room2.deviceoption.MenuDeviceOption;
import com.jaltario.swipefragment.room2.object.Device1OnClickListener;
import com.jaltario.swipefragment.room2.object.Device1OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device2OnClickListener;
import com.jaltario.swipefragment.room2.object.Device2OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device3OnClickListener;
import com.jaltario.swipefragment.room2.object.Device3OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device4OnClickListener;
import com.jaltario.swipefragment.room2.object.Device4OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device5OnClickListener;
import com.jaltario.swipefragment.room2.object.Device5OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device6OnClickListener;
import com.jaltario.swipefragment.room2.object.Device6OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device7OnClickListener;
import com.jaltario.swipefragment.room2.object.Device7OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device8OnClickListener;
import com.jaltario.swipefragment.room2.object.Device8OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Room2Information;
import com.jaltario.swipefragment.room2.object.RoomOnClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Room2Fragment extends Fragment{

	ListView listView;
	AdapterListRoom2 adapter;
	/**
	 * Rows shown by the adapter; this same list object is handed to AdapterListRoom2, and reloads
	 * clear and refill it in place before calling notifyDataSetChanged.
	 */
	ArrayList<Room2Information> listRoomInformation = new ArrayList<Room2Information>();
	ArrayList<VSTRoom> listRoom = new ArrayList<VSTRoom>();
	DeviceController deviceController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_room2, container, false);
			listView = (ListView) view.findViewById(R.id.listViewRoom2);
			// Must run before loadListRoomInfor, which builds its rows from listRoom.
			intListRoom();
			loadListRoomInfor();
			deviceController = DeviceController.getInstance();

			// Each DeviceN listener maps slot N to index N-1 of that row's device list, so
			// device3OnClick(2) acts on listRoomInformation.get(2).getListDevice().get(2); get
			// throws IndexOutOfBoundsException if slot N fires on a row with fewer than N devices.
			adapter = new AdapterListRoom2(getActivity(), R.layout.layout_adapter_room2,listRoomInformation,new Device1OnClickListener(){
				@Override
				public void device1OnClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(0);

					// Short taps on any slot take this same path, handing the device and the host
					// activity to the shared DeviceController.
					deviceController.deviceControl(getActivity(), device);
				}
			},new Device1OnLongClickListener(){
				@Override
				public void device1OnLongClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(0);
					// Long taps on any slot share deviceOnLongListener, which chooses a screen
					// from the device's type.
					deviceOnLongListener(device);
				}
			},new Device2OnClickListener(){
				@Override
				public void device2OnClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(1);

					deviceController.deviceControl(getActivity(), device);
				}
			},new Device2OnLongClickListener(){
				@Override
				public void device2OnLongClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(1);
					deviceOnLongListener(device);
				}
			},new Device3OnClickListener(){
				@Override
				public void device3OnClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(2);

					deviceController.deviceControl(getActivity(), device);
				}
			},new Device3OnLongClickListener(){
				@Override
				public void device3OnLongClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(2);
					deviceOnLongListener(device);
				}
			},new Device4OnClickListener(){
				@Override
				public void device4OnClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(3);

					deviceController.deviceControl(getActivity(), device);
				}
			},new Device4OnLongClickListener(){
				@Override
				public void device4OnLongClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(3);
					deviceOnLongListener(device);
				}
			},new Device5OnClickListener(){
				@Override
				public void device5OnClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(4);

					deviceController.deviceControl(getActivity(), device);
				}
			},new Device5OnLongClickListener(){
				@Override
				public void device5OnLongClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(4);
					deviceOnLongListener(device);
				}
			},new Device6OnClickListener(){
				@Override
				public void device6OnClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(5);

					deviceController.deviceControl(getActivity(), device);
				}
			},new Device6OnLongClickListener(){
				@Override
				public void device6OnLongClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(5);
					deviceOnLongListener(device);
				}
			},new Device7OnClickListener(){
				@Override
				public void device7OnClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(6);

					deviceController.deviceControl(getActivity(), device);
				}
			},new Device7OnLongClickListener(){
				@Override
				public void device7OnLongClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(6);
					deviceOnLongListener(device);
				}
			},new Device8OnClickListener(){
				@Override
				public void device8OnClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(7);

					deviceController.deviceControl(getActivity(), device);
				}
			},new Device8OnLongClickListener(){
				@Override
				public void device8OnLongClick(int position) {
					VSTDevice device = listRoomInformation.get(position).getListDevice().get(7);
					deviceOnLongListener(device);
				}
			},new CameraOnClickListener(){
				@Override
				public void cameraOnClick(int position) {
					String roomId=listRoomInformation.get(position).getRoomId();
					// Opens the room's camera screen first, then writes a log entry for the
					// viewing through LogfileController with the room id.
					getCameraOfRoomView(roomId);
					LogfileController.getInstance().getViewImageControlMessage(getActivity(), 26, roomId);
				}
			},new RoomOnClickListener(){
				@Override
				public void roomOnClick(int position) {
					// Same path as a tap on the list item itself: both open the room's full device
					// screen through getAllDeviceOfRoom.
					Room2Information room = listRoomInformation.get(position);
					String roomId = room.getRoomId();
					String roomName = room.getRoomName();
					String roomImage = room.getRoomBackground();

					getAllDeviceOfRoom(roomId, roomName,roomImage);
				}
			});
			listView.setAdapter(adapter);
			adapter.setNotifyOnChange(true);
			// Row taps outside the slot and camera targets reach here and open the room the same
			// way as RoomOnClickListener.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Room2Information room = listRoomInformation.get(position);
					String roomId = room.getRoomId();
					String roomName = room.getRoomName();
					String roomImage = room.getRoomBackground();
					getAllDeviceOfRoom(roomId, roomName,roomImage);
				}
			});

		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// The guard keeps a second chain of delayed ticks from being posted when the loop is
		// already running.
		if (!isStartedUpdateUi) {
			startUpdateUI();	
		}
		// The flag is cleared before reloading, so each request from MainActivity triggers exactly
		// one full reload of both rooms and devices.
		if(MainActivity.isUpdateUI){
			MainActivity.isUpdateUI=false;
			intListRoom();
			loadListRoomInfor();
			adapter.notifyDataSetChanged();


		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// EventBus throws if this object is already registered; that exception is swallowed here
		// so onStart can run again without crashing.
		try {
			EventBus.getDefault().register(this);
		} catch (Exception e) {

		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registration in onStart; the polling loop also stops here and restarts on
		// the next onResume.
		EventBus.getDefault().unregister(this);
		stopUpdateUI();

	}

	/**
	 * Delivered on the main thread. A device-update message only sets isUpdate, so several updates
	 * arriving within one 500 ms tick cause a single reload.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MainDevice event) {
		try {
			String message = event.getMessage();
			if (message
					.equalsIgnoreCase(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES)) {
				isUpdate = true;
			} else if (message.startsWith(ValuesConfigure.HEADER_SMARTLOCK_CONTROL_ERROR)) {
				// A message with exactly one "@" splits into two parts and the text after it is
				// shown; with no "@" or several, nothing is shown. Any exception, such as from a
				// null message, is silently dropped.
				String[] arruserInput = message.split("@");
				if (arruserInput.length == 2) {
					if (MyApplication.isControlSmartLock) {
						Toast.makeText(getActivity(),
								"" + arruserInput[1],
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (Exception e) {

		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both teardown callbacks set the smart-lock toast flag back to true, whichever of them
		// runs.
		MyApplication.isControlSmartLock = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MyApplication.isControlSmartLock = true;
	}
	/**
	 * Packs roomId, deviceId, deviceType, deviceLockTouch, deviceName and isDimming into one
	 * bundle under "DATA", then dispatches on the type. Types 13, 11 and 15 are handled before the
	 * isDeviceOption gate, so types 11 and 15 open their menus regardless of that setting.
	 */
	public void deviceOnLongListener(VSTDevice device) {
		String roomId =device.getRoomId() ;
		String deviceAdress =  device.getDeviceId();
		int deviceType =  device.getType();
		int deviceLockTouch =device.getIsLock() ;
		String deviceName = device.getName();
		int isDimming=device.getIsDimming();
		Bundle b = new Bundle();
		b.putString("roomId", roomId);
		b.putString("deviceId", deviceAdress);
		b.putInt("deviceType", deviceType);
		b.putInt("deviceLockTouch", deviceLockTouch);
		b.putString("deviceName", deviceName);
		b.putInt("isDimming", isDimming);
		if(deviceType ==13){
			// after five wrong passwords the door options stay locked for five minutes
			if(RollingDoorController.getInstance().getRollingDoorPasswordWrongCount(deviceAdress)>=5){
				long lastTime=	RollingDoorController.getInstance().getRollingDoorLastTimeEnterPasswordWrong(deviceAdress);
				// Example: last wrong entry at T and currentTime at T+120000 gives 120000, which
				// is under 300000, so the door stays locked and the notice dialog is shown.
				long passInterTime=MyApplication.currentTime-lastTime;
				if(passInterTime<300000){
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(""
							+ getString(R.string.notice3));
					builder.setMessage(""
							+ getString(R.string.user_locked));
					builder.setPositiveButton(
							""
									+ getString(R.string.dialog_close),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
								}
							});

					builder.show();
				}else{
					// Once the lockout has expired, this press opens nothing: isDimming and the
					// last wrong-entry time are set to 0 and saved, and the options menu needs a
					// further long press.
					VSTDevice rollingDoor=RollingDoorController.getInstance().getRollingDoorByAddress(deviceAdress);
					rollingDoor.setIsDimming(0);
					RollingDoorStatusValue rollingDoorStatusValue= RollingDoorController.getInstance().getRollingDoorStatusValue(rollingDoor);
					rollingDoorStatusValue.setLastTimeEnterPasswordWrong(0L);
					RollingDoorController.getInstance().updateRollingDoorSettingValue(rollingDoor, rollingDoorStatusValue);
				}
			}else {
				// Below the wrong-password threshold, the rolling-door menu opens only when
				// isRollingDoorOption is 1; otherwise a toast refuses.
				if(MyApplication.isRollingDoorOption==1){
					Intent intent = new Intent(
							getActivity(),
							RollingDoorOptionMenu.class);
					intent.putExtra("DATA", b);
					startActivity(intent);
				}else{
					Toast.makeText(
							getActivity(),
							""
									+ getString(R.string.do_not_enter_option),
							Toast.LENGTH_SHORT)
							.show();
				}
			}


		}else if(deviceType ==11){

			Intent intent = new Intent(
					getActivity(),
					AlertSettingMenu.class);
			intent.putExtra("DATA", b);
			startActivity(intent);
		}else if(deviceType ==15){
			Intent intent = new Intent(
					getActivity(),
					ActivitySmartAirMenu.class);
			intent.putExtra("DATA", b);
			startActivity(intent);
		}
		else{
			// Every type not handled above needs isDeviceOption == 1 before any option screen
			// opens.
			if(MyApplication.isDeviceOption==1){


				if (deviceType == 8) {

					Intent intent = new Intent(
							getActivity(),
							MenuLockTouch.class);
					intent.putExtra("DATA", b);
					startActivity(intent);
				}else if(deviceType ==14){
					Intent intent = new Intent(
							getActivity(),
							MainSmartLockActivity.class);
					// Type 14 gets its own bundle containing only "address", not the shared bundle
					// b.
					Bundle bundle = new Bundle();
					bundle.putString("address", deviceAdress);
					intent.putExtra("DATA", bundle);
					startActivity(intent);

				}
				else if(deviceType==9){
				}else if (deviceType ==5) {
					Intent myIntent = new Intent(
							getActivity(),
							RGBOption.class);
					myIntent.putExtra("DATA", b);
					startActivity(myIntent);
				}
				else if(deviceType==16){
					Intent intent = new Intent(
							getActivity(),
							AirConditionerMenu.class);
					intent.putExtra("DATA", b);
					startActivity(intent);
				}
				else if (deviceType == 3 || deviceType == 2) {


				}else{
					// Any remaining type falls through to the generic device option menu with the
					// full bundle.
					Intent intent = new Intent(getActivity(),
							MenuDeviceOption.class);

					intent.putExtra("DATA", b);
					startActivity(intent);
				}
			}else{
				Toast.makeText(getActivity(), ""+getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void getAllDeviceOfRoom(String roomId, String roomName,String roomImage) {
		Bundle b = new Bundle();
		b.putString("roomId", roomId);
		b.putString("roomName",roomName);
		// Room2Activity always starts at position 0.
		b.putInt("position", 0);
		Intent intent = new Intent(getActivity(), Room2Activity.class);
		intent.putExtra("DATA", b);
		startActivity(intent);
	}

	/**
	 * Rebuilds one row per entry of listRoom, in that order, fetching each room's devices again.
	 * The polling loop calls only this, so device changes refresh but newly added rooms need
	 * intListRoom first.
	 */
	public void loadListRoomInfor(){
		listRoomInformation.clear();
		for(VSTRoom r :listRoom){
			String roomId = r.getRoomId();
			String roomName = r.getName();
			String roomImage = r.getImage();

			ArrayList<VSTDevice> listDevice =MyApplication.deviceController.getAllDeviceOfRoom(roomId);
			Room2Information room = new Room2Information(roomId, roomName, roomImage, listDevice);
			listRoomInformation.add(room);	
		}
	}
	public void intListRoom(){
		listRoom.clear();
		// Replaces the whole cached room list with the controller's current rooms.
		listRoom.addAll(MyApplication.roomController.getAllRoom());
		Gson g = new Gson();
		String json = g.toJson(listRoom);
	}
	public void getCameraOfRoomView(String roomId) {
		Intent intent = new Intent(getActivity(), ShowImageOfRoom.class);
		Bundle b = new Bundle();
		b.putString("roomId", roomId);
		intent.putExtra("DATA", b);
		startActivity(intent);
	}
	/**
	 * Set by onMessageEvent and consumed by the runnable on its next tick.
	 */
	boolean isUpdate = false;
	/**
	 * True while the 500 ms loop should keep rescheduling itself.
	 */
	boolean isStartedUpdateUi = false;
	private Handler handler2 = new Handler();
	/**
	 * Each tick reloads only if isUpdate was raised, then posts itself again through startUpdateUI
	 * while isStartedUpdateUi is still true.
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			if (isUpdate) {
				isUpdate = false;
				loadListRoomInfor();
				adapter.notifyDataSetChanged();
			}
			if (isStartedUpdateUi) {
				startUpdateUI();
			} else {
				stopUpdateUI();
			}

		}

	};
	public void stopUpdateUI() {
		isStartedUpdateUi = false;
		// Removing the pending callback ends the loop at once instead of letting one more tick
		// run.
		handler2.removeCallbacks(runnable);
	}

	/**
	 * Posts without removing earlier posts, so callers must check isStartedUpdateUi first, as
	 * onResume does; a second call while the loop is running would start a parallel chain of
	 * ticks.
	 */
	public void startUpdateUI() {
		isStartedUpdateUi = true;
		handler2.postDelayed(runnable, 500);
	}
}
