/*
 * Array adapter that draws each sensor alarm row with its device id, its device name, a check
 * image for its alert flag and an icon chosen by device type. Rows are recycled through
 * convertView, with a Holder stored as the view tag, so findViewById runs only when a row is first
 * inflated. The adapter reads the same list object it was given. A caller that edits that list and
 * calls notifyDataSetChanged sees the change.
 */
package com.jaltario.smarthome2019.alert;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListSensorAlert extends ArrayAdapter<VSTSensorAlarm> {
    private Activity context;
    private int layout;
    private List<VSTSensorAlarm> list;
    View row;

    public AdapterListSensorAlert(@NonNull Context context, int resource, @NonNull List<VSTSensorAlarm> list) {
        super(context, resource, list);
        // The cast requires an Activity context, because getView inflates rows through its layout
        // inflater.
        this.context= (Activity) context;
        layout= resource;
        this.list= list;
    }
    /**
     * Caches the four child views of one inflated row and is kept in that row's tag.
     */
    public static class Holder{
        TextView txtRoomName;
        TextView txtSensorId;
        ImageView imgSensorType;
        ImageView isCheck;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Although row is a field, it is reassigned on every call, so it only holds the view most
        // recently returned.
        row=convertView;
        Holder holder;
        if(row==null){
            LayoutInflater inflater= context.getLayoutInflater();
            row= inflater.inflate(this.layout, parent,false);
            holder= new Holder();
            holder.txtSensorId=row.findViewById(R.id.txtIdSensorAlert);
            holder.txtRoomName =row.findViewById(R.id.txtRoomNameSensorAlert);
            holder.imgSensorType=row.findViewById(R.id.imgSensorTypeSensorAlert);
            holder.isCheck=row.findViewById(R.id.imgIsCheckSensorAlert);
            row.setTag(holder);
        }else{
            holder= (Holder) row.getTag();
        }

        VSTSensorAlarm sensor= list.get(position);

        int sensorType= sensor.getDeviceType();
        String sensorId = sensor.getDeviceId();
        // The room-name text view is filled from the device name, not from a room lookup.
        String roomName= sensor.getDeviceName();

        int isCheck = sensor.getIsAlert();

        holder.txtSensorId.setText(""+sensorId);
        holder.txtRoomName.setText(""+roomName);

        // An isAlert of 1 shows the checked image. Any other value, including 0, shows the
        // unchecked one.
        if(isCheck==1){
            holder.isCheck.setBackgroundResource(R.drawable.context_check);
        }else{
            holder.isCheck.setBackgroundResource(R.drawable.context_no_check);
        }

        // Types 0, 1, 2 and 4 have their own icons. Type 3 and any other value fall back to the
        // no_no image.
        if(sensorType==0){
            holder.imgSensorType.setBackgroundResource(R.drawable.fence_sensor_tag);
        }else if(sensorType==1){
            holder.imgSensorType.setBackgroundResource(R.drawable.door);
        }else if(sensorType==2){
            holder.imgSensorType.setBackgroundResource(R.drawable.pir);
        }else if(sensorType==4){
            holder.imgSensorType.setBackgroundResource(R.drawable.smart_lock_sensor_tag);
        }else{
            holder.imgSensorType.setBackgroundResource(R.drawable.no_no);
        }

        return row;
    }
}
