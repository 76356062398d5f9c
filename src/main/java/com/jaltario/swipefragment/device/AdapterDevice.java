/*
 * Binds each VSTDevice in a list to a row view that shows its name, an icon chosen by device type
 * and on/off state, a lock or repeat badge, and a clock badge. The clock badge depends on timer
 * status from the TimerController singleton. getView reuses recycled rows through a Holder kept in
 * each row's tag and parses the state with getDeviceOnOff. getDeviceTimer separately reads the
 * first stored timer for a device from the application's DAO session, and creates an empty timer
 * when that read fails.
 */
package com.jaltario.swipefragment.device;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.controller.TimerController;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTTimer;
import com.jaltario.database.VSTTimerDao;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

public class AdapterDevice extends ArrayAdapter<VSTDevice> {

    /**
     * Kept as an Activity because getView needs its layout inflater.
     */
    private Activity context;
    private int layout;
    /**
     * getView reads items by position straight from this reference rather than through getItem.
     */
    private ArrayList<VSTDevice> list;
    /**
     * Overwritten on every getView call, so it holds only the row most recently bound.
     */
    View row;

    /**
     * Caches the four child views found once per inflated row, so a recycled row skips the
     * findViewById lookups.
     */
    public static class Holder {
        ImageView image;
        ImageView imageLockTouch;
        TextView txtName;
        ImageView imageClock;
    }
    public AdapterDevice(Context context, int layout, ArrayList<VSTDevice> list) {
        super(context, layout, list);
        // Precondition: the context must be an Activity, otherwise this cast throws
        // ClassCastException.
        this.context =(Activity) context;
        this.layout = layout;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        row = convertView;

        Holder holder;

        // convertView is null when the list has no recycled row to offer. A new row is then
        // inflated with attachToRoot false, so that the list view adds it itself, and its Holder
        // is stored as the tag.
        if(row == null)
        {
            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(layout, parent, false);

            holder = new Holder();
            holder.image = (ImageView)row.findViewById(R.id.adapter_list_device_img);
            holder.imageClock = (ImageView)row.findViewById(R.id.adapter_list_device_img_lock);
            holder.imageLockTouch = (ImageView)row.findViewById(R.id.adapter_list_device_img_lock_touch);
            holder.txtName = (TextView)row.findViewById(R.id.adapter_list_device_name);
            row.setTag(holder);
        }
        else{
            // A recycled row always carries the Holder that was set when it was inflated.
            holder = (Holder)row.getTag();

        }
        VSTDevice device = list.get(position);
        final String strdeviceId = device.getDeviceId();
        device.getRoomId();
        String strname = device.getName();
        int lockOnOff = device.getIsLock();
        int type = device.getType();
        // Appending "" turns the state into text for getDeviceOnOff, which maps anything that is
        // not a plain integer to 0, the off state.
        String deviceOnOff = device.getDeviceOnOff() + "";
        int iDeviceOnOff = getDeviceOnOff(deviceOnOff);
        holder.txtName.setText("" + strname);

        // Type 11 shows a repeat icon when not locked; other types show a lock icon when locked
        if(type == 11){
            if(lockOnOff == 0)
            {
                holder.imageLockTouch.setBackgroundResource(R.drawable.repeat);
                holder.imageLockTouch.setVisibility(View.VISIBLE);
            }
            else
                holder.imageLockTouch.setVisibility(View.INVISIBLE);
        }
        else{

            if (lockOnOff == 0) {
                holder.imageLockTouch.setVisibility(View.INVISIBLE);

            } else {
                holder.imageLockTouch.setBackgroundResource(R.drawable.lock_touch);
                holder.imageLockTouch.setVisibility(View.VISIBLE);

            }
        }



        // Most types show their off image when the state is 0 and their on image otherwise. Types
        // 2, 3 and 13 ignore the state. For type 9, state 0 is closed, 2 is open, and any other
        // value such as 1 gives the plain blinds icon. Type 14 shows the open lock at 0. Any other
        // type, including 15 and 16, falls through to the outlet icon.
        switch (type) {
            case 0:
                if (iDeviceOnOff == 0)
                    holder.image.setImageResource(R.drawable.device_light);
                else
                    holder.image.setImageResource(R.drawable.device_light_on);
                break;
            case 1:
                if (iDeviceOnOff == 0)
                    holder.image.setImageResource(R.drawable.device_fan);
                else
                    holder.image.setImageResource(R.drawable.device_fan_on);
                break;
            case 2:
                holder.image.setImageResource(R.drawable.device_tivi);
                break;
            case 3:
                holder.image.setImageResource(R.drawable.device_air);
                break;
            case 4:
                if (iDeviceOnOff == 0)
                    holder.image.setImageResource(R.drawable.device_lamp);
                else
                    holder.image.setImageResource(R.drawable.device_lamp_on);
                break;
            case 5:
                if (iDeviceOnOff == 0)
                    holder.image.setImageResource(R.drawable.device_color_light);
                else
                    holder.image.setImageResource(R.drawable.device_color_light_on);
                break;
            case 6:
                if (iDeviceOnOff == 0)
                    holder.image.setImageResource(R.drawable.device_light_gradent);
                else
                    holder.image.setImageResource(R.drawable.device_light_gradent_on);
                break;
            case 7:
                if (iDeviceOnOff == 0)
                    holder.image.setImageResource(R.drawable.device_pump_off);
                else
                    holder.image.setImageResource(R.drawable.device_pump);
                break;
            case 8:
                if (iDeviceOnOff == 0)
                    holder.image.setImageResource(R.drawable.device_outlet);
                else
                    holder.image.setImageResource(R.drawable.device_outlet_on);
                break;
            case 9:
                if (iDeviceOnOff == 0)
                    holder.image.setImageResource(R.drawable.device_blinds_close);
                else if (iDeviceOnOff == 2)
                    holder.image.setImageResource(R.drawable.device_blinds_open);
                else
                    holder.image.setImageResource(R.drawable.device_blinds);
                break;
            case 10:
                if (iDeviceOnOff == 0)
                    holder.image.setImageResource(R.drawable.device_outlet);
                else
                    holder.image.setImageResource(R.drawable.device_outlet_on);
                break;
            case 11:
                if (iDeviceOnOff == 0)
                    holder.image.setImageResource(R.drawable.alert_off);
                else
                    holder.image.setImageResource(R.drawable.alert_on);
                break;
            case 12:
                if (iDeviceOnOff == 0)
                    holder.image.setImageResource(R.drawable.fence_no);
                else
                    holder.image.setImageResource(R.drawable.fence_yes);
                break;
            case 13:
                holder.image.setImageResource(R.drawable.ic_s_device_rolling_door_close);
                break;
            case 14:
                if (iDeviceOnOff == 0)
                    holder.image.setImageResource(R.drawable.smart_lock_open);
                else
                    holder.image.setImageResource(R.drawable.smart_lock_close);
                break;
            default:
                if (iDeviceOnOff == 0)
                    holder.image.setImageResource(R.drawable.device_outlet);
                else
                    holder.image.setImageResource(R.drawable.device_outlet_on);
                break;

        }

        // The clock badge follows the timer query matching the type: 15 asks about the smart air
        // timer, 16 about the air conditioner timer, and every other type except 2, 3 and 5 about
        // the alert timer. Types 2, 3 and 5 always hide it. For example, a type 0 device whose
        // alert timer query returns true shows the clock.
        if (type == 15){
            boolean b = TimerController.getInstance().getSmartAirTimerStatus(strdeviceId);
            if(b)
                holder.imageClock.setVisibility(View.VISIBLE);
            else
                holder.imageClock.setVisibility(View.INVISIBLE);
        }else if(type == 16){
            boolean b = TimerController.getInstance().getAirConditionerTimerStatus(strdeviceId);
            if(b)
                holder.imageClock.setVisibility(View.VISIBLE);
            else
                holder.imageClock.setVisibility(View.INVISIBLE);
        }
        else if((type != 3) && (type != 2) && (type != 5)) {
            boolean b = TimerController.getInstance().getAlertTimerStatus(strdeviceId);
            if(b)
                holder.imageClock.setVisibility(View.VISIBLE);
            else
                holder.imageClock.setVisibility(View.INVISIBLE);
        }
        else{
            holder.imageClock.setVisibility(View.INVISIBLE);
        }

        return row;
    }

