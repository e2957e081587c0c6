/*
 * Opens a chooser that shares the activity title as plain text, under request code 2048. share
 * also stores a callback, which the next matching activity result fires once and then clears;
 * startShare alone opens the chooser with no callback.
 */
package com.EldaLio.util;

import android.app.Activity;
import android.content.Intent;

import com.EldaLio.common.IShareCallback;

public class ShareManager {
	private static final int REQUEST_SHARE = 2048;
	private IShareCallback callback;

	public void share(Activity activity, IShareCallback callback) {
		this.callback = callback;
		startShare(activity);
	}

	public void startShare(Activity activity) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, String.valueOf(activity.getTitle()));
		activity.startActivityForResult(Intent.createChooser(send, "分享"), REQUEST_SHARE);
	}

	public void onActivityResult(Activity activity, int requestCode) {
		if (requestCode == REQUEST_SHARE && callback != null) {
			callback.onShareResult();
			callback = null;
		}
	}
}
