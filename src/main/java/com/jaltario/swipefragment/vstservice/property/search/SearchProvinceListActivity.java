/*
 * Shows the names of the provinces already loaded into PropertyMainSearch.listProvince; it loads
 * nothing itself, so an empty list gives an empty screen. A tap stores that province in
 * PropertyMainSearch.myProvince, sets a result for the caller and closes.
 */
package com.jaltario.swipefragment.vstservice.property.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.vstservice.property.search.Object.MyProvince;

import java.util.ArrayList;

/**
 * Province picker. It shows PropertyMainSearch.listProvince and writes the choice back to the
 * static field; result code 1 (TYPE_PROVINCE) makes the search screen fetch the districts.
 */
public class SearchProvinceListActivity extends AppCompatActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        listView = (ListView) findViewById(R.id.listViewSearch);
        ArrayList<String> names = new ArrayList<>();
        // Rows are added in list order, so a row's position is also its index in listProvince.
        // Replacing or reordering that list while this screen is open would make a tap store the
        // wrong province or go out of range.
        for (MyProvince province : PropertyMainSearch.listProvince) {
            names.add(province.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PropertyMainSearch.myProvince = PropertyMainSearch.listProvince.get(position);
                setResult(1, new Intent());
                finish();
            }
        });
    }
}
