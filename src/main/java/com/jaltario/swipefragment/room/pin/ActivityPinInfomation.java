/*
 * Screen that shows one item's content text, value, optional room name and a three-level icon, all
 * read from the "DATA" bundle of the intent that launched it. The OK button only closes the
 * screen.
 */
package com.jaltario.swipefragment.room.pin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

public class ActivityPinInfomation extends AppCompatActivity {
    ImageView imgPin;
    TextView txtContent;
    TextView txtvalue;
    TextView txtRoomName;
    Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_infomation);
        imgPin = (ImageView) findViewById(R.id.imgPinInfo);
        txtContent = (TextView) findViewById(R.id.txtContentPinInfo);
        txtvalue = (TextView) findViewById(R.id.txtValuePinInfo);
        btnOk = (Button) findViewById(R.id.btnOkPinInfo);
        txtRoomName = (TextView) findViewById(R.id.txtRoomNamePinInfo);
        // Must run after the views are looked up above, because loadInfo writes into them.
        loadInfo();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Value and content are set before the room name is checked and the number is parsed, so a
     * null room name or a malformed number still leaves both texts showing; only the steps after
     * the failure are skipped.
     */
    public void loadInfo() {
        try {
            Intent i = getIntent();
            Bundle b = i.getBundleExtra("DATA");
            String content = b.getString("content");
            String value = b.getString("value");
            String numberValue = b.getString("numberValue");
            String roomName = b.getString("roomName");
            txtvalue.setText(value + "");
            txtContent.setText(content + "");
            // The string "x" means no room, and it hides the room name view entirely instead of
            // showing it.
            if(roomName.equalsIgnoreCase("x")){
                txtRoomName.setVisibility(View.GONE);
            }else {
                txtRoomName.setVisibility(View.VISIBLE);
                txtRoomName.setText(roomName + "");
            }
            // Picks the icon from the parsed number: "15" gives metro_pin_3, "45" gives
            // metro_pin_2, and "80" or more gives metro_pin_1.
            int numberico = Integer.parseInt(numberValue);
            if (numberico < 20) {
                imgPin.setBackgroundResource(R.drawable.metro_pin_3);
            } else if (numberico < 80) {
                imgPin.setBackgroundResource(R.drawable.metro_pin_2);
            } else {
                imgPin.setBackgroundResource(R.drawable.metro_pin_1);
            }
        }catch (Exception e){
            // Missing or malformed extras leave the screen as it is
        }
    }
}
