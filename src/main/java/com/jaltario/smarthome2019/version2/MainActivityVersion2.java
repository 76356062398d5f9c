/*
 * Builds a smart-home dashboard with a side drawer of rooms, a set of scene shortcuts, and a
 * four-column grid of devices, all filled from lists hard-coded in this class. onCreate finds the
 * views, wires the drawer toggle, then fills rooms, scenes and devices in that order. Picking a
 * room sets cameraSize from the parity of its position and calls initListContext again. That call
 * rebuilds the scene adapter and switches the scene list between a tall four-column grid with the
 * camera area hidden and a wrap-height horizontal strip with it shown. The option image opens the
 * drawer; a room click, the settings button or Back closes it.
 */
package com.jaltario.smarthome2019.version2;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaltario.database.VSTRoom;
import com.jaltario.smarthome2019.R;
import com.jaltario.smarthome2019.version2.listcontext.AdapterItemListContext;
import com.jaltario.smarthome2019.version2.listcontext.ConetxtObject;
import com.jaltario.smarthome2019.version2.listdevice.AdapterItemListDevice;
import com.jaltario.smarthome2019.version2.listdevice.DeviceItem;
import com.jaltario.smarthome2019.version2.listroom.AdapterListRoomNavigation;

import java.util.ArrayList;
import java.util.List;

public class MainActivityVersion2 extends AppCompatActivity {

    /**
     * View references are assigned in onCreate. initListContext reads frameCamera, both temp
     * frames and recyclerContext, so it must only run after these assignments.
     */
    FrameLayout frameCamera;
    ImageView frameTempHeader, frameTempContext;
    RecyclerView recyclerContext;
    ImageView imgOption;
    DrawerLayout mDrawerLayout;
    AdapterListRoomNavigation adapter;
    NavigationView navigationView;
    ListView navigation_list_view;
    Button btnSettingNavigation;
    //Biến chứa danh sách phòng
    List<VSTRoom> listRoom = new ArrayList<>();
    //Biến chứa danh sách menu
    List<ConetxtObject> listContext = new ArrayList<>();
    //Biến chứa danh sách thiết bị
    List<DeviceItem> listDeviceItem = new ArrayList<>();
    //RecyclerView
    RecyclerView recyclerDevice;

    /**
     * adapterContext is replaced with a new adapter on every initListContext call, while
     * adapterDevice is built once.
     */
    AdapterItemListContext adapterContext;
    AdapterItemListDevice adapterDevice;

