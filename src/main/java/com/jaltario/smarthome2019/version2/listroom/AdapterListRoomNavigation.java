/*
 * Fills a room list with one row per VSTRoom. Each row shows the room's name in a layout chosen by
 * the caller. getView reuses a recycled row when one is given and keeps its looked-up views in a
 * Holder stored as the row's tag, so findViewById runs only when a row is first inflated.
 */
package com.jaltario.smarthome2019.version2.listroom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.database.VSTRoom;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListRoomNavigation extends ArrayAdapter<VSTRoom> {
    private Activity context;
    private int layout;
    private List<VSTRoom> list;
    View row;

    public AdapterListRoomNavigation(Context context, int resource, List<VSTRoom> objects) {
        super(context, resource, objects);
        // The context is cast to Activity to reach its layout inflater, so passing any other kind
        // of Context throws ClassCastException here.
        this.context = (Activity) context;
        this.layout = resource;
        this.list = objects;
    }


    public View getView(int position, View view, ViewGroup parent) {
        row = view;

        Holder holder;
        // A null view means nothing can be recycled, so a new row is inflated and its holder is
        // attached. Otherwise the holder cached earlier is read back from the tag.
        if (row == null) {
            row = context.getLayoutInflater().inflate(layout, parent, false);
            holder = new Holder();
            holder.txtName = (TextView) row.findViewById(R.id.adapterListRoomTypeNameNavigation);
            holder.img = (ImageView) row.findViewById(R.id.adapterListRoomTypeImgNavigation);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        String roomName = list.get(position).getName();
            holder.txtName.setText(roomName + "");

        return row;
    }

    public static class Holder {
        TextView txtName;
        ImageView img;
    }
}
