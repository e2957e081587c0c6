/*
 * Plain holder for the logged-in user's code, name and login token, all strings that start null;
 * the tests read the user name from it after login.
 */
package com.EldaLio.common;

public class LoginMessageInfo {
	private String userCode, userName, loginToken;

	public String getUserCode() { return userCode; }
	public void setUserCode(String userCode) { this.userCode = userCode; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getLoginToken() { return loginToken; }
	public void setLoginToken(String loginToken) { this.loginToken = loginToken; }
}
