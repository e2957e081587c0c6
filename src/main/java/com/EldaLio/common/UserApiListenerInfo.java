/*
 * Declares a single-method callback, onLogout, taking one untyped Object argument.
 */
package com.EldaLio.common;

public interface UserApiListenerInfo {
	void onLogout(Object obj);
}
