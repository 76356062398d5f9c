/*
 * Binds each RoomInfomation of the given list to a recycled row view: texts come straight from the
 * room's temperature, humidity, light and gas strings, and icons are chosen from the door and
 * motion strings, the room's alert mode and loadLockOfRoom. Each icon gets a listener that passes
 * the row position to one of nine callbacks given to the constructor, with temperature, humidity
 * and light sharing one. The callbacks receive only the position, so they must read the room from
 * a list in the same order as this one.
 */
package com.jaltario.swipefragment.room;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.room.object.AlertOnClickListener;
import com.jaltario.swipefragment.room.object.CameraOnClickListener;
import com.jaltario.swipefragment.room.object.DeviceClickListener;
import com.jaltario.swipefragment.room.object.DoorOnClickListener;
import com.jaltario.swipefragment.room.object.GasOnClickListener;
import com.jaltario.swipefragment.room.object.LockOnClickListener;
import com.jaltario.swipefragment.room.object.LockOnLongClickListener;
import com.jaltario.swipefragment.room.object.MotionOnClickListener;
import com.jaltario.swipefragment.room.object.RoomInfomation;
import com.jaltario.swipefragment.room.object.SensorOnClickListener;

import java.util.List;

/**
 * One row per room: its name, the sensor averages (temperature, humidity, light, gas) and the door,
 * motion, alarm and lock states. Each icon calls its own listener with the row's position.
 */
public class AdapterListRoom extends ArrayAdapter<RoomInfomation> {
    /**
     * Kept as an Activity so getView can reach its getLayoutInflater.
     */
    private Activity context;
    private int layout;
    /**
     * The same list handed to ArrayAdapter; getView reads each row's room from this reference.
     */
    private List<RoomInfomation> list;
    /**
     * Callbacks passed in by the caller; none is null-checked, so each must be non-null before its
     * icon is tapped.
     */
    private DoorOnClickListener doorOnClickListener;
    private MotionOnClickListener motionOnClickListener;
    private SensorOnClickListener sensorOnClickListener;
    private GasOnClickListener gasOnClickListener;
    private AlertOnClickListener alertOnClickListener;
    private CameraOnClickListener cameraOnClickListener;
    private LockOnClickListener lockOnClickListener;
    private LockOnLongClickListener lockOnLongClickListener;
    private DeviceClickListener deviceClickListener;

    /**
     * Views of one row, found once per inflated row and kept as its tag, so a recycled row skips
     * the findViewById lookups.
     */
    public static class Holder {
        TextView txtName, txtTemperature, txtHumidity, txtLight, txtGas;
        ImageView imgDoor, imgMotion, imgTemperature, imgHumidity, imgLight, imgGas, imgAlert, imgCamera, imgLock, imgDevice;
    }

    public AdapterListRoom(Context context, int layout, List<RoomInfomation> list,
                           DoorOnClickListener doorOnClickListener, MotionOnClickListener motionOnClickListener,
                           SensorOnClickListener sensorOnClickListener, GasOnClickListener gasOnClickListener,
                           AlertOnClickListener alertOnClickListener, CameraOnClickListener cameraOnClickListener,
                           LockOnClickListener lockOnClickListener, LockOnLongClickListener lockOnLongClickListener,
                           DeviceClickListener deviceClickListener) {
        super(context, layout, list);
        // The context must be an Activity because getView inflates through its layout inflater;
        // any other Context fails here with ClassCastException.
        this.context = (Activity) context;
        this.layout = layout;
        this.list = list;
        this.doorOnClickListener = doorOnClickListener;
        this.motionOnClickListener = motionOnClickListener;
        this.sensorOnClickListener = sensorOnClickListener;
        this.gasOnClickListener = gasOnClickListener;
        this.alertOnClickListener = alertOnClickListener;
        this.cameraOnClickListener = cameraOnClickListener;
        this.lockOnClickListener = lockOnClickListener;
        this.lockOnLongClickListener = lockOnLongClickListener;
        this.deviceClickListener = deviceClickListener;
    }

