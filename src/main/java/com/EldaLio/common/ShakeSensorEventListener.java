/*
 * Treats any reading whose absolute value on any axis exceeds 15 as a shake, and asks OkSdkManager
 * to check its dialogs with MSG_CHECK_DIALOG.
 */
package com.EldaLio.common;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.EldaLio.core.OkSdkManager;

public class ShakeSensorEventListener implements SensorEventListener {
	private static final float SHAKE_THRESHOLD = 15;

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Returns at the first axis over the limit, so one event posts at most one message; values
		// 30, 0, 9.8 post once.
		for (float value : event.values) {
			if (Math.abs(value) > SHAKE_THRESHOLD) {
				OkSdkManager.getInstance().sendMessage(OkSdkManager.MSG_CHECK_DIALOG);
				return;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
