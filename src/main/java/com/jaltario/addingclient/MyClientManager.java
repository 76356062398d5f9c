/*
 * Lists clients from AuthorityController in a vertical RecyclerView. The same listClient instance
 * is handed to ListClientItemAdapter, so updateList clears and refills it in place and then calls
 * notifyDataSetChanged instead of making a new list. onPostResume refreshes the list every time
 * the screen comes back, for example after AddingNewClientInfo or ListAuthorityRequest has been
 * opened from the floating button or the menu.
 */
package com.jaltario.addingclient;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.jaltario.controller.AuthorityController;
import com.jaltario.database.VSTAuthorityData;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class MyClientManager extends AppCompatActivity {

    List<VSTAuthorityData> listClient = new ArrayList<>();
    RecyclerView recyclerListClient;
    FloatingActionButton btnAddingNewClient;
    ListClientItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_client_manager);
        recyclerListClient = findViewById(R.id.recyclerListClient);
        btnAddingNewClient = findViewById(R.id.btnAddingNewClient);


        ActionBar actionBar = getSupportActionBar();
        // Assumes the theme provides an action bar, because getSupportActionBar returns null when
        // it does not.
        actionBar.setTitle(R.string.list_client);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Fills the list before the adapter is built, so the first layout already has rows.
        initListClient();
        adapter = new ListClientItemAdapter(listClient,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setReverseLayout(false);
        recyclerListClient.setLayoutManager(linearLayoutManager);
        recyclerListClient.setAdapter(adapter);

        btnAddingNewClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyClientManager.this,AddingNewClientInfo.class));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.list_author,menu);
        // Returning true makes the menu appear.
        return true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after onCreate as well, so the list is loaded a second time on first start. It
        // relies on adapter having been set in onCreate.
        updateList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         switch (item.getItemId()){
             case android.R.id.home:
                 finish();
                 return true;
             case R.id.action_author:
                 startActivity(new Intent(MyClientManager.this,ListAuthorityRequest.class));
                 return true;
             default:
                 return super.onOptionsItemSelected(item);
         }
    }

    public void initListClient(){
        listClient.clear();
        listClient.addAll(AuthorityController.getInstance().getAllListClient());
    }

    public void updateList(){
        listClient.clear();
        listClient.addAll(AuthorityController.getInstance().getAllListClient());
        // Redraws every row, because the list was fully replaced rather than changed item by item.
        adapter.notifyDataSetChanged();
    }
}
