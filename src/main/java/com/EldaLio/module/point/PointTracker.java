/*
 * Manages a single floating view inflated from ok_point into the current activity's decor view;
 * clicking it opens the account center with the current uid. show does nothing while the view
 * exists or when no activity is set, and hide detaches the view and forgets it, so the next show
 * inflates a fresh one.
 */
package com.EldaLio.module.point;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.EldaLio.core.OkSdkManager;
import com.EldaLio.user.UserManager;
import com.EldaLio.util.ResourceHelper;

public class PointTracker {
	private static final PointTracker instance = new PointTracker();
	private View point;

	public static PointTracker getInstance() {
		return instance;
	}

	public void show() {
		final Activity activity = OkSdkManager.getInstance().activity;
		if (point != null || activity == null) {
			return;
		}
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		point = activity.getLayoutInflater().inflate(ResourceHelper.getIdentifier(activity, "ok_point", "layout"), decor, false);
		point.setOnClickListener(v -> OkSdkManager.getInstance().openAccountCenter(activity, UserManager.getInstance().getUser().getUid()));
		decor.addView(point);
	}

	public void hide() {
		if (point != null && point.getParent() != null) {
			((ViewGroup) point.getParent()).removeView(point);
		}
		point = null;
	}
}
