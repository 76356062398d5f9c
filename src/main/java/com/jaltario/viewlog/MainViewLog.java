/*
 * Hosts two swipeable log tabs, SmartLockControlLog and SmartLockNotice, for one lock chosen by
 * the caller. The caller's "DATA" bundle supplies the lock address. The address is used to look up
 * the lock's name for the title and is kept in the static address field. SmartLockControlLog reads
 * that field for its requests, so it must be set here before the fragment resumes.
 */
package com.jaltario.viewlog;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.jaltario.controller.LogfileController;
import com.jaltario.database.VsmartLock;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.SwipeFragmentAdapter;

public class MainViewLog extends AppCompatActivity{
	VsmartLock vsmartLock;
	public static String address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_view_log);
		ViewPager viewPager=(ViewPager) findViewById(R.id.viewpager);
		if(viewPager!=null){
			setupViewPager(viewPager);
		}
		//lay thong tin
		Intent intent=getIntent();
		// Without a "DATA" extra, bundle is null and the next line throws.
		Bundle bundle=intent.getBundleExtra("DATA");
		address=bundle.getString("address");
		vsmartLock=MyApplication.vsmartLockController.getVsmartLockByAddress(address);
		String name=vsmartLock.getName();
		ActionBar actionBar=getSupportActionBar();
		actionBar.setTitle(name);
		actionBar.setDisplayHomeAsUpEnabled(true);
		TabLayout tabLayout=(TabLayout) findViewById(R.id.swipe_fragment_tab);
		tabLayout.setupWithViewPager(viewPager);
		LogfileController.getInstance().getSmartLockControlMessage(this,42,address);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow closes the screen; other items go to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
				finish();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	private void setupViewPager(ViewPager viewPager) {
		// Tabs appear in the order they are added, so the control log is first and the notices are
		// second.
		SwipeFragmentAdapter adapter=new SwipeFragmentAdapter(getSupportFragmentManager());
		adapter.addFragment(new SmartLockControlLog(),getString(R.string.smart_lock_log_control));
		adapter.addFragment(new SmartLockNotice(),""+getString(R.string.smart_lock_log_notice));
		viewPager.setAdapter(adapter);
	}
}
