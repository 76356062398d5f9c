/*
 * Shows the temporary passwords stored for one smart lock as a vertical list, and hides the add
 * button once ten or more exist. onCreate reads the lock address from the "DATA" bundle of the
 * starting intent, loads the list from the shared lock controller and binds it to an adapter.
 * onResume refills that same list object and passes it back to the adapter, so the screen picks up
 * changes made while it was in the background.
 */
package com.jaltario.smarthome2019.viewlock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.vsmartlock.TempPassword;

import java.util.ArrayList;
import java.util.List;

public class ListTempPasswordManager extends AppCompatActivity {
    FloatingActionButton btnAddNewTempPassword;
    RecyclerView recyclerListTempPassword;
    /**
     * onCreate replaces this with the controller's list. From then on onResume clears and refills
     * this object instead of replacing it, so the adapter created in onCreate keeps referring to
     * it.
     */
    List<TempPassword> listTempPassword = new ArrayList<>();
    TempPasswordItemAdapter adapter;
    String smartLockAddress;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_temp_password_manager);
        btnAddNewTempPassword = (FloatingActionButton)findViewById(R.id.fabAddNewTempPassword);
        recyclerListTempPassword = (RecyclerView)findViewById(R.id.recyclerListTempPassword);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(""+getString(R.string.list_temp_password));
        actionBar.setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        String address = bundle.getString("address");
        this.smartLockAddress = address;
        listTempPassword = MyApplication.vsmartLockController.getTempPassword(address);
        // Ten is the cap on shown additions: with 10 entries the add button becomes GONE, and with
        // 9 it stays VISIBLE.
        if (listTempPassword.size() >= 10){
            btnAddNewTempPassword.setVisibility(View.GONE);
        }else{
            btnAddNewTempPassword.setVisibility(View.VISIBLE);
        }
        adapter = new TempPasswordItemAdapter(listTempPassword,ListTempPasswordManager.this);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setReverseLayout(false);
        recyclerListTempPassword.setLayoutManager(llm);
        recyclerListTempPassword.setAdapter(adapter);

        btnAddNewTempPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onResume() {
        super.onResume();
        // Refilling in place keeps listTempPassword the same object the adapter was built with.
        // updateList is then handed that same list.
        listTempPassword.clear();
        listTempPassword.addAll(MyApplication.vsmartLockController.getTempPassword(smartLockAddress));
        adapter.updateList(listTempPassword);
        if (listTempPassword.size() >= 10){
            btnAddNewTempPassword.setVisibility(View.GONE);
        }else{
            btnAddNewTempPassword.setVisibility(View.VISIBLE);
        }

    }
}
