/*
 * Fills a list with one row per ObjectLockLogFile, showing its time and content. Rows are recycled
 * through a Holder kept in each row's tag, so views are looked up only when a row is first
 * inflated.
 */
package com.jaltario.vsmartlock;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

/**
 * Adapter showing the log entries of a lock in a list view
 */
public class AdapterLockFile extends ArrayAdapter<ObjectLockLogFile> {

    private Activity context;
    private int layout;
    private ArrayList<ObjectLockLogFile> list;
    View row;

    public static class Holder {
        TextView txtTime;
        TextView txtContent;
        ImageView img;

    }

    public AdapterLockFile(Context context, int layout, ArrayList<ObjectLockLogFile> list) {
        super(context, layout, list);
        // Needs an Activity, whose layout inflater builds new rows; another kind of Context fails
        // this cast.
        this.context = (Activity) context;
        this.layout = layout;
        this.list = list;
    }

    @Override
    public View getView(int position,View convertView, ViewGroup parent) {
        row = convertView;
        Holder holder;
        if(row == null)
        {
            row = context.getLayoutInflater().inflate(layout, parent, false);
            holder = new Holder();
            holder.img = (ImageView) row.findViewById(R.id.imgAdapterLogFile);
            holder.txtTime =  (TextView) row.findViewById(R.id.lockLogTime);
            holder.txtContent = (TextView) row.findViewById(R.id.lockLogContent);
            row.setTag(holder);
        }
        else{
            // A recycled row already carries the Holder set when it was inflated.
            holder = (Holder) convertView.getTag();
        }

        ObjectLockLogFile objectLockLogFile = list.get(position);
        String time = objectLockLogFile.getTime();
        String content = objectLockLogFile.getContent();

        // Both texts are set on every call because a recycled row still shows the previous entry.
        holder.txtTime.setText(time);
        holder.txtContent.setText(content);

        return row;
    }


}
