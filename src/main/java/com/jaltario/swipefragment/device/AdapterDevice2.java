/*
 * Binds a list of VSTDevice records to list-view rows, one row per device, showing its name, an
 * icon chosen by device type and state that turns grey when the device counts as disconnected, and
 * small auto-off, lock or repeat, and timer indicators. getView reuses recycled rows through a
 * Holder kept in the view tag, reads the device's fields, asks DeviceController whether the last
 * update time counts as connected, and asks TimerController whether a timer is active. Helper
 * methods parse the state and auto-off values, falling back to 0 on any exception. getDeviceTimer
 * reads the timer table through the application's DAO session and inserts a default row when no
 * timer can be read.
 */
package com.jaltario.swipefragment.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.controller.DeviceController;
import com.jaltario.controller.MyConvertController;
import com.jaltario.controller.TimerController;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTTimer;
import com.jaltario.database.VSTTimerDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The superclass supplies item count and items to the list view, while getView below builds every
 * row itself from the layout resource passed to the constructor.
 */
public class AdapterDevice2 extends ArrayAdapter<VSTDevice> {

    /**
     * Held as an Activity because getView needs its getLayoutInflater and getResources when
     * inflating rows and decoding icons.
     */
    private Activity context;
    /**
     * Layout resource id inflated for each new row; it must contain the five view ids that getView
     * looks up.
     */
    private int layout;
    /**
     * The same list handed to the superclass; getView indexes it directly by position, so
     * positions the list view asks for must be valid here.
     */
    private ArrayList<VSTDevice> list;


    /**
     * Field rather than local: each getView call overwrites it with the row being bound and then
     * returns it.
     */
    View row;

    /**
     * The context must be an Activity, or the cast throws ClassCastException when the adapter is
     * built.
     */
    public AdapterDevice2(Context context, int resource, ArrayList<VSTDevice> objects) {
        super(context, resource, objects);
        this.context = (Activity) context;
        this.layout = resource;
        this.list = objects;
    }

    /**
     * Caches the views of one inflated row so findViewById runs once per row rather than once per
     * bind; it is stored in the row's tag.
     */
    public static class Holder {
        ImageView image;
        ImageView imageClock;
        ImageView imageLockTouch;
        ImageView autoOff;
        TextView txtName;
    }

