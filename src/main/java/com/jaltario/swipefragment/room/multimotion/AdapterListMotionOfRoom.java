/*
 * Shows each VSTMotion of a room as a row with its name, its motion id as the address and an icon
 * for whether motion is detected. It reuses the row layout and view ids of the door list. A Holder
 * cached in each row's tag avoids repeated view lookups when rows are recycled. Rows are read by
 * position from the list given to the constructor.
 */
package com.jaltario.swipefragment.room.multimotion;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.database.VSTMotion;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListMotionOfRoom extends ArrayAdapter<VSTMotion> {
    private Activity context;
    private int layout;
    private List<VSTMotion> list;
    View row;

    public static class Holder {
        ImageView img;
        ImageView imgActive;
        TextView txtAddress;
        TextView txtName;
    }

    public AdapterListMotionOfRoom(Context context, int resource, List<VSTMotion> objects) {
        super(context, resource, objects);
        // Requires an Activity context, because the layout inflater is taken from it.
        this.context = (Activity) context;
        this.layout = resource;
        this.list = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        this.row = convertView;
        Holder holder = null;
        // A recycled row already carries its Holder in the tag, so inflation and lookups happen
        // only for new rows.
        if (this.row == null) {
            this.row = this.context.getLayoutInflater().inflate(this.layout, parent, false);
            holder = new Holder();
            holder.txtName = (TextView) this.row.findViewById(R.id.txtNameAdapterListDoorOfRoom);
            holder.txtAddress = (TextView) this.row.findViewById(R.id.txtAddressAdapterListDoorOfRoom);
            holder.img = (ImageView) this.row.findViewById(R.id.imgAdapterListDoorOfRoom);
            holder.imgActive = (ImageView) this.row.findViewById(R.id.imgActiveAdapterListDoorOfRoom);
            this.row.setTag(holder);
        } else {
            holder = (Holder) this.row.getTag();
        }
        VSTMotion object = this.list.get(position);
        String name = object.getName();
        String address = object.getMotionId();
        int value = object.getMotionValue();
        holder.txtName.setText("" + name);
        holder.txtAddress.setText("" + address);
        // A motion value of exactly 0 shows the no-motion icon. Any other value, including
        // negatives, shows the motion icon.
        if (value == 0) {
            holder.img.setBackgroundResource(R.drawable.room_motion_no);
        } else {
            holder.img.setBackgroundResource(R.drawable.room_motion_yes);
        }
        // This list never shows the alert-mode indicator, whatever the sensor's active mode is.
        holder.imgActive.setVisibility(View.INVISIBLE);
        return this.row;
    }
}
