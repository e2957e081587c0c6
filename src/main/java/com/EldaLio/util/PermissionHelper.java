/*
 * Runtime permission helper that keeps one pending callback. requestPermission stores it and asks
 * with request code 1024; onRequestPermissionsResult runs it once, when that code comes back with
 * the first result granted.
 */
package com.EldaLio.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionHelper {
	private static final int REQUEST_CODE = 1024;
	private static PermissionCallback pending;

	public interface PermissionCallback {
		void onGranted();
	}

	public static boolean needsRuntimePermission(Context context) {
		// Runtime checks apply from API 23 (M) onward.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
		pending = callback;
		activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// A denial or a different request code leaves pending set, so a later granted result for
		// 1024 still fires it.
		if (requestCode == REQUEST_CODE && pending != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			pending.onGranted();
			pending = null;
		}
	}
}
