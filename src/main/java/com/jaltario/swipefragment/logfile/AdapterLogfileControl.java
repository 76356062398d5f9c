/*
 * Binds log rows the same way as the room-aware log adapter, but shows the content unchanged,
 * without a room name. A row is inflated once and then reused through a Holder stored as the view
 * tag. The time text comes from the GetTime instance returned by getInstance and falls back to the
 * raw string on a parse error.
 */
package com.jaltario.swipefragment.logfile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

public class AdapterLogfileControl extends ArrayAdapter<LogfileObject>{
	private Activity context;
	private ArrayList<LogfileObject> list;
	private int layout;
	View row;

	public AdapterLogfileControl(Context context,int resource, ArrayList<LogfileObject> objects) {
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
			holder.txtTime = (TextView) row.findViewById(R.id.adapterUserControlTime);
			holder.txtContent = (TextView) row
					.findViewById(R.id.adapterUserControlContent);
			row.setTag(holder);
		} else {
			holder = (Holder) row.getTag();
		}
		LogfileObject item = list.get(position);
		String time = item.getTime();
		String content = item.getContent();
		holder.txtTime.setText(""+getTime(time));
		holder.txtContent.setText(""+content);
		return row;
	}

	/**
	 * A null or non-numeric timeLong makes parsing throw, and the catch returns the input itself,
	 * so a null becomes the text "null" after the concatenation in getView.
	 */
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
		TextView txtTime;
		TextView txtContent;
	}
}
