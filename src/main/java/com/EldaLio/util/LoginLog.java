/*
 * Logs a login success message under OkSdk, but only when debug is enabled.
 */
package com.EldaLio.util;

import android.util.Log;

import com.EldaLio.config.SdkConfig;

public class LoginLog {
	public static void record() {
		if (SdkConfig.debugEnabled) {
			Log.d("OkSdk", "登录成功");
		}
	}
}
