/*
 * Array adapter that shows each VSTContext's name in one row, inflating the given layout once per
 * row view and caching its TextView in a Holder tag for reuse.
 */
package com.jaltario.setting.context.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltario.database.VSTContext;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListContext extends ArrayAdapter<VSTContext>
{
  public AdapterListContext(Context context, int resource, List<VSTContext> objects)
  {
    super(context, resource, objects);
    // The context must be an Activity, since rows are inflated with its layout inflater; another
    // Context type throws here.
    this.context = (Activity) context;
    this.layout = resource;
    this.list = objects;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    row = convertView;
    Holder holder = null;

    if (row == null)
    {
      LayoutInflater inflater = this.context.getLayoutInflater();
      row = inflater.inflate(this.layout, parent, false);

      holder = new Holder();

      holder.txtContextName = (TextView) row.findViewById(R.id.adapterListContext_txtName);

      row.setTag(holder);
    }
    else
    {
      holder = (Holder) row.getTag();
    }

    VSTContext context = this.list.get(position);
    String contextName = context.getName();

    // Appending "" turns a null name into the text "null" rather than throwing.
    holder.txtContextName.setText(contextName + "");

    return row;
  }

  static public class Holder
  {
    TextView txtContextName;
  }

  private Activity context;
  private int layout;
  private List<VSTContext> list;

  View row;
}
