/*
 * Read-only view over a login reply plus the login type it came from. Each getter reads its key on
 * demand: -1 for a missing code, 0 for missing status numbers and an empty string for missing
 * text. name and psw are the only mutable parts; callers set them so that LoginStatistics can save
 * the login to history.
 */
package com.EldaLio.net.model;

import com.EldaLio.user.LoginUser;

import org.json.JSONObject;

public class LoginResult {
	private final JSONObject json;
	private final LoginUser.LoginType type;
	private String name, psw;

	public LoginResult(JSONObject json, LoginUser.LoginType type) {
		this.json = json;
		this.type = type;
	}

	/**
	 * The -1 default makes a reply without a code fail the code == 0 check in RequestCallback.
	 */
	public int getCode() { return json.optInt("code", -1); }
	public String getMsg() { return json.optString("msg"); }
	public String getUid() { return json.optString("uid"); }
	public String getUserCode() { return json.optString("userCode"); }
	public String getAccount() { return json.optString("account"); }
	public String getUserName() { return json.optString("userName"); }
	public String getAuthKey() { return json.optString("authKey"); }
	public String getLoginToken() { return json.optString("loginToken"); }
	public int getNoticeStatus() { return json.optInt("noticeStatus"); }
	public int getGuestRegisterStatus() { return json.optInt("guestRegisterStatus"); }
	public int getCoinDetailStatus() { return json.optInt("coinDetailStatus"); }
	public int getCurrencyPayStatus() { return json.optInt("currencyPayStatus"); }
	public String getCurrencyPayInfo() { return json.optString("currencyPayInfo"); }
	public LoginUser.LoginType getType() { return type; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPsw() { return psw; }
	public void setPsw(String psw) { this.psw = psw; }
}
