/*
 * Shows the room's motion sensors from the static AlertConfigActivity.listMotion; in custom mode a
 * tap flips that sensor's active mode in place on the list. Custom mode is switched by EventBus
 * DoorAndMotionMessage events, CUSTOM turning it on and CONTENT turning it off, and those events
 * reach the fragment only while it is started, between the register in onStart and the unregister
 * in onStop.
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
import com.jaltario.database.VSTMotion;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.room.multimotion.AdapterAlertMotionOption;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Motion tab of AlertConfigActivity: the motion sensors of the room (AlertConfigActivity.listMotion). In
 * "custom" mode a tap turns a sensor's alert on or off; otherwise the list only shows the state.
 */
public class CustomAlertMotionFragment extends Fragment {
    ListView listView;
    AdapterAlertMotionOption adapter;
    /**
     * False until a CUSTOM message arrives; while false, row taps return without any change.
     */
    boolean isCustom = false;

    public CustomAlertMotionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_custom_alert_motion, container, false);
        listView = (ListView) v.findViewById(R.id.listViewCustomAlertMotion);
        // Rows reuse the door-row layout; the adapter gets the static list that onItemClick reads
        // by position.
        adapter = new AdapterAlertMotionOption(getActivity(), R.layout.layout_list_door_of_room, AlertConfigActivity.listMotion);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isCustom) {
                    return;
                }
                VSTMotion motion = AlertConfigActivity.listMotion.get(position);
                // Toggle rule: exactly 1 goes to 0 and every other value goes to 1, so 0 → 1 and 1
                // → 0.
                motion.setActiveMode(motion.getActiveMode() == 1 ? 0 : 1);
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

    /**
     * MAIN thread mode runs the handler on the UI thread, which notifyDataSetChanged needs;
     * messages matching neither constant still trigger a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DoorAndMotionMessage event) {
        String message = event.getMessage();
        if (message.equals(ValuesConfigure.BROADCAST_RECEIVER_ALERT_DOOR_MOTION_ACTIVE_CUSTOM)) {
            isCustom = true;
        } else if (message.equals(ValuesConfigure.BROADCAST_RECEIVER_ALERT_DOOR_MOTION_ACTIVE_CONTENT)) {
            isCustom = false;
        }
        adapter.notifyDataSetChanged();
    }
}
