/*
 * Gates access to one rolling-door device behind the password the device itself reports. onCreate
 * asks MyService to request the password for the address from the intent and shows a loading view.
 * The reply arrives on the EventBus; onMessageEvent stores the password and reveals the login
 * form. If no matching reply has arrived after 10 seconds, the screen closes. A correct entry
 * opens RollingDoorOptionMenu with the address and password.
 */
package com.jaltario.rollingdoor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltario.controller.eventbusobject.RollingDoorReceiverPasswordMessage;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RollingDoorLogin extends AppCompatActivity {

	LinearLayout loading, login;

	EditText editPassword;
	Button btnLogin;

	String address;
	/**
	 * Empty until the device answers. Input shorter than 4 characters is rejected first, so
	 * nothing typed can match it before then.
	 */
	String password = "";

	/**
	 * Stays true until a reply for this address arrives, and the timeout checks it.
	 */
	boolean isError = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rolling_door_login);
		loading = (LinearLayout) findViewById(R.id.loading);
		login = (LinearLayout) findViewById(R.id.login);

		editPassword = (EditText) findViewById(R.id.editPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);

		loading.setVisibility(View.VISIBLE);
		login.setVisibility(View.GONE);

		address = getIntent().getBundleExtra("DATA").getString("deviceId");
		MyService.sendMessage(
				ValuesConfigure.HEADER_SEND_REQUEST_ROLLING_DOOR_PASSWORD
						+ address, address);

		// give up if the device has not answered with its password in time
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The timeout also fires after a successful reply, but then isError is false and
				// nothing happens.
				if (isError == true) {
					Toast.makeText(RollingDoorLogin.this,
							"" + getString(R.string.connect_to_device_fail),
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}, 10000);

		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				String pass = editPassword.getText().toString();
				if (pass.isEmpty()) {
					Toast.makeText(
							RollingDoorLogin.this,
							"" + getString(R.string.text_field_can_not_be_empty),
							Toast.LENGTH_SHORT).show();
				}
				
				else if (pass.length() < 4) {
					Toast.makeText(RollingDoorLogin.this,
							"" + getString(R.string.password_4_characters),
							Toast.LENGTH_LONG).show();
				}

				else if (password.equalsIgnoreCase(pass)) {
					// The comparison ignores case. On success the address is passed under both
					// "address" and "deviceId", and this screen closes.
					Intent intent = new Intent(RollingDoorLogin.this,
							RollingDoorOptionMenu.class);
					Bundle data = new Bundle();
					data.putString("address", address);
					data.putString("deviceId", address);
					data.putString("password", password);
					intent.putExtra("DATA", data);
					startActivity(intent);
					finish();
				} else
					Toast.makeText(RollingDoorLogin.this,
							"" + getString(R.string.pass_wrong),
							Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only between onStart and onStop, so a reply that arrives while the screen is
		// stopped is not delivered here.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RollingDoorReceiverPasswordMessage event) {
		try {
			// Fields are separated by "@", with the password third and the address fourth:
			// "x@y@1234@A1" gives password "1234" for address "A1". Replies for other addresses
			// are ignored, and a message with too few fields throws and is silently dropped.
			String contens[] = event.getMessage().split("@");
			String pass = contens[2];
			String add = contens[3];
			if (add.equalsIgnoreCase(address)) {
				password = pass;
				loading.setVisibility(View.GONE);
				login.setVisibility(View.VISIBLE);
				isError = false;
			}
		} catch (Exception e) {
		}
	}

}
