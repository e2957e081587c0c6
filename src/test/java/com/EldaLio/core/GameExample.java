/*
 * Prints each callback event instead of recording it, and walks through one session: init, login,
 * role report, payment, order query and a confirmed exit, with fixed pauses between the
 * asynchronous steps.
 */
package com.EldaLio.core;

import org.junit.Test;

// A game's session against the stand-in server, run as the README shows
public class GameExample extends OkSdkManagerTest {
	@Override
	void on(String event) {
		System.out.println(event);
	}

	@Test
	public void play() {
		sdk.initSdk(activity, "10001", "key", this);
		settle(500);
		sdk.login(activity, this);
		settle(500);
		sdk.submitExtraData(activity, role("r1"));
		sdk.pay(activity, role("r1"));
		settle(500);
		System.out.println(alert());
		sdk.setPaymentCallback(this);
		sdk.queryPayments();
		settle(500);
		sdk.exit(activity, this);
		find(sdk.exitDialog.getWindow(), "ok_exit_confirm").performClick();
	}
}
