/*
 * Shows each stored camera as a row with its name, its room name and a fixed camera icon. It uses
 * the view-holder pattern, so recycled rows skip the view lookups.
 */
package com.jaltario.setting.camera;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.database.VSTCamera;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListCamera extends ArrayAdapter<VSTCamera> {
    private Activity context;
    private int layout;
    private List<VSTCamera> list;
    View row;

    public AdapterListCamera(Context context, int resource, List<VSTCamera> objects) {
        super(context, resource, objects);
        // Requires an Activity context, because the rows are inflated with its layout inflater;
        // any other Context fails here with ClassCastException.
        this.context = (Activity) context;
        this.layout = resource;
        this.list = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Holder holder = null;
        row = convertView;
        if (row == null) {
            row = context.getLayoutInflater().inflate(layout, parent, false);
            holder = new Holder();

            holder.txtCameraName = row.findViewById(R.id.adapter_list_camera_camera_name);
            holder.txtRoomName = row.findViewById(R.id.adapter_list_camera_roomId);
            holder.img = row.findViewById(R.id.imgAdapterListCamera);
            row.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Reads from the same list object passed in, so a caller that refills that list and then
        // calls notifyDataSetChanged sees the new rows.
        VSTCamera camera = list.get(position);
        String name = camera.getName();
        String roomName = camera.getRoomName();

        // Prefixing with an empty string shows a null name or room as the text "null" rather than
        // failing; a camera saved by AddCamera before any room is chosen also has the literal room
        // name "null".
        holder.txtCameraName.setText("" + name);
        holder.txtRoomName.setText("" + roomName);
        holder.img.setBackgroundResource(R.drawable.camera);

        return row;
    }

    public static class Holder {
        TextView txtCameraName;
        TextView txtRoomName;
        ImageView img;
    }
}
