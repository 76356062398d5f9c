/*
 * Builds the main screen: on creation it keeps itself and its toolbar in static fields, gives
 * MyApplication the system vibrator, starts MyService and fills a ViewPager with seven fragment
 * pages whose titles become tabs. On every return to the front it marks the UI for update, reloads
 * the room and device lists through MyApplication, and opens LoginWaiting unless
 * MyService.isServerOnline is 1 or MyApplication.isLoginWaiting is set. The options menu opens the
 * settings screen or the client manager.
 */
package com.jaltario.smarthome2019;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.jaltario.addingclient.MyClientManager;
import com.jaltario.setting.MainSetting;
import com.jaltario.swipefragment.SwipeFragmentAdapter;
import com.jaltario.swipefragment.context.ContextFragment;
import com.jaltario.swipefragment.device.DeviceFragment;
import com.jaltario.swipefragment.logfile.LogfileAlert;
import com.jaltario.swipefragment.logfile.LogfileControlFragment;
import com.jaltario.swipefragment.room.RoomFragment;
import com.jaltario.swipefragment.room2.Room2Fragment;
import com.jaltario.swipefragment.vstservice.MyServiceFragment;

/**
 * The launcher: the app's pages as tabs, the service that keeps the gateway connection, and the
 * menu to the settings and the client manager.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static, so it points at the toolbar of whichever instance ran onCreate last.
     */
    public static Toolbar toolbar;
    /**
     * Set true in onCreate and again in every onResume; this class never sets it false.
     */
    public static boolean isUpdateUI;
    public static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        MyApplication.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        isUpdateUI = true;
        // Called on every onCreate, for example after a rotation; Android keeps one running
        // MyService and delivers later calls to it as new start commands.
        startService(new Intent(this, MyService.class));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager, which builds one tab per page from the
        // adapter's count and titles.
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.swipe_fragment_tab);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Tab order is the order of the addFragment calls below, so Room2Fragment is page 0 and
        // MyServiceFragment is page 6.
        SwipeFragmentAdapter adapter = new SwipeFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new Room2Fragment(), getString(R.string.tab_room2));
        adapter.addFragment(new RoomFragment(), getString(R.string.tab_room));
        adapter.addFragment(new DeviceFragment(), getString(R.string.tab_device));
        adapter.addFragment(new ContextFragment(), getString(R.string.tab_context));
        adapter.addFragment(new LogfileControlFragment(), getString(R.string.tab_logfile_control));
        adapter.addFragment(new LogfileAlert(), getString(R.string.tab_logfile_alert));
        adapter.addFragment(new MyServiceFragment(), getString(R.string.tab_service));
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the pages show the rooms and devices as the database holds them after other screens changed them
        isUpdateUI = true;
        MyApplication.initListRoomInfo();
        MyApplication.updateListDevice();
        // Any isServerOnline value other than 1 counts as offline; the isLoginWaiting check keeps
        // repeated resumes from stacking LoginWaiting screens while that flag is set.
        if (MyService.isServerOnline != 1 && !MyApplication.isLoginWaiting) {
            startActivity(new Intent(this, LoginWaiting.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_setting:
                startActivity(new Intent(this, MainSetting.class));
                return true;
            case R.id.menu_client_manager:
                startActivity(new Intent(this, MyClientManager.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
