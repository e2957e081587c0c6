/*
 * Account center screen. It registers itself with OkSdkManager so it can be closed from outside
 * through closeAccount, shows the current user name, and its switch button sends MSG_LOGOUT and
 * then finishes.
 */
package com.EldaLio.module.user.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.EldaLio.core.OkSdkManager;
import com.EldaLio.user.UserManager;
import com.EldaLio.util.ResourceHelper;

public class BaseAccountActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "ok_account_center", "layout"));
		// This registration lets a forced logout finish the screen, as the tests check.
		OkSdkManager.getInstance().setAccountActivity(this);
		((TextView) findViewById(ResourceHelper.getIdentifier(this, "ok_user_name", "id"))).setText(UserManager.getInstance().getUser().getUserName());
		findViewById(ResourceHelper.getIdentifier(this, "ok_switch", "id")).setOnClickListener(v -> {
			OkSdkManager.getInstance().sendMessageWithObject(OkSdkManager.MSG_LOGOUT, "logout");
			finish();
		});
	}

	public void closeAccount() {
		finish();
	}
}
