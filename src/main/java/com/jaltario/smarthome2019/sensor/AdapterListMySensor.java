/*
 * Fills a RecyclerView with MySensor rows. Each row shows the sensor name, an online marker that
 * DeviceController derives from the last connect time, and an icon chosen by type. For motion and
 * door sensors the icon also depends on the current value. Tapping a row passes the bound MySensor
 * to the OnItemClickListener supplied by the caller.
 */
package com.jaltario.smarthome2019.sensor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.controller.DeviceController;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterListMySensor extends RecyclerView.Adapter<AdapterListMySensor.RecyclerViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference, so getItemCount
     * and binding read whatever that list holds.
     */
    private List<MySensor> data = new ArrayList<>();
    private OnItemClickListener listener;

    Context context;
    public AdapterListMySensor(Context mcontext, List<MySensor> data,OnItemClickListener listener) {
        this.context = mcontext;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_adapter_list_sensor, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        MySensor sensor = data.get(position);
        holder.txtName.setText(sensor.getName());
        int value = sensor.getValue();
        int type = sensor.getType();
        long lastTimerConnect = sensor.getLastTimerConnect();
        // Whether a timestamp counts as online is decided entirely by DeviceController.
        boolean isOnline = DeviceController.getInstance().getDeviceConnectionStatus(lastTimerConnect);
        if(isOnline)
        {
            // The marker is set both ways on every bind, so a recycled holder never keeps the
            // previous row's state.
            holder.deviceOnline.setVisibility(View.VISIBLE);
        }else {
            holder.deviceOnline.setVisibility(View.GONE);
        }

        // Only types 0 through 7 set an icon; types 5 and 6 also branch on the sensor value.
        switch (type)
        {
            case 0:
                holder.img.setBackgroundResource(R.drawable.ic_sensor_temp);
                break;
            case  1:
                holder.img.setBackgroundResource(R.drawable.ic_sensor_humidity);
                break;
            case 2:
                holder.img.setBackgroundResource(R.drawable.ic_sensor_light);
                break;
            case 3:
                holder.img.setBackgroundResource(R.drawable.ic_sensor_gas);
                break;
            case 4:
                holder.img.setBackgroundResource(R.drawable.ic_sensor_smoke);
                break;
            case 5:
                // A value of 0 shows the no-motion icon, and any other value, such as 1, shows the
                // motion icon.
                if(value==0)
                {
                    holder.img.setBackgroundResource(R.drawable.ic_sensor_motion_no);
                }else {
                    holder.img.setBackgroundResource(R.drawable.ic_sensor_motion);
                }
                break;
            case 6:
                // A value of 0 shows the closed-door icon, and any non-zero value shows the
                // open-door icon.
                if(value==0)
                {
                    holder.img.setBackgroundResource(R.drawable.ic_sensor_door_close);
                }else {
                    holder.img.setBackgroundResource(R.drawable.ic_sensor_door);
                }
                break;
            case 7:
                holder.img.setBackgroundResource(R.drawable.ic_sensor_fence);
                break;
        }

        // The click handler is attached again on every bind, so a recycled view reports the item
        // now at its position, not the one it showed before.
        holder.bind(data.get(position),listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the name, icon and online views once per inflated row so that binding only sets
     * their contents.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        ImageView img, deviceOnline;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.layout_adapter_txtName);
            img = (ImageView) itemView.findViewById(R.id.layout_adapter_list_sensor_img);
            deviceOnline = (ImageView) itemView.findViewById(R.id.deviceOnline);
        }

        /**
         * Captures the item and listener in the click handler; the listener must be non-null,
         * because it is called without a check.
         */
        public void bind(final MySensor item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }
    /**
     * Implemented by the screen that hosts the list; it receives the MySensor of the tapped row.
     */
    public interface OnItemClickListener{
        void onItemClick(MySensor item);
    }
}
