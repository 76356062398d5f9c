/*
 * Shows the author entries of one requesting account, chosen by the "index" that the intent's
 * "DATA" bundle points to in the static list held by ListAuthorityRequest. The entries are copied
 * into a list that this screen owns, and the adapter draws that list. onPostResume clears the
 * copy, refills it from the same shared entry and notifies the adapter, so changes made on other
 * screens show up on return.
 */
package com.jaltario.addingclient;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ListAuthorRequestDetail extends AppCompatActivity {

    RecyclerView recyclerListAuthor;
    ListClientRequestDetailAdapter adapter;
    /**
     * The adapter keeps this exact instance, so refreshes must clear and refill it in place rather
     * than assign a new list.
     */
    List<AuthorUserObject> listUserDetail = new ArrayList<>();
    int index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_author_request_detail);
        recyclerListAuthor = findViewById(R.id.recyclerListAuthor);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        // Bundle.getInt yields 0 when the key is missing, so without an "index" extra the first
        // shared entry is shown.
        index = bundle.getInt("index");

        // The title and the rows both read the shared entry at this index, so the index must still
        // be in range of ListAuthorityRequest.myListAuthorUser.
        String name = ListAuthorityRequest.myListAuthorUser.get(index).getName();
            ActionBar actionBar= getSupportActionBar();
            actionBar.setTitle(getString(R.string.account_name) + " " + name);
            actionBar.setDisplayHomeAsUpEnabled(true);

        listUserDetail.addAll(ListAuthorityRequest.myListAuthorUser.get(index).getListAuthorObject());
        adapter = new ListClientRequestDetailAdapter(listUserDetail,this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setReverseLayout(false);

        recyclerListAuthor.setLayoutManager(linearLayoutManager);
        recyclerListAuthor.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, closes this screen and returns to the
        // previous activity.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostResume(){
        super.onPostResume();
        listUserDetail.clear();
        listUserDetail.addAll(ListAuthorityRequest.myListAuthorUser.get(index).getListAuthorObject());
        adapter.notifyDataSetChanged();
    }
}
