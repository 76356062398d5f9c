/*
 * Binds a list of PromotionObject to rows showing a title, an address and an image loaded by
 * Picasso, and reports row taps and a near-end signal to the caller. The constructor keeps the
 * caller's list itself, so items the caller adds appear after a notify call. Binding the
 * second-to-last row calls the OnBottomReachedListener given to setOnBottomReachedListener, which
 * lets the caller fetch more. That listener must be set before rows bind.
 */
package com.jaltario.swipefragment.vstservice.promotion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterPromotionList extends RecyclerView.Adapter< AdapterPromotionList.RecyclerViewHolder> {
    Context context;
    /**
     * The initial empty list is replaced by the constructor's argument.
     */
    private List<PromotionObject> data = new ArrayList<>();
    private OnItemClickListener listener;


    public AdapterPromotionList(Context context,List<PromotionObject> list,  OnItemClickListener listener) {
        this.context = context;
        this.data =list;
        this.listener=listener;
    }


    public interface OnItemClickListener{
        void onItemClick(PromotionObject item);
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_adapter_promotion_list, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int i) {
        PromotionObject myItem = data.get(i);
        holder.txtTitle.setText(myItem.getTitle());
        holder.txtAddress.setText(myItem.getAddress());
        String link = myItem.getImage();
        Picasso.get().load(link).into(holder.img);
        // With 10 items this fires when position 8 binds, and with 2 items at position 0. With 1
        // item it never fires, since size minus 2 is -1. It fires again each time that row is
        // rebound.
        if (i == data.size() - 2) {
            onBottomReachedListener.onBottomReached(i);
        }
        holder.bind(data.get(i),listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle,txtAddress;
        ImageView img;

        public RecyclerViewHolder(View view) {
            super(view);
            txtTitle = (TextView)view.findViewById(R.id.txtTitleAdapterPromotion2);
            txtAddress= (TextView)view.findViewById(R.id.txtAddressAdapterPromotion2);
            img= (ImageView) view.findViewById(R.id.imgAdapterItem2);
        }
        /**
         * Called on every bind, so a recycled view's click listener is replaced and reports the
         * item the row now shows.
         */
        public void bind(final PromotionObject item, final OnItemClickListener listener){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }
    OnBottomReachedListener onBottomReachedListener;

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener){
        this.onBottomReachedListener = onBottomReachedListener;
    }
}
