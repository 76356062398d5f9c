/*
 * Lists the districts in PropertyMainSearch.listDistrict and stores the tapped one as the current
 * district. It finishes with result code 2, which PropertyMainSearch matches to TYPE_DISTRICT to
 * clear the wards and load those of the new district.
 */
package com.jaltario.swipefragment.vstservice.property.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.vstservice.property.search.Object.MyDistrict;

public class SearchDistrictListActivity extends AppCompatActivity {

    RecyclerView recyclerDistrict;
    AdapterSearchDistrict adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_district_list);
        recyclerDistrict = findViewById(R.id.recyclerDistrict);
        // The adapter uses the static list itself, so it shows whatever the latest district
        // response added.
        adapter = new AdapterSearchDistrict(PropertyMainSearch.listDistrict, new AdapterSearchDistrict.OnItemClickListener() {
            @Override
            public void onItemClick(MyDistrict myDistrict) {
                PropertyMainSearch.myDistrict = myDistrict;
                Intent intent = new Intent();
                // Result code 2 is the value PropertyMainSearch reads as TYPE_DISTRICT. Any other
                // code would skip the ward reload.
                setResult(2, intent);
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setReverseLayout(false);
        recyclerDistrict.setLayoutManager(linearLayoutManager);
        recyclerDistrict.setAdapter(adapter);
    }
}
