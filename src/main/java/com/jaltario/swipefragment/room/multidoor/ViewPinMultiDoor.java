/*
 * Builds its display list by reading the room id from the "DATA" bundle, querying the room's doors
 * and turning each one into a VSTMotionInfo with a battery text from getPin. The list and listDoor
 * are cleared and refilled in place, so the adapter keeps the same list instance. It stays
 * registered with EventBus only between onStart and onStop, so updates rebuild the list only while
 * the screen is started.
 */
package com.jaltario.swipefragment.room.multidoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltario.controller.eventbusobject.MainRoomSensorMessage;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTDoorDao;
import com.jaltario.database.VSTPinSensorTagDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.room.multimotion.VSTMotionInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows each door sensor of a room with its battery percentage. The list reloads when a door
 * update arrives over EventBus.
 */
public class ViewPinMultiDoor extends AppCompatActivity {

    ListView listView;
    AdapterListPinMotionOfRoom adapter;
    TextView txtTitle1,txtTitle2;
    /**
     * The adapter holds this exact instance, so it must never be reassigned, only cleared and
     * refilled.
     */
    List<VSTMotionInfo> list = new ArrayList<>();
    List<VSTDoor> listDoor = new ArrayList<>();
    String roomId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pin_multi_door);


        listView = (ListView)findViewById(R.id.lvViewPinMultiDoor);
        txtTitle1 = (TextView) findViewById(R.id.txtListPinMotionTitle);
        txtTitle2 = (TextView) findViewById(R.id.txtListPinMotionTitle2);

        Intent data = getIntent();
        Bundle bundle = data.getBundleExtra("DATA");
        roomId = bundle.getString("roomId");
        String roomName = bundle.getString("roomName");

        txtTitle1.setText(""+getString(R.string.list_door));
        txtTitle2.setText(""+roomName);


        // Fills the list before the adapter is created, so the first draw already has rows.
        getListPinInfo();

        adapter = new AdapterListPinMotionOfRoom(ViewPinMultiDoor.this,R.layout.layout_adapter_view_pin_multi_door,list);

        listView.setAdapter(adapter);
        adapter.setNotifyOnChange(true);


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
     * MAIN delivery runs the handler on the UI thread, where the adapter may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainRoomSensorMessage event){
        try {

            // Any other sensor message is ignored; a null message throws here and the exception is
            // swallowed.
            if(event.getMessage().startsWith(ValuesConfigure.DOOR_MESSAGE)){
                list.clear();
                getListPinInfo();
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {

        }
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    public void getListPinInfo(){
        // Both lists are cleared first, so repeated calls rebuild the rows instead of appending
        // duplicates.
        list.clear();
        listDoor.clear();
        listDoor.addAll(MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.RoomId.eq(roomId)).list());
        for(VSTDoor door:listDoor){
            String name = door.getName();
            int value = door.getDoorOnOff();
            String address = door.getDoorId();
            // The door id doubles as the address key into the battery sensor table.
            int pin = getPin(address);
            String status ="";
            // -1 is getPin's result when no reading could be read, and it is shown as the
            // no-information text.
            if(pin==-1){
                status = status+getString(R.string.no_info);
            }else{
                status = getString(R.string.pin_value) +" "+pin+"%";
            }
            // The door state is passed as the value, so the row icon shows open or closed.
            VSTMotionInfo info = new VSTMotionInfo(name,status,value);
            list.add(info);

        }
    }
    public int getPin(String address){
        try {
            // Takes the first matching reading; an empty result makes get(0) throw, which the
            // catch turns into -1.
            int value = MyApplication.daoSession.getVSTPinSensorTagDao().queryBuilder().where(VSTPinSensorTagDao.Properties.Address.eq(address)).list().get(0).getValue();
            // Stays 0 when the reading is at or below the minimum.
            int percen = 0;

            // Readings above the maximum are capped at 100 percent.
            if (value > ValuesConfigure.PIN_MAX_VALUE) {
                percen = 100;

            } else if (value > ValuesConfigure.PIN_MIN_VALUE) {
                // Scales linearly between the two bounds with integer division, so a reading
                // halfway between them gives 50, and partial percents are cut off.
                percen = ((value - ValuesConfigure.PIN_MIN_VALUE) * 100) / (ValuesConfigure.PIN_MAX_VALUE - ValuesConfigure.PIN_MIN_VALUE);
            }
            return percen;
        }catch (Exception e){

        }
        return -1;
    }
}
