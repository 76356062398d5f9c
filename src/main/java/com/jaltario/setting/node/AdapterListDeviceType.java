/*
 * Turns DeviceObject entries into list rows that show a name and an icon chosen by the numeric
 * type. New rows are inflated once and their view lookups are cached in a Holder kept in the row's
 * tag, so recycled rows skip findViewById. The context passed in must be an Activity because the
 * constructor casts it to get the layout inflater.
 */
package com.jaltario.setting.node;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

import java.util.List;

public class AdapterListDeviceType extends ArrayAdapter<DeviceObject> {
	private List<DeviceObject> list;
	private Activity context;
	private int layout;
	/**
	 * Reassigned at the start of every getView call, so it only refers to the row currently being
	 * bound.
	 */
	View row;

	public AdapterListDeviceType(Context context, int resource,
			List<DeviceObject> objects) {
		super(context, resource, objects);
		this.context = (Activity) context;
		this.layout = resource;
		this.list = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		row = convertView;
		final Holder holder;
		// convertView is null only when the list has no row to recycle; recycled rows already
		// carry their Holder in the tag.
		if (row == null) {

			LayoutInflater inflater = context.getLayoutInflater();
			row = inflater.inflate(layout, parent, false);

			holder = new Holder();
			holder.txtName = (TextView) row
					.findViewById(R.id.adapterListDeviceTypeName);

			holder.imgRoomType = (ImageView) row
					.findViewById(R.id.adapterListDeviceTypeImg);

			row.setTag(holder);
		} else {

			holder = (Holder) row.getTag();
		}

		DeviceObject item = list.get(position);

		String name = item.getName();
		int type = item.getType();

		// Concatenating with "" makes a null name show as the text "null" instead of throwing.
		holder.txtName.setText("" + name);

		// Codes 0 to 9 each pick an icon, except that 8, 10 and any unknown code all share the
		// outlet icon; for example, type 10 ("other" in ChooseDeviceType) shows the same icon as
		// 8.
		switch (type) {
		case 0:

			holder.imgRoomType.setBackgroundResource(R.drawable.device_light);

			break;

		case 1:

			holder.imgRoomType.setBackgroundResource(R.drawable.device_fan);

			break;

		case 2:

			holder.imgRoomType.setBackgroundResource(R.drawable.device_tivi);

			break;

		case 3:

			holder.imgRoomType.setBackgroundResource(R.drawable.device_air);

			break;

		case 4:

			holder.imgRoomType.setBackgroundResource(R.drawable.device_lamp);

			break;

		case 5:

			holder.imgRoomType.setBackgroundResource(R.drawable.device_color_light);

			break;

		case 6:

			holder.imgRoomType
					.setBackgroundResource(R.drawable.device_light_gradent);

			break;

		case 7:

			holder.imgRoomType.setBackgroundResource(R.drawable.device_pump);

			break;

		case 8:

			holder.imgRoomType.setBackgroundResource(R.drawable.device_outlet);

			break;

		case 9:

			holder.imgRoomType.setBackgroundResource(R.drawable.device_blinds);

			break;

		case 10:

			holder.imgRoomType.setBackgroundResource(R.drawable.device_outlet);

			break;

		default:
			holder.imgRoomType.setBackgroundResource(R.drawable.device_outlet);
			break;
		

		}
		return row;
	}

	/**
	 * Caches the two child views of a row so getView finds them only when the row is first
	 * inflated.
	 */
	public static class Holder {
		TextView txtName;

		ImageView imgRoomType;

	}

}
