/*
 * Fills a device list row with a device name and an OS icon for each UserDeviceObject. A row is
 * inflated only when no recycled view is supplied. The ImageView and TextView found at that point
 * are kept in a Holder set as the view tag, so later reuse skips the lookups.
 */
package com.jaltario.swipefragment.logfile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

public class AdapterLogfileListUserName extends ArrayAdapter<UserDeviceObject>{
	private Activity context;
	private ArrayList<UserDeviceObject> list;
	private int layout;
	View row;

	public AdapterLogfileListUserName(Context context,int resource, ArrayList<UserDeviceObject> objects) {
		super(context, resource, objects);
		this.context = (Activity) context;
		this.layout = resource;
		list = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		row = convertView;
		Holder holder;
		if (row == null) {
			row = context.getLayoutInflater().inflate(layout, parent, false);
			holder = new Holder();
			holder.imgDevice = (ImageView) row.findViewById(R.id.imgDeviceOs);
			holder.txtDeviceName = (TextView) row
					.findViewById(R.id.txtDeviceName);
			row.setTag(holder);
		} else {
			holder = (Holder) row.getTag();
		}
		UserDeviceObject item = list.get(position);
		String deviceName = item.getDeviceName();
		String os = item.getOs();
		holder.txtDeviceName.setText(""+deviceName);
		// The comparison ignores case, so "android" and "ANDROID" both pick the Android icon.
		// Every branch sets a background, so a recycled row never keeps the previous row's icon.
		// Any value other than the two matched strings falls through to the last icon.
		if(os.equalsIgnoreCase("Android")){
			holder.imgDevice.setBackgroundResource(R.drawable.ic_android_phone);
		}
		else if(os.equalsIgnoreCase("x")){
			holder.imgDevice.setBackgroundResource(R.drawable.ic_all_phone);
		}
		else {
			holder.imgDevice.setBackgroundResource(R.drawable.ic_iphone);
		}
		
		return row;
	}

	public String getTime(String timeLong) {
		String time = "";
		try {
			GetTime getTime = GetTime.getInstance();
			time = getTime.getStringTime(timeLong);
		} catch (Exception e) {
			time = timeLong;
		}

		return time;
	}
	
	
	public static class Holder {
		ImageView imgDevice;
		TextView txtDeviceName;
	}
}
