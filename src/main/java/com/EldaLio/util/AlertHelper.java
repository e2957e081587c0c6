/*
 * Keeps at most one alert dialog. Showing a new alert dismisses the previous one, hides the
 * floating point and sets pointHidden; dismissing runs the optional listener and then posts
 * MSG_CHECK_DIALOG so the manager can restore the point.
 */
package com.EldaLio.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.EldaLio.core.OkSdkManager;
import com.EldaLio.module.point.PointTracker;

public class AlertHelper {
	public static boolean pointHidden;
	private static AlertDialog dialog;

	public interface DismissListener {
		void eventAfterDismiss();
	}

	public static void showAlert(Activity activity, String msg, DismissListener listener, String button) {
		showAlertCancelable(activity, msg, listener, button, true);
	}

	public static void showAlertCancelable(Activity activity, String msg, DismissListener listener, String button, boolean cancelable) {
		dismissDialog();
		PointTracker.getInstance().hide();
		pointHidden = true;
		// The positive button has no handler of its own; pressing it just dismisses the dialog,
		// which triggers the dismiss listener below.
		dialog = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(cancelable).setPositiveButton(button, null).create();
		dialog.setOnDismissListener(d -> {
			if (listener != null) {
				listener.eventAfterDismiss();
			}
			OkSdkManager.getInstance().sendMessage(OkSdkManager.MSG_CHECK_DIALOG);
		});
		dialog.show();
	}

	public static boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public static void dismissDialog() {
		if (isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Drops the reference without dismissing the dialog, so isShowing afterwards reports false.
	 */
	public static void release() {
		dialog = null;
	}
}
