/*
 * Draws one row per VSTDevice in a list, showing its name, id, room name and an icon picked from
 * its type and on/off status. getView reuses recycled rows through a Holder kept in the row's tag.
 * For each row it calls getRoomName, which queries the room table by id, and getDeviceOnOff, which
 * turns the raw status into an int.
 */
package com.jaltario.setting.node.NodeGatewayGE;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTRoomDao;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterDeviceOfGatewayB extends ArrayAdapter<VSTDevice> {
	    private Activity context;
	    private int layout;
	    private ArrayList<VSTDevice> list;
        /**
         * Overwritten on every getView call, so it only ever holds the row most recently returned.
         */
        View row;

	    public AdapterDeviceOfGatewayB(Context c, int resource, ArrayList<VSTDevice> objects) {
	        super(c, resource, objects);

	        // The context must be an Activity, because getView inflates through its layout
	        // inflater; any other Context throws ClassCastException here.
	        context  = (Activity) c;
	        layout   = resource;
	        list     = objects;
	    }

	    @Override
	    public View getView(final int i, View view, ViewGroup parent) {

	    	row = view;
	    	Holder holder = null;

	        // A null view means no row is available for reuse. The row is inflated once, its child
	        // views are looked up once, and the Holder is stored as the tag so later reuse skips
	        // findViewById.
	        if (row == null) {
	            row = context.getLayoutInflater().inflate(layout, parent, false);
	            holder = new Holder();

	            holder.image           	= (ImageView)row.findViewById(R.id.imgDeviceOfGatewayB);
	            holder.txtName          = (TextView) row.findViewById(R.id.txtDeviceNameGatewayB);
				holder.txtRoom          = (TextView) row.findViewById(R.id.txtDeviceRoomGatewayB);
	            holder.txtAddress       = (TextView) row.findViewById(R.id.txtDeviceIdGatewayB);

	            row.setTag(holder);
	        }
	        else {

	            holder = (Holder) row.getTag();
	        }

            // Binding runs for new and recycled rows alike, so every field is set again and
            // nothing left over from the row's previous position stays visible.
            VSTDevice vstDevice = list.get(i);
            String deviceId = vstDevice.getDeviceId();
            String roomId = vstDevice.getRoomId();
            String deviceName 	= vstDevice.getName();
            int deviceType 	= vstDevice.getType();
            // The status is turned into text first. If getDeviceOnOff() returns null, the text
            // "null" fails to parse and the device is drawn as off (0).
            int deviceStatus 	= getDeviceOnOff(""+vstDevice.getDeviceOnOff());

            // Appending "" makes a null name show as the text "null" instead of throwing.
            holder.txtName.setText(deviceName+"");
            holder.txtAddress.setText(deviceId);

				// set name room
				String roomName = getRoomName(roomId);
				// This runs one database query per getView call, including each time a row is
				// redrawn while scrolling.
				holder.txtRoom.setText(roomName);

            // cài đặt ảnh
            switch (deviceType) {
                // For types with two icons, status 0 picks the off icon and any other value picks
                // the on icon. Types 2 and 3 show one icon whatever the status.
                case 0:
                    if (deviceStatus ==0) {holder.image.setImageResource(R.drawable.device_light); } else {holder.image.setImageResource(R.drawable.device_light_on); }
                    break;
                case 1:
                    if (deviceStatus ==0) {holder.image.setImageResource(R.drawable.device_fan); } else {holder.image.setImageResource(R.drawable.device_fan_on); }
                    break;
                case 3:
                    holder.image.setImageResource(R.drawable.device_air);
                    break;
                case 2:
                    holder.image.setImageResource(R.drawable.device_tivi);
                    break;
                case 4:
                    if (deviceStatus ==0) {holder.image.setImageResource(R.drawable.device_lamp); } else {holder.image.setImageResource(R.drawable.device_lamp_on); }
                    break;
                case 5:
                    if (deviceStatus ==0) {holder.image.setImageResource(R.drawable.device_color_light); } else {holder.image.setImageResource(R.drawable.device_color_light_on); }
                    break;
                case 6:
                    if (deviceStatus ==0) {holder.image.setImageResource(R.drawable.device_light_gradent); } else {holder.image.setImageResource(R.drawable.device_light_gradent_on); }
                    break;

                case 7:
                    if (deviceStatus ==0) {holder.image.setImageResource(R.drawable.device_pump_off); } else {holder.image.setImageResource(R.drawable.device_pump); }
                    break;
                case 10:
                    if (deviceStatus ==0) {holder.image.setImageResource(R.drawable.device_outlet); } else {holder.image.setImageResource(R.drawable.device_outlet_on); }
                    break;
                case 8:
                    if (deviceStatus ==0) {holder.image.setImageResource(R.drawable.device_outlet); } else {holder.image.setImageResource(R.drawable.device_outlet_on); }
                    break;
                // Blinds have three states: 0 shows closed, 2 shows open, and any other value, for
                // example 1, shows the plain blinds icon.
                case 9:
                    if (deviceStatus ==0) {holder.image.setImageResource(R.drawable.device_blinds_close); } else if (deviceStatus==2) {
                        holder.image.setImageResource(R.drawable.device_blinds_open); } else {holder.image.setImageResource(R.drawable.device_blinds); }
                    break;
                case 14:
                    if (deviceStatus ==0) {holder.image.setImageResource(R.drawable.smart_lock_close); } else {holder.image.setImageResource(R.drawable.smart_lock_open); }
                    break;
                case 11:
                    if (deviceStatus ==0) {holder.image.setImageResource(R.drawable.alert_off); } else {holder.image.setImageResource(R.drawable.alert_on); }
                    break;
                case 12:
                    if (deviceStatus ==0) {holder.image.setImageResource(R.drawable.fence_no); } else {holder.image.setImageResource(R.drawable.fence_yes); }
                    break;
                // Unknown types fall back to the outlet icons, the same as types 8 and 10.
                default:
                    if (deviceStatus ==0) {holder.image.setImageResource(R.drawable.device_outlet); } else {holder.image.setImageResource(R.drawable.device_outlet_on); }
                    break;
            }

	        return row;
	    }


		/**
		 * Returns the name of the first room whose RoomId equals roomId. It returns a fixed
		 * fallback label when no room matches, and also when the query throws, for example if the
		 * database session is unavailable.
		 */
		public String getRoomName(String roomId) {
			try {
				List<VSTRoom> list = MyApplication.daoSession.getVSTRoomDao().queryBuilder().where(VSTRoomDao.Properties.RoomId.eq(roomId)).list();
				if(list.size()>0){
					VSTRoom room = list.get(0);
					return room.getName();
				} else {
					return "chưa cài đặt phòng";
				}
			}catch (Exception ex){
				return "chưa cài đặt phòng";
			}
		}

	    /**
	     * Parses the status as a decimal int. "1" gives 1; "abc", "" or "null" throw inside the
	     * try and give 0, so a bad value is always shown as off.
	     */
	    public int getDeviceOnOff(String value){
	    	int a = 0;

	    	try {
	    		a = Integer.parseInt(value);
	    	} catch (Exception e) {
	    		a = 0;
	    	}

	    	return  a;
	    }

	    /**
	     * Caches a row's child views so a recycled row can be bound again without looking them up.
	     */
	    public static class Holder {
	    	ImageView image;

	        TextView txtName;
			TextView txtRoom;
	        TextView txtAddress;
	    }
	}
