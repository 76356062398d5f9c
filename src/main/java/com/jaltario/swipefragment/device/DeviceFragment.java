/*
 * Shows the shared MyApplication.listDevice in a list and redraws it in onResume and whenever a
 * MainDevice event carrying BROADCAST_RECEIVER_UPDATE_DEVICES arrives between onStart and onStop.
 * A tap routes by device type: type 3 opens AirConditionerControl2, type 2 opens TVMini, and a
 * locked type 8 shows a dialog leading to MenuLockTouch. Every other tap builds a control message
 * from the device id and sends it through MyService.eConnection to the node address. A long press
 * opens MenuLockTouch for type 8, does nothing for types 9, 5, 3 and 2, and opens
 * DeviceTimerSetting for the rest. onCreateView must build the adapter before onResume runs,
 * because onResume uses it.
 */
package com.jaltario.swipefragment.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jaltario.controller.eventbusobject.MainDevice;
import com.jaltario.database.VSTDevice;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.devicetimer.DeviceTimerSetting;
import com.jaltario.setting.node.ir.AirConditionerControl2;
import com.jaltario.setting.node.ir.TVMini;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceFragment extends Fragment
{
    /**
     * Wraps MyApplication.listDevice itself, so a redraw shows whatever that shared list holds at
     * that moment.
     */
    AdapterDevice adapter;
    ListView listView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        listView=(ListView) view.findViewById(R.id.lvDeviceFragment);
        // Creates the adapter; onResume calls notifyDataSetChanged on it and would throw if it
        // were still null.
        getListDeviceView();
        deviceControl();
        setTimer();

        return view;
    }
    public  void getListDeviceView()
    {
        adapter = new AdapterDevice(getActivity(), R.layout.layout_adapter_list_device, MyApplication.listDevice);
        listView.setAdapter(adapter);
        adapter.setNotifyOnChange(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the two calls paired, since EventBus
        // rejects a second register of the same subscriber. Events sent while the fragment is
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which the ListView redraw needs. Other
     * message texts are ignored, and a null message throws inside the try and is dropped by the
     * catch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainDevice event){
        try
        {
            if(event.getMessage().equalsIgnoreCase(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES))
            {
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
                    // position indexes the same shared list the adapter shows, so a row maps to
                    // the right device only if the list has not changed since the last redraw.
                    final VSTDevice device= MyApplication.listDevice.get(position);
                    final int type=device.getType();
                    final String deviceId=device.getDeviceId();
                    final  String  deviceName=device.getName();
                    int length=deviceId.length();
                    int status=device.getDeviceOnOff();
                    int dimming=device.getIsDimming();
                    int valueDimming=device.getDimmingValue();
                    // The last two characters of the id are the channel (foot) and the rest is the
                    // node part (head). For example, "ABCDEF12345601" gives head "ABCDEF123456"
                    // and foot "01". An id shorter than two characters throws, and the catch below
                    // reports the failure instead of controlling the device.
                    String head=deviceId.substring(0,length-2);
                    String foot=deviceId.substring(length-2,length);
                    int deviceType =device.getType();
                    int deviceLockTouch=device.getIsLock();

                    // The node part is the first 12 characters, or the whole id when it has 12 or
                    // fewer. "ABCDEF12345601" gives "ABCDEF123456"; this node part is then turned
                    // into nodeAddress by mySecurity.getdeviceAddress.
                    String Node = "";
                    if(deviceId.length() > 12){
                        Node = deviceId.substring(0, 12);
                    }else
                    {
                        Node = deviceId;
                    }
                    String nodeAddress = MyApplication.mySecurity.getdeviceAddress(Node);

                    // Types 3 and 2 only open a screen and send no message; the type 8 check is
                    // reached only for other types.
                    if(type == 3){
                        controlAirConditioner(deviceId,deviceName,status);
                    }else if(type == 2)
                    {
                        Intent intent = new Intent(getActivity(), TVMini.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceId",deviceId);
                        intent.putExtra("DATA",bundle);
                        startActivity(intent);
                    }else
                    if(type == 8)
                    {
                        // A lock flag of 1 blocks direct control. The dialog's positive button
                        // opens MenuLockTouch with the same bundle keys the long press uses, and
                        // the negative button just closes the dialog.
                        if(device.getIsLock() == 1)
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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

                                    Intent intent = new Intent(getActivity(), MenuLockTouch.class);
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
                            // A status of 0 sends change 9; any other status sends change 0.
                            int change=0;
                            if(status==0)
                            {
                                change=9;
                            }
                            // Field order is header, change, channel, node part. Status 0 and id
                            // "ABCDEF12345601" give the header followed by "9", "01",
                            // "ABCDEF123456".
                            String message = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + change + foot + head;
                            MyService.eConnection.sendMessage(message, nodeAddress);

                        }
                    }


                    else
                    {
                        int change=0;
                        if(status==0)
                        {
                            change=9;
                        }
                        // Same message as the unlocked type 8 branch, used for every type not
                        // handled above.
                        String message = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + change + foot + head;
                        MyService.eConnection.sendMessage(message, nodeAddress);

                    }

                }catch (Exception e){
                    // Any failure in the handler, such as a bad position, a short id or a send
                    // error, is logged and shown as a toast. It is not rethrown.
                    Log.e("DeviceFragment", "Device control failed", e);
                    Toast.makeText(getActivity(), "Unable to control the device", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Only deviceid is passed on, under "deviceId" inside a "DATA" bundle, the same layout TVMini
     * receives.
     */
    public void controlAirConditioner( String deviceid , String deviceName,int devicestatus){
        Intent intent = new Intent(getActivity(), AirConditionerControl2.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId",deviceid);
        intent.putExtra("DATA",bundle);
        startActivity(intent);
    }
    public void setTimer()
    {

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Each field is read from the shared list at the long-pressed position.
                String roomId = MyApplication.listDevice.get(position).getRoomId();
                String deviceId = MyApplication.listDevice.get(position).getDeviceId();
                int type = MyApplication.listDevice.get(position).getType();
                int deviceLockTouch = MyApplication.listDevice.get(position).getIsLock();
                String deviceName = MyApplication.listDevice.get(position).getName();
                Bundle bundle =new Bundle();

                bundle.putString("roomId",roomId);
                bundle.putString("deviceId",deviceId);
                bundle.putInt("deviceType", type);
                bundle.putInt("deviceLockTouch", deviceLockTouch);
                bundle.putString("deviceName", deviceName);
                // Type 8 goes straight to MenuLockTouch, the same screen the locked-device dialog
                // opens.
                if(type == 8)
                {
                    Intent intent = new Intent(getActivity(), MenuLockTouch.class);
                    intent.putExtra("DATA",bundle);
                    startActivity(intent);

                }else if(type == 9
                        ||type == 5
                        || type == 3
                        ||type == 2)
                {

                }else
                {
                    Intent intent = new Intent(getActivity(), DeviceTimerSetting.class);
                    intent.putExtra("DATA",bundle);
                    startActivity(intent);
                }
                // Returning true consumes the long press for every type, so no item click follows
                // it, even for the types that open nothing.
                return true;
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return from other screens, because update events are not received while the
        // fragment is stopped.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
