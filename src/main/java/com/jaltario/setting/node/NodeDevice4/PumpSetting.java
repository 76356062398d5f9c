/*
 * Configures a node with a single pump channel. onCreate reads the room and node address from the
 * launching intent, builds the device id as the address plus "00", and fills in the name box from
 * a stored row with that id. The room icon opens a picker whose result updates roomName and roomId
 * through onActivityResult. The OK button saves the device with its type fixed at 7, sets the
 * chosen room on the node row, and closes the screen.
 */
package com.jaltario.setting.node.NodeDevice4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.setting.node.chooseroom.ChooseRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.Calendar;
import java.util.List;

public class PumpSetting extends Activity {

	
	TextView node1_setting_room_name;
	EditText node2_setting_img_edit_device1;
	
	ImageView imgDevice1,node1_setting_img_set_room_name;
	Button btnNode1SettingOk;
	public static int SET_ROOM_NAME = 1;
	public static int SET_DEVICE_1 = 2;

	String roomName, roomId, nodeAddress = "abc123";
	String device1Name;
	String device1Id;
	/**
	 * Holds the type loaded from a stored row or returned by the type picker. The save below
	 * writes type 7 whatever this holds.
	 */
	int deviceType1;
	

	String fill_out;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_node1_setting);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initInfo();
			
		// The launching intent must carry a "DATA" bundle, or bd is null and the next read throws.
		Bundle bd = getIntent().getBundleExtra("DATA");
		
		// A missing value stays null here, hence the null check below.
		roomName = bd.getString("roomName");
		roomId = bd.getString("roomId");
		// Concatenation turns a missing address into the text "null", which gives the device id
		// "null00".
		nodeAddress = "" + bd.getString("nodeAddress");
		
		if (roomName != null) {
			node1_setting_room_name.setText("" + roomName);
		}
		initImgDeviceView();
		// Must run after nodeAddress is set, because the device id is built from it.
		initDeviceId();
	}

	public void initInfo() {
		node1_setting_room_name = (TextView) findViewById(R.id.node1_setting_room_name);
		node2_setting_img_edit_device1 = (EditText) findViewById(R.id.node1_setting_img_edit_device1);
		imgDevice1 = (ImageView) findViewById(R.id.node1_setting_img_device1);
		btnNode1SettingOk = (Button) findViewById(R.id.btnNode1SettingOk);
		node1_setting_img_set_room_name = (ImageView) findViewById(R.id.node1_setting_img_set_room_name);
		fill_out = getString(R.string.fill_out);
		settingOnClick();
		chooseRoomOnClick();
	}

	private void initImgDeviceView() {
		// Shows the pump icon as the foreground image whatever type is stored.
		imgDevice1.setImageResource(R.drawable.device_pump);
	}

	private void initDeviceId() {
		// With address "X7" the id is "X700". Its last digit, 0, is the only slot loadOldDevice
		// fills.
		device1Id = nodeAddress + "00";
		checkDeviceFromId(device1Id);
	}

	/**
	 * Fetches the stored rows for the id and passes the first match on. Exceptions are swallowed,
	 * and the name box stays empty.
	 */
	private void checkDeviceFromId(String devId) {
		try {
			List<VSTDevice> rst = MyApplication.daoSession.getVSTDeviceDao()
					.queryBuilder()
					.where(VSTDeviceDao.Properties.DeviceId.eq(devId)).list();
			if (rst.size() > 0) {
				VSTDevice devT = rst.get(0);
				// The last character of the device id is the channel index on the node
				int indexDev = Integer.parseInt(devId.substring(devId.length() - 1, devId.length()));
				loadOldDevice(indexDev, devT);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Index 0 is the only slot on this node. It copies the stored name and type and shows the
	 * name, but leaves the icon unchanged.
	 */
	protected void loadOldDevice(int indexDev, VSTDevice devT) {
		String nameDev = devT.getName();
		int typeDev = devT.getType();
		switch (indexDev) {
		case 0:
			device1Name = nameDev;
			deviceType1 = typeDev;
			node2_setting_img_edit_device1.setText("" + nameDev);
			break;
		default:
			break;
		}

	}

	public void settingOnClick() {
		btnNode1SettingOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				long timeStamp = Calendar.getInstance().getTimeInMillis();
				// The name is read from the box at save time, so an empty box saves an empty name.
				device1Name = "" + node2_setting_img_edit_device1.getText().toString();
				// Type 7 is the code that viewDeviceIcon maps to the pump icon. deviceType1 is not
				// passed.
				VSTDevice dev1 = new VSTDevice(device1Name, device1Id, 7, roomId,
						0, 0, 0, "", 0, 0, timeStamp);
				addNewDevice(dev1);
				// The node update runs even if the device write failed, and the screen closes
				// either way.
				uploadRoomForNode();
				PumpSetting.this.finish();
			}
		});
	}

	/**
	 * Sets the chosen room on the node row with this address. If no row matches, get(0) throws and
	 * the catch leaves the node unchanged.
	 */
	private void uploadRoomForNode() {
		try {
			List<VSTNode> rstSearch = MyApplication.daoSession.getVSTNodeDao()
					.queryBuilder()
					.where(VSTNodeDao.Properties.Address.eq(nodeAddress))
					.list();
			VSTNode nodeT = rstSearch.get(0);
			nodeT.setRoomId(roomId);
			nodeT.setRoomName(roomName);
			MyApplication.daoSession.getVSTNodeDao().update(nodeT);
		} catch (Exception e) {
		}

	}

	/**
	 * Updates when a row with the same device id exists and inserts otherwise. Errors are
	 * swallowed.
	 */
	private void addNewDevice(VSTDevice devNew) {
		try {
			long isDevExist = MyApplication.daoSession.getVSTDeviceDao()
					.queryBuilder()
					.where(VSTDeviceDao.Properties.DeviceId.eq(devNew.getDeviceId()))
					.count();
			if (isDevExist > 0) {
				MyApplication.daoSession.getVSTDeviceDao().update(devNew);
			} else {
				MyApplication.daoSession.getVSTDeviceDao().insert(devNew);
			}
		} catch (Exception e) {
		}
	}

	public void chooseRoomOnClick() {
		node1_setting_img_set_room_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(PumpSetting.this,
						ChooseRoom.class);
				startActivityForResult(it, SET_ROOM_NAME);

			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The branch is chosen by resultCode. A cancelled picker returns RESULT_CANCELED (0),
		// which matches nothing, so a possibly null data is never read.
		if (resultCode == SET_ROOM_NAME) {
			setRoomName(data);
		} else if (resultCode == SET_DEVICE_1) {
			setDevice1(data);
		}
	}

	private void setRoomName(Intent data) {
		Bundle bundle = data.getBundleExtra("DATA");
		roomName = bundle.getString("roomName");
		roomId = bundle.getString("roomId");
		node1_setting_room_name.setText("" + roomName);

	}

	/**
	 * Stores the picked type and redraws the background icon. The stored value does not reach the
	 * save.
	 */
	private void setDevice1(Intent data) {
		Bundle bundle = data.getBundleExtra("DATA");
		int type = bundle.getInt("type");
		deviceType1 = type;
		viewDeviceIcon(imgDevice1, type);
	}

	
	/**
	 * The foreground image is not cleared here, so the pump image from initImgDeviceView stays
	 * drawn over the background set below. Codes 8 and 10, and any value outside 0 to 10, give the
	 * outlet icon.
	 */
	private void viewDeviceIcon(ImageView imgView, int type) {
		switch (type) {
		case 0:
			imgView.setBackgroundResource(R.drawable.device_light);
			break;
		case 1:
			imgView.setBackgroundResource(R.drawable.device_fan);
			break;
		case 2:
			imgView.setBackgroundResource(R.drawable.device_tivi);
			break;
		case 3:
			imgView.setBackgroundResource(R.drawable.device_air);
			break;
		case 4:
			imgView.setBackgroundResource(R.drawable.device_lamp);
			break;
		case 5:
			imgView.setBackgroundResource(R.drawable.device_color_light);
			break;
		case 6:
			imgView.setBackgroundResource(R.drawable.device_light_gradent);
			break;
		case 7:
			imgView.setBackgroundResource(R.drawable.device_pump);
			break;
		case 8:
			imgView.setBackgroundResource(R.drawable.device_outlet);
			break;
		case 9:
			imgView.setBackgroundResource(R.drawable.device_blinds);
			break;
		case 10:
			imgView.setBackgroundResource(R.drawable.device_outlet);
			break;
		default:
			imgView.setBackgroundResource(R.drawable.device_outlet);
			break;
		}
	}

}
