/*
 * Shows promotions from the server one page at a time in a RecyclerView. The first call in
 * onCreate and the adapter's bottom-reached callback both go through getPromotionList with the
 * current index field. The loading flag keeps at most one request in flight. An "ok" answer
 * appends that page to the shared list, redraws and advances index, so the next request asks for
 * the following page. A tap opens PromotionDetails with a "DATA" bundle holding the picture, the
 * text and a detail link built from the item's id.
 */
package com.jaltario.swipefragment.vstservice.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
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

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Promotion list, paged like ListProperty: page 0 on create, the next page when the list nears its
 * end. A tap opens PromotionDetails with the picture, the text and the promotion's page.
 */
public class PromotionList extends AppCompatActivity {
    RecyclerView recyclerPromotion;
    List<PromotionObject> list = new ArrayList<>();
    AdapterPromotionList adapter;
    /**
     * Next page to request; it advances only after an "ok" answer.
     */
    int index = 0;
    /**
     * True while a page request is in flight.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_list);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("" + getString(R.string.promotion_list));
        actionBar.setDisplayHomeAsUpEnabled(true);
        recyclerPromotion = findViewById(R.id.recyclerPromotionList);
        adapter = new AdapterPromotionList(this, list, new AdapterPromotionList.OnItemClickListener() {
            @Override
            public void onItemClick(PromotionObject item) {
                Intent intent = new Intent(PromotionList.this, PromotionDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("img", item.getImage());
                bundle.putString("content", item.getContent());
                bundle.putString("link", MyApplication.urlpromotiondetails + item.get_id());
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
        adapter.setOnBottomReachedListener(new OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position) {
                // Passes the field's current value. Calls that arrive while a request is running
                // are dropped by the loading guard.
                getPromotionList(index);
            }
        });
        recyclerPromotion.setLayoutManager(new LinearLayoutManager(this));
        recyclerPromotion.setAdapter(adapter);
        getPromotionList(index);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The parameter shadows the index field, which onSuccess advances. Example: after pages 0 and
     * 1 succeed, index is 2 and the next bottom reach asks for page 2.
     */
    public void getPromotionList(int index) {
        if (loading) {
            return;
        }
        // Set before posting and cleared in both callbacks, so a failed or unparsable answer still
        // lets a later scroll retry.
        loading = true;
        RequestParams params = new RequestParams();
        params.put("token", "YOUR_API_TOKEN");
        params.put("index", index);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(this, MyApplication.urlSmartLockGetListPromotion, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Cleared before parsing so an exception below cannot leave loading stuck on true.
                loading = false;
                try {
                    Gson gson = new Gson();
                    JsonObject js = gson.fromJson(new String(responseBody, "UTF-8"), JsonObject.class);
                    // Any other status leaves the list and index unchanged, so the next bottom
                    // reach asks for the same page again.
                    if (js.get("status").getAsString().equalsIgnoreCase("ok")) {
                        List<PromotionObject> page = gson.fromJson(js.get("data").toString(), new TypeToken<List<PromotionObject>>() {
                        }.getType());
                        list.addAll(page);
                        adapter.notifyDataSetChanged();
                        // Advances even when the returned page was empty.
                        PromotionList.this.index++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loading = false;
            }
        });
    }
}
