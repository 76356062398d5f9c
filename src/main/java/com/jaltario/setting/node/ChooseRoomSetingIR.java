/*
 * Lets the user pick a room for an IR setting. It loads every VSTRoom from the application's DAO
 * session, shows either the list or an empty-state frame, and on a tap returns the room name and
 * id in a "DATA" bundle with result code SET_ROOM_NAME. initInfo must run before initUI, because
 * initUI uses the views that initInfo binds.
 */
package com.jaltario.setting.node;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jaltario.database.VSTRoom;
import com.jaltario.setting.room.AdapterListRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoomSetingIR extends Activity {
	ListView choose_room_listView;
	FrameLayout choose_room_frameLayout;
	/**
	 * The result code that callers compare against; it is public, static and not final, so any
	 * change to it alters what callers receive.
	 */
	public static int SET_ROOM_NAME = 2;
	AdapterListRoom adapter;
	List<VSTRoom> listRoom = new ArrayList<VSTRoom>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_room);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initInfo();
		initUI();
	}

	public void initInfo() {
		choose_room_listView = (ListView) findViewById(R.id.choose_room_listView);
		choose_room_frameLayout = (FrameLayout) findViewById(R.id.choose_room_frameLayout);

	}

	void initUI() {
		// Takes every stored room, with no filter or ordering applied.
		listRoom.addAll(MyApplication.daoSession.getVSTRoomDao().queryBuilder()
				.list());
		adapter = new AdapterListRoom(ChooseRoomSetingIR.this,
				R.layout.layout_adapter_list_room_type, listRoom);
		choose_room_listView.setAdapter(adapter);
		viewList();
		choose_room_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				VSTRoom item = listRoom.get(arg2);
				String roomName = item.getName();
				String roomId = item.getRoomId();
				Intent intent_ = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("roomName", roomName);
				bundle.putString("roomId", roomId);
				intent_.putExtra("DATA", bundle);
				setResult(SET_ROOM_NAME, intent_);
				finish();
			}
		});
	}

	/**
	 * Shows the list only when it has rooms; with zero rooms the frame is shown instead and the
	 * list is hidden.
	 */
	private void viewList() {

		if (listRoom.size() > 0) {
			choose_room_frameLayout.setVisibility(View.GONE);
			choose_room_listView.setVisibility(View.VISIBLE);

		} else {
			choose_room_frameLayout.setVisibility(View.VISIBLE);
			choose_room_listView.setVisibility(View.GONE);

		}
	}
}
