/*
 * Checks appId and appKey, stores them in SdkConfig, opens the login history store, then posts an
 * init request. The outcome reaches OkSdkManager as MSG_INIT_SUCCESS or MSG_INIT_FAIL.
 */
package com.EldaLio.module.base;

import android.content.Context;
import android.text.TextUtils;

import com.EldaLio.config.SdkConfig;
import com.EldaLio.core.OkSdkManager;
import com.EldaLio.net.http.client.HttpClient;
import com.EldaLio.net.params.RequestParams;
import com.EldaLio.util.LoginHistory;

public class InitTask {
	private final Context context;
	private final String appId, appKey;

	public InitTask(Context context, String appId, String appKey) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
	}

	public void start() {
		final OkSdkManager sdk = OkSdkManager.getInstance();
		// An empty value fails before any network call and before SdkConfig is written, so the
		// values stored earlier stay.
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			sdk.sendMessageWithObject(OkSdkManager.MSG_INIT_FAIL, "appId 或 appKey 不能为空");
			return;
		}
		// These must be stored before the post, because HttpClient reads appId and appKey from
		// SdkConfig to address and encrypt the request.
		SdkConfig.appId = appId;
		SdkConfig.appKey = appKey;
		LoginHistory.init(context);
		HttpClient.getInstance().post("init", RequestParams.init(context))
				.subscribe(json -> {
					// A reply without a code counts as -1 and therefore fails; on code 0 the
					// notice text and the online interval are copied into SdkConfig.
					if (json.optInt("code", -1) == 0) {
						SdkConfig.noticeMessage = json.optString("noticeMessage");
						SdkConfig.onlineInterval = json.optInt("onlineInterval");
						sdk.sendMessageWithObject(OkSdkManager.MSG_INIT_SUCCESS, "初始化成功");
					} else {
						sdk.sendMessageWithObject(OkSdkManager.MSG_INIT_FAIL, json.optString("msg"));
					}
				}, e -> sdk.sendMessageWithObject(OkSdkManager.MSG_INIT_FAIL, "网络错误，请稍后重试"));
	}
}
