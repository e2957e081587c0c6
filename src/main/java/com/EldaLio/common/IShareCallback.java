/*
 * Single callback that ShareManager fires once when its share request returns.
 */
package com.EldaLio.common;

public interface IShareCallback {
	void onShareResult();
}
