/*
 * Holds the current user name and uid in one shared instance; a non-empty uid means logged in, and
 * cleanUser nulls both.
 */
package com.EldaLio.user;

import android.text.TextUtils;

public class UserManager {
	private static final UserManager instance = new UserManager();
	private String userName, uid;

	public static UserManager getInstance() {
		return instance;
	}

	public void saveUser(String userName, String uid, String userCode) {
		this.userName = userName;
		this.uid = uid;
	}

	public void cleanUser() {
		saveUser(null, null, null);
	}

	/**
	 * Returns the same instance, so callers chain getters on it.
	 */
	public UserManager getUser() {
		return this;
	}

	public String getUserName() { return userName; }
	public String getUid() { return uid; }
	public boolean isLogin() { return !TextUtils.isEmpty(uid); }
}
