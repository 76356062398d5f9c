/*
 * Binds each SensorTagConfig in a list to one row of a list view, showing the tag's value, a
 * selection marker when the entry is active, and an icon chosen from the type of the node it
 * belongs to. getView reuses a recycled row when the list supplies one. It inflates a fresh row
 * only when none is supplied, storing the looked-up child views in a Holder attached as the row's
 * tag. Each call rewrites every bound view, so no value carries over from a row's earlier
 * position.
 */
package com.jaltario.setting.node.NodeGateway;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.define.VSTDefineValue;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListSensorTagConfig extends ArrayAdapter<SensorTagConfig> {
    private List<SensorTagConfig> list;
    private int layout;
    View row;
    private Activity context;
    /**
     * The context is cast to Activity so its layout inflater can be used, so passing a
     * non-Activity context throws ClassCastException here.
     */
    public AdapterListSensorTagConfig(Context context, int resource, List<SensorTagConfig> objects) {
        super(context, resource, objects);
        this.context = (Activity) context;
        this.layout = resource;
        this.list = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Android passes a previously returned row as convertView when one is available, so
        // inflation and findViewById run only for rows that have never been created.
        row=convertView;
        if(row==null){
            row = context.getLayoutInflater().inflate(layout,parent ,false);
            holder = new Holder();
            holder.txtSensorTagAdd = (TextView) row.findViewById(R.id.sensortag_address);
            holder.imgSelect = (ImageView) row.findViewById(R.id.imgSelection);
            holder.img = (ImageView) row.findViewById(R.id.imgAdapterListSensorTag);
            row.setTag(holder);
        }
        else{
            holder = (Holder) row.getTag();
        }

        SensorTagConfig sensorTagConfig = list.get(position);
        boolean active = sensorTagConfig.isActive();
        String sensorTagAdd = sensorTagConfig.getTagValue();
        // The node and its type must be non-null, since equals is called on the type string below.
        String type_node_gateway = sensorTagConfig.getVstNode().getType();
        // Concatenating with an empty string turns a null tag value into the text "null" instead
        // of failing.
        holder.txtSensorTagAdd.setText(sensorTagAdd+"");
        // Both visibility states are set explicitly because a recycled row may still show the
        // marker from its previous item; GONE also frees the marker's layout space.
        if(active){
            holder.imgSelect.setVisibility(View.VISIBLE);
        }else{
            holder.imgSelect.setVisibility(View.GONE);
        }
        // The first matching constant wins; for example, DIMMING_A1 and DIMMING_Z1 both map to the
        // same dimming icon.
        if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_DEVICE_1)){
            holder.img.setBackgroundResource(R.drawable.metro_node_device_1);
        }
        else if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_DEVICE_2)){
            holder.img.setBackgroundResource(R.drawable.metro_node_device_2);
        }
        else if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_DEVICE_3)){
            holder.img.setBackgroundResource(R.drawable.metro_node_device_3);
        }
        else if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_DEVICE_4)){
            holder.img.setBackgroundResource(R.drawable.metro_node_device_4);
        }
        else if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_IR)){
            holder.img.setBackgroundResource(R.drawable.metro_node_ir);
        }
        else if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_SENSOR)){
            holder.img.setBackgroundResource(R.drawable.metro_node_sensor);
        }
        else if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_DOOR)){
            holder.img.setBackgroundResource(R.drawable.metro_node_door);
        }
        else if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_MOTION)){
            holder.img.setBackgroundResource(R.drawable.metro_node_motion);
        }
        else if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_1)){
            holder.img.setBackgroundResource(R.drawable.metro_node_gateway);
        }
        else if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_DEVICE_DIMMING_A1)){
            holder.img.setBackgroundResource(R.drawable.metro_node_dimming_1);
        }
        else if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_DEVICE_DIMMING_Z1)){
            holder.img.setBackgroundResource(R.drawable.metro_node_dimming_1);
        }
        else if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_COLOR_LED)){
            holder.img.setBackgroundResource(R.drawable.metro_node_color_light);
        }
        else if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_POWER)){
            holder.img.setBackgroundResource(R.drawable.metro_node_power);
        }
        else if (type_node_gateway.equals(VSTDefineValue.NODE_TYPE_LOCK)){
            holder.img.setBackgroundResource(R.drawable.metro_node_lock);
        }
        else{
            holder.img.setBackgroundResource(R.drawable.metro_node_null);
        }
        return row;
    }

    /**
     * Static nested class, so it holds no reference to the adapter.
     */
    public static class Holder {
        TextView txtSensorTagAdd;
        ImageView imgSelect;
        ImageView img;
    }
}
