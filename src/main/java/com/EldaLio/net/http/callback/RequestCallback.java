/*
 * Subscriber that routes a LoginResult to the given callback when the code is 0 and to a failure
 * otherwise. Any other code, or a network error, toasts the message when showToast is set and
 * always sends MSG_LOGIN_FAIL to OkSdkManager; completion does nothing.
 */
package com.EldaLio.net.http.callback;

import android.content.Context;

import com.EldaLio.core.OkSdkManager;
import com.EldaLio.net.model.LoginResult;
import com.EldaLio.util.ToastUtil;

import rx.Subscriber;

public class RequestCallback extends Subscriber<LoginResult> {
	private final boolean showToast;
	private final Context context;
	private final HttpResultCallback callback;

	public interface HttpResultCallback {
		void onCallback(LoginResult result);
	}

	public RequestCallback(boolean showToast, Context context, HttpResultCallback callback) {
		this.showToast = showToast;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onNext(LoginResult result) {
		if (result.getCode() == 0) {
			callback.onCallback(result);
		} else {
			// The failure text is the server's msg field, which is empty when the reply has none.
			fail(result.getMsg());
		}
	}

	@Override
	public void onError(Throwable e) {
		fail("网络错误，请稍后重试");
	}

	@Override
	public void onCompleted() {
	}

	private void fail(String msg) {
		if (showToast) {
			ToastUtil.show(context, msg);
		}
		OkSdkManager.getInstance().sendMessageWithObject(OkSdkManager.MSG_LOGIN_FAIL, msg);
	}
}
