/*
 * Activity that reads a whole number from a text field, sends it as one message through
 * MyService.sendMessage and closes. onCreate takes deviceId from the "DATA" bundle and, if it has
 * at least 14 characters, splits it into address and index. The message is the dimming header,
 * then the number padded by getValue, then index, then address.
 */
package com.jaltario.swipefragment.room2.deviceoption;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

public class DimmingValueOption extends AppCompatActivity {

    Button btnOk;
    EditText editDimmingValue;
    String index = "00";
    String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimming_value_option2);
        editDimmingValue=(EditText)findViewById(R.id.editDimmingValue);
        btnOk=(Button)findViewById(R.id.btnOk);
        Bundle bundle=getIntent().getBundleExtra("DATA");
        address=bundle.getString("deviceId");
        // Example: "ABCDEFGHIJKL05" gives index "05" and address "ABCDEFGHIJKL"; anything past
        // character 14 is dropped, and a shorter id keeps index "00" and the whole id as address.
        if (address.length()>=14) {
            index = address.substring(12, 14);
            address = address.substring(0, 12);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value=editDimmingValue.getText().toString();
                if(value.isEmpty()){
                    Toast.makeText(DimmingValueOption.this, ""+getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
                }else{
                    // Only emptiness is checked, so non-numeric text or a number outside int range
                    // makes parseInt throw NumberFormatException.
                    int dimmingOption=Integer.parseInt(value);
                    MyService.sendMessage(ValuesConfigure.HEADER_SEND_DIMMING_OPTION+getValue(dimmingOption)+index+address,address);
                    finish();
                }
            }
        });
    }
    /**
     * Left-pads with zeros to five characters: 7 gives "00007" and 250 gives "00250"; 10000 and
     * above are returned unpadded, so 123456 stays six characters.
     */
    public String getValue(int input) {
        if(input < 10)
            return "0000" + input;
        else if(input < 100)
            return "000" + input;
        else if(input < 1000)
            return "00" + input;
        else if(input < 10000)
            return "0" + input;
        else
            return "" + input;
    }

}
