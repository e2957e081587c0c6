// Stand-in for the TeaAgent analytics SDK: it logs the lifecycle calls.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
	public static void onResume(Context context) {
		Log.i("TeaAgent", "onResume");
	}

	public static void onPause(Context context) {
		Log.i("TeaAgent", "onPause");
	}
}
