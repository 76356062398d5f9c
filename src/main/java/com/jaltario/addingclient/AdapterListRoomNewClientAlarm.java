/*
 * Binds each MyRoomObject to a list row showing its room name and a check image visible only while
 * the room is active. Each inflated row stores a Holder of its two child views as its tag, so
 * recycled rows skip the lookups and are only rebound.
 */
package com.jaltario.addingclient;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListRoomNewClientAlarm extends ArrayAdapter<MyRoomObject> {
    private Activity context;
    private int layout;
    private List<MyRoomObject> list;
    View row;

    public static class Holder {
        ImageView imgChecked;
        TextView txtRoomName;
    }

    public AdapterListRoomNewClientAlarm(Context context, int layout, List<MyRoomObject> list) {
        super(context, layout, list);
        // Requires an Activity context; anything else fails this cast with a ClassCastException.
        this.context = (Activity) context;
        this.layout = layout;
        this.list = list;
    }

    public View getView(int position, View view, ViewGroup parent) {
        this.row = view;
        Holder holder;
        if (this.row == null) {
            LayoutInflater layoutInflater = this.context.getLayoutInflater();
            this.row = layoutInflater.inflate(this.layout, parent, false);
            holder = new Holder();
            holder.txtRoomName = (TextView) this.row.findViewById(R.id.txtRoomNameNewClientAlarm);
            holder.imgChecked = (ImageView) this.row.findViewById(R.id.imgCheckNewClientAlarm);
            this.row.setTag(holder);
        } else {
            holder = (Holder) this.row.getTag();
        }
        MyRoomObject myRoomObject = this.list.get(position);
        String roomName = myRoomObject.getRoomName();
        boolean isActive = myRoomObject.isActive();
        // A null room name shows as the text null instead of throwing.
        holder.txtRoomName.setText("" + roomName);
        // Setting visibility in both branches (0 is VISIBLE, 8 is GONE) resets a recycled row to
        // the current item's state.
        if (isActive) {
            holder.imgChecked.setVisibility(0);
        } else {
            holder.imgChecked.setVisibility(8);
        }
        return this.row;
    }
}
