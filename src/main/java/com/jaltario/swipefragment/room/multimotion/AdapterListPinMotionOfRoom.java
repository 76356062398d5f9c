/*
 * Shows VSTMotionInfo entries as rows with a name, a status text and a motion icon. The status
 * text comes ready-made from each entry, and the icon depends on the entry's numeric value. Views
 * are cached per row in a Holder kept in the row's tag. The list handed to the constructor is read
 * directly by position, so refilling it in place and then notifying refreshes the rows.
 */
package com.jaltario.swipefragment.room.multimotion;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListPinMotionOfRoom extends ArrayAdapter<VSTMotionInfo> {
    private Activity context;
    private int layout;
    private List<VSTMotionInfo> list;
    View row;

    public static class Holder {
        ImageView img;
        TextView txtName;
        TextView txtValue;
    }

    public AdapterListPinMotionOfRoom(Context context, int resource, List<VSTMotionInfo> objects) {
        super(context, resource, objects);
        // The cast means only an Activity may be passed as the context.
        this.context = (Activity) context;
        this.layout = resource;
        this.list = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        this.row = convertView;
        Holder holder = null;
        // New rows are inflated and their views looked up once; recycled rows reuse the Holder
        // from their tag.
        if (this.row == null) {
            this.row = this.context.getLayoutInflater().inflate(this.layout, parent, false);
            holder = new Holder();
            holder.txtName = (TextView) this.row.findViewById(R.id.txtNameAdapterMultiPinDoor);
            holder.txtValue = (TextView) this.row.findViewById(R.id.txtValueAdapterMultiPinDoor);
            holder.img = (ImageView) this.row.findViewById(R.id.imgAdapterMultiPinDoor);
            this.row.setTag(holder);
        } else {
            holder = (Holder) this.row.getTag();
        }
        VSTMotionInfo object = this.list.get(position);
        String name = object.getName();
        String statusString = object.getStatus();
        int status = object.getValue();
        holder.txtName.setText("" + name);
        // The status text is shown as given, such as a battery percentage or a no-info message
        // built by the caller.
        holder.txtValue.setText("" + statusString);
        // A value of 0 shows the no-motion icon; any nonzero value shows the motion icon.
        if (status == 0) {
            holder.img.setBackgroundResource(R.drawable.room_motion_no);
        } else {
            holder.img.setBackgroundResource(R.drawable.room_motion_yes);
        }
        return this.row;
    }
}
