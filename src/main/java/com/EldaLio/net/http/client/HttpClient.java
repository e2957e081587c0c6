/*
 * Shared client that encrypts a JSON body, posts it form-encoded together with appId to
 * SdkConfig.baseUrl plus a path, and parses the reply as JSON inside a lazy Observable. The
 * request runs on the io scheduler, and results are delivered through OkSdkManager's handler. The
 * login paths map the reply to a LoginResult tagged with its login type and hand it to a
 * RequestCallback.
 */
package com.EldaLio.net.http.client;

import com.EldaLio.config.SdkConfig;
import com.EldaLio.core.OkSdkManager;
import com.EldaLio.net.http.callback.RequestCallback;
import com.EldaLio.net.model.LoginResult;
import com.EldaLio.user.LoginUser;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Scanner;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class HttpClient {
	private static final HttpClient instance = new HttpClient();

	public static HttpClient getInstance() {
		return instance;
	}

	public Observable<JSONObject> post(String path, String json) {
		// The key text is signKey followed by SdkConfig.appKey, read at call time, so a request
		// made before init stores appKey uses a different key.
		return send(path, CryptoUtil.encrypt(json, SdkConfig.signKey + SdkConfig.appKey));
	}

	private Observable<JSONObject> send(String path, String data) {
		// fromCallable defers the connection until subscription, so nothing is sent until someone
		// subscribes.
		return Observable.fromCallable(() -> {
			URLConnection conn = new URL(SdkConfig.baseUrl + path).openConnection();
			conn.setDoOutput(true);
			conn.getOutputStream().write(("appId=" + URLEncoder.encode(SdkConfig.appId, "UTF-8") + "&data=" + URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
			// The \A delimiter makes next() return the whole response body as one token.
			return new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		}).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(OkSdkManager.getInstance().handler::post));
	}

	private Subscription login(String path, String data, LoginUser.LoginType type, RequestCallback callback) {
		// Unlike post, this passes data to send unchanged, so callers must supply it in its final
		// form.
		return send(path, data).map(json -> new LoginResult(json, type)).subscribe(callback);
	}

	public Subscription fastLogin(String data, RequestCallback callback) {
		return login("fastLogin", data, LoginUser.LoginType.FAST_LOGIN, callback);
	}

	public Subscription accountLogin(String data, RequestCallback callback) {
		return login("accountLogin", data, LoginUser.LoginType.ACCOUNT_PWD, callback);
	}

	public Subscription phoneLogin(String data, RequestCallback callback) {
		return login("phoneLogin", data, LoginUser.LoginType.PHONE_CODE, callback);
	}
}
