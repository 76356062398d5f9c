/*
 * Renames a smart lock identified by the "nodeAddress" intent value. It loads both the node record
 * and the lock record for that address and pre-fills the current lock name. On OK with non-empty
 * text, it stores the text as the node's room name and the lock's name and saves both records. It
 * then, for long addresses, also renames the matching entry in the parent node's child list.
 */
package com.jaltario.setting.node.NodeGatewayGL;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltario.controller.Base64Controller;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VsmartLock;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class SmartLockChangeName extends AppCompatActivity {
    EditText txtEditSmartLockName;
    Button btnOk;
    String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock_change_name);

        txtEditSmartLockName = (EditText) findViewById(R.id.txtEditSmartLockName);
        btnOk = (Button) findViewById(R.id.btnEditSmartLockName);

        address = getIntent().getBundleExtra("DATA").getString("nodeAddress");
        final VSTNode node = MyApplication.nodeController.getNodeById(address);
        final VsmartLock vsmartLock = MyApplication.vsmartLockController.getVsmartLockByAddress(address);

        txtEditSmartLockName.setText("" + vsmartLock.getName());

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String txt = txtEditSmartLockName.getText().toString();
                if (txt.isEmpty()) {
                    Toast.makeText(SmartLockChangeName.this, "" + getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
                } else {
                    // Both records get the same text, so the node's room name and the lock's name
                    // stay in step.
                    node.setRoomName(txt);
                    vsmartLock.setName(txt);

                    MyApplication.nodeController.updateNode(node);
                    MyApplication.vsmartLockController.updateLock(vsmartLock);

                    setNameChildNode(txt);

                    finish();
                }
            }
        });
    }

    public void setNameChildNode(String name) {
        try {
            // A longer address is treated as a child whose first 12 characters are the parent's
            // address: a 16-character address "AABBCCDDEEFF0001" gives parent "AABBCCDDEEFF".
            // Addresses of 12 characters or fewer skip the child update.
            if (address.length() > 12) {
                String nodeParentAddr = address.substring(0, 12);
                String childNode = MyApplication.nodeController.getNodeChild(nodeParentAddr);
                // The child list read from the parent is parsed as a JSON array of
                // NodeChildObject.
                List<NodeChildObject> list = new Gson().fromJson(childNode, new TypeToken<List<NodeChildObject>>() {
                }.getType());
                for (NodeChildObject item : list) {
                    // The match is case-insensitive, and every entry whose address matches is
                    // renamed.
                    if (item.getAddress().equalsIgnoreCase(address)) {
                        item.setName(name);
                    }
                }
                VSTNode parentNode = MyApplication.nodeController.getNodeById(nodeParentAddr);
                String json = new Gson().toJson(list);
                // The updated list is stored as Base64-encoded JSON on the parent record before
                // the parent is saved.
                parentNode.setChild(Base64Controller.getInstance().base64Encode(json));
                MyApplication.nodeController.updateNode(parentNode);
            }
        } catch (Exception ex) {
        }
    }
}
