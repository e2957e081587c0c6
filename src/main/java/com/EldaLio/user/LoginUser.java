/*
 * Immutable record of one saved login: name, password and login type, which LoginHistory writes
 * using the enum name.
 */
package com.EldaLio.user;

public class LoginUser {
	public enum LoginType {FAST_LOGIN, PHONE_CODE, ACCOUNT_PWD}

	private final String name, psw;
	private final LoginType type;

	public LoginUser(String name, String psw, LoginType type) {
		this.name = name;
		this.psw = psw;
		this.type = type;
	}

	public String getName() { return name; }
	public String getPsw() { return psw; }
	public LoginType getType() { return type; }
}
