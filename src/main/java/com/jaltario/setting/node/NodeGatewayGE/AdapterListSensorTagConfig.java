/*
 * Draws each SensorTagConfig as a row with its tag text, a selection mark shown only while the
 * entry is active, and a background picked from the node's type. Rows are recycled through a
 * Holder stored as the view tag: new rows are inflated and their child views looked up once. Every
 * call then sets the text, the mark's visibility and the background again for the current
 * position.
 */
package com.jaltario.setting.node.NodeGatewayGE;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.define.VSTDefineValue;
import com.jaltario.setting.node.NodeGateway.SensorTagConfig;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListSensorTagConfig extends ArrayAdapter<SensorTagConfig> {
    private Activity context;
    private int layout;
    private List<SensorTagConfig> list;
    View row;

    public AdapterListSensorTagConfig(Context c, int resource, List<SensorTagConfig> objects) {
        super(c, resource, objects);

        // getView needs an Activity for its layout inflater; any other Context throws
        // ClassCastException.
        context  = (Activity) c;
        layout   = resource;
        list     = objects;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {

        row = view;
        Holder holder = null;

        // Inflation and view lookup happen only for a new row; a recycled row takes its Holder
        // back from the tag.
        if (row == null) {
            row = context.getLayoutInflater().inflate(layout, parent, false);
            holder = new Holder();

            holder.txtSensorTagAdd           = (TextView) row.findViewById(R.id.sensortag_address);
            holder.imgSelect                 = (ImageView) row.findViewById(R.id.imgSelection);
            holder.img                       = (ImageView) row.findViewById(R.id.imgAdapterListSensorTag);
            row.setTag(holder);
        }
        else {

            holder = (Holder) row.getTag();
        }

        // Each entry must have a node whose type is not null, otherwise getType or the equals
        // chain below throws NullPointerException.
        SensorTagConfig sensorTagConfig = list.get(i);
        boolean isActive=  sensorTagConfig.isActive();
        String sensortagAdd            = sensorTagConfig.getTagValue();
        String node_type = sensorTagConfig.getVstNode().getType();

        // A null tag value, as left by the two-argument SensorTagConfig constructor, shows as the
        // text "null".
        holder.txtSensorTagAdd.setText(""+sensortagAdd);

        // Both branches set the visibility, because a recycled row keeps whatever visibility its
        // last position had. GONE also frees the mark's space in the layout.
        if(isActive) {
            holder.imgSelect.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelect.setVisibility(View.GONE);
        }

        // The chain compares node_type with each constant using equals, and the first match wins.
        // The image is set as the view's background, not as its image source.
        if(node_type.equals(VSTDefineValue.NODE_TYPE_DEVICE_1)) {
            holder.img.setBackgroundResource(R.drawable.metro_node_device_1);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_DEVICE_2)){
            holder.img.setBackgroundResource(R.drawable.metro_node_device_2);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_DEVICE_3)){
            holder.img.setBackgroundResource(R.drawable.metro_node_device_3);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_DEVICE_4)){
            holder.img.setBackgroundResource(R.drawable.metro_node_device_4);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_IR)){
            holder.img.setBackgroundResource(R.drawable.metro_node_ir);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_SENSOR)){
            holder.img.setBackgroundResource(R.drawable.metro_node_sensor);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_DOOR)){
            holder.img.setBackgroundResource(R.drawable.metro_node_door);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_MOTION)){
            holder.img.setBackgroundResource(R.drawable.metro_node_motion);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_1)){
            holder.img.setBackgroundResource(R.drawable.metro_node_gateway);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_2)){
            holder.img.setBackgroundResource(R.drawable.metro_node_gateway);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_3)){
            holder.img.setBackgroundResource(R.drawable.metro_node_gateway);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_0)){
            holder.img.setBackgroundResource(R.drawable.metro_node_gateway);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_S)){
            holder.img.setBackgroundResource(R.drawable.metro_node_gateway);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_DEVICE_DIMMING_A1)){
            holder.img.setBackgroundResource(R.drawable.metro_node_dimming_1);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_DEVICE_DIMMING_Z1)){
            holder.img.setBackgroundResource(R.drawable.metro_node_dimming_4);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_MEDIA)){
            holder.img.setBackgroundResource(R.drawable.metro_node_nhac);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_COLOR_LED)){
            holder.img.setBackgroundResource(R.drawable.metro_node_color_light);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_POWER)){
            holder.img.setBackgroundResource(R.drawable.metro_node_power);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_BLIND)){
            holder.img.setBackgroundResource(R.drawable.metro_rem);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_PUMP)){
            holder.img.setBackgroundResource(R.drawable.metro_node_pump);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_GAS)){
            holder.img.setBackgroundResource(R.drawable.metro_node_gas);

        } else if(node_type.equals(VSTDefineValue.NODE_TYPE_LOCK)) {
            holder.img.setBackgroundResource(R.drawable.metro_node_lock);

        } else {
            holder.img.setBackgroundResource(R.drawable.metro_node_null);

        }
        return row;
    }

    public static class Holder {

        TextView txtSensorTagAdd;
        ImageView img;
        ImageView imgSelect;
    }
}
