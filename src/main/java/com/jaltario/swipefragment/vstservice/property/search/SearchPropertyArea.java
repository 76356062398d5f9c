/*
 * Builds the list rows from the fixed areas table, in the same order, so a tapped row's position
 * is also its index in areas. On a tap, the matching entry is stored in the search screen's static
 * field and the picker closes without setting a result.
 */
package com.jaltario.swipefragment.vstservice.property.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.vstservice.property.search.Object.MyArea;

import java.util.ArrayList;

/**
 * Area picker; the choice becomes PropertyMainSearch.myArea.
 */
public class SearchPropertyArea extends AppCompatActivity {
    ListView listView;
    /**
     * The first entry has an empty name and value and stands for any area. "50" holds only a
     * maximum, and the other two are min-max ranges.
     */
    final MyArea[] areas = {
            new MyArea("", ""),
            new MyArea("Dưới 50 m²", "50"),
            new MyArea("50 - 100 m²", "50-100"),
            new MyArea("Trên 100 m²", "100-100000")};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        listView = (ListView) findViewById(R.id.listViewSearch);
        ArrayList<String> names = new ArrayList<>();
        for (MyArea area : areas) {
            // An empty name would show as a blank row, so the catch-all entry is labelled "Tất cả"
            // instead.
            names.add(area.getName().isEmpty() ? "Tất cả" : area.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PropertyMainSearch.myArea = areas[position];
                finish();
            }
        });
    }
}
