/*
 * Binds each room to a card in a ListView: name, camera button, enter-room button and up to eight
 * device tiles. getView recycles rows through a Holder kept in the row tag, then resets every tile
 * slot for the current room, showing or hiding it. Each visible tile's click and long click pass
 * through deviceClick and deviceLongClick, which pick the listener pair for that slot and hand it
 * the room's list position. getDeviceIcon maps a device's type and on/off value to a drawable.
 */
package com.jaltario.swipefragment.room2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.database.VSTDevice;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.room.object.CameraOnClickListener;
import com.jaltario.swipefragment.room2.object.Device1OnClickListener;
import com.jaltario.swipefragment.room2.object.Device1OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device2OnClickListener;
import com.jaltario.swipefragment.room2.object.Device2OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device3OnClickListener;
import com.jaltario.swipefragment.room2.object.Device3OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device4OnClickListener;
import com.jaltario.swipefragment.room2.object.Device4OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device5OnClickListener;
import com.jaltario.swipefragment.room2.object.Device5OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device6OnClickListener;
import com.jaltario.swipefragment.room2.object.Device6OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device7OnClickListener;
import com.jaltario.swipefragment.room2.object.Device7OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Device8OnClickListener;
import com.jaltario.swipefragment.room2.object.Device8OnLongClickListener;
import com.jaltario.swipefragment.room2.object.Room2Information;
import com.jaltario.swipefragment.room2.object.RoomOnClickListener;

import java.util.ArrayList;

/**
 * Room card: its name, a camera button, an enter-room button and up to 8 device tiles (icon by type and
 * on/off state). Tile N calls the Device N listener with the room's position; a tile without a device is hidden.
 */
public class AdapterListRoom2 extends ArrayAdapter<Room2Information> {
    /**
     * Tile count per card: the holder arrays, the bind loop and both click switches all assume 8,
     * so devices past the eighth in a room are never drawn.
     */
    private static final int MAX_DEVICE = 8;
    /**
     * Used only for its layout inflater; the constructor casts the given Context, so callers must
     * pass an Activity or construction throws ClassCastException.
     */
    private Activity context;
    private int layout;
    private ArrayList<Room2Information> list;
    /**
     * One click and one long-click listener per tile slot. Slot i (0-based) always goes to the
     * Device i+1 pair, whichever device of the room sits there.
     */
    private Device1OnClickListener device1OnClickListener;
    private Device1OnLongClickListener device1OnLongClickListener;
    private Device2OnClickListener device2OnClickListener;
    private Device2OnLongClickListener device2OnLongClickListener;
    private Device3OnClickListener device3OnClickListener;
    private Device3OnLongClickListener device3OnLongClickListener;
    private Device4OnClickListener device4OnClickListener;
    private Device4OnLongClickListener device4OnLongClickListener;
    private Device5OnClickListener device5OnClickListener;
    private Device5OnLongClickListener device5OnLongClickListener;
    private Device6OnClickListener device6OnClickListener;
    private Device6OnLongClickListener device6OnLongClickListener;
    private Device7OnClickListener device7OnClickListener;
    private Device7OnLongClickListener device7OnLongClickListener;
    private Device8OnClickListener device8OnClickListener;
    private Device8OnLongClickListener device8OnLongClickListener;
    /**
     * Card-level callbacks; both the camera and the enter-room button report only the room's list
     * position.
     */
    private CameraOnClickListener cameraOnClickListener;
    private RoomOnClickListener roomOnClickListener;

    /**
     * Caches a card's views in the row tag so recycled rows skip findViewById; index i in both
     * arrays is tile i+1 of the layout.
     */
    public static class Holder {
        TextView txtRoomName;
        ImageView imgCamera;
        ImageView imgRoom;
        ImageView[] imgDevice = new ImageView[MAX_DEVICE];
        TextView[] txtDevice = new TextView[MAX_DEVICE];
    }