    //Chỉnh kích thước menu và hiện/ẩn camera
    //cameraSize khác 0 => Hiện camera, menu nằm ngang
    //int cameraSize = 0 => Ẩn camera: Menu to hiện đầy đủ
    int cameraSize = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_version2);

        // The toolbar becomes the action bar and is then hidden. The drawer toggle below is still
        // bound to it, and imgOption is the visible way to open the drawer.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        //Ánh xạ đối tượng
        frameCamera = findViewById(R.id.frameCamera);
        frameTempHeader = findViewById(R.id.frameTempHeader);
        frameTempContext = findViewById(R.id.frameTempContext);
        recyclerContext = findViewById(R.id.recyclerContext);
        recyclerDevice = findViewById(R.id.recyclerDevice);
        imgOption = findViewById(R.id.imgOption);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        btnSettingNavigation = findViewById(R.id.btnSettingNavigation);
        navigation_list_view = findViewById(R.id.navigation_list_view);

        //Khởi tạo navigation
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // These calls come after every findViewById above because each one sets an adapter or
        // visibility on those views. initListContext first runs with cameraSize still 0, so the
        // first screen shows the large menu with the camera hidden.
        initListRoom();
        initListContext();
        initListDevice();

        //Bắt sự kiện click chọn phòng
        navigation_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Position 0, the first room, is even, so it sets cameraSize to 1 and shows the camera
            // with a horizontal menu; position 1 is odd and sets 0, hiding the camera. Both
            // branches call initListContext, which clears and refills listContext, so the menu
            // keeps its seven entries rather than growing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Check xem phòng thứ mấy => Đổi cách hiển thị menu

                if(position%2 == 0){
                    //Vị trí chẵn => Hiện camera, menu nằm ngang
                    cameraSize = 1;
                    //Reset lại menu
                    initListContext();
                }
                else {
                    //Vị trí lẻ => Ẩn camera, menu hiện to
                    cameraSize = 0;
                    //Reset lại menu
                    initListContext();
                }

                //Xong thì đóng navigation
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        });

        // The settings button only closes the drawer and opens nothing else.
        btnSettingNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        });

        // Opens the drawer from the start edge, the same edge every close call in this class uses.
        imgOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    /**
     * Appends four sample rooms without clearing listRoom, so each call adds four more; onCreate
     * calls it once. The click handler above decides the camera layout from a room's drawer
     * position, not its name.
     */
    public void initListRoom(){
        //Giả danh sách room
        VSTRoom room1 = new VSTRoom();
        room1.setName("Phòng khách");

        VSTRoom room2 = new VSTRoom();
        room2.setName("Phòng ngủ");

        VSTRoom room3 = new VSTRoom();
        room3.setName("Phòng bếp");

        VSTRoom room4 = new VSTRoom();
        room4.setName("Sân vườn");

        listRoom.add(room1);listRoom.add(room2);listRoom.add(room3);listRoom.add(room4);

        adapter = new AdapterListRoomNavigation(this, R.layout.layout_adapter_list_room_navigation, listRoom);
        navigation_list_view.setAdapter(adapter);
        adapter.setNotifyOnChange(true);

    }

    /**
     * Clearing first keeps the list at seven entries across repeated calls from the room click
     * handler. A new adapter is then created and set in whichever branch runs.
     */
    public void initListContext(){
        listContext.clear();
        //Tên, mã icon
        ConetxtObject context1 = new ConetxtObject("Chào buổi sáng", 0);
        ConetxtObject context2 = new ConetxtObject("Thức dậy", 1);
        ConetxtObject context3 = new ConetxtObject("Đi ngủ", 2);
        ConetxtObject context4 = new ConetxtObject("Ra ngoài", 3);
        ConetxtObject context5 = new ConetxtObject("Hẹn hò", 4);
        ConetxtObject context6 = new ConetxtObject("Ăn tối", 5);
        ConetxtObject context7 = new ConetxtObject("Tưới cây", 7);

        listContext.add(context1);listContext.add(context2);listContext.add(context3);
        listContext.add(context4);listContext.add(context5);listContext.add(context6);
        listContext.add(context7);

        adapterContext = new AdapterItemListContext(listContext, new AdapterItemListContext.OnItemClickListener() {
            @Override
            public void onItemClick(ConetxtObject item) {

            }
        });

        // With cameraSize 0 the grid has four columns, so the seven entries fill two rows, the
        // first with four and the second with three.
        if(cameraSize == 0){
            //Ẩn camera
            frameCamera.setVisibility(View.GONE);
            frameTempContext.setVisibility(View.GONE);
            frameTempHeader.setVisibility(View.GONE);
            //Đổi recyclerView của menu cho hiên full màn hình
            GridLayoutManager mLayoutManager= new GridLayoutManager(this,4);
            mLayoutManager.setReverseLayout(false);
            recyclerContext.setLayoutManager(mLayoutManager);
            recyclerContext.setAdapter(adapterContext);
            //Đổi chiều cao của menu to lên
            //180dp
            final float scale = this.getResources().getDisplayMetrics().density;
            int pixels = (int) (180 * scale + 0.5f);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pixels);
            // A fresh LayoutParams with this fixed height replaces what the layout file set. The
            // else branch resets it to WRAP_CONTENT; without that, the strip would keep the 180dp
            // height after switching.
            recyclerContext.setLayoutParams(params);
        }
        else {
            //HIện camera
            frameCamera.setVisibility(View.VISIBLE);
            frameTempContext.setVisibility(View.VISIBLE);
            frameTempHeader.setVisibility(View.VISIBLE);

            //Set lai mặc định của menu
            LinearLayoutManager horizontalLayoutManager
                    = new LinearLayoutManager(this);
            // A horizontal LinearLayoutManager puts all seven entries in a single scrolling row
            // instead of the grid.
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            horizontalLayoutManager.setReverseLayout(false);
            recyclerContext.setLayoutManager(horizontalLayoutManager);
            recyclerContext.setAdapter(adapterContext);

            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            recyclerContext.setLayoutParams(params);
        }
    }


    /**
     * Appends eighteen sample devices without clearing listDeviceItem, so it relies on being
     * called once, as onCreate does.
     */
    public void initListDevice(){
        //Giả danh sách thiết bị hiện có
        DeviceItem deviceItem01 = new DeviceItem("Nhiệt độ", 14, 27);
        DeviceItem deviceItem02 = new DeviceItem("Độ ẩm", 15, 78);
        DeviceItem deviceItem03 = new DeviceItem("Ánh sáng", 16, 200);
        DeviceItem deviceItem04 = new DeviceItem("Khí gas", 17, 0);

        DeviceItem deviceItem1 = new DeviceItem("Đèn 1", 1, 0);
        DeviceItem deviceItem2 = new DeviceItem("Đèn 2", 2, 1);
        DeviceItem deviceItem3 = new DeviceItem("Đèn 3", 3, 0);
        DeviceItem deviceItem4 = new DeviceItem("Đèn 4", 4, 1);
        DeviceItem deviceItem5 = new DeviceItem("Đèn 5", 5, 1);
        DeviceItem deviceItem6 = new DeviceItem("Ổ cắm", 6, 1);
        DeviceItem deviceItem7 = new DeviceItem("Tưới cây", 7, 1);
        DeviceItem deviceItem8 = new DeviceItem("Tivi", 8, 1);
        DeviceItem deviceItem9 = new DeviceItem("Máy lạnh", 9, 1);
        DeviceItem deviceItem10 = new DeviceItem("Báo động", 10, 0);
        DeviceItem deviceItem11 = new DeviceItem("Đèn sân", 11, 1);
        DeviceItem deviceItem12 = new DeviceItem("Rèm cửa", 12, 2);
        // This entry shares code 12 and its name with the entry above but differs in the third
        // argument. Both are added, so the grid shows two cells with that name.
        DeviceItem deviceItem12b = new DeviceItem("Rèm cửa", 12, 1);
        DeviceItem deviceItem13 = new DeviceItem("Quạt", 13, 0);
        listDeviceItem.add(deviceItem01);
        listDeviceItem.add(deviceItem02);
        listDeviceItem.add(deviceItem03);
        listDeviceItem.add(deviceItem04);
        listDeviceItem.add(deviceItem1);
        listDeviceItem.add(deviceItem2);
        listDeviceItem.add(deviceItem3);
        listDeviceItem.add(deviceItem4);
        listDeviceItem.add(deviceItem5);
        listDeviceItem.add(deviceItem6);
        listDeviceItem.add(deviceItem7);
        listDeviceItem.add(deviceItem8);
        listDeviceItem.add(deviceItem9);
        listDeviceItem.add(deviceItem10);
        listDeviceItem.add(deviceItem11);
        listDeviceItem.add(deviceItem12);
        listDeviceItem.add(deviceItem12b);
        listDeviceItem.add(deviceItem13);

        adapterDevice = new AdapterItemListDevice(listDeviceItem, new AdapterItemListDevice.OnItemClickListener() {
            @Override
            public void onItemClick(DeviceItem item) {

            }
        });
        // With four columns the eighteen devices take five rows: four full rows of four and a last
        // row of two.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this,4);
        mLayoutManager.setReverseLayout(false);
        recyclerDevice.setLayoutManager(mLayoutManager);
        recyclerDevice.setAdapter(adapterDevice);
    }

    /**
     * Back first closes an open drawer. It only falls through to the default handling when the
     * drawer is already closed.
     */
    @Override
    public void onBackPressed() {
        //Nếu drawler đang mở => Đóng drawler => Else (Thực hiện back như bình thường)
        DrawerLayout mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        if(mDrawerLayout.isDrawerOpen(Gravity.START))
        {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
        else{
            super.onBackPressed();
        }
    }
}
