/*
 * Collects property search filters (type, price, area, province, district, ward) and then opens
 * the result list. The choices live in public static fields that are shared with the picker
 * activities and with PropertySearchResult, which reads them when it builds its request. Each row
 * opens a picker. The province and district pickers are started for a result, and onActivityResult
 * then clears the levels below and fetches the next list, so the chain runs province, then
 * district, then ward. The other pickers return no result; their labels are refreshed from the
 * static fields in onPostResume each time the screen comes back.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.vstservice.property.search.Object.MyArea;
import com.jaltario.swipefragment.vstservice.property.search.Object.MyDistrict;
import com.jaltario.swipefragment.vstservice.property.search.Object.MyPrice;
import com.jaltario.swipefragment.vstservice.property.search.Object.MyPropertyType;
import com.jaltario.swipefragment.vstservice.property.search.Object.MyProvince;
import com.jaltario.swipefragment.vstservice.property.search.Object.MyWard;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PropertyMainSearch extends AppCompatActivity {

    ImageView imgPropertyArea,
            imgPropertyPrice,
            imgPropertyTypeOption,
            imgPropertyProvinceOption,
            imgPropertyDistrictOption,
            imgPropertyWardOption;

    Button btnSearch;

    TextView txtPropertyType,
            txtPropertyArea,
            txtPropertyPrice,
            txtPropertyProvince,
            txtPropertyDistrict,
            txtPropertyWard;

    /**
     * Option lists that the pickers display. A catch-all entry with an empty id goes first, added
     * when a response arrives. Being static, the lists outlive this activity and keep their
     * contents between visits.
     */
    public static List<MyProvince> listProvince = new ArrayList<>();
    public static List<MyDistrict> listDistrict = new ArrayList<>();
    public static List<MyWard> listWard = new ArrayList<>();
    /**
     * Current selections. The pickers assign these and PropertySearchResult sends their ids. An
     * empty name is shown as the catch-all label in loadView.
     */
    public static MyProvince myProvince = new MyProvince();
    public static MyDistrict myDistrict = new MyDistrict();
    public static MyWard myWard = new MyWard();


    /**
     * Type shown on first open. Its id is sent as the type filter until the type picker replaces
     * the selection.
     */
    public static MyPropertyType myPropertyType = new MyPropertyType("1", "Nhà bán");
    public static MyPrice myPrice = new MyPrice();
    public static MyArea myArea = new MyArea();

    /**
     * Used as request codes when the province and district pickers are started, and compared
     * against the result code in onActivityResult. The district picker finishes with result 2,
     * which equals TYPE_DISTRICT.
     */
    final int TYPE_PROVINCE = 1;
    final int TYPE_DISTRICT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_main_search);
        getSupportActionBar().setTitle(getString(R.string.search)+"");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imgPropertyArea = findViewById(R.id.imgPropertyArea);
        imgPropertyPrice = findViewById(R.id.imgPropertyPrice);
        imgPropertyTypeOption = findViewById(R.id.imgPropertyTypeOption);
        imgPropertyProvinceOption = findViewById(R.id.imgPropertyProvinceOption);
        imgPropertyDistrictOption = findViewById(R.id.imgPropertyDistrictOption);
        imgPropertyWardOption = findViewById(R.id.imgPropertyWardOption);

        btnSearch = findViewById(R.id.btnSearch);

        txtPropertyType = findViewById(R.id.txtPropertyType);
        txtPropertyProvince = findViewById(R.id.txtPropertyProvince);
        txtPropertyDistrict = findViewById(R.id.txtPropertyDistrict);
        txtPropertyWard = findViewById(R.id.txtPropertyWard);
        txtPropertyPrice = findViewById(R.id.txtPropertyPrice);
        txtPropertyArea = findViewById(R.id.txtPropertyArea);


        // The icon and the label of each row open the same picker, so the two listeners in each
        // pair must be changed together.
        imgPropertyProvinceOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so that a new province leads to the district reload in
                // onActivityResult.
                Intent intent = new Intent(PropertyMainSearch.this, SearchProvinceListActivity.class);
                startActivityForResult(intent, TYPE_PROVINCE);
            }
        });
        txtPropertyProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PropertyMainSearch.this, SearchProvinceListActivity.class);
                startActivityForResult(intent, TYPE_PROVINCE);
            }
        });

        imgPropertyDistrictOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so that a new district leads to the ward reload in
                // onActivityResult.
                Intent intent = new Intent(PropertyMainSearch.this, SearchDistrictListActivity.class);
                startActivityForResult(intent, TYPE_DISTRICT);
            }
        });
        txtPropertyDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PropertyMainSearch.this, SearchDistrictListActivity.class);
                startActivityForResult(intent, TYPE_DISTRICT);
            }
        });

        // The ward picker is started without a result because no lower level needs reloading. The
        // new choice appears through loadView in onPostResume.
        imgPropertyWardOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PropertyMainSearch.this, SearchWardListActivity.class));
            }
        });
        txtPropertyWard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PropertyMainSearch.this, SearchWardListActivity.class));
            }
        });

        imgPropertyTypeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PropertyMainSearch.this, SearchPropertyType.class));
                // The price choice is cleared each time the type picker is opened, whether or not
                // the type then changes.
                myPrice.resetPrice();
            }
        });
        txtPropertyType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PropertyMainSearch.this, SearchPropertyType.class));
                myPrice.resetPrice();
            }
        });

        imgPropertyPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PropertyMainSearch.this, SearchPropertyPrice.class));
            }
        });
        txtPropertyPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PropertyMainSearch.this, SearchPropertyPrice.class));
            }
        });

        imgPropertyArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PropertyMainSearch.this, SearchPropertyArea.class));
            }
        });
        txtPropertyArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PropertyMainSearch.this, SearchPropertyArea.class));
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result screen reads the static selections itself, so the intent carries no
                // extras.
                startActivity(new Intent(PropertyMainSearch.this, PropertySearchResult.class));
            }
        });
        // Fetched once per creation. The response replaces the static listProvince that the
        // province picker shows.
        getProvinceList();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id =item.getItemId();
        switch (id){
            case android.R.id.home:
                // The Up arrow finishes this screen, but the selections stay in the static fields
                // for the next visit.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every return from a picker as well as on first show, so the labels match
        // whatever the picker stored.
        loadView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by the result code, not the request code. A picker left with Back
        // returns RESULT_CANCELED (0), which matches neither value, so the lower levels keep their
        // data.
        if(resultCode == TYPE_PROVINCE){
            updateNewProvince();
        }
        else if(resultCode == TYPE_DISTRICT) {
            updateNewDistrict();
        }
    }
    /**
     * The district and ward lists and selections are cleared before the fetch because the district
     * response appends instead of replacing. Without the clear, districts of the previous province
     * would remain. The request sends myProvince's id, so this must run after the picker has
     * stored the new province.
     */
    public void updateNewProvince(){
            listDistrict.clear();
            listWard.clear();
            myDistrict.resetData();
            myWard.resetData();
            getDistrictList();
    }
    /**
     * Does the same one level down after a district change. The chosen province and its district
     * list are kept.
     */
    public void updateNewDistrict(){
        listWard.clear();
        myWard.resetData();
        getWardList();
    }

    /**
     * Copies the static selections into the labels. Each filter with an empty name shows the
     * catch-all label, which is the same text as the catch-all list entries. The type label has no
     * such fallback. The names are read with isEmpty, so each must be non-null.
     */
    public void loadView(){
        String propertyType = myPropertyType.getName();
        String proviceName = myProvince.getName();
        String districtName = myDistrict.getName();
        String wardName = myWard.getName();
        String price = myPrice.getName();
        String area = myArea.getName();
        txtPropertyType.setText(""+propertyType);
        if(area.isEmpty()){
            txtPropertyArea.setText("Tất cả");
        }else {
            txtPropertyArea.setText("" + area);
        }

        if(price.isEmpty()){
            txtPropertyPrice.setText("Tất cả");
        }else {
            txtPropertyPrice.setText("" + price);
        }
        if(proviceName.isEmpty()){
            txtPropertyProvince.setText("Tất cả");
        }else {
            txtPropertyProvince.setText("" + proviceName);
        }
        if(districtName.isEmpty()){
            txtPropertyDistrict.setText("Tất cả");
        }else {
            txtPropertyDistrict.setText("" + districtName);
        }
        if(wardName.isEmpty()){
            txtPropertyWard.setText("Tất cả");
        }else {
            txtPropertyWard.setText(wardName);
        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. With no
     * active network the info is null and the result is false. Each fetch checks this before it
     * posts.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public void getProvinceList() {
        // When offline, only a dialog is shown and nothing is retried. The province list stays as
        // it was until the activity is created again.
        if (isOnline()) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("token", "YOUR_API_TOKEN");
            postRequestListProvince(requestParams);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Lỗi kết nối");
            alertDialog.setMessage("Bạn vui lòng kiểm tra lại kết nối internet. Wifi hoặc 3G");
            // The button handler is empty, so OK only dismisses the dialog.
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            alertDialog.show();
        }
    }


    public void postRequestListProvince(RequestParams param) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The post is asynchronous, so the list is filled later in the callback. A picker opened
        // before the response arrives shows the list as it was then.
        client.post(this, MyApplication.urlprovincelist, param, new AsyncHttpResponseHandler() {
            // When the response returned by REST has Http response code '200'
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = null;
                try {
                    // If decoding fails, s stays null. Gson returns null for null input, and the
                    // check below turns that into an early return.
                    s = new String(responseBody, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                // A body that is not a JSON object, or that has no "data" key, is ignored and the
                // list is left untouched.
                if (jsonObject == null || !jsonObject.has("data")) {
                    return;
                }
                // toString on a JSON string keeps its quotes. For example,
                // {"status":"OK","data":[...]} gives status "\"OK\"", which matches the comparison
                // below because case is ignored.
                String status= jsonObject.get("status").toString();
                String data= jsonObject.get("data").toString();
                if(status.equalsIgnoreCase("\"ok\"")){
                    Type listtype = new TypeToken<List<MyProvince>>(){}.getType();
                    List<MyProvince> arrUser = gson.fromJson(data, listtype);
                    // This local entry shadows the static myProvince, so the current selection is
                    // not touched here.
                    MyProvince myProvince = new MyProvince();
                    myProvince.setName("Tất cả");
                    myProvince.setProvince_id("");
                    // The catch-all entry goes first, with an empty id. Choosing it sends an empty
                    // province filter to the search. The static list is refilled on each visit.
                    listProvince.clear();
                    listProvince.add(myProvince);
                    listProvince.addAll(arrUser);
                }
            }

            // When the response returned by REST has Http response code other than '200'
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {

            }
        });

    }

    //TẠO POST REQUEST LẤY DANH SÁCH QUẬN
    public void getDistrictList() {
        if (isOnline()) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("token", "YOUR_API_TOKEN");
            // Sends the province the picker stored. After the catch-all entry is chosen, this is
            // the empty id.
            requestParams.put("province_id", myProvince.getProvince_id());
            postRequestListDistrict(requestParams);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Lỗi kết nối");
            alertDialog.setMessage("Bạn vui lòng kiểm tra lại kết nối internet. Wifi hoặc 3G");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            alertDialog.show();
        }
    }

    public void postRequestListDistrict(RequestParams param) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Appends to listDistrict without clearing it. updateNewProvince clears it beforehand.
        client.post(this, MyApplication.urldistrictlist, param, new AsyncHttpResponseHandler() {
            // When the response returned by REST has Http response code '200'
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = null;
                try {
                    s = new String(responseBody, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                if (jsonObject == null || !jsonObject.has("data")) {
                    return;
                }
                String status= jsonObject.get("status").toString();
                String data= jsonObject.get("data").toString();
                if(status.equalsIgnoreCase("\"ok\"")){
                    Type listtype = new TypeToken<List<MyDistrict>>(){}.getType();
                    List<MyDistrict> arrUser = gson.fromJson(data, listtype);
                    // The catch-all district with an empty id goes first. Choosing it leaves the
                    // district filter empty both in the search and in the ward request.
                    MyDistrict myDistrict = new MyDistrict();
                    myDistrict.setDistrict_id("");
                    myDistrict.setName("Tất cả");
                    listDistrict.add(myDistrict);
                    listDistrict.addAll(arrUser);
                }
            }
            // When the response returned by REST has Http response code other than '200'
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {

            }
        });
    }

    public void getWardList() {
        if (isOnline()) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("token", "YOUR_API_TOKEN");
            // Sends the district the picker stored, or the empty id after the catch-all entry is
            // chosen.
            requestParams.put("district_id", myDistrict.getDistrict_id());
            postRequestListWard(requestParams);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Lỗi kết nối");
            alertDialog.setMessage("Bạn vui lòng kiểm tra lại kết nối internet. Wifi hoặc 3G");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            alertDialog.show();
        }
    }

    public void postRequestListWard(RequestParams param) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Appends to listWard without clearing it. updateNewProvince and updateNewDistrict clear
        // it beforehand.
        client.post(this, MyApplication.urlwardlist, param, new AsyncHttpResponseHandler() {
            // When the response returned by REST has Http response code '200'
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = null;
                try {
                    s = new String(responseBody, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                if (jsonObject == null || !jsonObject.has("data")) {
                    return;
                }
                String status= jsonObject.get("status").toString();
                String data= jsonObject.get("data").toString();
                if(status.equalsIgnoreCase("\"ok\"")){
                    Type listtype = new TypeToken<List<MyWard>>(){}.getType();
                    List<MyWard> arrUser = gson.fromJson(data, listtype);
                    // The catch-all ward with an empty id goes first, so the search sends an empty
                    // ward filter when it is chosen.
                    MyWard myWard = new MyWard();
                    myWard.setWard_id("");
                    myWard.setName("Tất cả");
                    listWard.add(myWard);
                    listWard.addAll(arrUser);
                }
            }
            // When the response returned by REST has Http response code other than '200'
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {

            }
        });
    }

}
