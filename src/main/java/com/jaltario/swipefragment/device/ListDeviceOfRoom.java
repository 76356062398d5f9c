/*
 * Lists the devices of one room. It reads "roomId" from the "DATA" bundle and loads every
 * VSTDevice row with that RoomId and a Type other than 12 into its own list. The same query reruns
 * when a MainDevice update event arrives while the activity is started. A tap on a locked type 8
 * device shows a dialog leading to MenuLockTouch. Every other tap, types 3 and 2 included, sends a
 * control message through MyService.eConnection. A long press routes the same way as in
 * DeviceFragment: type 8 opens MenuLockTouch, types 9, 5, 3 and 2 open nothing, and the rest open
 * DeviceTimerSetting.
 */
package com.jaltario.swipefragment.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jaltario.controller.eventbusobject.MainDevice;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.devicetimer.DeviceTimerSetting;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListDeviceOfRoom extends AppCompatActivity
{
    ListView listView;
    String roomId="";
    AdapterDevice adapter;
    /**
     * Owned by this activity and held by the adapter, so reloads clear and refill this instance
     * instead of replacing it.
     */
    ArrayList<VSTDevice> listDevice=new ArrayList<VSTDevice>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_device);
        listView=(ListView) findViewById(R.id.lvDeviceFragment);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("DATA");
        // Kept in a field because the update handler reruns the room query with it.
        roomId=bundle.getString("roomId");

        // greenDAO joins the two where conditions with AND: same room and type not 12.
        listDevice.addAll(MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.RoomId.eq(roomId),VSTDeviceDao.Properties.Type.notEq(12)).list());
        getListDeviceView();
        deviceControl();
        setTimer();
    }

    public  void getListDeviceView()
    {
        adapter = new AdapterDevice(this, R.layout.layout_adapter_list_device, listDevice);
        listView.setAdapter(adapter);
        adapter.setNotifyOnChange(true);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainDevice event){
        try
        {
            if(event.getMessage().equalsIgnoreCase(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES))
            {
                // Clearing and refilling in place keeps the adapter's reference valid; a new list
                // object would not be shown. The query runs on the UI thread because of the MAIN
                // thread mode.
                listDevice.clear();
                listDevice.addAll(MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                            .where(VSTDeviceDao.Properties.RoomId.eq(roomId),VSTDeviceDao.Properties.Type.notEq(12)).list());
                adapter.notifyDataSetChanged();
            }

        }catch(Exception e){}
    }
    public void deviceControl()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    // position indexes this activity's room list, not the shared device list.
                    final VSTDevice device=listDevice.get(position);
                    final int type=device.getType();
                    final String deviceId=device.getDeviceId();
                    final  String  deviceName=device.getName();

                    int length=deviceId.length();
                    int status=device.getDeviceOnOff();
                    int dimming=device.getIsDimming();
                    int valueDimming=device.getDimmingValue();
                    // The last two characters of the id are the channel and the rest is the node
                    // part. For example, "ABCDEF12345601" gives head "ABCDEF123456" and foot "01".
                    // Ids shorter than two characters throw, and the catch reports the failure.
                    String head=deviceId.substring(0,length-2);
                    String foot=deviceId.substring(length-2,length);
                    int deviceType =device.getType();
                    int deviceLockTouch=device.getIsLock();
                    // First 12 characters, or the whole id when it has 12 or fewer;
                    // "ABCDEF12345601" gives "ABCDEF123456".
                    String Node = "";
                    if(deviceId.length() > 12)
                    {
                        Node = deviceId.substring(0, 12);
                    }else
                    {
                        Node = deviceId;
                    }

                    String nodeAddress = MyApplication.mySecurity.getdeviceAddress(Node);

                    // No type 3 or type 2 branch here, so those devices get a control message on
                    // tap instead of a screen.
                    if(type == 8)
                    {
                        if(device.getIsLock() == 1)
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ListDeviceOfRoom.this);
                            builder.setTitle(""+getString(R.string.locked_cannot_control));
                            builder.setMessage(""+getString(R.string.locked));
                            builder.setPositiveButton(""+getString(R.string.unlock_touch), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("roomId",device.getRoomId());
                                    bundle.putString("deviceId",deviceId);
                                    bundle.putInt("deviceType", deviceType);
                                    bundle.putInt("deviceLockTouch", deviceLockTouch);
                                    bundle.putString("deviceName", deviceName);

                                    Intent intent = new Intent(ListDeviceOfRoom.this, MenuLockTouch.class);
                                    intent.putExtra("DATA",bundle);
                                    startActivity(intent);
                                }
                            });
                            builder.setNegativeButton(""+getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                        }else
                        {
                            // Status 0 sends change 9; any other status sends 0.
                            int change=0;
                            if(status==0)
                            {
                                change=9;
                            }
                            // For status 0 and id "ABCDEF12345601" this is the header followed by
                            // "9", "01", "ABCDEF123456".
                            String message = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + change + foot + head;
                            MyService.eConnection.sendMessage(message, nodeAddress);

                        }
                    }else
                    {
                        int change=0;
                        if(status==0)
                        {
                            change=9;
                        }
                        // Same message format as the unlocked type 8 branch.
                        String message = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + change + foot + head;
                        MyService.eConnection.sendMessage(message, nodeAddress);
                    }
                }catch (Exception e){
                    // Any failure in the handler, such as a bad position, a short id or a send
                    // error, is logged and shown as a toast instead of being rethrown.
                    Log.e("ListDeviceOfRoom", "Device control failed", e);
                    Toast.makeText(ListDeviceOfRoom.this, "Unable to control the device", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    public void setTimer()
    {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Fields come from the room list at the long-pressed position and are passed on
                // under the same keys DeviceFragment uses.
                String roomId = listDevice.get(position).getRoomId();
                String deviceId = listDevice.get(position).getDeviceId();
                int type = listDevice.get(position).getType();
                int deviceLockTouch = listDevice.get(position).getIsLock();
                String deviceName = listDevice.get(position).getName();
                Bundle bundle =new Bundle();

                bundle.putString("roomId",roomId);
                bundle.putString("deviceId",deviceId);
                bundle.putInt("deviceType", type);
                bundle.putInt("deviceLockTouch", deviceLockTouch);
                bundle.putString("deviceName", deviceName);
                if(type == 8)
                {
                    Intent intent = new Intent(ListDeviceOfRoom.this, MenuLockTouch.class);
                    intent.putExtra("DATA",bundle);
                    startActivity(intent);

                }
                else
                if(type == 9
                        ||type == 5
                        || type == 3
                        ||type == 2)
                {

                }
                else
                {
                    Intent intent = new Intent(ListDeviceOfRoom.this, DeviceTimerSetting.class);
                    intent.putExtra("DATA",bundle);
                    startActivity(intent);
                }
                return true;
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current list without querying again; rows are reloaded only in onCreate and
        // on the update event.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
