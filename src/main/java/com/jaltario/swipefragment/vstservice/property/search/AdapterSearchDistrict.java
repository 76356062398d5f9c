/*
 * Binds a list of districts to RecyclerView rows that show each name. It reports the tapped row's
 * district object to the OnItemClickListener given at construction. The list is held by reference,
 * so the owner can change it and call the adapter's notify methods to refresh the rows.
 */
package com.jaltario.swipefragment.vstservice.property.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.vstservice.property.search.Object.MyDistrict;

import java.util.List;

/**
 * District rows of the district picker; a tap hands the district to the listener.
 */
public class AdapterSearchDistrict extends RecyclerView.Adapter<AdapterSearchDistrict.RecyclerViewHolder> {
    private List<MyDistrict> data;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(MyDistrict myDistrict);
    }

    public AdapterSearchDistrict(List<MyDistrict> list, OnItemClickListener listener) {
        this.data = list;
        this.listener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_adapter_search_district, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int i) {
        // The item is captured as final so the click reports the district bound to this row. The
        // listener is set again on every bind because holders are reused for other positions.
        final MyDistrict item = data.get(i);
        holder.txtName.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, in which case no rows are created or bound.
        return data.size();
    }

    /**
     * Looks up the name view once when the holder is created, so binds only set its text.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;

        public RecyclerViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txtNameSearchDistrict);
        }
    }
}
