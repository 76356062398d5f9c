/*
 * Shows an alarm screen for a pending device request. It plays the default notification sound and
 * keeps MyApplication.isLoginRequestActivityShow true while it exists, so other code can tell it
 * is showing. Its one button opens ListAuthorityRequest and closes this screen.
 */
package com.jaltario.smarthome2019;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.jaltario.addingclient.ListAuthorityRequest;

public class AlarmNewAuthorDevicePending extends AppCompatActivity {
    Button btnLoadPendingList;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_new_author_device_pending);
        // Touches outside the window do not dismiss it, so the button or back must be used.
        this.setFinishOnTouchOutside(false);
        // Set here and cleared only in onDestroy, so the flag stays true while the screen is
        // paused or stopped.
        MyApplication.isLoginRequestActivityShow = true;
        btnLoadPendingList = (Button) findViewById(R.id.btnLoadPendingList);
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
        r.play();
        btnLoadPendingList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( new Intent(AlarmNewAuthorDevicePending.this,ListAuthorityRequest.class));
                // Finishing after the start means back from the list does not return to this
                // alarm.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.isLoginRequestActivityShow = false;
    }
}
