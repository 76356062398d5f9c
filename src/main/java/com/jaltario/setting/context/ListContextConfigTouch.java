/*
 * Lists the stored contexts so the user can link one to a touch device, or remove the device's
 * current link. The device id from the "DATA" bundle holds a 12-character MAC followed by a
 * 2-character type; these, with the setup header constant, make up both messages. Picking a
 * context builds a link message and passes it, with the MAC and context id, to
 * DelayConfigTouchContext. The result of that screen decides the toast and log entry. The unlink
 * button sends its message straight through MyService and closes the screen.
 */
package com.jaltario.setting.context;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jaltario.controller.ContextController;
import com.jaltario.controller.LogfileController;
import com.jaltario.database.VSTContext;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.context.adapter.AdapterListContext;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ListContextConfigTouch extends AppCompatActivity {


    AdapterListContext adapter;
    /**
     * Backing list for the adapter. initContextView refills it in place, so the adapter and the
     * click handler index the same list object.
     */
    List<VSTContext> listContext = new ArrayList<VSTContext>();
    /**
     * Characters 0 to 11 are read as the MAC and characters 12 and 13 as the type.
     */
    String deviceId;
    String contextId;
    ListView contextList;
    /**
     * Set on each item click and read later in onActivityResult, so the log entry names the
     * context tapped last.
     */
    String contextName;
    Button deleteLinkingContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_context_config_touch);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.list_context));
        actionBar.setDisplayHomeAsUpEnabled(true);
        contextList = (ListView) findViewById(R.id.contextList);
        deleteLinkingContext = (Button) findViewById(R.id.deleteLinkingContext);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        deviceId = bundle.getString("deviceId");
        // The list view must have its adapter before chooseContext attaches the item-click
        // listener.
        initContextView();
        chooseContext();
        deleteLinkingContext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ListContextConfigTouch.this);
                // set title
                builder.setTitle(getString(R.string.notice));
                //set message
                builder.setMessage(getString(R.string.delete_linking_context) + " ?");
                // set button ok
                builder.setPositiveButton("" + getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Example: for "AABBCCDDEEFF01" the type is "01" and the MAC is
                        // "AABBCCDDEEFF". The message is then the header + "01" + "000000000" +
                        // "AABBCCDDEEFF".
                        String type = deviceId.substring(12,14);
                        String mac = deviceId.substring(0,12);
                        String messageSend = ValuesConfigure.HEADER_SEND_SETUP_CONTEXT + type + "000000000" + mac;
                        // The screen closes right after sending; no reply is awaited here.
                        MyService.sendMessage(messageSend, mac);
                        finish();
                    }
                });
                // set button no
                builder.setNegativeButton("" + getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow closes this screen instead of navigating up.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initContextView() {
        listContext.clear();
        // Copies the contexts held by the shared controller at the moment this runs.
        listContext.addAll(MyApplication.contextController.getListContext());
        adapter = new AdapterListContext(ListContextConfigTouch.this, R.layout.layout_adapter_list_context, listContext);
        adapter.setNotifyOnChange(true);
        contextList.setAdapter(adapter);
    }

    public void chooseContext() {
        contextList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes listContext, the same list that was given to the adapter.
                final VSTContext vstContext = listContext.get(i);
                // set contextName
                contextName = vstContext.getName();
                final AlertDialog.Builder builder = new AlertDialog.Builder(ListContextConfigTouch.this);
                // set title
                builder.setTitle(getString(R.string.select_context));
                //set message
                builder.setMessage(getString(R.string.select_context) + " " + contextName + " ?");
                // set button ok
                builder.setPositiveButton("" + getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Ids shorter than 14 characters do nothing: the dialog closes and no
                        // message is built.
                        if (deviceId.length() >= 14) {
                            String type = deviceId.substring(12,14);
                            String macAddress = deviceId.substring(0, 12);
                            contextId = ContextController.getInstance().getContextId(vstContext);
                            // Link message: header, type, the flag "1", the context id, then the
                            // MAC. Example: type "01", id "C7" and MAC M give header + "01" + "1"
                            // + "C7" + M.
                            String message = ValuesConfigure.HEADER_SEND_SETUP_CONTEXT + type + "1" + contextId + macAddress;
                            Intent intent = new Intent(ListContextConfigTouch.this, DelayConfigTouchContext.class);
                            Bundle data = new Bundle();
                            data.putString("message", message);
                            data.putString("macAddress", macAddress);
                            data.putString("contextId", contextId);
                            intent.putExtra("DATA", data);
                            // onActivityResult tests the result code, not this request code 11.
                            // The child screen must therefore finish with result code 11 for the
                            // outcome to be handled.
                            startActivityForResult(intent, 11);
                        }
                    }
                });
                // set button no
                builder.setNegativeButton("" + getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, for example when the child is closed with back, is ignored. The
        // bundle's int "result" is 1 on success.
        if (resultCode == 11) {
            Bundle bundle = data.getBundleExtra("DATA");
            int result = bundle.getInt("result");
            if (result == 1) {
                // add context thanh cong
                LogfileController.getInstance().getLinkContextControlMessage(ListContextConfigTouch.this, 23, deviceId, contextName);
                Toast.makeText(ListContextConfigTouch.this, "" + getString(R.string.config_success), Toast.LENGTH_SHORT).show();
                // Only success closes this screen; on failure the list stays open for another try.
                finish();
            } else {
                // add context thất bại
                Toast.makeText(ListContextConfigTouch.this, "" + getString(R.string.config_not_success), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
