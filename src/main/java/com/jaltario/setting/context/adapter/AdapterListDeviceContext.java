/*
 * Array adapter that shows each ODeviceContext as a row with its name, an icon for its device type
 * and a second icon for the state it holds in a context. getView reuses recycled rows through a
 * Holder tag, then a switch on the device type picks the type icon and, inside it, a switch on the
 * status picks the state icon. The drop-down view of a spinner uses the same row. Each branch sets
 * both images, so a recycled row never keeps the icons of the device it showed before.
 */
package com.jaltario.setting.context.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.setting.context.object.ODeviceContext;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListDeviceContext extends ArrayAdapter<ODeviceContext>
{
  public AdapterListDeviceContext(Context context, int resource, List<ODeviceContext> objects)
  {
    super(context, resource, objects);
    // The context must be an Activity because getView takes its layout inflater from it; any other
    // Context throws ClassCastException here.
    this.context = (Activity) context;
    this.layout = resource;
    this.list = objects;
  }

  /**
   * Spinners draw their open list with this method, so the drop-down entries look exactly like the
   * list rows.
   */
  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent)
  {
    return getView(position, convertView, parent);

  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // row is a field shared by every call; it only carries the view within one getView call.
    row = convertView;
    Holder holder = null;

    // A new row is inflated and its three views looked up once; a recycled row brings its Holder
    // back from the tag, which saves the findViewById calls.
    if (row == null)
    {
      LayoutInflater inflater = this.context.getLayoutInflater();
      row = inflater.inflate(this.layout, parent, false);

      holder = new Holder();

      holder.txtName = (TextView) row.findViewById(R.id.adapterListDeviceContextTxtName);

      holder.imgDevice = (ImageView) row.findViewById(R.id.adapterListDeviceContextImgType);

      holder.imgOnOff = (ImageView) row.findViewById(R.id.adapterListDeviceContextImgStatus);

      row.setTag(holder);
    }
    else
    {
      holder = (Holder) row.getTag();
    }

    // position indexes the list given to the constructor; an index past its end throws.
    ODeviceContext o = this.list.get(position);

    String deviceName = o.getDeviceName();
    // deviceType selects the type icon and deviceStatus the state icon; both are read fresh on
    // each bind, so a recycled row always matches its current entry.
    int deviceType = o.getDeviceType();
    int deviceStatus = o.getStatus();
    o.getContent();

    // Appending "" shows a null name as the text "null" instead of throwing.
    holder.txtName.setText(deviceName + "");

    // status: 0 = off, 1 = on, 2 = do not care
    switch (deviceType)
    {
      // In this branch only the type icon is shown; imgOnOff is cleared.
      case 2:
        // Type 2 uses the device_tivi icon; clearing imgOnOff matters because a recycled row may
        // still show the state icon of another device.
        holder.imgDevice.setImageResource(R.drawable.device_tivi);
        holder.imgOnOff.setImageDrawable(null);
        break;

      // Case labels are not in numeric order; only the label values matter, and type 3 shows the
      // device_air icon.
      case 3:
        holder.imgDevice.setImageResource(R.drawable.device_air);
        {
          // In every inner switch the default shares the do-not-care icon with status 2, so a
          // status outside 0 to 2, such as -1 or 7, is shown as do not care.
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.context_device_off);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.context_device_on);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;

      // Type 1 takes the device_fan icon with the standard off, on and do-not-care state icons.
      case 1:
        holder.imgDevice.setImageResource(R.drawable.device_fan);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.context_device_off);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.context_device_on);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;

      // Types 4, 5 and 6 differ only in the type icon: device_lamp, device_color_light and
      // device_light_gradent.
      case 4:
        holder.imgDevice.setImageResource(R.drawable.device_lamp);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.context_device_off);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.context_device_on);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;

      case 5:
        holder.imgDevice.setImageResource(R.drawable.device_color_light);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.context_device_off);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.context_device_on);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;

      case 6:
        holder.imgDevice.setImageResource(R.drawable.device_light_gradent);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.context_device_off);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.context_device_on);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;

      // Type 8, type 10 and any unknown type all use the outlet icon, so they look alike in the
      // list.
      case 8:
        holder.imgDevice.setImageResource(R.drawable.device_outlet);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.context_device_off);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.context_device_on);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;

      // Type 0 shows the device_light icon with the standard state icons.
      case 0:
        holder.imgDevice.setImageResource(R.drawable.device_light);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.context_device_off);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.context_device_on);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;

      // Types 9 and 7 follow the same pattern with the blinds and pump icons.
      case 9:
        holder.imgDevice.setImageResource(R.drawable.device_blinds);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.context_device_off);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.context_device_on);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;

      case 7:
        holder.imgDevice.setImageResource(R.drawable.device_pump);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.context_device_off);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.context_device_on);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;

      // Type 11 uses the alert_off drawable as its type icon whatever the status; the status only
      // changes the second image.
      case 11:
        holder.imgDevice.setImageResource(R.drawable.alert_off);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.context_device_off);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.context_device_on);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;

      // Type 12 likewise shows the fence_no drawable for every status.
      case 12:
        holder.imgDevice.setImageResource(R.drawable.fence_no);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.context_device_off);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.context_device_on);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;

      // Type 13 swaps the generic on and off icons for door icons: status 0 shows the closed door,
      // 1 the open door.
      case 13:
        holder.imgDevice.setImageResource(R.drawable.ic_s_device_rolling_door_close);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.ic_context_rolling_door_close);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.ic_context_rolling_door_open);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;

      // Type 14 maps status 0 to the open-lock icon and status 1 to the closed-lock icon, the
      // reverse pairing of the door case above.
      case 14:
        holder.imgDevice.setImageResource(R.drawable.smart_lock_close);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.ic_context_smart_lock_open);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.ic_context_smart_lock_close);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;
        
        
      // Type 10 repeats the default branch exactly; removing this case would not change what is
      // drawn.
      case 10:
        holder.imgDevice.setImageResource(R.drawable.device_outlet);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.context_device_off);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.context_device_on);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;

      // Any type not listed, including negative values or numbers above 14, falls here and is
      // drawn as an outlet with the standard state icons.
      default:
        holder.imgDevice.setImageResource(R.drawable.device_outlet);
        {
          switch (deviceStatus)
          {
            case 0:
              holder.imgOnOff.setImageResource(R.drawable.context_device_off);
              break;
            case 1:
              holder.imgOnOff.setImageResource(R.drawable.context_device_on);
              break;
            case 2:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
            default:
              holder.imgOnOff.setImageResource(R.drawable.context_device_do_not_care);
              break;
          }
        }
        break;
    }

    // Returns the same view object that was passed in as convertView when one was given.
    return row;
  }

  /**
   * Holds the three child views of one row, so they are looked up only when the row is first
   * inflated.
   */
  static public class Holder
  {
    TextView txtName;
    ImageView imgDevice;
    ImageView imgOnOff;
  }

  private Activity context;
  private int layout;
  private List<ODeviceContext> list;

  /**
   * Holds the row built by the latest getView call; nothing else in this class reads it.
   */
  View row;
}
