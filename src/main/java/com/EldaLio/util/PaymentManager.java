/*
 * Queries the orders for the current uid and reports each order's id and paid flag to the
 * callback, or a failure message on a non-zero code or a network error. setCallback must run
 * first, because query uses the stored activity and callback.
 */
package com.EldaLio.util;

import android.app.Activity;

import com.EldaLio.common.IPaymentCallback;
import com.EldaLio.net.http.client.HttpClient;
import com.EldaLio.net.params.RequestParams;

import org.json.JSONArray;

public class PaymentManager {
	private Activity activity;
	private IPaymentCallback callback;

	public void setCallback(Activity activity, IPaymentCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void query() {
		HttpClient.getInstance().post("query", RequestParams.query(activity))
				.subscribe(json -> {
					JSONArray orders = json.optJSONArray("orders");
					if (json.optInt("code", -1) != 0) {
						callback.fail(json.optString("msg"));
						return;
					}
					for (int i = 0; i < orders.length(); i++) {
						callback.onPayment(orders.optJSONObject(i).optString("orderId"), orders.optJSONObject(i).optBoolean("paid"));
					}
				}, e -> callback.fail("查询失败，请稍后重试"));
	}
}
