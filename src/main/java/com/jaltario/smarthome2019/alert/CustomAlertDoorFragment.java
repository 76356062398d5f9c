/*
 * Shows the room's doors from the static AlertConfigActivity.listDoor and, once switched to custom
 * mode, flips a tapped door's active mode between 0 and 1 in place on that list. The mode arrives
 * as an EventBus DoorAndMotionMessage: the CUSTOM message enables taps and the CONTENT message
 * disables them. The fragment is subscribed only between onStart and onStop, so messages sent
 * while it is stopped never reach it.
 */
package com.jaltario.smarthome2019.alert;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltario.controller.eventbusobject.DoorAndMotionMessage;
import com.jaltario.database.VSTDoor;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.room.multidoor.AdapterAlertDoorOption;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Door tab of AlertConfigActivity: the doors of the room (AlertConfigActivity.listDoor). In
 * "custom" mode a tap turns a door's alert on or off; otherwise the list only shows the state.
 */
public class CustomAlertDoorFragment extends Fragment {
    ListView listView;
    AdapterAlertDoorOption adapter;
    /**
     * Starts false, so taps are ignored until a CUSTOM message arrives.
     */
    boolean isCustom = false;

    public CustomAlertDoorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_custom_alert_door, container, false);
        listView = (ListView) v.findViewById(R.id.listViewCustomAlertDoor);
        adapter = new AdapterAlertDoorOption(getActivity(), R.layout.layout_list_door_of_room, AlertConfigActivity.listDoor);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isCustom) {
                    return;
                }
                // position indexes the same static list the adapter was built on, so the tapped
                // row and the edited door match.
                VSTDoor door = AlertConfigActivity.listDoor.get(position);
                // Exactly 1 becomes 0 and anything else becomes 1: 0 → 1, 1 → 0, 2 → 1.
                door.setActiveMode(door.getActiveMode() == 1 ? 0 : 1);
                adapter.notifyDataSetChanged();
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DoorAndMotionMessage event) {
        String message = event.getMessage();
        if (message.equals(ValuesConfigure.BROADCAST_RECEIVER_ALERT_DOOR_MOTION_ACTIVE_CUSTOM)) {
            isCustom = true;
        } else if (message.equals(ValuesConfigure.BROADCAST_RECEIVER_ALERT_DOOR_MOTION_ACTIVE_CONTENT)) {
            isCustom = false;
        }
        // Redraws for any message, including ones that leave isCustom unchanged.
        adapter.notifyDataSetChanged();
    }
}
