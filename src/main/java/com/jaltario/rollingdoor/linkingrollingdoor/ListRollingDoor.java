/*
 * Shows every device of type 13 from DeviceController as an unchecked row, through
 * AdapterListRollingContextDevice. The list is filled once in onCreate before the adapter is built
 * and is not reloaded afterward. The "deviceId" extra is kept in address.
 */
package com.jaltario.rollingdoor.linkingrollingdoor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltario.controller.DeviceController;
import com.jaltario.database.VSTDevice;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ListRollingDoor extends AppCompatActivity{
	String address;
	ListView listRollingDoor;
	List<RollingDoorContextObject> listRollingDoorObject = new ArrayList<>();
	AdapterListRollingContextDevice adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_rolling_door);
		listRollingDoor = (ListView)findViewById(R.id.listRollingDoor);
		// Filled before the adapter is created, so the first layout pass already has every row.
		getListRollingDoorObject();

		Bundle b = getIntent().getBundleExtra("DATA");
		address = b.getString("deviceId");
		adapter = new AdapterListRollingContextDevice(this,R.layout.adapter_list_node, listRollingDoorObject);
		listRollingDoor.setAdapter(adapter);
		adapter.setNotifyOnChange(true);

		listRollingDoor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RollingDoorContextObject o = listRollingDoorObject.get(position);




			}
		});

	}

	private void getListRollingDoorObject(){
		// Each device is wrapped with checked set to false, in the order the controller returns
		// them.
		List<VSTDevice> list = DeviceController.getInstance().getAllDeviceByType(13);
		for(int i=0;i<list.size();i++){
			VSTDevice device = list.get(i);
			RollingDoorContextObject o = new RollingDoorContextObject(device,false);
			listRollingDoorObject.add(o);
		}

	}
}
