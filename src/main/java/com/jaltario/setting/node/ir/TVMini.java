/*
 * A compact TV remote whose power, channel and volume buttons each send one fixed three-digit IR
 * code. Each code is shifted into the bank picked by the last letter of "deviceId", then sent as
 * HEADER_SEND_IR_CONTROL plus code plus address through MyService, and every send is also logged.
 * getDeviceAddress must fill the address field in onCreate before any button is pressed. The full
 * button opens TiviControl2 with the same device id and closes this screen.
 */
package com.jaltario.setting.node.ir;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.jaltario.controller.LogfileController;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

public class TVMini extends AppCompatActivity {
    /**
     * Base-bank codes; changeCode adds 62 for a "y" id or 124 for a "z" id before they are sent.
     */
    final String POWER_1        = "000";
    final String CH_UP          = "028";
    final String CH_DOWN        = "029";
    final String TV_POWER       = "045";
    final String TV_VOL_UP      = "047";
    final String TV_VOL_DOWN    = "048";

    final int MAX_CODE_LENGTH = 62;

    ImageButton btnPower1;
    ImageButton btnPower2;
    ImageButton btnChanelUp;
    ImageButton btnChanelDown;
    Button btnVolUp;
    Button btnVolDown;
    Button btnFull;
    /**
     * The full id from the intent, including any trailing bank letter; address holds it without
     * that letter.
     */
    String ID;
    String address= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvmini);

        // Centres the window and sets dimming to zero, so the screen behind stays undimmed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = (float)0.0;
        getWindow().setAttributes(params);

        btnPower1 = findViewById(R.id.tvminiBtnpower1);
        btnPower2 = findViewById(R.id.tvminiBtnpower2);
        btnChanelUp = findViewById(R.id.tvminiBtnChanelUp);
        btnChanelDown = findViewById(R.id.tvminiBtnChanelDown);
        btnVolUp = findViewById(R.id.tvminiBtnVolUp);
        btnVolDown = findViewById(R.id.tvminiBtnVolDown);
        btnFull = findViewById(R.id.tvminiBtnFull);

        Bundle bundle = getIntent().getBundleExtra("DATA");
        // Needs a "DATA" bundle with "deviceId"; the address is derived here once, because every
        // listener reads the address field rather than recomputing it.
        ID = bundle.getString("deviceId");
        getDeviceAddress();

        btnPower1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeDefault = POWER_1;
                String value = changeCode(codeDefault);
                String deviceAddress = address;
                // The message is the header, then the three-digit code, then the address without
                // its bank letter.
                String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + value + deviceAddress;
				sendMessage(message, deviceAddress);
            }
        });

        btnPower2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeDefault = TV_POWER;
                String value = changeCode(codeDefault);
                String deviceAddress = address;
                String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + value + deviceAddress;
				sendMessage(message, deviceAddress);
            }
        });

        btnChanelUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeDefault = CH_UP;
                String value = changeCode(codeDefault);
                String deviceAddress = address;
                String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + value + deviceAddress;
				sendMessage(message, deviceAddress);
            }
        });

        btnChanelDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeDefault = CH_DOWN;
                String value = changeCode(codeDefault);
                String deviceAddress = address;
                String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + value + deviceAddress;
				sendMessage(message, deviceAddress);
            }
        });

        btnVolUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeDefault = TV_VOL_UP;
                String value = changeCode(codeDefault);
                String deviceAddress = address;
                String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + value + deviceAddress;
				sendMessage(message, deviceAddress);
            }
        });

        btnVolDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeDefault = TV_VOL_DOWN;
                String value = changeCode(codeDefault);
                String deviceAddress = address;
                String message = ValuesConfigure.HEADER_SEND_IR_CONTROL + value + deviceAddress;
				sendMessage(message, deviceAddress);
            }
        });

        btnFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same deviceId is passed on, and finish() takes this screen off the back
                // stack.
                Intent myIntent = new Intent(TVMini.this, TiviControl2.class);
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", ID);
                myIntent.putExtra("DATA", bundle);
                startActivity(myIntent);
                finish();
            }
        });
    }

    private void sendMessage(String message, String deviceAddress) {
		// Routes to at most the first 12 characters, while the log call gets the address before
		// that cut.
		MyService.sendMessage(message, deviceAddress.length() > 12 ? deviceAddress.substring(0, 12) : deviceAddress);
		LogfileController.getInstance().getDeviceControlMessage(this, deviceAddress, 27);
    }

    /**
     * Writes the address field instead of returning a value; a 13-character id drops its last
     * letter, and ids of 12 or fewer characters are kept whole.
     */
    public void getDeviceAddress() {
        int length = ID.length();
        if (length > 12) {
            address = ID.substring(0, length - 1);
        } else {
            address = ID;
        }
    }

    // The last character of the device id selects the code bank: "y" and "z" shift the code by one or two banks.
    public String changeCode(String codeDefault) {
        if(ID.endsWith("x"))
        return codeDefault;
        else if (ID.endsWith("y")) {
            // "028" on a "y" id becomes 28 + 62 = 90, which returns "090"; on a "z" id it becomes
            // 152.
            int temp = Integer.parseInt(codeDefault) + MAX_CODE_LENGTH;
            return getStringCode(temp);
        } else if (ID.endsWith("z")) {
            int temp = Integer.parseInt(codeDefault) + MAX_CODE_LENGTH + MAX_CODE_LENGTH;
            return getStringCode(temp);
        }
        else {
            // Ids ending in "x" or any other letter keep the base-bank code.
            return codeDefault;
        }
    }

    /**
     * Pads to three digits: 0 gives "000", 90 gives "090", and 152 stays "152".
     */
    public String getStringCode(int codeInt){
        String temp;
        if(codeInt < 10){
            temp ="00" +codeInt;
        } else if(codeInt < 100){
            temp = "0" + codeInt;
        } else temp = codeInt +"";

        return temp;
    }

}