    /**
     * Takes the sixteen tile listeners in slot order, then the camera and room listeners. The list
     * is kept by reference, so changes the caller makes to it show after notifyDataSetChanged.
     */
    public AdapterListRoom2(Context context, int layout, ArrayList<Room2Information> list,
                            Device1OnClickListener device1OnClickListener, Device1OnLongClickListener device1OnLongClickListener,
                            Device2OnClickListener device2OnClickListener, Device2OnLongClickListener device2OnLongClickListener,
                            Device3OnClickListener device3OnClickListener, Device3OnLongClickListener device3OnLongClickListener,
                            Device4OnClickListener device4OnClickListener, Device4OnLongClickListener device4OnLongClickListener,
                            Device5OnClickListener device5OnClickListener, Device5OnLongClickListener device5OnLongClickListener,
                            Device6OnClickListener device6OnClickListener, Device6OnLongClickListener device6OnLongClickListener,
                            Device7OnClickListener device7OnClickListener, Device7OnLongClickListener device7OnLongClickListener,
                            Device8OnClickListener device8OnClickListener, Device8OnLongClickListener device8OnLongClickListener,
                            CameraOnClickListener cameraOnClickListener, RoomOnClickListener roomOnClickListener) {
        super(context, layout, list);
        this.context = (Activity) context;
        this.layout = layout;
        this.list = list;
        this.device1OnClickListener = device1OnClickListener;
        this.device1OnLongClickListener = device1OnLongClickListener;
        this.device2OnClickListener = device2OnClickListener;
        this.device2OnLongClickListener = device2OnLongClickListener;
        this.device3OnClickListener = device3OnClickListener;
        this.device3OnLongClickListener = device3OnLongClickListener;
        this.device4OnClickListener = device4OnClickListener;
        this.device4OnLongClickListener = device4OnLongClickListener;
        this.device5OnClickListener = device5OnClickListener;
        this.device5OnLongClickListener = device5OnLongClickListener;
        this.device6OnClickListener = device6OnClickListener;
        this.device6OnLongClickListener = device6OnLongClickListener;
        this.device7OnClickListener = device7OnClickListener;
        this.device7OnLongClickListener = device7OnLongClickListener;
        this.device8OnClickListener = device8OnClickListener;
        this.device8OnLongClickListener = device8OnLongClickListener;
        this.cameraOnClickListener = cameraOnClickListener;
        this.roomOnClickListener = roomOnClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the ListView offers one. Only a fresh row inflates the layout
        // and looks up its 19 views.
        View row = convertView;
        Holder holder;
        if (row == null) {
            row = context.getLayoutInflater().inflate(layout, parent, false);
            holder = new Holder();
            holder.txtRoomName = (TextView) row.findViewById(R.id.adapter_room2_txtRoomName);
            holder.imgCamera = (ImageView) row.findViewById(R.id.adapter_room2_imgCamera);
            holder.imgRoom = (ImageView) row.findViewById(R.id.adapter_room2_imgRoom);
            holder.imgDevice[0] = (ImageView) row.findViewById(R.id.adapter_room2_imgDevice1);
            holder.txtDevice[0] = (TextView) row.findViewById(R.id.adapter_room2_txtDevice1);
            holder.imgDevice[1] = (ImageView) row.findViewById(R.id.adapter_room2_imgDevice2);
            holder.txtDevice[1] = (TextView) row.findViewById(R.id.adapter_room2_txtDevice2);
            holder.imgDevice[2] = (ImageView) row.findViewById(R.id.adapter_room2_imgDevice3);
            holder.txtDevice[2] = (TextView) row.findViewById(R.id.adapter_room2_txtDevice3);
            holder.imgDevice[3] = (ImageView) row.findViewById(R.id.adapter_room2_imgDevice4);
            holder.txtDevice[3] = (TextView) row.findViewById(R.id.adapter_room2_txtDevice4);
            holder.imgDevice[4] = (ImageView) row.findViewById(R.id.adapter_room2_imgDevice5);
            holder.txtDevice[4] = (TextView) row.findViewById(R.id.adapter_room2_txtDevice5);
            holder.imgDevice[5] = (ImageView) row.findViewById(R.id.adapter_room2_imgDevice6);
            holder.txtDevice[5] = (TextView) row.findViewById(R.id.adapter_room2_txtDevice6);
            holder.imgDevice[6] = (ImageView) row.findViewById(R.id.adapter_room2_imgDevice7);
            holder.txtDevice[6] = (TextView) row.findViewById(R.id.adapter_room2_txtDevice7);
            holder.imgDevice[7] = (ImageView) row.findViewById(R.id.adapter_room2_imgDevice8);
            holder.txtDevice[7] = (TextView) row.findViewById(R.id.adapter_room2_txtDevice8);
            row.setTag(holder);
        } else {
            // The holder travels with the row, so a recycled row gets its cached views back from
            // the tag.
            holder = (Holder) row.getTag();
        }

        Room2Information room = list.get(position);
        holder.txtRoomName.setText("" + room.getRoomName());
        // Example: a room with 3 devices shows tiles 0 to 2 and hides 3 to 7. With 10 devices,
        // tiles 0 to 7 show the first eight and the last two are left out.
        ArrayList<VSTDevice> listDevice = room.getListDevice();
        // Walks all eight slots on every bind. A recycled card may still carry the visibility,
        // icons and listeners of another room, so each slot is either fully reset to this room's
        // device or hidden.
        for (int i = 0; i < MAX_DEVICE; i++) {
            if (i < listDevice.size()) {
                VSTDevice device = listDevice.get(i);
                // Visibility is set back explicitly because a recycled card may have hidden this
                // slot for a room with fewer devices.
                holder.imgDevice[i].setVisibility(View.VISIBLE);
                holder.txtDevice[i].setVisibility(View.VISIBLE);
                holder.imgDevice[i].setImageResource(getDeviceIcon(device.getType(), device.getDeviceOnOff()));
                holder.txtDevice[i].setText("" + device.getName());
                // Copied into a final local so the anonymous listeners capture this slot's index
                // and not the changing loop variable.
                final int slot = i;
                // Listeners are replaced on every bind so a tap reports the current room's
                // position, not the position the row was first built for.
                holder.imgDevice[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deviceClick(slot, position);
                    }
                });
                holder.imgDevice[i].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        deviceLongClick(slot, position);
                        // Returning true consumes the long press, so no plain click follows it.
                        return true;
                    }
                });
            } else {
                // GONE rather than INVISIBLE, so missing devices take no space. Old listeners
                // remain on the view, but a gone view receives no taps.
                holder.imgDevice[i].setVisibility(View.GONE);
                holder.txtDevice[i].setVisibility(View.GONE);
            }
        }
        // The camera and room buttons are rebound on each bind for the same recycling reason, so
        // they report this card's position.
        holder.imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraOnClickListener.cameraOnClick(position);
            }
        });
        holder.imgRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomOnClickListener.roomOnClick(position);
            }
        });
        return row;
    }

    /**
     * Sends a tile tap to the listener of its slot with the room's position. The callee gets no
     * device index, so it must find the device from that room's list and its own fixed slot. A
     * slot outside 0 to 7 matches no case and does nothing; the bind loop only produces 0 to 7.
     */
    private void deviceClick(int slot, int position) {
        switch (slot) {
            case 0:
                device1OnClickListener.device1OnClick(position);
                break;
            case 1:
                device2OnClickListener.device2OnClick(position);
                break;
            case 2:
                device3OnClickListener.device3OnClick(position);
                break;
            case 3:
                device4OnClickListener.device4OnClick(position);
                break;
            case 4:
                device5OnClickListener.device5OnClick(position);
                break;
            case 5:
                device6OnClickListener.device6OnClick(position);
                break;
            case 6:
                device7OnClickListener.device7OnClick(position);
                break;
            case 7:
                device8OnClickListener.device8OnClick(position);
                break;
        }
    }

    /**
     * Long-press counterpart of deviceClick, with the same slot-to-listener mapping and the same
     * position argument.
     */
    private void deviceLongClick(int slot, int position) {
        switch (slot) {
            case 0:
                device1OnLongClickListener.device1OnLongClick(position);
                break;
            case 1:
                device2OnLongClickListener.device2OnLongClick(position);
                break;
            case 2:
                device3OnLongClickListener.device3OnLongClick(position);
                break;
            case 3:
                device4OnLongClickListener.device4OnLongClick(position);
                break;
            case 4:
                device5OnLongClickListener.device5OnLongClick(position);
                break;
            case 5:
                device6OnLongClickListener.device6OnLongClick(position);
                break;
            case 6:
                device7OnLongClickListener.device7OnLongClick(position);
                break;
            case 7:
                device8OnLongClickListener.device8OnLongClick(position);
                break;
        }
    }

    /**
     * Same icon rules as AdapterDevice: types 2, 3 and 13 do not follow the state; blinds (9) have 3 states.
     */
    private int getDeviceIcon(int type, int deviceOnOff) {
        // Any nonzero state counts as on. Example: type 0 with state 1 gives device_light_on, and
        // with state 0 gives device_light. For blinds, 0 is closed, 2 is open and any other
        // nonzero value gives the middle icon. Types 8, 10 and any unlisted type fall to the
        // outlet icons. Type 14 shows smart_lock_open when the state is 0.
        boolean off = deviceOnOff == 0;
        switch (type) {
            case 0:
                return off ? R.drawable.device_light : R.drawable.device_light_on;
            case 1:
                return off ? R.drawable.device_fan : R.drawable.device_fan_on;
            case 2:
                return R.drawable.device_tivi;
            case 3:
                return R.drawable.device_air;
            case 4:
                return off ? R.drawable.device_lamp : R.drawable.device_lamp_on;
            case 5:
                return off ? R.drawable.device_color_light : R.drawable.device_color_light_on;
            case 6:
                return off ? R.drawable.device_light_gradent : R.drawable.device_light_gradent_on;
            case 7:
                return off ? R.drawable.device_pump_off : R.drawable.device_pump;
            case 9:
                return off ? R.drawable.device_blinds_close : (deviceOnOff == 2 ? R.drawable.device_blinds_open : R.drawable.device_blinds);
            case 11:
                return off ? R.drawable.alert_off : R.drawable.alert_on;
            case 12:
                return off ? R.drawable.fence_no : R.drawable.fence_yes;
            case 13:
                return R.drawable.ic_s_device_rolling_door_close;
            case 14:
                return off ? R.drawable.smart_lock_open : R.drawable.smart_lock_close;
            default:
                return off ? R.drawable.device_outlet : R.drawable.device_outlet_on;
        }
    }
}
