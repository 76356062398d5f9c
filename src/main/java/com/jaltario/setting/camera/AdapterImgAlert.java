/*
 * Binds each ImageAlert to a row whose single ImageView is filled by Picasso from the item's link.
 * Inflated rows are reused through a Holder kept in the view's tag. The drop-down list builds its
 * rows the same way, so a spinner shows images both closed and open.
 */
package com.jaltario.setting.camera;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterImgAlert extends ArrayAdapter<ImageAlert> {
    private Activity context;
    private int layout;
    private List<ImageAlert> list;
    View row;

    public AdapterImgAlert(Context context, int resource, List<ImageAlert> objects) {
        super(context, resource, objects);
        // The cast requires an Activity, since its layout inflater builds the rows; any other
        // Context fails here with ClassCastException.
        this.context = (Activity) context;
        this.layout = resource;
        this.list = objects;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Holder holder = null;
        row = convertView;
        if (row == null) {
            row = context.getLayoutInflater().inflate(layout, parent, false);
            holder = new Holder();

            holder.imgAlert = row.findViewById(R.id.adapter_img_alert);
            row.setTag(holder);
        } else {
            // A recycled row already carries the Holder set when it was first inflated, so the
            // view lookup is not repeated.
            holder = (Holder) convertView.getTag();
        }

        String link = list.get(position).getLink();

        // Picasso loads the image in the background, so a reused row may briefly show its previous
        // image until the new load completes.
        Picasso.get().load(link)
                .into(holder.imgAlert);

        return row;
    }


    public static class Holder {
        ImageView imgAlert;
    }
}
