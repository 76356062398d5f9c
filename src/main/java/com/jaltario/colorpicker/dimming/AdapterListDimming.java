/*
 * Adapts stored VSTRGBDimming rows to list rows, each showing one title line. The title text is
 * colored with the row's saved red, green and blue values. Rows are recycled through convertView,
 * and a Holder kept in the view's tag avoids repeated view lookups.
 */
package com.jaltario.colorpicker.dimming;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltario.database.VSTRGBDimming;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListDimming extends ArrayAdapter<VSTRGBDimming> {

    private Activity context;

    private int layout;

    private List<VSTRGBDimming> list;

    View row;

    public static class Holder {
        TextView txtTitle;

    }

    public AdapterListDimming(Context context, int layout, List<VSTRGBDimming> list) {
        super(context, layout, list);
        // The context must be an Activity, since its layout inflater is used; any other Context
        // fails this cast.
        this.context = (Activity) context;
        this.layout = layout;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        // A recycled row already carries its Holder in its tag, so findViewById runs only when a
        // new row is inflated.
        row = convertView;
        if (row == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(layout, parent, false);

            holder = new Holder();

            holder.txtTitle = (TextView) row.findViewById(R.id.adapterListEffectTitle);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        VSTRGBDimming effectColor = list.get(position);

        // The channels are stored as decimal strings; for example, "016" parses to 16. Non-numeric
        // text throws NumberFormatException.
        int red = Integer.parseInt(effectColor.getRed());
        int green = Integer.parseInt(effectColor.getGreen());
        int blue = Integer.parseInt(effectColor.getBlue());

        holder.txtTitle.setTextColor(Color.rgb(red,green,blue));

        // The title is a fixed label followed by the zero-based row position, so the first row
        // ends in 0.
        holder.txtTitle.setText("Hiệu ứng sáng tối "+position);

        return row;
    }

}
