/*
 * Shows option buttons for one room item and dispatches on the "type" string from the "DATA"
 * bundle ("door", "motion" or "sensor") to a PIN view, an alert option screen or a device list.
 * onCreate reads roomId, roomName and type before wiring the listeners, which read those fields
 * when clicked. Each listener calls finish() afterwards, so this screen closes after any choice,
 * even when the type has no action for that button.
 */
package com.jaltario.swipefragment.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.jaltario.controller.PinController;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.room.multidoor.ListDoorOfRoom;
import com.jaltario.swipefragment.room.multimotion.AlertMotionOptionActivity;
import com.jaltario.swipefragment.room.multimotion.ListMotionOfRoom;

public class RoomItemOnClickOptionActivity extends AppCompatActivity {


Button btnViewPin ,  btnAlertOption , btnViewList;
String roomId, roomName, type;

	@Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_room_item_on_click_option);
      
      btnViewPin = (Button)  findViewById(R.id.room_onClick_option_btnPin);
      btnAlertOption = (Button)  findViewById(R.id.room_onClick_option_btnAlertOption);
      btnViewList = (Button)  findViewById(R.id.room_onClick_option_btnViewList);
      
      // The launching Intent must carry the "DATA" bundle, as RoomFragment.getOption builds it;
      // without it the next line throws.
      Bundle dataBundle = getIntent().getBundleExtra("DATA");
      roomId = dataBundle.getString("roomId");
      roomName = dataBundle.getString("roomName");
      type = dataBundle.getString ("type");
      
   
      btnViewPin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
				// type must be non-null here; getOption always passes a string literal, so equals
				// is safe to call on it.
				if (type.equals("door") ){
					viewPinOfDoor();
				}else{
					
					if (type.equals("motion") ){
						viewPinOfMotion();
					} else {
						
						if (type.equals("sensor")){
							viewPinOfSensor();
						}
						
					}
				}
				// Closes the option screen once the chosen action has been started.
				finish();
			}
				
	  });
      
      btnAlertOption.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
					// Only "motion" has an alert-option action; "door" and "sensor" fall through
					// to finish().
					if (type.equals("door")){
						
					}else{
						
						if (type.equals("motion") ){
							setAlertMotionOption();
						} else {
							
							if (type.equals("sensor")){
								
							}
							
						}
					}
				
					finish();
			}
				
	  });
      

      btnViewList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
				// Lists exist for door and motion; "sensor" only closes the screen.
				if (type.equals("door") ){
					viewListDoor();
				}else{
					
					if (type.equals("motion") ){
						viewListMotion();
					} else {
						
						if (type.equals("sensor")){
							
						}
						
					}
				}
				finish();
			}
				
	  });
			
			// Hides the alert button, leaving the PIN and list buttons visible; its listener stays
			// attached.
			btnAlertOption.setVisibility(View.GONE);

					}
				
		
	
	/**
	 * Forwards roomId and roomName under the same "DATA" key that the option screens read.
	 */
	public void setAlertMotionOption() {
		Intent it = new Intent(RoomItemOnClickOptionActivity.this, AlertMotionOptionActivity.class);
	 	Bundle dataBundle = new Bundle();
		dataBundle.putString("roomId", roomId);
		dataBundle.putString ("roomName",	 roomName);
	 	it.putExtra("DATA", dataBundle);
			startActivity(it);
	}
	
	
	public void viewListMotion() {
		Intent it = new Intent(RoomItemOnClickOptionActivity.this, ListMotionOfRoom.class);
	 	Bundle dataBundle = new Bundle();
		dataBundle.putString("roomId", roomId);
		dataBundle.putString ("roomName",	 roomName);
	 	it.putExtra("DATA", dataBundle);
			startActivity(it);
	}
	
	
	public void viewListDoor() {
		Intent it = new Intent(RoomItemOnClickOptionActivity.this, ListDoorOfRoom.class);
	 	Bundle dataBundle = new Bundle();
		dataBundle.putString("roomId", roomId);
		dataBundle.putString ("roomName",	 roomName);
	 	it.putExtra("DATA", dataBundle);
			startActivity(it);
	}
	
	
	/**
	 * The PIN lookup is handed to the PinController singleton with this activity as the context.
	 */
	public void viewPinOfDoor (){
		PinController.getInstance().getPinDoor(this, roomId, roomName);
	}
	
	public void viewPinOfMotion (){
		PinController.getInstance().getPinMotion(this, roomId, roomName);
	}
	
	public void viewPinOfSensor (){
		PinController.getInstance().getPinSensor(this, roomId, roomName);
	}
	
}
