/*
 * Shows the locks linked to one L gateway and opens the screens that rename a lock, look for new
 * locks or reset the gateway. The child list is JSON kept by the node controller for the gateway's
 * address; viewList parses it into listChild and builds a parallel list of labels for a plain
 * ArrayAdapter. Because onResume reloads it, changes made by the opened screens show when the user
 * comes back.
 */
package com.jaltario.setting.node.NodeGatewayGL;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart lock mode of an L gateway: lists the locks linked to it (the node's child list), renames
 * one on tap (SmartLockChangeName), looks for new locks (a node information request, then
 * GatewayLConfigDeley waits for the gateway's reply) and resets the gateway (ResetNode).
 * DATA{nodeAddress,nodeType,roomId,roomName}.
 */
public class GatewayLConfig extends AppCompatActivity {
    ListView listViewChildLock;
    Button btnScanLock, btnResetGateway;
    /**
     * listChild and listChildName stay the same length and order, so a tapped position picks the
     * matching lock.
     */
    List<NodeChildObject> listChild = new ArrayList<>();
    List<String> listChildName = new ArrayList<>();
    ArrayAdapter<String> adapter;
    String nodeAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_lconfig);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.smart_lock_config));
        actionBar.setDisplayHomeAsUpEnabled(true);

        nodeAddress = getIntent().getBundleExtra("DATA").getString("nodeAddress");
        listViewChildLock = (ListView) findViewById(R.id.listViewChildLock);
        btnScanLock = (Button) findViewById(R.id.btnScanLock);
        btnResetGateway = (Button) findViewById(R.id.btnResetGateway);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listChildName);
        // The first fill happens in onResume, which runs after onCreate.
        listViewChildLock.setAdapter(adapter);

        listViewChildLock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The rename screen gets the lock's own address under "nodeAddress", not the
                // gateway's.
                bundle.putString("nodeAddress", listChild.get(position).getAddress());
                Intent intent = new Intent(GatewayLConfig.this, SmartLockChangeName.class);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
        btnScanLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass = MyApplication.passwordController.getNodeConfigPassword();
                // The request carries the node config password and goes to the gateway; the reply
                // is awaited by the next screen, not here.
                MyService.sendMessage(ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION + pass, nodeAddress);
                Bundle bundle = new Bundle();
                // The waiting and reset screens read the gateway address under the key "address",
                // not "nodeAddress".
                bundle.putString("address", nodeAddress);
                Intent intent = new Intent(GatewayLConfig.this, GatewayLConfigDeley.class);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
        btnResetGateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("address", nodeAddress);
                Intent intent = new Intent(GatewayLConfig.this, ResetNode.class);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // names and new locks may have changed while another screen was open
        viewList();
    }

    public void viewList() {
        listChild.clear();
        listChildName.clear();
        try {
            // Gson gives null for a null or empty string, and addAll(null) then throws; malformed
            // JSON throws too. Either way the catch leaves listChild empty, so the screen shows no
            // locks instead of failing.
            List<NodeChildObject> list = new Gson().fromJson(MyApplication.nodeController.getNodeChild(nodeAddress),
                    new TypeToken<List<NodeChildObject>>() {
                    }.getType());
            listChild.addAll(list);
        } catch (Exception e) {
        }
        for (NodeChildObject child : listChild) {
            // For name "Front" and address "0A1B" the label is "Front 0A1B"; with an empty name,
            // trim drops the leading space and leaves "0A1B".
            listChildName.add((child.getName() + " " + child.getAddress()).trim());
        }
        // Both lists were rebuilt from scratch, so the view must be told before it reads them
        // again.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
