/*
 * Shows the rolling door nodes that NodeController returns in a list, with AdapterListNode drawing
 * the rows. The list is filled in onCreate before the adapter is built, and item clicks go to an
 * empty listener. The action bar's home button closes the screen.
 */
package com.jaltario.rollingdoor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltario.controller.NodeController;
import com.jaltario.database.VSTNode;
import com.jaltario.setting.node.AdapterListNode;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class LinkingRollingDoor extends AppCompatActivity {
    ListView listViewRollingDoor;
    List<VSTNode> listRollingDoor = new ArrayList<>();
    AdapterListNode adapter;
    String gatewayAddress = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linking_rolling_door);
        getSupportActionBar().setTitle(R.string.rolling_door_linking_sensor);

        // The launching intent must carry a DATA bundle; without it getBundleExtra returns null
        // and this line throws.
        Bundle bundle = this.getIntent().getBundleExtra("DATA");
        gatewayAddress = bundle.getString("gatewayAddress");
        listViewRollingDoor = (ListView) findViewById(R.id.listViewRollingDoor);

        initListRollingDoor();
        adapter = new AdapterListNode(LinkingRollingDoor.this,R.layout.adapter_list_node,listRollingDoor);
        listViewRollingDoor.setAdapter(adapter);
        adapter.setNotifyOnChange(true);

        listViewRollingDoor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
    /**
     * Refills the same list object that is handed to the adapter, clearing it first so that
     * repeated calls show no duplicates; it can be called again later to refresh the list.
     */
    public void initListRollingDoor(){
        listRollingDoor.clear();
        listRollingDoor.addAll(NodeController.getInstance().getAllListRollingDoorNode());
        // The adapter does not exist yet on the first call from onCreate
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the action bar's Up button; finishing returns to the previous
            // screen.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
