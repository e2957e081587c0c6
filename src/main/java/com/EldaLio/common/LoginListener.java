/*
 * Login outcome callback; the tests cast the success payload to LoginMessageInfo.
 */
package com.EldaLio.common;

public interface LoginListener {
	void loginSuccess(Object info);

	void fail(String msg);
}
