/*
 * Shows properties page by page. Each request posts a type and a page index to
 * MyApplication.urlSmartLockGetListProperty1, and the data array of an "ok" reply is parsed and
 * appended to the list shared with AdapterItemListProperty. The adapter's bottom-reached callback
 * asks for the next page, and the loading flag, set while a post is in flight, stops it from
 * starting a second one. Tapping a row opens PropertyViewContent with the row's id, and the search
 * menu item opens PropertyMainSearch. With no connection a dialog is shown and nothing is posted.
 */
package com.jaltario.swipefragment.vstservice.property;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.vstservice.promotion.OnBottomReachedListener;
import com.jaltario.swipefragment.vstservice.property.search.PropertyMainSearch;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/*
* Description: Main ui for property list to view. Function :Recycler view
*/
public class ListProperty extends AppCompatActivity {
    RecyclerView recycPropertyList;
    /**
     * The same list object the adapter holds, so appending here and then notifying shows the new
     * rows.
     */
    List<PropertyObject> list = new ArrayList<>();
    AdapterItemListProperty adapter;
    /**
     * index is the next page to request: it starts at 0 and rises only after an "ok" reply. type
     * is sent with every request and stays 1 in this class.
     */
    int index = 0, type = 1;
    /**
     * True from the start of a post until its success or failure callback runs.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_property);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("" + getString(R.string.list_home_for_sale));
        actionBar.setDisplayHomeAsUpEnabled(true);

        recycPropertyList = findViewById(R.id.recycPropertyList);
        adapter = new AdapterItemListProperty(this, list, new AdapterItemListProperty.OnItemClickListener() {
            @Override
            public void onItemClick(PropertyObject item) {
                Intent intent = new Intent(ListProperty.this, PropertyViewContent.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.get_id());
                // The bundle's type is always 0 here, whatever the type field holds.
                bundle.putInt("type", 0);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        recycPropertyList.setLayoutManager(layoutManager);
        recycPropertyList.setAdapter(adapter);

        // Each bottom reach with no request pending requests the page at the current field index,
        // not one derived from the position.
        adapter.setOnBottomReachedListener(new OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position) {
                if (!loading) getPropertyList(index);
            }
        });
        // The first page has to be requested here, because an empty list binds no rows and so
        // never fires the bottom-reached callback.
        getPropertyList(index);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.list_propety, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_my_search) {
            Intent intent = new Intent(ListProperty.this, PropertyMainSearch.class);
            startActivity(intent);
        } else {
            if (item.getItemId() == android.R.id.home) {
                finish();
            }
        }
        return true;
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network yields null and counts as offline. A connection still being set up
        // counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * The parameter shadows the index field, and both callers pass the field.
     */
    public void getPropertyList(int index) {
        if (!isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Lỗi kết nối");
            builder.setMessage("Bạn vui lòng kiểm tra lại kết nối internet. Wifi hoặc 3G");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.show();
        } else {
            // Sends ll as an empty string along with the token, the type and the requested page
            // index.
            RequestParams params = new RequestParams();
            params.put("ll", "");
            params.put("token", "YOUR_API_TOKEN");
            params.put("type", type);
            params.put("index", index);
            postToHost(params);
        }
    }

    public void postToHost(RequestParams params) {

        // Uses the default HTTP and HTTPS ports, 80 and 443.
        AsyncHttpClient myServer = new AsyncHttpClient(false, 80, 443);
        // Set before posting so bottom-reached calls that arrive during the request are ignored.
        loading = true;
        myServer.post(ListProperty.this, MyApplication.urlSmartLockGetListProperty1, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Cleared first, so the next page can be requested whatever the parsing below
                // does.
                loading = false;
                String s = null;
                try {
                    s = new String(bytes, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JsonObject js = gson.fromJson(s, JsonObject.class);
                // toString returns the value as JSON text with its quote marks, so a status of ok
                // arrives quoted and is matched against the quoted literal below, ignoring case.
                String status = js.get("status").toString();
                String data = js.has("data") ? js.get("data").toString() : null;
                if (status.equalsIgnoreCase("\"ok\"")) {
                    // Gson fills the PropertyObject fields whose names match the keys of each
                    // element in the data array.
                    List<PropertyObject> propertyObjectslist = gson.fromJson(data, new TypeToken<List<PropertyObject>>() {
                    }.getType());
                    list.addAll(propertyObjectslist);
                    adapter.notifyDataSetChanged();
                    // A reply whose status is not ok leaves index unchanged, so the next bottom
                    // reach asks for the same page again.
                    index++;

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only clears loading and shows no message. index stays the same,
                // so the next bottom reach requests the same page.
                loading = false;
            }
        });
    }
}