    /**
     * Returns whether the first stored timer for deviceId has a nonzero type flag or data flag.
     * roomId is used only when a new empty timer row is created.
     */
    public boolean getDeviceTimer(String deviceId,String roomId){
        String cDatas = "0";
        String cTimerType = "0";
        try {
            // get(0) throws when no timer row matches the device, which sends control to the
            // catch. When several rows match, only the first is read.
            VSTTimer db = MyApplication
                    .daoSession
                    .getVSTTimerDao()
                    .queryBuilder()
                    .where(VSTTimerDao.Properties.DeviceId
                            .eq(deviceId))
                    .list().get(0);
            String strDatas = db.getTimerData();


            // The flags are read only when the timer data has at least 9 characters: the first
            // character is the type and the second is the data flag. For example, "100000000"
            // gives type "1" and returns true. "[]" is shorter, so both flags stay "0" and the
            // result is false.
            if (strDatas.length() >= 9) {
                cTimerType = strDatas.substring(0, 1);
                cDatas = strDatas.substring(1, 2);
            }
            if(!cTimerType.equals("0") || !cDatas.equals("0"))
            {
                return true;
            }
        } catch (Exception e) {
            // No timer stored for this device yet: create an empty one
            VSTTimer db = new VSTTimer(deviceId, roomId, 0, "[]", "[]");
            MyApplication.daoSession.getVSTTimerDao().insert(db);
            return false;
        }
        return false;
    }

    /**
     * Parses the state text as a decimal int, so "1" gives 1. Any failure, such as "on" or "null",
     * returns 0, and the caller then shows the off icon.
     */
    public int getDeviceOnOff(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception ex) {
            return 0;
        }

    }
}
