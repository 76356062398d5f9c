/*
 * Shows a list of VsmartLock records in a RecyclerView. Each row shows the lock name, an open or
 * closed icon chosen from the motor position, and a check marker that is visible only when
 * isChecked equals ValuesConfigure.OK. Tapping a row passes that row's record to the
 * OnItemClickListener given at construction. updateList swaps in a new list and redraws every row.
 */
package com.jaltario.smarthome2019.viewlock;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.database.VsmartLock;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class SmartLockItemAdapter extends RecyclerView.Adapter<SmartLockItemAdapter.RecyclerViewHolder> {
    /**
     * The constructor and updateList keep the caller's list reference. Changes made to that list
     * appear only after a notify call.
     */
    private List<VsmartLock> data  = new ArrayList<>();
    private OnItemClickListener listener;
    public SmartLockItemAdapter(List<VsmartLock> data,OnItemClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_adapter_smart_lock_item,viewGroup,false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(v);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
        recyclerViewHolder.txtName.setText(data.get(i).getName());
        // Any motor position other than LOCK_OPEN, including unexpected values, shows the locked
        // icon.
        if(this.data.get(i).getMotorPosition() == ValuesConfigure.LOCK_OPEN){
            recyclerViewHolder.imgSmartLockItem.setBackgroundResource(R.drawable.unlock_icon);
        }else{
            recyclerViewHolder.imgSmartLockItem.setBackgroundResource(R.drawable.lock_icon);
        }
        // Both branches set visibility because holders are recycled. Without the reset, a marker
        // left by an earlier row would stay on screen.
        if(this.data.get(i).getIsChecked() != ValuesConfigure.OK){
            recyclerViewHolder.imgIsCheckItem.setVisibility(View.GONE);
        }else{
            recyclerViewHolder.imgIsCheckItem.setVisibility(View.VISIBLE);
        }

        // Rebinding replaces the click listener, so a recycled view reports the record bound now
        // rather than the one it showed before.
        recyclerViewHolder.bind(data.get(i),listener);
    }
    public void updateList(List<VsmartLock> data){
        this.data = data;
        notifyDataSetChanged();
    }
    public interface OnItemClickListener{
        void onItemClick(VsmartLock item);
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        TextView txtName;
        ImageView imgSmartLockItem,imgIsCheckItem;
        /**
         * Looks up the three child views once per holder, so binding does not search the view tree
         * each time.
         */
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtNameAdapterSmartLockItem);
            imgSmartLockItem = itemView.findViewById(R.id.imgAdapterSmartLockStatusItem);
            imgIsCheckItem = itemView.findViewById(R.id.imgAdapterSmartLockItem);
        }
        public void bind(final VsmartLock item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }
}
