/*
 * Screen with account and password fields whose login button passes both to
 * OkSdkManager.accountLogin and then closes the screen. An empty field only shows a toast and
 * leaves the screen open.
 */
package com.EldaLio.module.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.EldaLio.core.OkSdkManager;
import com.EldaLio.util.ResourceHelper;
import com.EldaLio.util.ToastUtil;

public class SwitchAccountActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "ok_switch_account", "layout"));
		final EditText account = findViewById(ResourceHelper.getIdentifier(this, "ok_account", "id"));
		final EditText password = findViewById(ResourceHelper.getIdentifier(this, "ok_password", "id"));
		findViewById(ResourceHelper.getIdentifier(this, "ok_login", "id")).setOnClickListener(v -> {
			String name = account.getText().toString(), psw = password.getText().toString();
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psw)) {
				ToastUtil.show(this, "账号和密码不能为空");
				return;
			}
			OkSdkManager.getInstance().accountLogin(this, name, psw);
			// The screen finishes as soon as the login starts, so the result arrives through
			// OkSdkManager and not through this screen.
			finish();
		});
	}
}
