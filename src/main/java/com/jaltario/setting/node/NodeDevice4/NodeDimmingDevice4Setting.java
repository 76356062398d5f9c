/*
 * Configures a node with four channels. onCreate reads the room and node address from the
 * launching intent, builds one device id per channel from the address, and fills in each channel's
 * name and icon from any device row already stored under that id. Tapping the room icon or a
 * channel icon opens a picker screen, and onActivityResult writes the choice into the shared
 * fields roomName, roomId and deviceType1 to deviceType4. The OK button reads those fields and the
 * four name boxes, inserts or updates four device rows, sets the chosen room on the node row, and
 * closes the screen.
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
import com.jaltario.setting.node.ChooseDeviceType;
import com.jaltario.setting.node.chooseroom.ChooseRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.Calendar;
import java.util.List;

public class NodeDimmingDevice4Setting extends Activity {

	TextView node4_setting_room_name;
	EditText node4_setting_img_edit_device1, node4_setting_img_edit_device2,
			node4_setting_img_edit_device3, node4_setting_img_edit_device4;

	ImageView imgDevice1, imgDevice2, imgDevice3, imgDevice4,
			node4_setting_img_set_room_name;
	Button btnNode4SettingOk;
	/**
	 * These are request codes for the picker screens. onActivityResult compares them against the
	 * returned result code, so a picker must finish with the same value for its choice to be
	 * applied.
	 */
	public static int SET_ROOM_NAME = 1;
	public static int SET_DEVICE_1 = 2;
	public static int SET_DEVICE_2 = 3;
	public static int SET_DEVICE_3 = 4;
	public static int SET_DEVICE_4 = 5;

	String roomName, roomId, nodeAddress = "abc123";
	String device1Name, device2Name, device3Name, device4Name;
	String device1Id, device2Id, device3Id, device4Id;
	/**
	 * Channel types default to 0, which viewDeviceIcon draws as a light. A channel is saved as
	 * type 0 unless a stored row or the type picker replaces the value.
	 */
	int deviceType1, deviceType2, deviceType3, deviceType4;

	String fill_out;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_node4_setting);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// initInfo must run first because it binds the views that the room label, the icons and
		// the prefill below write into.
		initInfo();
		// The launching intent must carry a "DATA" bundle. Without it bd is null and the next line
		// throws.
		Bundle bd = getIntent().getBundleExtra("DATA");
		
		// A missing room value stays null, which is why the check below tests for null.
		roomName = bd.getString("roomName");
		roomId = bd.getString("roomId");
		// String concatenation turns a missing address into the text "null", so the device ids
		// become "null00" to "null03" instead of failing.
		nodeAddress = "" + bd.getString("nodeAddress");
		
		if (roomName != null) {
			node4_setting_room_name.setText("" + roomName);
		}
		// Every icon is reset to the light icon before the prefill, so channels with no stored row
		// keep it. initDeviceId must come after nodeAddress is set, because it builds the ids from
		// it.
		initImgDeviceView();
		initDeviceId();
	}

	public void initInfo() {
		node4_setting_room_name = (TextView) findViewById(R.id.node4_setting_room_name);
		node4_setting_img_edit_device1 = (EditText) findViewById(R.id.node4_setting_img_edit_device1);
		node4_setting_img_edit_device2 = (EditText) findViewById(R.id.node4_setting_img_edit_device2);
		node4_setting_img_edit_device3 = (EditText) findViewById(R.id.node4_setting_img_edit_device3);
		node4_setting_img_edit_device4 = (EditText) findViewById(R.id.node4_setting_img_edit_device4);
		imgDevice1 = (ImageView) findViewById(R.id.node4_setting_img_device1);
		imgDevice2 = (ImageView) findViewById(R.id.node4_setting_img_device2);
		imgDevice3 = (ImageView) findViewById(R.id.node4_setting_img_device3);
		imgDevice4 = (ImageView) findViewById(R.id.node4_setting_img_device4);
		node4_setting_img_set_room_name = (ImageView) findViewById(R.id.node4_setting_img_set_room_name);
		btnNode4SettingOk = (Button) findViewById(R.id.btnNode4SettingOk);
		fill_out = getString(R.string.fill_out);
		settingOnClick();
		chooseRoomOnClick();
		chooseDevice1OnClick();
		chooseDevice2OnClick();
		chooseDevice3OnClick();
		chooseDevice4OnClick();
	}

	private void initImgDeviceView() {
		imgDevice1.setImageResource(R.drawable.device_light);
		imgDevice2.setImageResource(R.drawable.device_light);
		imgDevice3.setImageResource(R.drawable.device_light);
		imgDevice4.setImageResource(R.drawable.device_light);
	}

	/**
	 * Appends a two-digit channel suffix to the node address. For address "X7" the ids are "X700",
	 * "X701", "X702" and "X703", and the final digit later picks slot 0 to 3.
	 */
	private void initDeviceId() {
		device1Id = nodeAddress + "00";
		device2Id = nodeAddress + "01";
		device3Id = nodeAddress + "02";
		device4Id = nodeAddress + "03";
		checkDeviceFromId(device1Id);
		checkDeviceFromId(device2Id);
		checkDeviceFromId(device3Id);
		checkDeviceFromId(device4Id);
	}

	/**
	 * Looks up the stored rows for one id and passes the first match to loadOldDevice. Any
	 * exception is swallowed, so that channel keeps its defaults.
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
				// For "X702" the parsed index is 2, so loadOldDevice fills the third slot.
				loadOldDevice(indexDev, devT);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Copies a stored row's name and type into the slot chosen by indexDev, then updates that
	 * slot's icon and name box. An index outside 0 to 3 changes nothing.
	 */
	protected void loadOldDevice(int indexDev, VSTDevice devT) {
		String nameDev = devT.getName();
		int typeDev = devT.getType();
		switch (indexDev) {
		case 0:
			device1Name = nameDev;
			deviceType1 = typeDev;
			viewDeviceIcon(imgDevice1, typeDev);
			node4_setting_img_edit_device1.setText("" + nameDev);
			break;
		case 1:
			device2Name = nameDev;
			deviceType2 = typeDev;
			viewDeviceIcon(imgDevice2, typeDev);
			node4_setting_img_edit_device2.setText("" + nameDev);
			break;
		case 2:
			device3Name = nameDev;
			deviceType3 = typeDev;
			viewDeviceIcon(imgDevice3, typeDev);
			node4_setting_img_edit_device3.setText("" + nameDev);
			break;
		case 3:
			device4Name = nameDev;
			deviceType4 = typeDev;
			viewDeviceIcon(imgDevice4, typeDev);
			node4_setting_img_edit_device4.setText("" + nameDev);
			break;
		default:
			break;
		}

	}

	public void settingOnClick() {
		btnNode4SettingOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// All four rows written in this click share one timestamp.
				long timeStamp = Calendar.getInstance().getTimeInMillis();
				// Names are read from the edit boxes at save time. Typed edits replace the
				// prefilled value, and an empty box saves an empty name.
				device1Name = "" + node4_setting_img_edit_device1.getText().toString();
				device2Name = "" + node4_setting_img_edit_device2.getText().toString();
				device3Name = "" + node4_setting_img_edit_device3.getText().toString();
				device4Name = "" + node4_setting_img_edit_device4.getText().toString();
				// The first device differs from the other three only in the sixth constructor
				// argument, which is 1 instead of 0.
				VSTDevice dev1 = new VSTDevice(device1Name, device1Id, deviceType1, roomId,
						0, 1, 0, "", 0, 0, timeStamp);
				VSTDevice dev2 = new VSTDevice(device2Name, device2Id, deviceType2, roomId,
						0, 0, 0, "", 0, 0, timeStamp);
				VSTDevice dev3 = new VSTDevice(device3Name, device3Id, deviceType3, roomId,
						0, 0, 0, "", 0, 0, timeStamp);
				VSTDevice dev4 = new VSTDevice(device4Name, device4Id, deviceType4, roomId,
						0, 0, 0, "", 0, 0, timeStamp);
				// Each device is saved on its own. A failed write is swallowed inside
				// addNewDevice, and the remaining devices and the node update still run.
				addNewDevice(dev1);
				addNewDevice(dev2);
				addNewDevice(dev3);
				addNewDevice(dev4);
				uploadRoomForNode();
				// The screen closes whether or not the writes succeeded, because every failure is
				// caught.
				NodeDimmingDevice4Setting.this.finish();
			}
		});
	}

	/**
	 * Sets the chosen room on the node row whose address matches. If no row matches, get(0) throws
	 * and the catch leaves the node unchanged.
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
	 * Counts the rows with the same device id, then updates if at least one exists and inserts
	 * otherwise. Errors are swallowed, so the caller cannot tell whether the row was saved.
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
		node4_setting_img_set_room_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(NodeDimmingDevice4Setting.this,
						ChooseRoom.class);
				// The room picker gets no extras. It must return a "DATA" bundle with "roomName"
				// and "roomId" under result code SET_ROOM_NAME.
				startActivityForResult(it, SET_ROOM_NAME);

			}
		});
	}

	public void chooseDevice1OnClick() {
		imgDevice1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(NodeDimmingDevice4Setting.this,
						ChooseDeviceType.class);
				Bundle bundd = new Bundle();
				// The code is also passed in the bundle as "result", which gives ChooseDeviceType
				// the value it must return as its result code.
				bundd.putInt("result", SET_DEVICE_1);
				it.putExtra("DATA", bundd);

				startActivityForResult(it, SET_DEVICE_1);

			}
		});
	}

	/**
	 * Same pattern for the second channel, using SET_DEVICE_2 as the request code, the extra and
	 * the expected result code.
	 */
	public void chooseDevice2OnClick() {
		imgDevice2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(NodeDimmingDevice4Setting.this,
						ChooseDeviceType.class);
				Bundle bundd = new Bundle();
				bundd.putInt("result", SET_DEVICE_2);
				it.putExtra("DATA", bundd);

				startActivityForResult(it, SET_DEVICE_2);

			}
		});
	}

	/**
	 * Same pattern for the third channel, with SET_DEVICE_3.
	 */
	public void chooseDevice3OnClick() {
		imgDevice3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(NodeDimmingDevice4Setting.this,
						ChooseDeviceType.class);
				Bundle bundd = new Bundle();
				bundd.putInt("result", SET_DEVICE_3);
				it.putExtra("DATA", bundd);

				startActivityForResult(it, SET_DEVICE_3);

			}
		});
	}

	/**
	 * Same pattern for the fourth channel, with SET_DEVICE_4.
	 */
	public void chooseDevice4OnClick() {
		imgDevice4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(NodeDimmingDevice4Setting.this,
						ChooseDeviceType.class);
				Bundle bundd = new Bundle();
				bundd.putInt("result", SET_DEVICE_4);
				it.putExtra("DATA", bundd);

				startActivityForResult(it, SET_DEVICE_4);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The branch is chosen by resultCode, not requestCode. A cancelled picker returns
		// RESULT_CANCELED (0), which matches no branch, so state stays untouched and data, which
		// may then be null, is never read.
		if (resultCode == SET_ROOM_NAME) {
			setRoomName(data);
		} else if (resultCode == SET_DEVICE_1) {
			setDevice1(data);
		} else if (resultCode == SET_DEVICE_2) {
			setDevice2(data);
		} else if (resultCode == SET_DEVICE_3) {
			setDevice3(data);
		} else if (resultCode == SET_DEVICE_4) {
			setDevice4(data);
		}
	}

	/**
	 * Replaces both room fields that the save uses. A missing "roomName" appears as "null" in the
	 * label because of the concatenation.
	 */
	private void setRoomName(Intent data) {
		Bundle bundle = data.getBundleExtra("DATA");
		roomName = bundle.getString("roomName");
		roomId = bundle.getString("roomId");
		node4_setting_room_name.setText("" + roomName);

	}

	/**
	 * Stores the picked type for channel 1 and redraws its icon. The name box is left unchanged.
	 */
	private void setDevice1(Intent data) {
		Bundle bundle = data.getBundleExtra("DATA");
		int type = bundle.getInt("type");
		deviceType1 = type;
		viewDeviceIcon(imgDevice1, type);
	}

	private void setDevice2(Intent data) {
		Bundle bundle = data.getBundleExtra("DATA");
		int type = bundle.getInt("type");
		deviceType2 = type;
		viewDeviceIcon(imgDevice2, type);
	}

	private void setDevice3(Intent data) {
		Bundle bundle = data.getBundleExtra("DATA");
		int type = bundle.getInt("type");
		deviceType3 = type;
		viewDeviceIcon(imgDevice3, type);
	}

	private void setDevice4(Intent data) {
		Bundle bundle = data.getBundleExtra("DATA");
		int type = bundle.getInt("type");
		deviceType4 = type;
		viewDeviceIcon(imgDevice4, type);
	}

	/**
	 * Draws the icon for a type code as the view's background. Codes 8 and 10, and any value
	 * outside 0 to 10, all fall back to the outlet icon.
	 */
	private void viewDeviceIcon(ImageView imgView, int type) {
		// Clears the foreground image set by initImgDeviceView, which would otherwise cover the
		// background icon set below.
		imgView.setImageDrawable(null);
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
