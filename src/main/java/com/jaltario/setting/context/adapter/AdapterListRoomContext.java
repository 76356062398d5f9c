/*
 * Array adapter that shows each VSTRoom as a row with its name and a background image chosen by
 * room type, serving both list rows and spinner drop-down entries. Rows are recycled through a
 * Holder kept in the view tag.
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

import com.jaltario.database.VSTRoom;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListRoomContext extends ArrayAdapter<VSTRoom>
{
  public AdapterListRoomContext(Context context, int resource, List<VSTRoom> objects)
  {
    super(context, resource, objects);
    // Requires an Activity, whose layout inflater builds the rows; any other Context throws
    // ClassCastException.
    this.context = (Activity) context;
    this.layout = resource;
    this.list = objects;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent)
  {
    // Drop-down entries reuse the row layout, so the open spinner looks like the list.
    return getView(position, convertView, parent);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    row = convertView;
    Holder holder = null;

    // Only a freshly inflated row looks up its views; a recycled one takes them from its tag.
    if (row == null)
    {
      LayoutInflater inflater = context.getLayoutInflater();
      row = inflater.inflate(this.layout, parent, false);

      holder = new Holder();

      holder.txtName = (TextView) row.findViewById(R.id.adapterListRoomContextName);

      holder.img = (ImageView) row.findViewById(R.id.adapterListRoomContextImg);

      row.setTag(holder);
    }
    else
    {
      holder = (Holder) row.getTag();
    }

    VSTRoom room = this.list.get(position);
    String roomName = room.getName();
    int roomType = room.getType();

    // Appending "" turns a null room name into the text "null".
    holder.txtName.setText(roomName + "");
    // Only types 0 to 6 set a background. For any other type the background is cleared.
    switch (roomType)
    {
      case 0:
        holder.img.setBackgroundResource(R.drawable.room_phongkhach);
        break;
      case 1:
        holder.img.setBackgroundResource(R.drawable.room_phongngu);
        break;
      case 4:
        holder.img.setBackgroundResource(R.drawable.room_phongtam);
        break;
      case 5:
        holder.img.setBackgroundResource(R.drawable.room_phongthaydo);
        break;
      case 3:
        holder.img.setBackgroundResource(R.drawable.room_sanvuon);
        break;
      case 2:
        holder.img.setBackgroundResource(R.drawable.room_nhabep);
        break;
      case 6:
        holder.img.setBackgroundResource(R.drawable.room_gara);
        break;
      default:
        // Resource id 0 removes the background, so a recycled row that showed a room image for
        // type 3, say, is blank for type 9.
        holder.img.setBackgroundResource(0);
        break;
    }

    return row;
  }

  static public class Holder
  {
    TextView txtName;
    ImageView img;
  }

  private Activity context;
  private int layout;
  private List<VSTRoom> list;

  View row;
}
