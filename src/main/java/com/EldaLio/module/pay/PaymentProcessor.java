/*
 * Posts a pay request and shows the result on the constructor's activity. Code 0 opens an alert
 * with the returned order id marked unpaid, any other code toasts the server message, and a
 * network error toasts a retry hint.
 */
package com.EldaLio.module.pay;

import android.app.Activity;

import com.EldaLio.common.PaymentInfo;
import com.EldaLio.net.http.client.HttpClient;
import com.EldaLio.net.params.RequestParams;
import com.EldaLio.util.AlertHelper;
import com.EldaLio.util.ToastUtil;

public class PaymentProcessor {
	private final Activity activity;

	public PaymentProcessor(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The activity parameter only builds the request body; all UI goes to the field set in the
	 * constructor.
	 */
	public void pay(Activity activity, PaymentInfo info) {
		HttpClient.getInstance().post("pay", RequestParams.pay(activity, info))
				.subscribe(json -> {
					if (json.optInt("code", -1) == 0) {
						AlertHelper.showAlert(this.activity, "订单号：" + json.optString("orderId") + "\n订单未支付", null, "确定");
					} else {
						ToastUtil.show(this.activity, json.optString("msg"));
					}
				}, e -> ToastUtil.show(this.activity, "网络错误，请稍后重试"));
	}
}
