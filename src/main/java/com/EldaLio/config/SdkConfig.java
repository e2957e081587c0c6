/*
 * Process-wide settings held in static fields: credentials and server values stored during init
 * and login, and flags read elsewhere.
 */
package com.EldaLio.config;

public class SdkConfig {
	public static String appId, appKey, account, userCode, uid, authKey, noticeMessage, currencyPayInfo;
	public static String signKey = "OkGameSign#2016";
	public static String baseUrl = "http://127.0.0.1:8686/";
	public static boolean switchAccount, guestRegister, coinDetail, currencyPay, gdtEnabled, teaEnabled, debugEnabled, pointShown;
	public static int onlineInterval;
}
