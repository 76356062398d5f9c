/*
 * Shows a list of devices as RecyclerView rows, each with a name and an icon picked from the
 * device's numeric type and current value. Sensor types 14 to 17 also show their reading with a
 * unit in a second text view. onCreateViewHolder inflates a row and caches its three views in the
 * holder. onBindViewHolder fills those views from the list entry at that position and then calls
 * bind, which makes a tap on the row report that entry to the listener given to the constructor.
 */
package com.jaltario.smarthome2019.version2.listdevice;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterItemListDevice extends RecyclerView.Adapter<AdapterItemListDevice.RecyclerViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list and keeps a reference to it,
     * not a copy, so changes to that list show up after the adapter is notified.
     */
    private List<DeviceItem> data = new ArrayList<>();
    private OnItemClickListener listener;

    public AdapterItemListDevice(List<DeviceItem> data, OnItemClickListener itemClickListener){
        this.data = data;
        this.listener = itemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // parent still lets the layout's own layout parameters take effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_device_item_ver2, parent, false);

        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The name, icon and reading are all derived from this one entry's type and value. No
        // separate state is kept per row.
        DeviceItem deviceItem = data.get(position);
        String name = deviceItem.getName();
        int type = deviceItem.getType();
        int value = deviceItem.getValue();

        holder.txtListDeviceVer2Name.setText(name + "");
        // The reading is hidden on every bind because holders are recycled: a row last used for a
        // sensor would otherwise keep showing its old reading. Only cases 14 to 17 make it visible
        // again.
        holder.txtDeviceValue.setVisibility(View.GONE);

        // Most types use 0 for off and any other value, including negatives, for on. Types 8 and 9
        // ignore the value. A type outside 0 to 17 matches no case and keeps the background left
        // by the row's earlier binding.
        switch (type){
            case 0:
                if(value == 0){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_light1_off);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_light1_on);
                }
                break;
            case 1:
                if(value == 0){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_light2_off);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_light2_on);
                }
                break;
            case 2:
                if(value == 0){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_light3_off);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_light3_on);
                }
                break;
            case 3:
                if(value == 0){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_light4_off);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_light4_on);
                }
                break;
            case 4:
                if(value == 0){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_light5_off);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_light5_on);
                }
                break;
            case 5:
                if(value == 0){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_light6_off);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_light6_on);
                }
                break;
            case 6:
                if(value == 0){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_outlet_off);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_outlet_on);
                }
                break;
            case 7:
                if(value == 0){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_pump1_off);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_pump1_on);
                }
                break;
            case 8:
                holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_tivi);
                break;
            case 9:
                holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_air_conditioner);
                break;
            case 10:
                if(value == 0){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_alarm_off);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_alarm_on);
                }
                break;
            case 11:
                if(value == 0){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_graden_light_off);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_graden_light_on);
                }
                break;
            // Curtains have three states: 0 is closed, 1 shows the first open icon, and any other
            // value, such as 2 or -1, shows the second.
            case 12:
                if(value == 0){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_curtains_off);
                }else if(value == 1){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_curtains_open1);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_curtains_open2);
                }
            break;
            case 13:
                if(value == 0){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_fan_off);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_fan_on);
                }
                break;
            // Temperature: a value of 25 shows "25°" on green, and 28 or more shows on red.
            case 14:
                holder.txtDeviceValue.setVisibility(View.VISIBLE);
                holder.txtDeviceValue.setText(value+"°");
                if(value < 28){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_null_green);
                }else if(value < 28){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_null_orange);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_null_red);
                }
                break;
            case 15:
                holder.txtDeviceValue.setVisibility(View.VISIBLE);
                holder.txtDeviceValue.setText(value+"%");
                holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_null_blue);
                break;
            case 16:
                holder.txtDeviceValue.setVisibility(View.VISIBLE);
                holder.txtDeviceValue.setText(value+" lux");
                holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_null_orange);
                break;
            // Gas reading in ppm: 0 is brown, 1 to 49 is orange (a negative value also lands
            // here), and 50 or more is red. For example, 50 shows "50 ppm" on red.
            case 17:
                holder.txtDeviceValue.setVisibility(View.VISIBLE);
                holder.txtDeviceValue.setText(value+" ppm");
                if(value == 0){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_null_brown);
                }else if(value < 50){
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_null_orange);
                }else{
                    holder.imgListDeviceVer2.setBackgroundResource(R.drawable.ic_device_null_red);
                }
                break;
        }
        // The click listener is set again on every bind, replacing the one from the row's previous
        // item, so a tap always reports the item now shown.
        holder.bind(data.get(position), listener);

    }

    /**
     * Parses a decimal integer and returns 0 for any failure, so "abc", null and "0" all give 0. A
     * return of 0 does not show whether parsing worked.
     */
    public int getNumber(String string){
        int value = 0;
        try{
            value = Integer.parseInt(string);
        }catch (Exception e){
            value = 0;
        }
        return value;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated row, so later binds only set text, visibility and
     * backgrounds.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{

        TextView txtListDeviceVer2Name;
        TextView txtDeviceValue;
        ImageView imgListDeviceVer2;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            txtListDeviceVer2Name = itemView.findViewById(R.id.txtListDeviceVer2Name);
            txtDeviceValue = itemView.findViewById(R.id.deviceValueListDeviceVer2);
            imgListDeviceVer2 = itemView.findViewById(R.id.imgListDeviceVer2);

        }

        /**
         * The listener is called on the main thread when the whole row view is tapped. The item
         * passed is the one captured at bind time.
         */
        public void bind(DeviceItem item, OnItemClickListener listener){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onItemClick(DeviceItem item);
    }


}
