/*
 * Renders the color steps of an effect as rows labelled by their index, with the label text tinted
 * in that step's color. Each row is inflated once and keeps its text view in a Holder tag for
 * reuse. The item's red, green and blue strings are parsed to integers and combined into the text
 * color.
 */
package com.jaltario.colorpicker.coloreffect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltario.colorpicker.object.EffectValue;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListEffectValue extends ArrayAdapter<EffectValue> {
    private Activity context;
    private int layout;
    private List<EffectValue> list;
    View row;

    public AdapterListEffectValue(Context context,
                                  int resource, List<EffectValue> objects) {
        super(context, resource, objects);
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
            holder.txtTitle = (TextView) row.findViewById(R.id.adapterRGBEffectTitle);
            row.setTag(holder);

        }else {
            holder = (Holder) row.getTag();

        }
        EffectValue data = list.get(position);
        // Prefixing "0" lets an empty component parse as 0 and keeps the numeric value of digits,
        // e.g. "042" becomes "0042", parsed as 42.
        String r = "0"+data.getRed();
        String g = "0"+data.getGreen();
        String b = "0"+data.getBlue();
        int red ,green,blue;
        red = Integer.parseInt(""+r);
        green = Integer.parseInt(""+g);
        blue = Integer.parseInt(""+b);
        // The label shows only the row position, so the color itself is the only per-step
        // information in the row.
        holder.txtTitle.setText("Màu ... "+position);
        holder.txtTitle.setTextColor(Color.rgb(red,green,blue));
        return row;
    }
    public static class Holder {
        TextView txtTitle;
    }
}
