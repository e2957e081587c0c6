/*
 * Two callbacks: exitSuccess when exit is confirmed, fail with a message otherwise.
 */
package com.EldaLio.common;

public interface ExitListener {
	void exitSuccess(String msg);

	void fail(String msg);
}