    /**
     * Runs for every row that comes into view, so all row state is set on each call, since the row
     * may be a recycled one.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder;
        // A null convertView means no row to recycle: inflate one and look up its views; otherwise
        // reuse the holder stored on it.
        if (row == null) {
            // parent is passed for layout parameters, with false so the ListView attaches the row
            // itself.
            row = context.getLayoutInflater().inflate(layout, parent, false);
            holder = new Holder();
            holder.txtName = (TextView) row.findViewById(R.id.room_adapter_room_name);
            holder.txtTemperature = (TextView) row.findViewById(R.id.room_adapter_temperature);
            holder.txtHumidity = (TextView) row.findViewById(R.id.room_adapter_humidity);
            holder.txtLight = (TextView) row.findViewById(R.id.room_adapter_light);
            holder.txtGas = (TextView) row.findViewById(R.id.room_adapter_txt_gas);
            holder.imgDoor = (ImageView) row.findViewById(R.id.room_dapter_img_door);
            holder.imgMotion = (ImageView) row.findViewById(R.id.room_adapter_img_motion);
            holder.imgTemperature = (ImageView) row.findViewById(R.id.room_adapter_img_temperature);
            holder.imgHumidity = (ImageView) row.findViewById(R.id.room_adapter_img_humidity);
            holder.imgLight = (ImageView) row.findViewById(R.id.room_adapter_img_light);
            holder.imgGas = (ImageView) row.findViewById(R.id.room_adapter_img_gas);
            holder.imgAlert = (ImageView) row.findViewById(R.id.room_adapter_room_alert);
            holder.imgCamera = (ImageView) row.findViewById(R.id.room_adapter_room_camera);
            holder.imgLock = (ImageView) row.findViewById(R.id.imgLock);
            holder.imgDevice = (ImageView) row.findViewById(R.id.room_adapter_room_device);
            // Without this tag the else branch would read null and fail on the first holder field
            // access.
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        RoomInfomation room = list.get(position);
        // Concatenating with an empty string turns a null name into the text "null" rather than
        // passing null.
        holder.txtName.setText("" + room.getRoomName());
        holder.txtTemperature.setText(room.getTemperature());
        holder.txtHumidity.setText(room.getHumidity());
        holder.txtLight.setText(room.getLight());
        holder.txtGas.setText(room.getGas());

        // "1" = a door open / motion seen; "0" or "..." (a room without the sensor) shows closed / no motion.
        if (room.getDoor().equals("1")) {
            holder.imgDoor.setBackgroundResource(R.drawable.home_door_open);
        } else {
            holder.imgDoor.setBackgroundResource(R.drawable.home_door_close);
        }
        if (room.getMotion().equals("1")) {
            holder.imgMotion.setBackgroundResource(R.drawable.x_motion_yes_icon);
        } else {
            holder.imgMotion.setBackgroundResource(R.drawable.x_motion_no_icon);
        }
        // getAlertMode returns an Integer: null and 0 show the off icon, any other value the on
        // icon; the null check must come first because alertMode != 0 unboxes it.
        Integer alertMode = room.getRoom().getAlertMode();
        if (alertMode != null && alertMode != 0) {
            holder.imgAlert.setBackgroundResource(R.drawable.x_alert_on_icon);
        } else {
            holder.imgAlert.setBackgroundResource(R.drawable.x_alert_off_icon);
        }

        // The lock shows only when the room has one (loadLockOfRoom returns -1 when it has none).
        int lockStatus = room.loadLockOfRoom();
        if (lockStatus == -1) {
            // GONE rather than INVISIBLE, so a room without a lock leaves no empty space where the
            // icon would be.
            holder.imgLock.setVisibility(View.GONE);
        } else {
            holder.imgLock.setVisibility(View.VISIBLE);
            // Any status other than -1 and 0 shows the closed lock, for example 1.
            if (lockStatus == 0) {
                holder.imgLock.setBackgroundResource(R.drawable.smart_lock_open);
            } else {
                holder.imgLock.setBackgroundResource(R.drawable.smart_lock_close);
            }
        }

        // Listeners are set again on every call because a recycled row still holds listeners from
        // its previous position; each new one captures the current position.
        holder.imgDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doorOnClickListener.onBtnClick(position);
            }
        });
        holder.imgMotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                motionOnClickListener.onClick(position);
            }
        });
        // One listener serves temperature, humidity and light, so all three report through
        // sensorOnClickListener; gas reports to its own callback.
        View.OnClickListener sensorClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sensorOnClickListener.onClick(position);
            }
        };
        holder.imgTemperature.setOnClickListener(sensorClick);
        holder.imgHumidity.setOnClickListener(sensorClick);
        holder.imgLight.setOnClickListener(sensorClick);
        holder.imgGas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gasOnClickListener.onClick(position);
            }
        });
        holder.imgAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertOnClickListener.onClick(position);
            }
        });
        // The camera icon gets only a listener here; its image comes from the layout.
        holder.imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraOnClickListener.cameraOnClick(position);
            }
        });
        holder.imgLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockOnClickListener.lockOnClick(position);
            }
        });
        holder.imgLock.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the lock's click listener does not
                // also fire for it.
                lockOnLongClickListener.lockOnLongClick(position);
                return true;
            }
        });
        holder.imgDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceClickListener.deviceClick(position);
            }
        });
        return row;
    }
}
