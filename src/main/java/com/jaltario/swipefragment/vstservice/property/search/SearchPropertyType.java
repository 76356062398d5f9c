/*
 * Lists the four fixed kinds of listing by name and, on a tap, stores the chosen MyPropertyType in
 * the static field before closing. The price picker reads this id later to choose its table, so
 * changing an id here changes which price ranges are offered.
 */
package com.jaltario.swipefragment.vstservice.property.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.vstservice.property.search.Object.MyPropertyType;

import java.util.ArrayList;

/**
 * Picker for the kind of listing; the choice becomes PropertyMainSearch.myPropertyType.
 */
public class SearchPropertyType extends AppCompatActivity {
    ListView listView;
    /**
     * Unlike the other pickers, this table has no empty catch-all entry, so using this screen
     * always chooses a kind. Id "2" is the one the price picker treats as rent. The row order must
     * match this array's order, because the tapped position indexes it.
     */
    final MyPropertyType[] types = {
            new MyPropertyType("1", "Nhà bán"),
            new MyPropertyType("2", "Nhà cho thuê"),
            new MyPropertyType("3", "Khách sạn"),
            new MyPropertyType("4", "Dự án")};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        listView = (ListView) findViewById(R.id.listViewSearch);
        ArrayList<String> names = new ArrayList<>();
        for (MyPropertyType type : types) {
            names.add(type.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PropertyMainSearch.myPropertyType = types[position];
                finish();
            }
        });
    }
}
