/*
 * Shows the search results as a list that grows one page at a time. Every request reads its
 * filters from PropertyMainSearch's static fields, plus the current page index. A successful "ok"
 * response appends its items and advances the index, and reaching the bottom of the list asks for
 * the next page. The loading flag stops a second request from starting while one is pending.
 */
package com.jaltario.swipefragment.vstservice.property.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jaltario.swipefragment.vstservice.property.AdapterItemListProperty;
import com.jaltario.swipefragment.vstservice.property.PropertyObject;
import com.jaltario.swipefragment.vstservice.property.PropertyViewContent;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PropertySearchResult extends AppCompatActivity {


    RecyclerView recycPropertyList;

    AdapterItemListProperty adapter;
    /**
     * Backing list shared with the adapter. Items are only appended, never removed.
     */
    List<PropertyObject> list = new ArrayList<>();
    /**
     * Next page to request. It starts at 0 and advances only after an "ok" response, so a failed
     * or rejected page is requested again.
     */
    int index = 0;
    int type = 1;
    /**
     * True from the post until either callback runs.
     */
    boolean loading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_property);
        getSupportActionBar().setTitle(""+getString(R.string.search_result));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recycPropertyList = findViewById(R.id.recycPropertyList);
        adapter = new AdapterItemListProperty(this, list, new AdapterItemListProperty.OnItemClickListener() {
            @Override
            public void onItemClick(PropertyObject propertyObject) {
                Intent intent = new Intent(PropertySearchResult.this, PropertyViewContent.class);
                Bundle bundle = new Bundle();
                // The detail screen gets the item id and a type of 0 inside a bundle stored under
                // "DATA".
                bundle.putString("id", propertyObject.get_id());
                bundle.putInt("type", 0);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setReverseLayout(false);
        recycPropertyList.setLayoutManager(linearLayoutManager);
        recycPropertyList.setAdapter(adapter);
        // Each time the list is scrolled to the bottom and no request is pending, the page at the
        // current index is requested. If the last request failed, the same index is asked for again.
        adapter.setOnBottomReachedListener(new OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position) {
                if (!loading) getPropertyList(index);
            }
        });
        // Requests the first page, index 0, when the screen opens.
        getPropertyList(index);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id =item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * The parameter shadows the field. Callers pass the field, so the page sent is whatever the
     * field holds at call time. Catch-all selections send their empty ids as empty filters.
     */
    public void getPropertyList(int index) {
        if (isOnline()) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("ll", "");
            requestParams.put("token", "YOUR_API_TOKEN");
            requestParams.put("type",PropertyMainSearch.myPropertyType.getId());
            requestParams.put("index", index);
            requestParams.put("price", PropertyMainSearch.myPrice.getPrice());
            // The area filter comes from myArea's getPrice value, just as the price filter comes
            // from myPrice.
            requestParams.put("area", PropertyMainSearch.myArea.getPrice());
            requestParams.put("ward", PropertyMainSearch.myWard.getWard_id());
            requestParams.put("district", PropertyMainSearch.myDistrict.getDistrict_id());
            requestParams.put("province", PropertyMainSearch.myProvince.getProvince_id());
            postToHost(requestParams);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(PropertySearchResult.this);
            alertDialog.setTitle("Lỗi kết nối");
            alertDialog.setMessage("Bạn vui lòng kiểm tra lại kết nối internet. Wifi hoặc 3G");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            alertDialog.show();

        }

    }

    public void postToHost(RequestParams param) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Set before the post so that bottom-reached events during the request are ignored.
        loading = true;
        client.post(this, MyApplication.urlsearchhome, param, new AsyncHttpResponseHandler() {
            // When the response returned by REST has Http response code '200'
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Cleared before parsing, so paging is not blocked by a body that cannot be read.
                loading = false;
                String s = null;
                try {
                    s = new String(responseBody, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                String status= jsonObject.get("status").toString();
                String data= jsonObject.has("data") ? jsonObject.get("data").toString() : null;
                if(status.equalsIgnoreCase("\"ok\"")){
                    Type listtype = new TypeToken<List<PropertyObject>>(){}.getType();
                    List<PropertyObject> arrUser = gson.fromJson(data, listtype);
                    list.addAll(arrUser);
                    adapter.notifyDataSetChanged();
                    // For example, after pages 0 and 1 have loaded the index is 2, and the next
                    // bottom-reached event requests page 2.
                    index++;

                }
            }
            // When the response returned by REST has Http response code other than '200'
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                // The index is left unchanged, so the same page is requested again on the next
                // bottom-reached event.
                loading = false;
            }
        });
    }
}
