/*
 * Binds PropertyObject rows showing an image loaded by Picasso, a star drawable chosen from the
 * rating, a "price - address" line, the title and the view text. The rating string goes through
 * getNumber, which falls back to 0, and the switch maps 0 to 5 onto the star drawables. Binding
 * the second-to-last row triggers the OnBottomReachedListener so the caller can load more, and
 * each bind wires a click to the current item. updateList swaps in a new list and redraws all
 * rows.
 */
package com.jaltario.swipefragment.vstservice.property;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.vstservice.promotion.OnBottomReachedListener;

import java.util.ArrayList;
import java.util.List;

/*
* Description: Adapter list item
*/
public class AdapterItemListProperty extends RecyclerView.Adapter<AdapterItemListProperty.RecyclerViewHolder> {

    Context context;
    private List<PropertyObject> data = new ArrayList<>();
    private OnItemClickListener listener;


    /**
     * Keeps the caller's list rather than a copy, so the caller can add items and then call
     * notifyDataSetChanged.
     */
    public AdapterItemListProperty(Context context, List<PropertyObject> list, OnItemClickListener listener) {
        this.context = context;
        this.data = list;
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(PropertyObject item);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_adapter_list_property, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int i) {
        PropertyObject myItem = data.get(i);
        String image_path = myItem.getImage_path();
        // For price "500" and address "Main St" this gives "500 - Main St". A null part appears as
        // the text "null".
        String address_price = myItem.getPrice_title() + " - " + myItem.getAddress_title();
        String title = myItem.getTitle();
        String view = myItem.getView();
        int rating = getNumber(myItem.getRating());
        Picasso.get().load(image_path).into(holder.imgItem);

        // Values outside 0 to 5 match no case and clear the background.
        switch (rating) {
            case 0:
                holder.imgRating.setBackgroundResource(R.drawable.start_0);
                break;
            case 1:
                holder.imgRating.setBackgroundResource(R.drawable.start_1);
                break;
            case 2:
                holder.imgRating.setBackgroundResource(R.drawable.start_2);
                break;
            case 3:
                holder.imgRating.setBackgroundResource(R.drawable.start_3);
                break;
            case 4:
                holder.imgRating.setBackgroundResource(R.drawable.start_4);
                break;
            case 5:
                holder.imgRating.setBackgroundResource(R.drawable.start_5);
                break;
            default:
                holder.imgRating.setBackgroundResource(0);
                break;
        }

        holder.txtPrice.setText(address_price);
        // Concatenating with "" shows a null title or view as the text "null" instead of leaving
        // the field blank.
        holder.txtTitle.setText("" + title);
        holder.txtView.setText("" + view);
        // With 10 items this fires when position 8 binds. A list of 0 or 1 items never fires it,
        // and the listener must already be set.
        if (i == data.size() - 2) {
            onBottomReachedListener.onBottomReached(i);
        }

        holder.bind(data.get(i), listener);

    }
    /**
     * Parses the rating as a whole number: "3" gives 3, while "4.5", an empty string or null throw
     * and are caught, giving 0 and the empty-star drawable. A value such as "7" parses but matches
     * no switch case.
     */
    public int getNumber(String myNumber){
       try {
          int intrating= Integer.parseInt(myNumber);
           return intrating;

       }
       catch(Exception e) {
           return  0;
       }
    }
    @Override
    public int getItemCount() {
        return data.size();
    }


    // Replaces the adapter's list.
    public void updateList(List<PropertyObject> listPro) {
        // After this the adapter no longer sees the list passed to the constructor, so later
        // changes the caller makes to that old list stay hidden. The bottom-reached check also
        // uses the new list's size.
        data = listPro;
        // notify that the data in our recycler view item has changes in it.
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtPrice, txtView;
        ImageView imgItem, imgRating;

        public RecyclerViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.txtPropertyTitle);
            txtPrice = (TextView) view.findViewById(R.id.txtPropertyPrice);
            txtView = (TextView) view.findViewById(R.id.txtPropertyView);
            imgItem = (ImageView) view.findViewById(R.id.imgProperty);
            imgRating = (ImageView) view.findViewById(R.id.imgRating);
        }

        /**
         * Replaces the row's click listener on each bind so a recycled view reports the item it
         * now shows.
         */
        public void bind(final PropertyObject item, final OnItemClickListener listener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    OnBottomReachedListener onBottomReachedListener;

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }
}
