/*
 * Shows each VSTMotion of a room as a row with its name, its motion id as the address, a motion
 * icon and an indicator for whether alert mode is on. Row views are looked up once and cached in a
 * Holder stored as the row's tag, so recycled rows skip the lookups. The adapter reads rows by
 * position from the same list passed to its constructor, so edits made to that list elsewhere
 * appear after notifyDataSetChanged.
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

public class AdapterAlertMotionOption extends ArrayAdapter<VSTMotion> {
    private Activity context;
    private int layout;
    private List<VSTMotion> list;
    /**
     * Overwritten on every getView call, so it only ever holds the row most recently returned.
     */
    View row;

    public static class Holder {
        ImageView img;
        ImageView imgActive;
        TextView txtAddress;
        TextView txtName;
    }

    public AdapterAlertMotionOption(Context context, int resource, List<VSTMotion> objects) {
        super(context, resource, objects);
        // The cast needs an Activity for getLayoutInflater; any other Context throws
        // ClassCastException here.
        this.context = (Activity) context;
        this.layout = resource;
        this.list = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        this.row = convertView;
        Holder holder = null;
        // A null convertView means nothing can be recycled, so the layout is inflated and its
        // views are cached. Otherwise the Holder is taken back from the tag.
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
        // String concatenation turns a null name or id into the text "null" instead of failing.
        holder.txtName.setText("" + name);
        holder.txtAddress.setText("" + address);
        if (value == 0) {
            holder.img.setBackgroundResource(R.drawable.room_motion_yes);
        } else {
            holder.img.setBackgroundResource(R.drawable.room_motion_yes);
        }
        // Any positive active mode shows the indicator. Zero or below hides it with INVISIBLE,
        // which keeps the row layout the same size.
        if (object.getActiveMode().intValue() > 0) {
            holder.imgActive.setVisibility(View.VISIBLE);
        } else {
            holder.imgActive.setVisibility(View.INVISIBLE);
        }
        return this.row;
    }
}
