/*
 * Lets the user pick a room and returns it to the caller. The result uses code 10 and a "DATA"
 * bundle holding "roomId" and "roomName". The list starts with a fixed placeholder room whose id
 * is "x", followed by every stored room whose RoomId is not "xx". The screen stays on and ignores
 * touches outside it.
 */
package com.jaltario.setting.node.NodeGatewayGE;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTRoomDao;
import com.jaltario.setting.room.AdapterListRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoomDevice extends AppCompatActivity {
	ListView 	choose_room_listView;
	FrameLayout choose_room_frameLayout;
	List<VSTRoom> listRoom = new ArrayList<VSTRoom>();

	AdapterListRoom adapter;

	final int REQUEST_CODE					= 10;

	String roomName,roomId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_room);

		setFinishOnTouchOutside(false);
		initInfo();
		// giu man hinh
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initUI();
	}

	public void initInfo() {
		choose_room_listView		= (ListView)findViewById(R.id.choose_room_listView);
		choose_room_frameLayout		= (FrameLayout)findViewById(R.id.choose_room_frameLayout);
	}

	void initUI() {
		List<VSTRoom> listRoom1 = new ArrayList<VSTRoom>();
		// This placeholder is added first, so it is always at position 0 and listRoom always has
		// at least one entry; viewList therefore always shows the list.
		VSTRoom vstRoom1 = new VSTRoom("Phòng tạm","x", 0,0,0,"x","x");
		listRoom1.add(vstRoom1);

		List<VSTRoom> listRoom2 = MyApplication.daoSession.getVSTRoomDao().queryBuilder()
				.where(VSTRoomDao.Properties.RoomId.notEq("xx")).list();
		listRoom1.addAll(listRoom2);

		// The adapter and the click handler both index this same list, so a clicked position
		// always maps to the room drawn there.
		listRoom.addAll(listRoom1);

		adapter = new AdapterListRoom(ChooseRoomDevice.this,R.layout.layout_adapter_list_room_type,listRoom);
		choose_room_listView.setAdapter(adapter);

		viewList();

		choose_room_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VSTRoom room = listRoom.get(position);
				roomName 	= room.getName();
				roomId 		= room.getRoomId();

				Bundle bundle = new Bundle();
				bundle.putString("roomId", roomId);
				bundle.putString("roomName", roomName);
				Intent intent = new Intent();
				intent.putExtra("DATA", bundle);
				// The result code is 10, not RESULT_OK, so the caller has to check for 10 to
				// receive the chosen room.
				ChooseRoomDevice.this.setResult(10, intent);
				ChooseRoomDevice.this.finish();

			}
		});
	}

	/**
	 * Shows the list when there are rooms, otherwise swaps it for the empty-state frame.
	 */
	private void viewList(){
		if(listRoom.size()>0){
			choose_room_frameLayout.setVisibility(View.GONE);
			choose_room_listView.setVisibility(View.VISIBLE);
		}else{
			choose_room_frameLayout.setVisibility(View.VISIBLE);
			choose_room_listView.setVisibility(View.GONE);
		}
	}
}
