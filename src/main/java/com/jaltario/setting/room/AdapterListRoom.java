/*
 * Builds each room row from the shared room list, reusing recycled rows through a Holder kept in
 * the view's tag, so the two child views are looked up only once per inflated row. The room's type
 * picks the icon, and any type without its own case falls to the default picture.
 */
package com.jaltario.setting.room;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.database.VSTRoom;
import com.jaltario.smarthome2019.R;

import java.util.List;

/**
 * Room rows (name and type icon) for the room list and every room picker. The context must be an
 * Activity, because its layout inflater builds the rows.
 */
public class AdapterListRoom extends ArrayAdapter<VSTRoom> {
    private Activity context;
    private int layout;
    private List<VSTRoom> list;
    /**
     * Written on every getView call, so it only ever holds the row built last.
     */
    View row;

    public AdapterListRoom(Context context, int resource, List<VSTRoom> objects) {
        super(context, resource, objects);
        this.context = (Activity) context;
        this.layout = resource;
        this.list = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row can be reused, so a new one is inflated with parent for
        // its layout parameters but not attached, as ListView requires.
        row = convertView;
        Holder holder;
        if (row == null) {
            row = context.getLayoutInflater().inflate(layout, parent, false);
            holder = new Holder();
            holder.txtRoomName = (TextView) row.findViewById(R.id.txtAdapterListRoomName);
            holder.imgRoomType = (ImageView) row.findViewById(R.id.imgAdapterListRoomType);
            row.setTag(holder);
        } else {
            // Each row gets its tag when it is inflated, so a reused row always yields its Holder
            // here.
            holder = (Holder) row.getTag();
        }
        VSTRoom vstRoom = list.get(position);
        // The concatenation turns a null name into the text "null" instead of passing null.
        holder.txtRoomName.setText("" + vstRoom.getName());
        // Type ids 0 to 6 are the ones ListRoomType offers.
        switch (vstRoom.getType()) {
            case 1:
                holder.imgRoomType.setBackgroundResource(R.drawable.room_phongngu);
                break;
            case 2:
                holder.imgRoomType.setBackgroundResource(R.drawable.room_nhabep);
                break;
            case 3:
                holder.imgRoomType.setBackgroundResource(R.drawable.room_sanvuon);
                break;
            case 4:
                holder.imgRoomType.setBackgroundResource(R.drawable.room_phongtam);
                break;
            case 5:
                holder.imgRoomType.setBackgroundResource(R.drawable.room_phongthaydo);
                break;
            case 6:
                holder.imgRoomType.setBackgroundResource(R.drawable.room_gara);
                break;
            default:
                // Type 0 and any number outside 1 to 6 land here.
                holder.imgRoomType.setBackgroundResource(R.drawable.room_phongkhach);
                break;
        }
        return row;
    }

    public static class Holder {
        TextView txtRoomName;
        ImageView imgRoomType;
    }
}
