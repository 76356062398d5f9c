/*
 * ArrayAdapter that draws each VSTService as a row showing its name and an icon chosen by its
 * service code. getView reuses recycled rows through a Holder stored as the view's tag, so the two
 * child views are looked up only when a row is first inflated. Rows are read by position from the
 * same list object passed to the constructor.
 */
package com.jaltario.swipefragment.vstservice;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.database.VSTService;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.logfile.GetTime;

import java.util.ArrayList;

public class AdapterMyService extends ArrayAdapter<VSTService> {
    private Activity context;
    private int layout;

    private ArrayList<VSTService> list;

    /**
     * Kept as a field but only used inside getView; it holds the last row that getView built or
     * reused.
     */
    View row;

    public AdapterMyService(Context context, int layout, ArrayList<VSTService> list) {
        super(context, layout, list);
        // The cast needs an Activity, because getView inflates through its getLayoutInflater;
        // passing any other Context throws ClassCastException here.
        this.context = (Activity) context;
        this.layout = layout;
        this.list = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        row = view;
        // A null view means there is no recycled row, so one is inflated and its views are cached
        // in a new Holder tag; otherwise the tag from the earlier inflation is reused.
        if (row == null) {
            row = this.context.getLayoutInflater().inflate(this.layout, parent, false);
            holder = new Holder();
            holder.txtName = (TextView) row.findViewById(R.id.txtServiceName);
            holder.imgService = (ImageView) row.findViewById(R.id.imgService);
            row.setTag(holder);
        } else {
            holder = (AdapterMyService.Holder) row.getTag();
        }
        VSTService vstService = list.get(position);
        holder.txtName.setText("" + vstService.getName());
        String serviceCode = vstService.getServiceCode();
        if (serviceCode.equalsIgnoreCase("1")) {
            holder.imgService.setBackgroundResource(R.drawable.bds);
        } else if (serviceCode.equalsIgnoreCase("2")) {
            holder.imgService.setBackgroundResource(R.drawable.news);
        } else if (serviceCode.equalsIgnoreCase("3")) {
            holder.imgService.setBackgroundResource(R.drawable.promotions);
        } else if (serviceCode.equalsIgnoreCase("4")) {
            holder.imgService.setBackgroundResource(R.drawable.service);
        } else {
            // Any code other than "1" to "4" clears the background with resource 0, so a recycled
            // row does not keep the previous item's icon.
            holder.imgService.setBackgroundResource(0);
        }
        return row;
    }

    /**
     * Formats d with GetTime and returns d unchanged if that throws any Exception.
     */
    public String getTime(String d) {
        try {
            String s = new GetTime().getStringTime(d);
            return s;
        } catch (Exception e) {
            return d;
        }
    }

    public static class Holder {
        TextView txtName;
        ImageView imgService;
    }
}