    /**
     * Every indicator and the main icon are set on every branch, both visible and hidden states. A
     * recycled convertView still shows the previous device's icons, so skipping any branch would
     * leak that device's look into this row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        row = convertView;
        Holder holder;
        // A null convertView means no row is available for reuse, so a fresh one is inflated;
        // attachToRoot is false because the list view attaches the row itself, while the parent
        // still supplies layout parameters.
        if(row==null){
            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(layout, parent, false);

            holder = new Holder();
            holder.autoOff = (ImageView) row.findViewById(R.id.adapter_room2_imgDeviceAutoOff);
            holder.image = (ImageView) row.findViewById(R.id.adapter_room2_imgDevice);
            holder.imageClock = (ImageView) row.findViewById(R.id.adapter_room2_imgDeviceTimer);
            holder.imageLockTouch = (ImageView) row.findViewById(R.id.adapter_room2_imgDeviceLockTouch);
            holder.txtName = (TextView) row.findViewById(R.id.adapter_room2_txtDevice);
            // Storing the holder lets the else branch below recover the same view references from
            // a recycled row.
            row.setTag(holder);
        }else{
            // Recycled rows always carry a Holder, because every row this adapter creates gets one
            // in the branch above.
            holder = (Holder) row.getTag();
        }

        VSTDevice vstDevice = list.get(position);
        String deviceId = vstDevice.getDeviceId();
        vstDevice.getRoomId();
        String name = vstDevice.getName();
        int locktouch = vstDevice.getIsLock();
        int type = vstDevice.getType();

        // The value goes through string form and back to int, so anything whose text is not an
        // integer becomes 0 and is drawn as the off state; for example "2" becomes 2 and "abc"
        // becomes 0.
        int deviceOnOff = getDeviceOnOff("" + vstDevice.getDeviceOnOff());

        long time = vstDevice.getLastTimeUpdate();
        // Decides the colour-versus-grey choice for every icon below from the last update
        // timestamp alone.
        boolean connect = DeviceController.getInstance().getDeviceConnectionStatus(time);
        // Concatenating with an empty string means a null name is shown as the text "null" instead
        // of passing null to setText.
        holder.txtName.setText("" + name);


        // Any auto-off value above zero shows the icon. GONE removes it from layout entirely,
        // unlike the INVISIBLE used for the lock and clock icons.
        if( getDeviceAutoOff( vstDevice ) > 0 )
        {
            holder.autoOff.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.autoOff.setVisibility(View.GONE);
        }

        // Alert devices show the repeat icon when not locked; others show the lock icon when locked
        if (type == 11) {
            if (locktouch == 0) {
                holder.imageLockTouch.setBackgroundResource(R.drawable.repeat);
                holder.imageLockTouch.setVisibility(View.VISIBLE);
            } else {
                holder.imageLockTouch.setVisibility(View.INVISIBLE);
            }
        } else {

            if (locktouch == 0) {
                holder.imageLockTouch.setVisibility(View.INVISIBLE);
            } else {
                holder.imageLockTouch.setBackgroundResource(R.drawable.lock_touch);
                holder.imageLockTouch.setVisibility(View.VISIBLE);
            }
        }
        // Disconnected devices get a grayscale icon
        switch (type) {
            case 1: // fan
                if (deviceOnOff == 0) {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_fan);
                    } else {
                        // The grey copy is produced by decoding the drawable into a full bitmap
                        // and converting it on each bind, so every disconnected row pays this cost
                        // whenever it scrolls into view.
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_fan);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        // Wrapping with the context's resources gives the drawable the display
                        // density, so the grey bitmap is sized like the coloured resource it
                        // replaces.
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                } else {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_fan_on);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_fan_on);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                }
                break;
            case 0: // light
                if (deviceOnOff == 0) {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_light);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_light);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                } else {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_light_on);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_light_on);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                }
                break;
            case 8: // outlet
                if (deviceOnOff == 0) {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_outlet);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_outlet);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                } else {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_outlet_on);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_outlet_on);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                }
                break;
            case 4: // lamp
                if (deviceOnOff == 0) {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_lamp);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_lamp);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                } else {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_lamp_on);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_lamp_on);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                }
                break;
            // TV, air, smart air and air conditioner ignore the on/off state and only switch
            // between colour and grey.
            case 2: // TV
                if (connect) {
                    holder.image.setImageResource(R.drawable.device_tivi);
                } else {
                    Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_tivi);
                    Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                    Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                    holder.image.setImageDrawable(d3);
                }
                break;
            case 3: // air
                if (connect) {
                    holder.image.setImageResource(R.drawable.device_air);
                } else {
                    Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_air);
                    Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                    Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                    holder.image.setImageDrawable(d3);
                }
                break;
            case 5: // color light
                if (deviceOnOff == 0) {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_color_light);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_color_light);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                } else {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_color_light_on);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_color_light_on);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                }
                break;

            case 6: // gradient light
                if (deviceOnOff == 0) {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_light_gradent);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_light_gradent);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                } else {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_light_gradent_on);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_light_gradent_on);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                }
                break;
            // Blinds use three states: 0 shows the closed image, 2 the open image, and any other
            // value, such as 1, the plain image. An unparseable state becomes 0 and so shows
            // closed.
            case 9: // blinds
                if (deviceOnOff == 0) {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_blinds_close);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_blinds_close);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                } else if (deviceOnOff == 2) {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_blinds_open);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_blinds_open);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                } else {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_blinds);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_blinds);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                }
                break;
            case 12: // fence
                if (deviceOnOff == 0) {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.fence_no);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.fence_no);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                } else {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.fence_yes);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.fence_yes);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                }
                break;
            case 11: // alert
                if (deviceOnOff == 0) {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.alert_off);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.alert_off);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                } else {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.alert_on);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.alert_on);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                }
                break;
            case 14: // smart lock
                if (deviceOnOff == 0) {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.smart_lock_open);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.smart_lock_open);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                } else {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.smart_lock_close);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.smart_lock_close);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                }
                break;
            // Types 15 and 16 reuse the same air icon as type 3; they differ only in the timer
            // lookup after the switch.
            case 16: // air conditioner
                if (connect) {
                    holder.image.setImageResource(R.drawable.device_air);
                } else {
                    Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_air);
                    Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                    Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                    holder.image.setImageDrawable(d3);
                }
                break;
            case 15: // smart air
                if (connect) {
                    holder.image.setImageResource(R.drawable.device_air);
                } else {
                    Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_air);
                    Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                    Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                    holder.image.setImageDrawable(d3);
                }
                break;

            case 7: // pump
                if (deviceOnOff == 0) {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_pump_off);
                    } else {
                        Bitmap imageGrey = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_pump_off);
                        Bitmap imageGreyScale = MyConvertController.getInstance().toGrayscale(imageGrey);
                        Drawable d31 = new BitmapDrawable(context.getResources(), imageGreyScale);
                        holder.image.setImageDrawable(d31);
                    }
                } else {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_pump);
                    } else {
                        Bitmap imageGrey = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_pump);
                        Bitmap imageGreyScale = MyConvertController.getInstance().toGrayscale(imageGrey);
                        Drawable d31 = new BitmapDrawable(context.getResources(), imageGreyScale);
                        holder.image.setImageDrawable(d31);
                    }
                }
                break;

            // Rolling doors compare the state against numeric strings from ValuesConfigure, parsed
            // on each bind; Integer.parseInt would throw NumberFormatException here if a constant
            // were not an integer. Grey versions are separate drawables, so no runtime conversion
            // is done.
            case 13: // rolling door
            {
                if(deviceOnOff == Integer.parseInt(ValuesConfigure.HEADER_DOOR_STATUS_CLOSED) )
                {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.ic_s_device_rolling_door_close);
                    } else {
                        holder.image.setImageResource(R.drawable.ic_s_device_rolling_door_close_gray);
                    }
                }
                else if( deviceOnOff == Integer.parseInt(ValuesConfigure.HEADER_DOOR_STATUS_OPENED) )
                {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.ic_s_device_rolling_door_open);
                    } else {
                        holder.image.setImageResource(R.drawable.ic_s_device_rolling_door_open_gray);
                    }
                }
                else if( deviceOnOff == Integer.parseInt(ValuesConfigure.HEADER_DOOR_STATUS_INTERMEDIATE) )
                {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.ic_device_rolling_door_intermediate);
                    } else {
                        holder.image.setImageResource(R.drawable.ic_device_rolling_door_intermediate_gray);
                    }
                }
                else
                {
                    // Any state that matches none of the three door constants falls back to the
                    // unknown icons.
                    if (connect) {
                        holder.image.setImageResource(R.drawable.ic_device_rolling_door_unknown);
                    } else {
                        holder.image.setImageResource(R.drawable.ic_device_rolling_door_unknown_gray);
                    }
                }
            }
            break;

            // Types not listed above are drawn with the outlet icons, using the same 0 versus
            // non-zero state rule.
            default:
                if (deviceOnOff == 0) {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_outlet);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_outlet);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                } else {
                    if (connect) {
                        holder.image.setImageResource(R.drawable.device_outlet_on);
                    } else {
                        Bitmap imageGrey1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_outlet_on);
                        Bitmap imageGreyScale1 = MyConvertController.getInstance().toGrayscale(imageGrey1);
                        Drawable d3 = new BitmapDrawable(context.getResources(), imageGreyScale1);
                        holder.image.setImageDrawable(d3);
                    }
                }
                break;
        }

        // Each branch ends with the clock either VISIBLE or INVISIBLE, so a recycled row never
        // keeps a clock from another device.
        if (type == 15) {
            boolean timer = TimerController.getInstance().getSmartAirTimerStatus(deviceId);
            if (timer) {
                holder.imageClock.setVisibility(View.VISIBLE);
            } else {
                holder.imageClock.setVisibility(View.INVISIBLE);
            }
        }else if(type == 16) {
            boolean timer = TimerController.getInstance().getAirConditionerTimerStatus(deviceId);
            if (timer) {
                holder.imageClock.setVisibility(View.VISIBLE);
            } else {
                holder.imageClock.setVisibility(View.INVISIBLE);
            }
        }else if (type == 3 || type == 2 || type == 5) {
            holder.imageClock.setVisibility(View.INVISIBLE);
        } else {
            // All remaining types, including lights, fans and outlets, use the alert timer lookup
            // keyed by device id.
            boolean timer = TimerController.getInstance().getAlertTimerStatus(deviceId);
            if (timer) {
                holder.imageClock.setVisibility(View.VISIBLE);
            } else {
                holder.imageClock.setVisibility(View.INVISIBLE);
            }
        }




        // The same view that the holder was bound to, either freshly inflated or the recycled
        // convertView.
        return row;
    }

    /**
     * Reports whether the stored timer for a device is active, judged from the first two
     * characters of its timer data. If any step throws, a default timer row is inserted for the
     * device and false is returned.
     */
    public boolean getDeviceTimer(String deviceId, String deviceName)
    {
        // Default used when no row can be read; it is also the timer data given to the inserted
        // row in that case.
        String timerData = "000000";
        List<VSTTimer> list ;

        try
        {
            // Fetches every timer row whose DeviceId matches; only the first is examined below.
            list = MyApplication.daoSession.getVSTTimerDao().queryBuilder().where(VSTTimerDao.Properties.DeviceId.eq(deviceId)).list();

            // When no row matches, the list is empty and get(0) throws IndexOutOfBoundsException,
            // which sends control to the catch block and its insert.
            VSTTimer vstTimer = list.get(0);

            timerData = vstTimer.getTimerData();

            String str1 = "0";
            String str2 = "0";

            // Strings shorter than nine characters leave both flags at "0", so they always count
            // as inactive; the default "000000" is one such case.
            if( timerData.length() >= 9  ){
                str1 = timerData.substring( 0, 1 );
                str2 = timerData.substring( 1, 2 );
            }

            // True when either of the first two characters is not '0'. For example "100000000"
            // gives str1 "1" and returns true, while "000000000" returns false.
            return ( !( str1.equals( "0" ) && str2.equals("0" ) ) );
        }
        catch (Exception e)
        {
            // No stored timer yet: insert a default one
            VSTTimer timer = new VSTTimer( deviceId, deviceName, 0, "[]", timerData );
            // Any exception in the try block, not only a missing row, leads to an insert. If
            // timerData was already replaced by the stored value before the failure, that value is
            // what the new row gets.
            MyApplication.daoSession.getVSTTimerDao().insert(timer);
        }

        // Reached only after the catch block has inserted a default row.
        return false;
    }

    /**
     * Returns the device's auto-off value, or 0 when the getter throws; getView only checks
     * whether the result is above zero.
     */
    public int getDeviceAutoOff( VSTDevice vstDevice )
    {
        try
        {
            return vstDevice.getAutoOff();
        }
        catch ( Exception e )
        {

        }
        return 0;
    }

    /**
     * Parses the state text as a decimal int; null, empty or non-numeric text, and values outside
     * int range, all return 0.
     */
    public int getDeviceOnOff(String data)
    {
        try
        {
            return Integer.parseInt( data );
        }
        catch ( Exception e )
        {
            return 0;
        }
    }
}
