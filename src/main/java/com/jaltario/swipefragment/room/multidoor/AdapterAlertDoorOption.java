/*
 * Shows one row per door with its name, door id, an open or closed icon and an extra marker that
 * is visible only when the door's active mode is above zero. Each new row caches its four child
 * views in a Holder set as the row's tag, so recycled rows skip the lookups. The constructor casts
 * the context to Activity to reach its layout inflater, so a non-Activity context throws
 * ClassCastException.
 */
package com.jaltario.swipefragment.room.multidoor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.database.VSTDoor;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterAlertDoorOption extends ArrayAdapter<VSTDoor> {
    private Activity context;
    private int layout;
    private List<VSTDoor> list;
    View row;
    public  AdapterAlertDoorOption(Context context, int resource, List<VSTDoor> objects){
        super(context,resource,objects);
        this.context = (Activity)context;
        this.layout = resource;
        this.list = objects;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses the recycled row when one is given; a new row is inflated only when convertView
        // is null.
        row = convertView;
        Holder holder;
        if(convertView ==null){
            LayoutInflater layoutInflater = context.getLayoutInflater();
            row = layoutInflater.inflate(layout,parent,false);

            holder = new Holder();
            // The layout passed to the constructor must contain all four ids, or the holder gets
            // nulls and setText below throws.
            holder.txtName = (TextView)row.findViewById(R.id.txtNameAdapterListDoorOfRoom);
            holder.txtAddress = (TextView)row.findViewById(R.id.txtAddressAdapterListDoorOfRoom);
            holder.img = (ImageView)row.findViewById(R.id.imgAdapterListDoorOfRoom);
            holder.imgActive = (ImageView)row.findViewById(R.id.imgActiveAdapterListDoorOfRoom);

            row.setTag(holder);


        }else{
            holder = (Holder)row.getTag();
        }
        VSTDoor lamp = list.get(position);
        String name = lamp.getName();
        String address = lamp.getDoorId();
        int status = lamp.getDoorOnOff();

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.txtName.setText(""+name);
        holder.txtAddress.setText(""+address);
        // Only 0 shows the closed icon; every other value, negative ones included, shows the open
        // icon.
        if(status ==0){
            holder.img.setBackgroundResource(R.drawable.room_door_close);
        }else{
            holder.img.setBackgroundResource(R.drawable.room_door_open);
        }

        int active = lamp.getActiveMode();

        // INVISIBLE, unlike GONE, keeps the marker's space, so rows stay the same width whether
        // active or not.
        if(active>0){
            holder.imgActive.setVisibility(View.VISIBLE);
        }else{
            holder.imgActive.setVisibility(View.INVISIBLE);
        }
        return row;
    }

    public static class Holder{

            TextView txtName;
            TextView txtAddress;
            ImageView img;
            ImageView imgActive;
    }
}
