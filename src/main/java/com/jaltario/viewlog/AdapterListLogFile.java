/*
 * Fills list rows from ObjectLogFile entries, showing each entry's content and its time. The time
 * is formatted through GetTime, and the raw text is shown when formatting fails.
 */
package com.jaltario.viewlog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListLogFile extends ArrayAdapter<ObjectLogFile>{
	private Activity context;
	private int layout;
	View row;
	public List<ObjectLogFile> list;
	public AdapterListLogFile(Context context, int layout, List<ObjectLogFile> objects) {
		
		super(context, layout, objects);
		// The cast needs an Activity as context, because getView inflates rows with its layout
		// inflater.
		this.context=(Activity) context;
		this.layout=layout;
		this.list=objects;
	}
	public static class Holder{
		TextView txtContent,txtTime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		row=convertView;
		// A new row is inflated only when there is no view to recycle. Its two TextViews are
		// cached in a Holder tag, so recycled rows skip findViewById.
		if(row==null){
			row=context.getLayoutInflater().inflate(layout, parent,false);
			holder=new Holder();
			holder.txtContent=(TextView) row.findViewById(R.id.adapterUserControlContent);
			holder.txtTime=(TextView) row.findViewById(R.id.adapterUserControlTime);
			row.setTag(holder);
		}
		else{
			holder=(Holder) row.getTag();
		}
		
		ObjectLogFile user=list.get(position);
		
		String time=user.getTime_txt();
		String content = user.getContent();
		
		// Concatenating with "" shows a null content as the text "null" rather than throwing.
		holder.txtContent.setText(""+content);
		holder.txtTime.setText(""+getTime(time));
		return row;
	}
	/**
	 * For example, text that is not a number makes parsing throw, and the original string is
	 * returned.
	 */
	public String getTime(String time) {
		String getTimeS=time;
		try {
			GetTime getTime=new GetTime();
			getTimeS=getTime.getStringTime(time);
		} catch (Exception e) {
			getTimeS=time;
		}
		return getTimeS;
	}
}
