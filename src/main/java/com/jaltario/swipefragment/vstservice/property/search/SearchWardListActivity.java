/*
 * Shows the names in PropertyMainSearch.listWard and, on a tap, stores that ward in
 * PropertyMainSearch.myWard before closing. It sets no result, so the caller receives Android's
 * default RESULT_CANCELED rather than the province picker's code 1.
 */
package com.jaltario.swipefragment.vstservice.property.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.vstservice.property.search.Object.MyWard;

import java.util.ArrayList;

/**
 * Ward picker. It shows PropertyMainSearch.listWard, filled after a district was chosen, and
 * writes the choice back to the static field.
 */
public class SearchWardListActivity extends AppCompatActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        listView = (ListView) findViewById(R.id.listViewSearch);
        ArrayList<String> names = new ArrayList<>();
        for (MyWard ward : PropertyMainSearch.listWard) {
            names.add(ward.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listWard directly because the rows were built from it in
                // the same order. Changing the list while the screen is open would select the
                // wrong ward.
                PropertyMainSearch.myWard = PropertyMainSearch.listWard.get(position);
                finish();
            }
        });
    }
}
