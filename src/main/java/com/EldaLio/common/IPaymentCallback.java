/*
 * Receives each queried order's id and paid flag, or a failure message.
 */
package com.EldaLio.common;

public interface IPaymentCallback {
	void onPayment(String orderId, boolean paid);

	void fail(String msg);
}
