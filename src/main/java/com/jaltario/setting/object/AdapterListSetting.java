/*
 * Fills each row of a settings list with a setting's name and an icon chosen by its type. Recycled
 * rows are reused through a view holder stored as the row's tag.
 */
package com.jaltario.setting.object;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListSetting extends ArrayAdapter<VSTSetting> {
	private Activity context;
	private int layout;
	private List<VSTSetting> list;
	View row;

	public AdapterListSetting(Context context, int resource,
			List<VSTSetting> objects) {
		super(context, resource, objects);
		// The context must be an Activity, because rows are inflated with its layout inflater; any
		// other Context makes this cast throw.
		this.context = (Activity) context;
		this.layout = resource;
		this.list = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row from convertView already carries its Holder tag, so findViewById runs only when a
		// row is first inflated.
		row = convertView;
		Holder holder = null;
		if (row == null) {
			row = context.getLayoutInflater().inflate(layout, parent, false);
			holder = new Holder();
			holder.txtName = (TextView) row
					.findViewById(R.id.txtAdapterListSetting);
			holder.img = (ImageView) row
					.findViewById(R.id.imgAdapterListSetting);
			
			row.setTag(holder);
		} else {
			holder = (Holder) row.getTag();
		}
		VSTSetting vstSetting = list.get(position);
		int type = vstSetting.getType();
		String nameSetting = vstSetting.getName();
		// Prefixing "" shows a null name as the text "null" instead of throwing.
		holder.txtName.setText("" + nameSetting);
		switch (type) {
		case 0:
			holder.img.setBackgroundResource(R.drawable.setting_room);
			break;
		case 1:
			holder.img.setBackgroundResource(R.drawable.setting_device);
			break;
		case 2:
			holder.img.setBackgroundResource(R.drawable.setting_wifi);
			break;
		case 3:
			holder.img.setBackgroundResource(R.drawable.setting_camera);
			break;
		case 4:
			holder.img.setBackgroundResource(R.drawable.setting_password);
			break;
		case 5:
			holder.img.setBackgroundResource(R.drawable.setting_context);
			break;
		case 6:
			holder.img.setBackgroundResource(R.drawable.setting_account);
			break;
		case 7:
			holder.img.setBackgroundResource(R.drawable.setting_backup);
			break;
		// Types outside 0 to 7 leave the image background untouched, so a recycled row keeps the
		// icon it last showed.
		default:
			break;
		}
		
		return row;
	}

	public static class Holder {
		TextView txtName;
		ImageView img;
	}

}
