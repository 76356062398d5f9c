/*
 * Binds RollingDoorContextObject items to list rows that show the device name and a check mark. It
 * uses the view-holder pattern: a row is inflated only when no view can be recycled, and its child
 * views are cached in a Holder kept in the row's tag.
 */
package com.jaltario.rollingdoor.linkingrollingdoor;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListRollingContextDevice extends ArrayAdapter<RollingDoorContextObject> {
    private Activity context;
    private List<RollingDoorContextObject> list;
    private int layout;
    View row;
    public AdapterListRollingContextDevice(@NonNull Context context, int resource, @NonNull List<RollingDoorContextObject> objects) {
        super(context, resource, objects);
        // The cast means the context must be an Activity; any other Context throws
        // ClassCastException here.
        this.context = (Activity)context;
        this.layout = resource;
        this.list = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        row = convertView;
        Holder holder;
        // A recycled row already carries its Holder in the tag, so findViewById runs only for
        // newly inflated rows.
        if (row == null){
            row = this.context.getLayoutInflater().inflate(layout, parent, false);
            holder = new Holder();
            holder.txtDeviceName = (TextView) row.findViewById(R.id.txtRollingDoorName);
            holder.imgIsChecked = (ImageView)row.findViewById(R.id.imgChecked);
            row.setTag(holder);
        }else {
            holder =(Holder) row.getTag();
        }
        final RollingDoorContextObject item = list.get(position);
        // Appending "" makes a null name show as the text "null".
        holder.txtDeviceName.setText(item.getRollingDoor().getName()+"");
        if(item.isChecked()){
            holder.imgIsChecked.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether or
            // not the row is checked.
            holder.imgIsChecked.setVisibility(View.INVISIBLE);
        }

        return row;
    }

    public static class Holder {
        TextView txtDeviceName;
        ImageView imgIsChecked;

    }
}
