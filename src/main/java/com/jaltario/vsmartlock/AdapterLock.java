/*
 * Fills the lock list with one row per VsmartLock, reusing recycled rows through a Holder stored
 * as the row's tag. Each row shows the lock name and one of two images chosen from the lock
 * status, with the touch and clock icons hidden.
 */
package com.jaltario.vsmartlock;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.database.VsmartLock;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

/**
 * Adapter showing the locks in a list view
 */
public class AdapterLock extends ArrayAdapter<VsmartLock> {

    private Activity context;
    private int layout;
    private ArrayList<VsmartLock> list;
    View row;

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    public static class Holder {
        TextView txtName;
        ImageView image;
        ImageView imageLockTouch;
        ImageView imageClock;
    }

    public AdapterLock(Context context, int layout, ArrayList<VsmartLock> list) {
        super(context, layout, list);
        // The context must be an Activity, since its layout inflater builds the rows; any other
        // Context fails this cast.
        this.context = (Activity) context;
        this.layout = layout;
        this.list = list;
    }

    @Override
    public View getView(int position,View convertView, ViewGroup parent) {
        row = convertView;
        Holder holder;
        if(row == null)
        {
            row = context.getLayoutInflater().inflate(layout, parent, false);
            holder = new Holder();
            holder.image = (ImageView) row.findViewById(R.id.adapter_list_device_img);
            holder.imageClock =  (ImageView) row.findViewById(R.id.adapter_list_device_img_lock);
            holder.imageLockTouch = (ImageView) row.findViewById(R.id.adapter_list_device_img_lock_touch);
            holder.txtName = (TextView) row.findViewById(R.id.adapter_list_device_name);
            row.setTag(holder);
        }
        else{
            holder = (Holder) convertView.getTag();
        }
        VsmartLock vsmartLock = list.get(position);
        String name = vsmartLock.getName();
        int priLockStatus = vsmartLock.getPriLockStatus();
        int secLockStatus = vsmartLock.getSecLockStatus();
        // The two statuses are added and only a sum of 0 selects lock_0; e.g. 0 and 0 give lock_0,
        // while 1 and 0 give lock_1.
        int lockStatus = priLockStatus + secLockStatus;
        holder.txtName.setText("" + name);
        holder.imageLockTouch.setVisibility(View.INVISIBLE);
        if (lockStatus == 0) {
            holder.image.setImageResource(R.drawable.lock_0);
        } else {
            holder.image.setImageResource(R.drawable.lock_1);
        }
        holder.imageClock.setVisibility(View.INVISIBLE);
        return row;
    }
}
