/*
 * Lets the user pick a device type from a fixed list and returns its numeric code to the caller.
 * onCreate reads a result code from the "DATA" bundle extra, builds the list from localized
 * labels, and on a tap sends back the type code in a new "DATA" bundle before finishing. initInfo
 * has to run before initList, because the labels it loads become the list items, and before the
 * adapter is attached, because it binds listView.
 */
package com.jaltario.setting.node;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeviceType extends Activity {
	ListView listView;
	List<DeviceObject> list = new ArrayList<DeviceObject>();
	AdapterListDeviceType adapter;
	String light;
	String fan;
	String tivi;
	String air_conditioner;
	String lamp;
	String color_light;
	String light_garden;
	String outlet;
	String pump;
	String other;
	/**
	 * The caller's own result code, echoed back by setResult in place of RESULT_OK.
	 */
	int result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_device_type);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initInfo();
		Intent intent = getIntent();
		// The caller must supply a "DATA" bundle; if it is absent, bun is null and getInt throws.
		Bundle bun = intent.getBundleExtra("DATA");
		result = bun.getInt("result");
		initList();
		adapter = new AdapterListDeviceType(this, R.layout.layout_adapter_list_device_type, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the row position, which maps to list order. For example, position 2 is
				// the lamp item, so type 4 is returned.
				DeviceObject item = list.get(arg2);
				item.getName();
				int type = item.getType();

				Intent intent_ = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("type", type);
				intent_.putExtra("DATA", bundle);
				// The caller tells this result apart by the result code it passed in, not by
				// RESULT_OK.
				setResult(ChooseDeviceType.this.result, intent_);
				finish();

			}
		});
	}

	public void initInfo() {
		listView = (ListView) findViewById(R.id.choose_device_listView);
		light = getString(R.string.light);
		fan = getString(R.string.fan);
		tivi = getString(R.string.tivi);
		air_conditioner = getString(R.string.air_conditioner);
		lamp = getString(R.string.lamp);
		color_light = getString(R.string.color_light);
		light_garden = getString(R.string.lightgarden);
		outlet = getString(R.string.outlet);
		pump = getString(R.string.pump);
		other = getString(R.string.other);

	}

	/**
	 * Only codes 0, 1, 4, 6, 8 and 10 are offered, in that row order. Codes 2, 3, 5, 7 and 9 have
	 * icons in AdapterListDeviceType but cannot be picked here.
	 */
	public void initList() {
		DeviceObject item1 = new DeviceObject(light, 0);
		DeviceObject item2 = new DeviceObject(fan, 1);
		DeviceObject item5 = new DeviceObject(lamp, 4);
		DeviceObject item7 = new DeviceObject(light_garden, 6);
		DeviceObject item9 = new DeviceObject(outlet, 8);
		DeviceObject item11 = new DeviceObject(other, 10);
		list.add(item1);
		list.add(item2);
		list.add(item5);
		list.add(item7);
		list.add(item9);
		list.add(item11);
	}

}
