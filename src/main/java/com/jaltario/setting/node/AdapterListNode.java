/*
 * Shows VSTNode records as list rows, with a label and icon chosen by matching the node's type
 * string against VSTDefineValue constants, the address, the room name and an encode-status note.
 * For lock, rolling-door, smart-air and IR_2 nodes, the label comes from the device record whose
 * id is the node address, looked up through DeviceController, with a string resource used as the
 * fallback. Rows are recycled through a Holder stored in the view tag. The context must be an
 * Activity because the constructor casts it for inflation and string lookup.
 */
package com.jaltario.setting.node;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.controller.DeviceController;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTNode;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListNode extends ArrayAdapter<VSTNode> {

	private List<VSTNode> list;

	private Activity context;
	private int layout;
	View row;

	public AdapterListNode(Context context, int resource, List<VSTNode> objects) {
		super(context, resource, objects);
		// The cast fails at construction if a plain Context is passed.
		this.context = (Activity) context;
		this.layout = resource;
		this.list = objects;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		row = convertView;
		final Holder holder;
		// Views are inflated and looked up only for new rows; recycled rows reuse the cached
		// Holder.
		if (row == null) {

			LayoutInflater inflater = context.getLayoutInflater();
			row = inflater.inflate(layout, parent, false);

			holder = new Holder();

			holder.txtCameraName = (TextView) row
					.findViewById(R.id.adapter_list_node_title);

			holder.txtRoomName = (TextView) row
					.findViewById(R.id.adapter_list_node_room);

			holder.txtAddress = (TextView) row
					.findViewById(R.id.adapter_list_node_address);

			holder.txtEncodeStatus = (TextView) row
					.findViewById(R.id.adapter_list_node_status);

			holder.img = (ImageView) row.findViewById(R.id.imgAdapterListNode);

			row.setTag(holder);
		} else {

			holder = (Holder) row.getTag();
		}

		VSTNode item = list.get(position);

		String address = item.getAddress();
		// Prefixing "" turns a null room name into the literal text "null", which the check near
		// the end of getView replaces with the no-room message.
		String roomName = "" + item.getRoomName();
		// The type string must not be null, because every comparison below calls a method on it.
		String intentCafe = item.getType();

		// The encode status is cleared first, then written only when local encoding is on, and
		// only for node types other than sensor, motion and door.
		holder.txtEncodeStatus.setText("");
		if (VSTDefineValue.ENCODE_LOCAL == VSTDefineValue.OK) {
			if (!intentCafe.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_SENSOR)
					&& !intentCafe
							.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_MOTION)
					&& !intentCafe
							.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_DOOR)) {
				// The checksum is compared with the app-wide MyApplication.endCodeChecksum,
				// ignoring case; a mismatch shows the not_encode string. A null checksum would
				// throw here.
				String checkSum = item.getCheckSum();
				String endCode = MyApplication.endCodeChecksum;
				if (!checkSum.equalsIgnoreCase(endCode)) {

					holder.txtEncodeStatus.setText(""
							+ context.getString(R.string.not_encode));

				} else {
					holder.txtEncodeStatus.setText("");
				}
			}

		}

		// Stays empty if no branch matches, so an unknown type gets the null icon and a blank
		// title.
		String nodeName = "";

		// These comparisons are case-sensitive, unlike the equalsIgnoreCase checks above, so a
		// type that differs only in letter case falls through to the final else.
		if (intentCafe.equals(VSTDefineValue.NODE_TYPE_DEVICE_1)) {
			nodeName = context.getString(R.string.device1);

			holder.img.setBackgroundResource(R.drawable.metro_node_device_1);
		} else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_DEVICE_2)) {
			nodeName = context.getString(R.string.device2);
			holder.img.setBackgroundResource(R.drawable.metro_node_device_2);
		} else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_DEVICE_3)) {
			nodeName = context.getString(R.string.device3);
			holder.img.setBackgroundResource(R.drawable.metro_node_device_3);
		} else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_DEVICE_4)) {
			nodeName = context.getString(R.string.device4);
			holder.img.setBackgroundResource(R.drawable.metro_node_device_4);
		} else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_IR)) {
			nodeName = context.getString(R.string.node_ir);
			holder.img.setBackgroundResource(R.drawable.metro_node_ir);
		} else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_SENSOR)) {
			nodeName = context.getString(R.string.node_sensor);
			holder.img.setBackgroundResource(R.drawable.metro_node_sensor);
		} else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_DOOR)) {
			nodeName = context.getString(R.string.node_door);
			holder.img.setBackgroundResource(R.drawable.metro_node_door);
		} else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_MOTION)) {
			holder.img.setBackgroundResource(R.drawable.metro_node_motion);
			nodeName = context.getString(R.string.node_motion);
		} else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_GATEWAY_1)) {
			nodeName = context.getString(R.string.node_getway_1);
			holder.img.setBackgroundResource(R.drawable.metro_node_gateway);
		} else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_GATEWAY_2)) {
			nodeName = context.getString(R.string.node_getway_2);
			holder.img.setBackgroundResource(R.drawable.metro_node_gateway);
		} else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_GATEWAY_3)) {
			nodeName = context.getString(R.string.node_getway_3);
			holder.img.setBackgroundResource(R.drawable.metro_node_gateway);
		} else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_GATEWAY_0)) {
			// GATEWAY_0 and GATEWAY_S show the same label and icon.
			nodeName = context.getString(R.string.node_getway_s);
			holder.img.setBackgroundResource(R.drawable.metro_node_gateway);
		} else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_GATEWAY_S)) {
			nodeName = context.getString(R.string.node_getway_s);
			holder.img.setBackgroundResource(R.drawable.metro_node_gateway);
		} else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_DEVICE_DIMMING_A1)) {
			nodeName = context.getString(R.string.device_dim_1);
			holder.img.setBackgroundResource(R.drawable.metro_node_dimming_1);
		}
		else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_GATEWAY_B)||intentCafe.equals(VSTDefineValue.NODE_TYPE_GATEWAY_L)) {
			nodeName = context.getString(R.string.node_getway_b);
			holder.img.setBackgroundResource(R.drawable.metro_node_gateway);
		}
		
		else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_GATEWAY_R)) {
			nodeName = context.getString(R.string.node_getway_r);
			holder.img.setBackgroundResource(R.drawable.metro_node_gateway);
		}
		else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_GATEWAY_E)) {
			nodeName = context.getString(R.string.node_getway_e);
			holder.img.setBackgroundResource(R.drawable.metro_node_gateway);
		}
		else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P)) {
			nodeName = context.getString(R.string.node_getway_p);
			holder.img.setBackgroundResource(R.drawable.metro_node_gateway);
		}
		else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_DEVICE_DIMMING_Z1)) {
			// Z1 dimming nodes reuse the A1 label but use a different icon.
			nodeName = context.getString(R.string.device_dim_1);
			holder.img.setBackgroundResource(R.drawable.metro_node_dimming_4);
		}
		
		else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_MEDIA)) {
			nodeName = context.getString(R.string.node_media);
			holder.img.setBackgroundResource(R.drawable.metro_node_nhac);
		}
		
		else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_COLOR_LED)) {
			nodeName = context.getString(R.string.node_color);
			holder.img.setBackgroundResource(R.drawable.metro_node_color_light);
		}

		else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_POWER)) {
			nodeName = context.getString(R.string.node_power);
			holder.img.setBackgroundResource(R.drawable.metro_node_power);
		}
		else if(intentCafe.equals(VSTDefineValue.NODE_TYPE_BLIND)){
			holder.img.setBackgroundResource(R.drawable.metro_rem);
			nodeName=context.getString(R.string.node_blinds);
		}
		else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_PUMP)) {
			nodeName = context.getString(R.string.node_pump);
			holder.img.setBackgroundResource(R.drawable.metro_node_pump);
		}
		else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_GAS)) {
			nodeName = context.getString(R.string.node_gas);
			holder.img.setBackgroundResource(R.drawable.metro_node_gas);
		}
       else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_LOCK)) {
			// The node address doubles as the device id for the name lookup.
			nodeName = getSmartLockName(item.getAddress());
			holder.img.setBackgroundResource(R.drawable.metro_node_lock);
		}
       else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_ROLLING_DOOR)) {
   			nodeName = getRollingDoorName(item.getAddress());
   			holder.img.setBackgroundResource(R.drawable.rolling_door_node);
   		}
       else if (intentCafe.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P2)) {
  			nodeName = context
  					.getString(R.string.node_getway_p2);
  			holder.img
  					.setBackgroundResource(R.drawable.metro_node_gateway);
  		} else if (intentCafe
  				.equals(VSTDefineValue.NODE_TYPE_SMART_AIR)) {
  			nodeName = getSmartAirName(item.getAddress());
  			holder.img
  					.setBackgroundResource(R.drawable.metro_node_airl);
  		}
		else if (intentCafe
				.equals(VSTDefineValue.NODE_TYPE_IR_2)) {
			// IR_2 nodes are labelled and drawn exactly like smart-air nodes.
			nodeName = getSmartAirName(item.getAddress());
			holder.img
					.setBackgroundResource(R.drawable.metro_node_airl);
		}
		else {
			// Only the icon is set here; nodeName stays "".
			holder.img.setBackgroundResource(R.drawable.metro_node_null);
		}

		holder.txtCameraName.setText(nodeName);

		holder.txtAddress.setText(context.getString(R.string.address) + " : "
				+ address);
		// Matches both a stored "null" string and a null name converted by the concatenation
		// above.
		if (roomName.equalsIgnoreCase("null")) {
			holder.txtRoomName
					.setText(""+context.getString(R.string.no_room_setup));
		}else
		{
			holder.txtRoomName.setText(""+roomName);
		}
		return row;
	}

	/**
	 * Looks up the device whose id is the node address and returns its name. The default node_air
	 * label is returned when the name is empty or reads "null" in any letter case, and also when
	 * the lookup or the read throws any exception, for example if getName is called on a missing
	 * device.
	 */
	public String getSmartAirName(String deviceId) {
		try {
			VSTDevice device = DeviceController.getInstance().getDeviceById(
					deviceId);
			String deviceName = "";

			if (device.getName().equalsIgnoreCase("null")
					|| device.getName().isEmpty()) {

				deviceName = context.getString(R.string.node_air);

			} else {

				deviceName = device.getName();

			}
			return deviceName;

		} catch (Exception e) {
			return context.getString(R.string.node_air);
		}

	}
	
	/**
	 * Same lookup-and-fallback pattern as getSmartAirName, with rolling_door as the default label.
	 */
	public String getRollingDoorName(String deviceId) {
		try {
			VSTDevice device = DeviceController.getInstance().getDeviceById(
					deviceId);
			String deviceName = "";

			if (device.getName().equalsIgnoreCase("null")
					|| device.getName().isEmpty()) {

				deviceName = context.getString(R.string.rolling_door);

			} else {

				deviceName = device.getName();

			}
			return deviceName;

		} catch (Exception e) {
			return context.getString(R.string.rolling_door);
		}

	}

	/**
	 * Same lookup-and-fallback pattern as getSmartAirName, with smart_lock as the default label.
	 */
	public String getSmartLockName(String deviceId) {
		try {
			VSTDevice device = DeviceController.getInstance().getDeviceById(
					deviceId);
			String deviceName = "";

			if (device.getName().equalsIgnoreCase("null")
					|| device.getName().isEmpty()) {

				deviceName = context.getString(R.string.smart_lock);

			} else {

				deviceName = device.getName();

			}
			return deviceName;

		} catch (Exception e) {
			return context.getString(R.string.smart_lock);
		}

	}

	/**
	 * Runs the same checksum test as getView against a given holder: a case-insensitive mismatch
	 * with MyApplication.endCodeChecksum shows not_encode, and a match clears the text. sum must
	 * not be null.
	 */
	public void checkSum(Holder holder, String sum) {

		String checkSum = sum;
		String endCode = MyApplication.endCodeChecksum;
		if (!checkSum.equalsIgnoreCase(endCode)) {

			holder.txtEncodeStatus.setText(""
					+ context.getString(R.string.not_encode));

		} else {
			holder.txtEncodeStatus.setText("");
		}

	}

	/**
	 * Caches the five child views of a node row, which are filled on every bind.
	 */
	public static class Holder {
		TextView txtCameraName;

		TextView txtRoomName;

		TextView txtAddress;

		TextView txtEncodeStatus;

		ImageView img;

	}

}
