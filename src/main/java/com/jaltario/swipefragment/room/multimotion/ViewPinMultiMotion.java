/*
 * Lists the motion sensors of one room with their motion state and battery level, and refreshes
 * the list when a motion message arrives on the EventBus. getListPinInfo rebuilds the shared list
 * in place. It queries the room's sensors from greenDAO and turns each into a VSTMotionInfo whose
 * status text holds the battery percentage from getPin. The adapter wraps that same list, so a
 * rebuild followed by notifyDataSetChanged updates the rows.
 */
package com.jaltario.swipefragment.room.multimotion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaltario.controller.eventbusobject.MainRoomSensorMessage;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTMotionDao;
import com.jaltario.database.VSTPinSensorTag;
import com.jaltario.database.VSTPinSensorTagDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class ViewPinMultiMotion extends AppCompatActivity {
    AdapterListPinMotionOfRoom adapter;
    List<VSTMotionInfo> list = new ArrayList<>();
    ListView listView;
    List<VSTMotion> listMotion = new ArrayList<>();
    String roomId;
    TextView txtTitle1;
    TextView txtTitle2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pin_multi_door);
        this.listView = (ListView) findViewById(R.id.lvViewPinMultiDoor);
        this.txtTitle1 = (TextView) findViewById(R.id.txtListPinMotionTitle);
        this.txtTitle2 = (TextView) findViewById(R.id.txtListPinMotionTitle2);
        // The "DATA" bundle extra is required; a missing bundle throws a NullPointerException
        // here.
        Bundle data = getIntent().getBundleExtra("DATA");
        this.roomId = data.getString("roomId");
        String roomName = data.getString("roomName");
        this.txtTitle1.setText("" + getString(R.string.list_motion));
        this.txtTitle2.setText("" + roomName);
        // The list is filled before the adapter is built. Later refreshes must keep this same list
        // object rather than assign a new one, or the adapter would keep showing the old data.
        getListPinInfo();
        this.adapter = new AdapterListPinMotionOfRoom(this, R.layout.layout_adapter_view_pin_multi_door, this.list);
        this.listView.setAdapter(this.adapter);
        this.adapter.setNotifyOnChange(true);
    }

    /**
     * The activity is subscribed only between onStart and onStop, so messages arrive only while it
     * is visible, and the unregister call is paired with this registration.
     */
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the list and adapter can be changed directly. Only messages
     * whose text starts with MOTION_MESSAGE trigger a reload. Any exception, including a null
     * message, is silently ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainRoomSensorMessage received) {
        try {
            if (received.getMessage().startsWith(ValuesConfigure.MOTION_MESSAGE)) {
                this.list.clear();
                getListPinInfo();
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void getListPinInfo() {
        this.list.clear();
        this.listMotion.clear();
        // Only sensors whose room id matches this room are loaded, in the order the query returns
        // them.
        this.listMotion.addAll(MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.RoomId.eq(this.roomId), new WhereCondition[0]).list());
        new Gson().toJson(this.listMotion);
        for (VSTMotion item : this.listMotion) {
            String name = item.getName();
            int value = item.getMotionValue();
            int pin = getPin(item.getMotionId());
            // A pin of -1 means no battery record, so the no-info text is shown. Otherwise the
            // text is the pin label, a space, the level and a percent sign, for example "<label>
            // 40%".
            String status = pin == -1 ? "" + getString(R.string.no_info) : getString(R.string.pin_value) + " " + pin + "%";
            VSTMotionInfo object = new VSTMotionInfo(name, status, value);
            this.list.add(object);
        }
    }

    // Battery level in percent for the sensor at the given address, or -1 if unknown
    public int getPin(String address) {
        try {
            int v;
            // Only the first sensor tag with this address is used. If there is none, get(0)
            // throws, and the catch below returns -1.
            VSTPinSensorTag pin = MyApplication.daoSession.getVSTPinSensorTagDao().queryBuilder().where(VSTPinSensorTagDao.Properties.Address.eq(address), new WhereCondition[0]).list().get(0);
            int value = pin.getValue();
            // Readings above the maximum are capped at 100 and readings at or below the minimum
            // give 0. In between, the level is scaled linearly with integer division. For example,
            // a reading three tenths of the way from the minimum to the maximum gives 30, and a
            // reading equal to the maximum gives exactly 100.
            if (value > ValuesConfigure.PIN_MAX_VALUE) {
                v = 100;
            } else if (value > ValuesConfigure.PIN_MIN_VALUE) {
                v = ((value - ValuesConfigure.PIN_MIN_VALUE) * 100) / (ValuesConfigure.PIN_MAX_VALUE - ValuesConfigure.PIN_MIN_VALUE);
            } else {
                v = 0;
            }
            return v;
        } catch (Exception e) {
            return -1;
        }
    }
}
