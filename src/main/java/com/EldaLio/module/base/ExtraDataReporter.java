/*
 * Posts role data to the report endpoint; a successful reply is ignored, and a failure is only
 * logged under OkSdk, with no callback to the caller.
 */
package com.EldaLio.module.base;

import android.app.Activity;
import android.util.Log;

import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.net.http.client.HttpClient;
import com.EldaLio.net.params.RequestParams;

public class ExtraDataReporter {
	public void report(Activity activity, ExtraDataInfo info) {
		HttpClient.getInstance().post("report", RequestParams.report(activity, info))
				.subscribe(json -> { }, e -> Log.w("OkSdk", "玩家信息上报失败", e));
	}
}
