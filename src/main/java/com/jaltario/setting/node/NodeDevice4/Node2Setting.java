/*
 * Edits a node with two channels. For each channel it shows a device type icon and a name, and it
 * also shows the node's room. The user picks the room and the types in other screens, and pressing
 * OK writes everything to the local database. Device ids are the node address plus "00" or "01",
 * and every load, check and save looks rows up by that id. A channel whose stored child string has
 * 12 or more characters counts as configured, so tapping it offers a delete. The delete resends a
 * command through MyService every two seconds until an EventBus reply with status 1 arrives or a
 * timeout fires. A reply with status 1 saves the form and the node's room just as OK does, but the
 * screen stays open.
 */
package com.jaltario.setting.node.NodeDevice4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.controller.eventbusobject.ListNodeMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.database.VSTPassword;
import com.jaltario.database.VSTPasswordDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.ChooseDeviceType;
import com.jaltario.setting.node.chooseroom.ChooseRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Node2Setting extends Activity {

	/**
	 * Each constant is the request code when a picker is started and also the result code
	 * onActivityResult looks for. The device constants are also sent to ChooseDeviceType under the
	 * key result.
	 */
	public static int SET_ROOM_NAME = 1;
	public static int SET_DEVICE_1 = 2;
	public static int SET_DEVICE_2 = 3;

	ImageView node2_setting_img_child_1, node2_setting_img_child_2;
	TextView node2_setting_room_name;
	EditText node2_setting_img_edit_device1, node2_setting_img_edit_device2;
	ImageView imgDevice1, imgDevice2;
	ImageView node2_setting_img_set_room_name;

	Button btnNode4SettingOk;
	/**
	 * Replaced in onCreate by the address from the launching intent; every device id and delete
	 * command here is built from it.
	 */
	String nodeAddress = "abc123";

	String roomId, roomName;
	/**
	 * Set by initDeviceId to nodeAddress plus "00" for channel 0 and "01" for channel 1, the same
	 * form onMessageEvent rebuilds from a reply.
	 */
	String device1Id;
	String device2Id;

	String device1Name, device2Name;
	/**
	 * Type codes read from the database or chosen in ChooseDeviceType; they stay in memory until
	 * OK or a successful delete saves them.
	 */
	int deviceType1, deviceType2;

	String fill_out;
	/**
	 * Built by a confirm dialog and read by runnable on each resend, so it must be set before
	 * startSendMessage is called.
	 */
	String sendMessageDelete;

	private boolean started = false;
	/**
	 * Drives only the resend loop; the timeout is posted on handler so the two are removed
	 * separately.
	 */
	private Handler handler2 = new Handler();

	/**
	 * Sends sendMessageDelete every 2 seconds through startSendMessage until stopSendMessage clears
	 * started and removes the pending callback.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {

			if (started) {
				MyService.sendMessage(sendMessageDelete, nodeAddress);
				startSendMessage();
			}
		}
	};

	/**
	 * Ends a delete that got no reply within WAITING_FOR_NODE_CONFIG.
	 */
	private Runnable deleteTimeout = new Runnable() {
		@Override
		public void run() {
			stopSendMessage();
			// The long-press delete path never shows the dialog, so cancel is only called when it
			// is actually up.
			if (myProgress.isShowing()) {
				myProgress.cancel();
			}
		}
	};

	Handler handler;
	ProgressDialog myProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_node2_setting);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Views are looked up and listeners attached right after setContentView, before anything
		// below touches the widgets.
		initInfo();
		handler = new Handler();
		// onResume runs right after onCreate, so leaving this false makes it call initDeviceId a
		// second time.
		noResume = false;

		Intent mIntent = getIntent();
		Bundle data = mIntent.getBundleExtra("DATA");
		// getString returns null for a missing key, and it is kept as null. That
		// is why later checks compare against null as well as "".
		roomName = data.getString("roomName");
		roomId = data.getString("roomId");
		// Appending "" turns a missing address into the text "null", so nodeAddress is never a
		// null reference.
		nodeAddress = data.getString("nodeAddress") + "";

		VSTPasswordDao passwordDao = MyApplication.daoSession.getVSTPasswordDao();
		List<VSTPassword> passwordList = passwordDao.queryBuilder().list();
		// Takes the config password from the first stored row; an empty password table makes
		// get(0) throw and onCreate fails.
		pass = passwordList.get(0).getNodeConfigPassword();

		myProgress = new ProgressDialog(this);
		myProgress.setTitle("Configure ...");
		myProgress.setMessage("Please wait...");
		// Not cancelable, so only onMessageEvent or deleteTimeout closes it.
		myProgress.setCancelable(false);

		if (roomName != null) {
			node2_setting_room_name.setText(roomName + "");
		}

		initImgDeviceView();

		initDeviceId();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only between onStart and onStop; a reply that arrives while the screen is
		// hidden is missed, and only deleteTimeout then ends that delete.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ListNodeMessage mess) {
		// Any exception, such as get(0) throwing because no device row has the id, is swallowed,
		// and the progress dialog then stays up until deleteTimeout.
		try {
			String messs = mess.getMessage();
			// After splitting on @ exactly four parts are needed; a reply such as header@01@N5@1
			// gives channel "01", node "N5" and id "N501", which is device2Id when nodeAddress is
			// N5.
			if (messs.startsWith(ValuesConfigure.HEADER_CONFIG_DELETE)) {
				String[] data = messs.split("@");
				if (data.length == 4) {
					String channel = data[1];
					String nodeId = data[2];
					String status = data[3];
					String deviceId = nodeId + channel;
					// Only status 1 is handled; any other status leaves the resend loop and the
					// timeout running.
					if (status.equalsIgnoreCase("1")) {
						VSTDeviceDao deviceDao = MyApplication.daoSession.getVSTDeviceDao();
						List<VSTDevice> list = deviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(deviceId)).list();
						VSTDevice device = list.get(0);
						device.setChild("");
						device.setName("");
						device.setType(0);

						initDeviceId();

						// The loop stops before saving. deleteTimeout stays posted, but when it
						// fires stopSendMessage has nothing left to stop, and the dialog has
						// already been cancelled here.
						stopSendMessage();
						saveAfterDeleted();
						myProgress.cancel();
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Repeats the OK button's saving steps without finishing the activity; changing one without
	 * the other makes a delete and OK save differently.
	 */
	public void saveAfterDeleted() {
		Calendar c = Calendar.getInstance();
		long now = c.getTimeInMillis();
		// checkDevice renames a configured channel and returns true. Otherwise a new record is
		// written for the id, with the typed name, the chosen type, roomId and zero or empty
		// fields.
		if (!checkDevice(0)) {
			device1Name = "" + node2_setting_img_edit_device1.getText().toString();
			VSTDevice device = new VSTDevice(device1Name, device1Id, deviceType1, roomId, 0, 0, 0, "", 0, 0, now);
			addNewDevice(device);
		}

		if (!checkDevice(1)) {
			device2Name = "" + node2_setting_img_edit_device2.getText().toString();
			VSTDevice device = new VSTDevice(device2Name, device2Id, deviceType2, roomId, 0, 0, 0, "", 0, 0, now);
			addNewDevice(device);
		}
		uploadRoomForNode();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes both the resend loop and the timeout so neither runs after the activity is gone.
		stopSendMessage();
		handler.removeCallbacks(deleteTimeout);
	}

	public void initInfo() {
		node2_setting_img_child_1 = (ImageView) findViewById(R.id.node2_setting_img_child_1);
		node2_setting_img_child_2 = (ImageView) findViewById(R.id.node2_setting_img_child_2);

		node2_setting_room_name = (TextView) findViewById(R.id.node2_setting_room_name);

		node2_setting_img_edit_device1 = (EditText) findViewById(R.id.node2_setting_img_edit_device1);
		node2_setting_img_edit_device2 = (EditText) findViewById(R.id.node2_setting_img_edit_device2);

		imgDevice1 = (ImageView) findViewById(R.id.node2_setting_img_device1);
		imgDevice2 = (ImageView) findViewById(R.id.node2_setting_img_device2);

		node2_setting_img_set_room_name = (ImageView) findViewById(R.id.node2_setting_img_set_room_name);

		btnNode4SettingOk = (Button) findViewById(R.id.btnNode2SettingOk);

		fill_out = getString(R.string.fill_out);

		// Each channel image gets a click that configures the channel and a long click that
		// deletes it.
		settingOnClick();
		chooseRoomOnClick();
		chooseDevice1OnClick();
		chooseDevice2OnClick();
		setChildNode1();
		setChildNode2();

		deleteRGB1();
		deleteRGB2();
	}

	/**
	 * Set just before opening the device type or room picker. The result is applied before
	 * onResume, and reloading from the database then would overwrite the unsaved types and names.
	 */
	boolean noResume;

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared after the check, so each picker launch skips exactly one reload.
		if (!noResume) {
			initDeviceId();
		}
		noResume = false;
	}

	/**
	 * True only when a row with id nodeAddress + "0" + channel exists and its child string has at
	 * least 12 characters. A missing row or a null child throws inside the try, which yields
	 * false.
	 */
	public boolean checkChangeDeviceName(int channel) {
		try {
			VSTDeviceDao deviceDao = MyApplication.daoSession.getVSTDeviceDao();
			List<VSTDevice> list = deviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(nodeAddress + "0" + channel)).list();
			VSTDevice device = list.get(0);
			if (device.getChild().length() < 12)
				return false;
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public void showAlertDialog(final int channel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Cảnh báo");
		builder.setMessage("Node con của kênh này đã được thiết lập. Bạn cần xóa thiết lập cũ mới có thể tạo thiết lập mới");

		builder.setPositiveButton("Xóa", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Joins the config header, the stored password, the mother header, the channel as
				// two digits such as "01", a fixed run of zeros and the node address.
				sendMessageDelete = ValuesConfigure.HEADER_SEND_CONFIG + pass + ValuesConfigure.HEADER_CONFIG_MOTHER + "0" + channel + "00000000000000" + nodeAddress;
				startSendMessage();
				myProgress.show();
				// If no reply comes within WAITING_FOR_NODE_CONFIG, stop the repeat loop and close
				// the dialog.
				handler.removeCallbacks(deleteTimeout);
				handler.postDelayed(deleteTimeout, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
			}
		});

		// Declining builds and sends nothing.
		builder.setNegativeButton("không", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();

	}

	public void setChildNode1() {
		node2_setting_img_child_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Child nodes can be set up only after the node has a room, either from the
				// launching intent or from ChooseRoom.
				if (roomId == null || roomId.equalsIgnoreCase(""))
					Toast.makeText(Node2Setting.this, "" + getString(R.string.no_roomid), Toast.LENGTH_SHORT).show();
				else {
					// A configured channel offers deletion instead of opening ChildNodeSetting.
					if (checkChangeDeviceName(0)) {
						showAlertDialog(0);
					} else {
						Bundle data = new Bundle();
						data.putString("nodeAddress", nodeAddress);
						// The channel goes out as the same two-digit suffix used in device ids.
						data.putString("channel", "00");
						data.putString("roomId", roomId);

						Intent mIntent = new Intent(Node2Setting.this, ChildNodeSetting.class);
						mIntent.putExtra("DATA", data);
						startActivity(mIntent);
					}
				}
			}
		});
	}

	public void setChildNode2() {
		node2_setting_img_child_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (roomId == null || roomId.equalsIgnoreCase(""))
					Toast.makeText(Node2Setting.this, "" + getString(R.string.no_roomid), Toast.LENGTH_SHORT).show();
				else {
					if (checkChangeDeviceName(1)) {
						showAlertDialog(1);
					} else {
						Bundle data = new Bundle();
						data.putString("nodeAddress", nodeAddress);
						data.putString("channel", "01");
						data.putString("roomId", roomId);

						Intent mIntent = new Intent(Node2Setting.this, ChildNodeSetting.class);
						mIntent.putExtra("DATA", data);
						startActivity(mIntent);
					}
				}
			}
		});
	}

	private void initImgDeviceView() {
		// Both icons show the light image until a stored type is loaded.
		imgDevice1.setBackgroundResource(R.drawable.device_light);
		imgDevice2.setBackgroundResource(R.drawable.device_light);
	}

	private void initDeviceId() {
		device1Id = nodeAddress + "00";
		device2Id = nodeAddress + "01";

		checkDeviceFromId(device1Id);
		checkDeviceFromId(device2Id);
	}

	/**
	 * The channel comes from the id's last character, so "N501" loads into channel 1. When no row
	 * matches, the views keep what they already show, and any exception is ignored.
	 */
	private void checkDeviceFromId(String deviceId) {
		try {
			VSTDeviceDao deviceDao = MyApplication.daoSession.getVSTDeviceDao();
			List<VSTDevice> list = deviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(deviceId)).list();
			if (list.size() > 0) {
				VSTDevice device = list.get(0);
				loadOldDevice(Integer.parseInt(deviceId.substring(deviceId.length() - 1, deviceId.length())), device);
			}
		} catch (Exception ex) {
		}
	}

	protected void loadOldDevice(int channel, VSTDevice device) {
		String name = device.getName();
		int type = device.getType();
		// Channels other than 0 and 1 are ignored; a null name is shown as the text "null" because
		// of the appended empty string.
		switch (channel) {
		case 0:
			device1Name = name;
			deviceType1 = type;
			viewDeviceIcon(imgDevice1, type);
			node2_setting_img_edit_device1.setText(name + "");
			break;
		case 1:
			device2Name = name;
			deviceType2 = type;
			viewDeviceIcon(imgDevice2, type);
			node2_setting_img_edit_device2.setText(name + "");
			break;
		default:
			break;
		}
	}

	/**
	 * When the row exists and its child string has at least 12 characters, the typed name is
	 * written to it and true is returned. A missing row, a shorter child or any exception returns
	 * false, and the callers then save a new record for that id.
	 */
	public boolean checkDevice(int channel) {
		try {
			VSTDeviceDao deviceDao = MyApplication.daoSession.getVSTDeviceDao();
			List<VSTDevice> list = deviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(nodeAddress + "0" + channel)).list();
			VSTDevice device = list.get(0);
			if (device.getChild().length() < 12)
				return false;

			switch (channel) {
			case 0:
				device.setName("" + node2_setting_img_edit_device1.getText().toString());
				break;

			case 1:
				device.setName("" + node2_setting_img_edit_device2.getText().toString());
				break;
			default:
				break;
			}

			deviceDao.update(device);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public void settingOnClick() {
		btnNode4SettingOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// One timestamp is shared by both channel records.
				Calendar c = Calendar.getInstance();
				long now = c.getTimeInMillis();
				if (!checkDevice(0)) {

					device1Name = "" + node2_setting_img_edit_device1.getText().toString();
					VSTDevice device = new VSTDevice(device1Name, device1Id, deviceType1, roomId, 0, 0, 0, "", 0, 0, now);
					addNewDevice(device);
				}

				if (!checkDevice(1)) {

					device2Name = "" + node2_setting_img_edit_device2.getText().toString();
					VSTDevice device = new VSTDevice(device2Name, device2Id, deviceType2, roomId, 0, 0, 0, "", 0, 0, now);
					addNewDevice(device);
				}

				uploadRoomForNode();
				// Closes only after both channels and the node's room have been written.
				Node2Setting.this.finish();
			}
		});
	}

	/**
	 * Sets the current roomId and roomName on the first node row with this address. If no node
	 * matches, get(0) throws and nothing is saved, with no message to the user.
	 */
	private void uploadRoomForNode() {
		try {
			VSTNodeDao nodeDao = MyApplication.daoSession.getVSTNodeDao();
			List<VSTNode> listNode = nodeDao.queryBuilder().where(VSTNodeDao.Properties.Address.eq(nodeAddress)).list();
			VSTNode updateNode = listNode.get(0);
			updateNode.setRoomId(roomId);
			updateNode.setRoomName(roomName);
			nodeDao.update(updateNode);
		} catch (Exception ex) {
		}
	}

	/**
	 * Counts rows with the record's deviceId, updates when one exists and inserts otherwise;
	 * failures are swallowed and not reported.
	 */
	private void addNewDevice(VSTDevice device) {
		try {
			VSTDeviceDao deviceDao = MyApplication.daoSession.getVSTDeviceDao();
			long isExist = deviceDao.queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(device.getDeviceId())).count();
			if (isExist > 0) {
				deviceDao.update(device);
			} else
				deviceDao.insert(device);
		} catch (Exception ex) {
		}
	}

	public void chooseRoomOnClick() {
		node2_setting_img_set_room_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(Node2Setting.this, ChooseRoom.class);
				startActivityForResult(mIntent, SET_ROOM_NAME);
				// Setting the flag after startActivityForResult is early enough, because this
				// screen's onResume only comes after the picker closes.
				noResume = true;
			}
		});
	}

	public void chooseDevice1OnClick() {
		imgDevice1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(Node2Setting.this, ChooseDeviceType.class);
				Bundle data = new Bundle();
				data.putInt("result", SET_DEVICE_1);
				mIntent.putExtra("DATA", data);
				startActivityForResult(mIntent, SET_DEVICE_1);
				noResume = true;
			}
		});
	}

	public void chooseDevice2OnClick() {
		imgDevice2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(Node2Setting.this, ChooseDeviceType.class);
				Bundle data = new Bundle();
				data.putInt("result", SET_DEVICE_2);
				mIntent.putExtra("DATA", data);
				startActivityForResult(mIntent, SET_DEVICE_2);
				noResume = true;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The handler is chosen by resultCode, not requestCode. Any code other than the three
		// constants, such as a cancelled pick, changes nothing.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == SET_ROOM_NAME) {
			setRoomName(data);
		} else if (resultCode == SET_DEVICE_1) {
			setDevice1(data);
		} else if (resultCode == SET_DEVICE_2) {
			setDevice2(data);
		}
	}

	private void setRoomName(Intent data) {
		Bundle bundle = data.getBundleExtra("DATA");
		// The new room is kept only in memory and on screen; it reaches the node row when
		// uploadRoomForNode runs after OK or a successful delete.
		roomName = bundle.getString("roomName");
		roomId = bundle.getString("roomId");
		node2_setting_room_name.setText(roomName + "");
	}

	private void setDevice1(Intent data) {
		Bundle bundle = data.getBundleExtra("DATA");
		// getInt yields 0, the light icon, when the returned bundle has no type.
		deviceType1 = bundle.getInt("type");

		viewDeviceIcon(imgDevice1, deviceType1);
	}

	private void setDevice2(Intent data) {
		Bundle bundle = data.getBundleExtra("DATA");
		deviceType2 = bundle.getInt("type");

		viewDeviceIcon(imgDevice2, deviceType2);
	}

	private void viewDeviceIcon(ImageView mImg, int type) {
		// Codes 0 to 9 each have a case; 10 and any unknown code show the outlet image.
		switch (type) {
		case 0:
			mImg.setBackgroundResource(R.drawable.device_light);
			break;
		case 1:
			mImg.setBackgroundResource(R.drawable.device_fan);
			break;
		case 2:
			mImg.setBackgroundResource(R.drawable.device_tivi);
			break;
		case 3:
			mImg.setBackgroundResource(R.drawable.device_air);
			break;
		case 4:
			mImg.setBackgroundResource(R.drawable.device_lamp);
			break;
		case 5:
			mImg.setBackgroundResource(R.drawable.device_color_light);
			break;
		case 6:
			mImg.setBackgroundResource(R.drawable.device_light_gradent);
			break;
		case 7:
			mImg.setBackgroundResource(R.drawable.device_pump);
			break;
		case 8:
			mImg.setBackgroundResource(R.drawable.device_outlet);
			break;
		case 9:
			mImg.setBackgroundResource(R.drawable.device_blinds);
			break;
		case 10:
			mImg.setBackgroundResource(R.drawable.device_outlet);
			break;
		default:
			mImg.setBackgroundResource(R.drawable.device_outlet);
			break;
		}
	}

	public void deleteRGB1() {
		node2_setting_img_child_1.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {

				try {
					// Returning true, even after an exception, uses up the long press, so the
					// click listener on the same image does not also run.
					showAlertDialogDeleteRGB(0);
				} catch (Exception ex) {
					return true;
				}
				return true;
			}
		});

	}

	public void deleteRGB2() {
		node2_setting_img_child_2.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {

				try {
					showAlertDialogDeleteRGB(1);
				} catch (Exception ex) {
					return true;
				}
				return true;
			}
		});

	}

	/**
	 * Sends the same delete command as showAlertDialog, but shows no progress dialog; a reply with
	 * status 1 or deleteTimeout still stops the loop.
	 */
	public void showAlertDialogDeleteRGB(final int channel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("" + getString(R.string.notice));
		builder.setMessage("" + getString(R.string.delete_node_rgb));

		builder.setPositiveButton("" + getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				sendMessageDelete = ValuesConfigure.HEADER_SEND_CONFIG + pass + ValuesConfigure.HEADER_CONFIG_MOTHER + "0" + channel + "00000000000000" + nodeAddress;
				startSendMessage();
				handler.removeCallbacks(deleteTimeout);
				handler.postDelayed(deleteTimeout, ValuesConfigure.WAITING_FOR_NODE_CONFIG);
			}
		});

		builder.setNegativeButton("" + getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();

	}
	
	/**
	 * Config password loaded in onCreate and built into every delete command.
	 */
	String pass;
	public void stopSendMessage() {
		// The flag is cleared first, so a run that has already been dispatched sees false and does
		// not send again.
		started = false;
		handler2.removeCallbacks(runnable);
	}

	public void startSendMessage() {
		// Each call adds another pending run without removing earlier ones, and the first send
		// comes 2000 ms after the call, not at once.
		started = true;
		handler2.postDelayed(runnable, 2000);
	}

}
