/*
 * Binds scene entries to RecyclerView rows. Each row shows the entry's name and a background
 * drawable chosen from its integer icon code, and forwards row taps to the listener given at
 * construction. The adapter reads the caller's list directly, so the caller owns it and its size
 * drives getItemCount.
 */
package com.jaltario.smarthome2019.version2.listcontext;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterItemListContext extends RecyclerView.Adapter<AdapterItemListContext.RecyclerViewHolder>{
    private List<ConetxtObject> data = new ArrayList<>();
    private AdapterItemListContext.OnItemClickListener listener;

    /**
     * Stores the caller's list reference rather than a copy, replacing the empty ArrayList from
     * the field initializer.
     */
    public AdapterItemListContext(List<ConetxtObject> data, AdapterItemListContext.OnItemClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_list_item_context_ver2, viewGroup, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int i) {
        ConetxtObject dataItem = data.get(i);
        String strName = dataItem.getName();
        int strValue = dataItem.getImg();

        // Appending an empty string turns a null name into the text "null" instead of passing
        // null.
        holder.txtListContextVer2Name.setText(strName + "");

        // Codes 0 to 7 each select one drawable. Any other code hits default and leaves the
        // background as it was, which on a recycled holder is the previous entry's icon.
        switch (strValue){
            case 0:
                holder.imgListContextVer2.setBackgroundResource(R.drawable.ic_getup);
                break;
            case 1:
                holder.imgListContextVer2.setBackgroundResource(R.drawable.ic_getup2);
                break;
            case 2:
                holder.imgListContextVer2.setBackgroundResource(R.drawable.ic_go_to_bed);
                break;
            case 3:
                holder.imgListContextVer2.setBackgroundResource(R.drawable.ic_go_out);
                break;
            case 4:
                holder.imgListContextVer2.setBackgroundResource(R.drawable.ic_dating);
                break;
            case 5:
                holder.imgListContextVer2.setBackgroundResource(R.drawable.ic_eating);
                break;
            case 6:
                holder.imgListContextVer2.setBackgroundResource(R.drawable.ic_alarm);
                break;
            case 7:
                holder.imgListContextVer2.setBackgroundResource(R.drawable.ic_watering);
                break;
            default:
                break;
        }
        holder.bind(data.get(i), listener);
    }

    /**
     * Parses a decimal string and returns 0 for anything that fails. For example, "12" gives 12,
     * while "abc" or null gives 0.
     */
    public int getNumber(String number)
    {
        try
        {
            return Integer.parseInt(number);
        }
        catch (Exception ex)
        {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtListContextVer2Name;
        ImageView imgListContextVer2;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txtListContextVer2Name = itemView.findViewById(R.id.txtListContextVer2Name);
            imgListContextVer2 = itemView.findViewById(R.id.imgListContextVer2);
        }

        /**
         * Called on every bind so a recycled row reports the entry now at its position. A null
         * listener would throw only when the row is tapped.
         */
        public void bind(final ConetxtObject item, final AdapterItemListContext.OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(ConetxtObject item);
    }
}
