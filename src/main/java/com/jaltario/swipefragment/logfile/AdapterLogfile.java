/*
 * Binds each LogfileObject to a list row that shows a formatted time and the entry's content with
 * a room name appended. getView inflates a row only when no recycled view is given, and caches its
 * two TextViews in a Holder kept as the view's tag. getTime turns the stored millisecond string
 * into readable text through GetTime and falls back to the raw string when parsing fails.
 */
package com.jaltario.swipefragment.logfile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltario.controller.RoomController;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

public class AdapterLogfile extends ArrayAdapter<LogfileObject>{
	private Activity context;
	private ArrayList<LogfileObject> list;
	private int layout;
	View row;

	public AdapterLogfile(Context context,int resource, ArrayList<LogfileObject> objects) {
		super(context, resource, objects);
		// The cast throws ClassCastException unless the context is an Activity; getView needs the
		// Activity's layout inflater.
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
		String room_id = item.getRoom_id();
		String room_name = RoomController.getInstance().getRoomNameById(room_id);
		// The room name is appended directly after the content, with no separator between them.
		String content = item.getContent()+room_name;
		holder.txtTime.setText(""+getTime(time));
		holder.txtContent.setText(""+content);
		return row;
	}

	public String getTime(String timeLong) {
		String time = "";
		try {
			GetTime getTime = new GetTime();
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
