/*
 * Binds each MyRoomObject to a row showing its name, a check image shown while it is active, and a
 * background picture picked from its room type. It reads the same row IDs as the alarm room
 * adapter plus one more image view, so the layout passed in needs all three. Inflated rows carry a
 * Holder of their views as a tag and are rebound on reuse.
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

public class AdapterListRoomObject extends ArrayAdapter<MyRoomObject> {
    private Activity context;
    private int layout;
    private List<MyRoomObject> list;
    View row;

    public static class Holder {
        ImageView img;
        ImageView imgChecked;
        TextView txtRoomName;
    }

    /**
     * The context is cast to Activity for its layout inflater, so a plain Context throws
     * ClassCastException.
     */
    public AdapterListRoomObject(Context context, int layout, List<MyRoomObject> list) {
        super(context, layout, list);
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
            holder.img = (ImageView) this.row.findViewById(R.id.imgTypeNewClientAlarm);
            this.row.setTag(holder);
        } else {
            holder = (Holder) this.row.getTag();
        }
        MyRoomObject myRoomObject = this.list.get(position);
        String roomName = myRoomObject.getRoomName();
        int roomType = myRoomObject.getRoomType();
        boolean isActive = myRoomObject.isActive();
        // An empty string is prepended so a null name displays as null instead of throwing.
        holder.txtRoomName.setText("" + roomName);
        // Visibility 0 is VISIBLE and 8 is GONE; setting it in both branches clears a reused row's
        // old check state.
        if (isActive) {
            holder.imgChecked.setVisibility(0);
        } else {
            holder.imgChecked.setVisibility(8);
        }
        // Only types 0–6 set a background. For any other type the background is cleared.
        switch (roomType) {
            case 0:
                holder.img.setBackgroundResource(R.drawable.room_phongkhach);
                break;
            case 1:
                holder.img.setBackgroundResource(R.drawable.room_phongngu);
                break;
            case 2:
                holder.img.setBackgroundResource(R.drawable.room_nhabep);
                break;
            case 3:
                holder.img.setBackgroundResource(R.drawable.room_sanvuon);
                break;
            case 4:
                holder.img.setBackgroundResource(R.drawable.room_phongtam);
                break;
            case 5:
                holder.img.setBackgroundResource(R.drawable.room_phongthaydo);
                break;
            case 6:
                holder.img.setBackgroundResource(R.drawable.room_gara);
                break;
            // This branch matters for recycling: without it, a reused row for, say, type 7 would
            // keep the background of the room shown there before.
            default:
                holder.img.setBackgroundResource(0);
                break;
        }
        return this.row;
    }
}
