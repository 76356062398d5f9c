/*
 * Activity that shows the services from MyServiceController in a grid and opens one screen for
 * each service code when a cell is tapped. onCreate fills listService, builds AdapterMyService
 * over that same list, and only then calls chooseService, which needs gvListService to be assigned
 * already. The action bar's up arrow finishes the activity. MyServiceFragment repeats this grid
 * and routing inside a fragment.
 */
package com.jaltario.swipefragment.vstservice;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jaltario.controller.MyServiceController;
import com.jaltario.database.VSTService;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.vstservice.news.MainNews;
import com.jaltario.swipefragment.vstservice.promotion.PromotionList;
import com.jaltario.swipefragment.vstservice.property.ListProperty;
import com.jaltario.swipefragment.vstservice.service.MainService;

import java.util.ArrayList;

public class MainMyService extends AppCompatActivity {
    ArrayList<VSTService> listService = new ArrayList<>();
    AdapterMyService adapter;

    GridView gvListService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_my_service);

        FloatingActionButton fabService = (FloatingActionButton) findViewById(R.id.fabService);

        gvListService = (GridView) findViewById(R.id.gvListService);
        // Cleared so the list holds only the entries the controller returns below.
        listService.clear();
        // getSupportActionBar returns null when the theme has no action bar, and the next two
        // calls would then throw; this screen relies on its theme providing one.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Dịch vụ");
        actionBar.setDisplayHomeAsUpEnabled(true);
        listService.addAll(MyServiceController.getInstance().getListMyService());
        adapter = new AdapterMyService(this, R.layout.layout_adapter_list_service, listService);
        // With notify-on-change on, the adapter's own add, remove and clear calls refresh the
        // grid; editing listService directly does not.
        adapter.setNotifyOnChange(true);
        gvListService.setAdapter(adapter);
        fabService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Called after gvListService is assigned above, because chooseService sets a listener on
        // it.
        chooseService();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled in onCreate; every other item goes to the
            // superclass.
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; it queries
     * the application-wide context, not this activity.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public void chooseService() {
        gvListService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Codes "1" to "4" use the same mapping that AdapterMyService uses for icons; a
                // service with any other code is ignored and no screen opens.
                VSTService vstService = listService.get(i);
                if (vstService.getServiceCode().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(MainMyService.this, ListProperty.class);
                    startActivity(intent);
                } else if (vstService.getServiceCode().equalsIgnoreCase("2")) {
                    Intent intent = new Intent(MainMyService.this, MainNews.class);
                    startActivity(intent);
                } else if (vstService.getServiceCode().equalsIgnoreCase("3")) {
                    Intent intent = new Intent(MainMyService.this, PromotionList.class);
                    startActivity(intent);
                } else if (vstService.getServiceCode().equalsIgnoreCase("4")) {
                    Intent intent = new Intent(MainMyService.this, MainService.class);
                    startActivity(intent);
                }

            }
        });
    }
}
