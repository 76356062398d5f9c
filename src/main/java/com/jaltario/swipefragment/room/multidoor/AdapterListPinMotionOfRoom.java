/*
 * Shows one row per VSTMotionInfo with a name, a status text and an open or closed icon chosen
 * from its integer value. Each new row caches its child views in a Holder set as the row's tag,
 * and recycled rows reuse it. The context is cast to Activity for its layout inflater.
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

import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.room.multimotion.VSTMotionInfo;

import java.util.List;

public class AdapterListPinMotionOfRoom extends ArrayAdapter<VSTMotionInfo> {
    private Activity context;
    private int layout;
    private List<VSTMotionInfo> list;
    View row;
    public AdapterListPinMotionOfRoom(Context context, int resource, List<VSTMotionInfo> objects){
        super(context,resource,objects);
        this.context = (Activity)context;
        this.layout = resource;
        this.list = objects;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        row = convertView;
        Holder holder;
        if(convertView ==null){
            LayoutInflater layoutInflater = context.getLayoutInflater();
            row = layoutInflater.inflate(layout,parent,false);

            holder = new Holder();
            // These ids must exist in the layout given to the constructor, or the holder keeps
            // nulls and the setText calls fail.
            holder.txtName = (TextView)row.findViewById(R.id.txtNameAdapterMultiPinDoor);
            holder.txtValue = (TextView)row.findViewById(R.id.txtValueAdapterMultiPinDoor);

            holder.img = (ImageView)row.findViewById(R.id.imgAdapterMultiPinDoor);
            row.setTag(holder);


        }else{
            holder = (Holder)row.getTag();
        }
        VSTMotionInfo device = list.get(position);
        String name = device.getName();
        // The variable named address holds the status text, which is shown in the value field.
        String address = device.getStatus();
        int status = device.getValue();

        holder.txtName.setText(""+name);
        holder.txtValue.setText(""+address);
        // A value of 0 picks the closed icon; any other value, such as 1, picks the open icon.
        if(status ==0){
            holder.img.setBackgroundResource(R.drawable.room_door_close);
        }else{
            holder.img.setBackgroundResource(R.drawable.room_door_open);
        }

        return row;
    }

    /**
     * Fields are package-private, so getView fills and reads them directly.
     */
    public static class Holder{

            TextView txtName;
            TextView txtValue;
            ImageView img;
    }
}
