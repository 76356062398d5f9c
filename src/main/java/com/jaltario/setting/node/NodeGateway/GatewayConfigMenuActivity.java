/*
 * Shows a three-button menu for one node and routes the user to the next settings screen. The
 * launching intent must carry a "DATA" bundle holding "nodeAddress" and "nodeType". If the bundle
 * or the type is missing, getString or equals throws. The gateway button picks a screen from the
 * node type, and for some types it first asks MyApplication.nodeController to prepare the node.
 * The room button goes to ChooseRoom2. Every path forwards the same bundle unchanged, then closes
 * this menu; for type L the close waits until a mode is picked in a dialog.
 */
package com.jaltario.setting.node.NodeGateway;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.jaltario.define.VSTDefineValue;
import com.jaltario.setting.node.NodeGatewayGL.GatewayLConfig;
import com.jaltario.setting.node.chooseroom.ChooseRoom2;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

public class GatewayConfigMenuActivity extends AppCompatActivity {

    /**
     * Bound once in onCreate; only their click listeners use them afterwards.
     */
    Button btnRoomSetting, btnGatewaySetting, btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_config_menu);

        btnRoomSetting      = (Button)findViewById(R.id.btnRoomSetting);
        btnGatewaySetting   = (Button)findViewById(R.id.btnGatewaySetting);
        btnCancel           = (Button)findViewById(R.id.btnCancel);

        // Declared final so the anonymous listeners below can capture it; the same bundle object
        // is handed on to whichever screen comes next.
        final Bundle bundle = getIntent().getBundleExtra("DATA");
        final String nodeAddress    = bundle.getString("nodeAddress");
        final String type    = bundle.getString("nodeType");

        btnGatewaySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These six gateway types open GatewayConfig directly, with no controller call
                // first.
                if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_0) || type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_1) || type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_2)  ||
                        type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_3) || type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_S) || type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_E)) {
                    Intent intent = new Intent(GatewayConfigMenuActivity.this,GatewayConfig.class);
                    intent.putExtra("DATA",bundle);
                    startActivity(intent);

                } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P2)) {
                    // Type P2 opens the same GatewayConfig screen, also without a controller call.
                    Intent intent = new Intent(GatewayConfigMenuActivity.this,com.jaltario.setting.node.NodeGateway.GatewayConfig.class);
                    intent.putExtra("DATA",bundle);
                    startActivity(intent);

                } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_B)) {
                    // Type B asks the controller to prepare the node before the config screen is
                    // started, so that request is made before GatewayConfig is created.
                    MyApplication.nodeController.initDeviceGB(nodeAddress);
                    Intent intent = new Intent(GatewayConfigMenuActivity.this,com.jaltario.setting.node.NodeGateway.GatewayConfig.class);
                    intent.putExtra("DATA",bundle);
                    startActivity(intent);

                } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_L)) {
                    // Type L needs the user to choose a mode first. The dialog's buttons do the
                    // navigation and closing. If the dialog is dismissed without a choice, nothing
                    // finishes, so the menu stays open.
                    AlertDialog.Builder builder = new AlertDialog.Builder(GatewayConfigMenuActivity.this);

                    builder.setTitle(""+getString(R.string.gateway_device_config));
                    builder.setMessage(getString(R.string.mode_selection));

                    // Smart-lock mode opens GatewayLConfig with no controller preparation.
                    builder.setPositiveButton(getString(R.string.smart_lock_config), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(GatewayConfigMenuActivity.this,GatewayLConfig.class);
                            intent.putExtra("DATA",bundle);
                            startActivity(intent);
                            GatewayConfigMenuActivity.this.finish();

                        }
                    });

                    // Sensor mode repeats the type B path: it prepares the node with initDeviceGB,
                    // then opens GatewayConfig.
                    builder.setNegativeButton(getString(R.string.sensor_config), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyApplication.nodeController.initDeviceGB(nodeAddress);
                            Intent intent = new Intent(GatewayConfigMenuActivity.this,com.jaltario.setting.node.NodeGateway.GatewayConfig.class);
                            intent.putExtra("DATA",bundle);
                            startActivity(intent);
                            GatewayConfigMenuActivity.this.finish();
                        }
                    });


                    builder.show();
                    // the menu closes once a mode is chosen
                    return;
                }else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P)) {
                        // Type P uses initDeviceGP rather than initDeviceGB before opening
                        // GatewayConfig.
                        MyApplication.nodeController.initDeviceGP(nodeAddress);
                        Intent intent = new Intent(GatewayConfigMenuActivity.this, com.jaltario.setting.node.NodeGateway.GatewayConfig.class);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    }

                // Reached for every type but L, so a type that matches no branch starts nothing and
                // just closes the menu.
                GatewayConfigMenuActivity.this.finish();
            }
        });

        // Closes the menu without starting any screen or touching the node.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GatewayConfigMenuActivity.this.finish();
            }
        });

        // The room chooser receives the same bundle, so it sees the node address and type too.
        btnRoomSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GatewayConfigMenuActivity.this, ChooseRoom2.class);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
                GatewayConfigMenuActivity.this.finish();
            }
        });
    }


}
