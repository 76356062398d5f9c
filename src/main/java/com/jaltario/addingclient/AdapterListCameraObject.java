/*
 * Binds each MyCameraObject of a list to a row showing its camera's name, its room name, and a
 * check image that is shown only while the object is active. A row view and its Holder of
 * looked-up child views are built once and then reused by the list view, so getView only rebinds
 * values on recycled rows.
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

public class AdapterListCameraObject extends ArrayAdapter<MyCameraObject> {
    private Activity context;
    private int layout;
    private List<MyCameraObject> list;
    View row;

    public static class Holder {
        ImageView imgChecked;
        TextView txtCameraName;
        TextView txtRoomName;
    }

    /**
     * The context must be an Activity because getView uses its layout inflater; any other Context
     * fails this cast with a ClassCastException.
     */
    public AdapterListCameraObject(Context context, int layout, List<MyCameraObject> list) {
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
            holder.txtCameraName = (TextView) this.row.findViewById(R.id.txtCameraNameAdapterListCameraItem);
            holder.txtRoomName = (TextView) this.row.findViewById(R.id.txtCameraRoomAdapterListCameraItem);
            holder.imgChecked = (ImageView) this.row.findViewById(R.id.imgCheckedAdapterListCameraItem);
            this.row.setTag(holder);
        } else {
            holder = (Holder) this.row.getTag();
        }
        MyCameraObject myCameraObject = this.list.get(position);
        String cameraName = myCameraObject.getVstCamera().getName();
        String roomName = myCameraObject.getVstCamera().getRoomName();
        boolean isActive = myCameraObject.isActive();
        // Concatenating with an empty string turns a null name into the text null rather than
        // throwing.
        holder.txtCameraName.setText("" + cameraName);
        holder.txtRoomName.setText("" + roomName);
        // Both branches set visibility (0 is VISIBLE, 8 is GONE), so a recycled row never keeps
        // the check state of the item it showed before.
        if (isActive) {
            holder.imgChecked.setVisibility(0);
        } else {
            holder.imgChecked.setVisibility(8);
        }
        return this.row;
    }
}
