/*
 * Builds the same door rows as the alert adapter, with name, door id and an open or closed icon
 * from the door state, using a Holder cached in each row's tag. The active marker is always hidden
 * here, whatever the door's active mode. The context must be an Activity because the constructor
 * casts it to reach the layout inflater.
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

public class AdapterListDoorOfRoom extends ArrayAdapter<VSTDoor> {
    private Activity context;
    private int layout;
    private List<VSTDoor> list;
    View row;
    public  AdapterListDoorOfRoom(Context context, int resource, List<VSTDoor> objects){
        super(context,resource,objects);
        this.context = (Activity)context;
        this.layout = resource;
        this.list = objects;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        row = convertView;
        Holder holder;
        // A null convertView means no recycled row exists, so a new one is inflated and its child
        // views are looked up once.
        if(convertView ==null){
            LayoutInflater layoutInflater = context.getLayoutInflater();
            row = layoutInflater.inflate(layout,parent,false);

            holder = new Holder();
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
        // A door state of 0 means closed, and any other value means open, as chosen below.
        int status = lamp.getDoorOnOff();

        // Prefixing with an empty string prints "null" rather than throwing when a field is null.
        holder.txtName.setText(""+name);
        holder.txtAddress.setText(""+address);
        if(status ==0){
            holder.img.setBackgroundResource(R.drawable.room_door_close);
        }else{
            holder.img.setBackgroundResource(R.drawable.room_door_open);
        }

        // The marker stays hidden but keeps its space, so rows line up with the alert adapter's
        // layout.
        holder.imgActive.setVisibility(View.INVISIBLE);

        return row;
    }

    public static class Holder{

            TextView txtName;
            TextView txtAddress;
            ImageView img;
            ImageView imgActive;
    }
}
