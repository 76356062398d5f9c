/*
 * Fills one list row per SwitchErrorObject with its position and message, reusing recycled rows
 * and their views through a Holder kept in the row's tag.
 */
package com.jaltario.rollingdoor;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

import java.util.List;

/**
 * Lists the limit-switch errors of a rolling door: the error's number and its text.
 */
public class AdapterListRollingDoorError extends ArrayAdapter<SwitchErrorObject> {
    private Activity context;
    private List<SwitchErrorObject> list;
    private int layout;
    View row;
    public AdapterListRollingDoorError(@NonNull Context context, int resource, @NonNull List<SwitchErrorObject> objects) {
        super(context, resource, objects);
        // The cast requires the context passed in to be an Activity, otherwise construction throws
        // ClassCastException. Its layout inflater is used in getView.
        this.context = (Activity)context;
        this.layout = resource;
        this.list = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        row = convertView;
        Holder holder;
        // A new row is inflated and its two TextViews are looked up once, then cached in the tag.
        // A recycled row gets them back from the tag and skips findViewById.
        if (row == null){
            row = this.context.getLayoutInflater().inflate(layout, parent, false);
            holder = new Holder();
            holder.txtErrorPosition = (TextView) row.findViewById(R.id.txtErrorPosition);
            holder.txtErrorMessage = (TextView) row.findViewById(R.id.txtErrorMessage);
            row.setTag(holder);
        }else {
            holder =(Holder) row.getTag();
        }
        SwitchErrorObject item = list.get(position);
        // Concatenating with "" hands setText a String whatever getPosition returns, so a number
        // is shown as text rather than taken as a resource id.
        holder.txtErrorPosition.setText(item.getPosition()+"");
        holder.txtErrorMessage.setText(item.getMessage());
        return row;
    }

    public static class Holder {
        TextView txtErrorPosition;
        TextView txtErrorMessage;
    }
}
