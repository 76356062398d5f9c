/*
 * Chooses one of two range tables once, in onCreate, from PropertyMainSearch.myPropertyType. That
 * field must already be set, because its id is read with no null check. The rows follow the chosen
 * table's order, so a tapped position indexes straight into the same array that is stored in
 * PropertyMainSearch.myPrice.
 */
package com.jaltario.swipefragment.vstservice.property.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.vstservice.property.search.Object.MyPrice;

import java.util.ArrayList;

/**
 * Price picker; the ranges depend on the kind of listing (rent is priced per month), which is why
 * the search screen clears the price when the kind changes. The choice becomes
 * PropertyMainSearch.myPrice.
 */
public class SearchPropertyPrice extends AppCompatActivity {
    ListView listView;
    /**
     * Values are in millions, so the sale bounds run into the thousands. The first row of each
     * table is the empty any-price choice.
     */
    final MyPrice[] salePrices = {
            new MyPrice("", ""),
            new MyPrice("Dưới 3 tỷ", "3000"),
            new MyPrice("3 - 10 tỷ", "3000-10000"),
            new MyPrice("Trên 10 tỷ", "10000-1000000")};
    final MyPrice[] rentPrices = {
            new MyPrice("", ""),
            new MyPrice("Dưới 10 triệu", "10"),
            new MyPrice("10 - 30 triệu", "10-30"),
            new MyPrice("Trên 30 triệu", "30-100000")};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        listView = (ListView) findViewById(R.id.listViewSearch);
        // Only id "2" selects the rent table; every other kind, including "3" and "4", gets the
        // sale ranges. For example, tapping the third sale row stores "3000-10000".
        final MyPrice[] prices = PropertyMainSearch.myPropertyType.getId().equals("2") ? rentPrices : salePrices;
        ArrayList<String> names = new ArrayList<>();
        for (MyPrice price : prices) {
            names.add(price.getName().isEmpty() ? "Tất cả" : price.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PropertyMainSearch.myPrice = prices[position];
                finish();
            }
        });
    }
}
