/*
 * Guards node configuration behind a password. The typed text is compared exactly with
 * PasswordController's node-config password. On a match, ListNode is opened with the password in a
 * "DATA" bundle and this screen finishes.
 */
package com.jaltario.setting.node;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.controller.PasswordController;
import com.jaltario.smarthome2019.R;

public class EnterPasswordConfigNodeActivity extends AppCompatActivity {
	Button btnOk;
	EditText editPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_password_config_node);
		editPassword = findViewById(R.id.enterPassConfigNodeEdit);
		btnOk = findViewById(R.id.enterPassConfigNodeBtn);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strPass = editPassword.getText().toString();
				// The comparison is exact and case-sensitive, and it runs before the empty check.
				boolean matches = strPass.equals(new PasswordController().getNodeConfigPassword());
				// Empty and wrong input both show the same fill_out message; only a wrong entry
				// also clears the field.
				if (strPass.isEmpty()) {
					Toast.makeText(EnterPasswordConfigNodeActivity.this,
							"" + getString(R.string.fill_out), Toast.LENGTH_SHORT)
							.show();
				} else if (!matches) {
					editPassword.setText("");
					Toast.makeText(EnterPasswordConfigNodeActivity.this,
							"" + getString(R.string.fill_out), Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent in = new Intent(EnterPasswordConfigNodeActivity.this,
							ListNode.class);
					Bundle bundle = new Bundle();
					bundle.putString("password", strPass);
					in.putExtra("DATA", bundle);
					startActivity(in);
					// Finishing removes the password screen, so going back from ListNode does not
					// return here.
					finish();
				}
			}
		});
	}
}
