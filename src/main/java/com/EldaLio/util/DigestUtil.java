/*
 * Returns the lowercase hex MD5 of the UTF-8 text, always 32 characters; failures surface as
 * IllegalStateException.
 */
package com.EldaLio.util;

import java.security.MessageDigest;

public class DigestUtil {
	public static String digest(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
