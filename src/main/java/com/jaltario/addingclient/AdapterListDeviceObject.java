/*
 * Binds each MyDeviceObject to a list row showing the device name, a room name, a check image
 * shown while the object is active, and an icon chosen from the device's type. The first inflation
 * of a row builds a Holder of its looked-up views and stores it as the row's tag. Later calls with
 * that recycled row only rebind values, so every field the switch and branches touch must be set
 * on each call.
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

public class AdapterListDeviceObject extends ArrayAdapter<MyDeviceObject> {
    private Activity context;
    private int layout;
    private List<MyDeviceObject> list;
    View row;

    public static class Holder {
        ImageView imgChecked;
        ImageView imgDevice;
        TextView txtDeviceName;
        TextView txtRoomName;
    }

    /**
     * As with the other adapters, a context that is not an Activity fails this cast with a
     * ClassCastException.
     */
    public AdapterListDeviceObject(Context context, int layout, List<MyDeviceObject> list) {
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
            holder.txtDeviceName = (TextView) this.row.findViewById(R.id.txtCameraNameAdapterListCameraItem);
            holder.txtRoomName = (TextView) this.row.findViewById(R.id.txtCameraRoomAdapterListCameraItem);
            holder.imgChecked = (ImageView) this.row.findViewById(R.id.imgCheckedAdapterListCameraItem);
            // All four IDs come from the camera item layout. A layout without
            // imgDeviceAdapterListCameraItem leaves imgDevice null, and the icon switch below then
            // throws.
            holder.imgDevice = (ImageView) this.row.findViewById(R.id.imgDeviceAdapterListCameraItem);
            this.row.setTag(holder);
        } else {
            holder = (Holder) this.row.getTag();
        }
        MyDeviceObject myDeviceObject = this.list.get(position);
        boolean isActive = myDeviceObject.isActive();
        int deviceType = myDeviceObject.getVstDevice().getType();
        String deviceName = myDeviceObject.getVstDevice().getName();
        // Unlike the device name, the room name is read from the MyDeviceObject itself, not from
        // the wrapped device.
        String roomName = myDeviceObject.getRoomName();
        holder.txtDeviceName.setText("" + deviceName);
        holder.txtRoomName.setText("" + roomName);
        // Both branches set visibility (0 is VISIBLE, 8 is GONE), so a reused row is always reset
        // to this item's state.
        if (isActive) {
            holder.imgChecked.setVisibility(0);
        } else {
            holder.imgChecked.setVisibility(8);
        }
        // Every type, including unknown ones, sets an icon so that a recycled row never shows the
        // previous item's image. For example, type 9 shows the closed blinds icon. Types 8 and 10,
        // and any value outside 0–14 such as 15 or -1, all show the outlet icon.
        switch (deviceType) {
            case 0:
                holder.imgDevice.setImageResource(R.drawable.device_light);
                break;
            case 1:
                holder.imgDevice.setImageResource(R.drawable.device_fan);
                break;
            case 2:
                holder.imgDevice.setImageResource(R.drawable.device_tivi);
                break;
            case 3:
                holder.imgDevice.setImageResource(R.drawable.device_air);
                break;
            case 4:
                holder.imgDevice.setImageResource(R.drawable.device_lamp);
                break;
            case 5:
                holder.imgDevice.setImageResource(R.drawable.device_color_light);
                break;
            case 6:
                holder.imgDevice.setImageResource(R.drawable.device_light_gradent);
                break;
            case 7:
                holder.imgDevice.setImageResource(R.drawable.device_pump_off);
                break;
            case 8:
                holder.imgDevice.setImageResource(R.drawable.device_outlet);
                break;
            case 9:
                holder.imgDevice.setImageResource(R.drawable.device_blinds_close);
                break;
            case 10:
                holder.imgDevice.setImageResource(R.drawable.device_outlet);
                break;
            case 11:
                holder.imgDevice.setImageResource(R.drawable.alert_off);
                break;
            case 12:
                holder.imgDevice.setImageResource(R.drawable.fence_no);
                break;
            case 13:
                holder.imgDevice.setImageResource(R.drawable.ic_s_device_rolling_door_close);
                break;
            case 14:
                holder.imgDevice.setImageResource(R.drawable.smart_lock_close);
                break;
            default:
                holder.imgDevice.setImageResource(R.drawable.device_outlet);
                break;
        }
        return this.row;
    }
}
