/*
 * Binds a list of saved RGB effects to list rows, showing each effect's name in one text view.
 * getView reuses recycled rows through the Holder stored in each row's tag, so the text view
 * lookup runs only when a row is first inflated.
 */
package com.jaltario.colorpicker.coloreffect;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltario.database.VSTRGBEffect;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListEffect extends ArrayAdapter<VSTRGBEffect> {
    private Activity context;
    private int layout;
    private List<VSTRGBEffect> list;
    View row;

    public AdapterListEffect(Context context,
                             int resource, List<VSTRGBEffect> objects) {
        super(context, resource, objects);
        // The cast means callers must pass an Activity, since its layout inflater is used in
        // getView; any other Context throws ClassCastException.
        this.context = (Activity)context;
        this.layout = resource;
        this.list = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        row = convertView;
        Holder holder = null;

        if(row == null) {
            row = context.getLayoutInflater().inflate(layout, parent, false);
            holder = new Holder();
            holder.txtTitle = (TextView) row.findViewById(R.id.adapterListEffectTitle);
            row.setTag(holder);

        }else {
            holder = (Holder) row.getTag();

        }
        String tit = list.get(position).getName();
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        holder.txtTitle.setText(""+tit);
        return row;
    }
    public static class Holder {
        TextView txtTitle;

    }
}
