/*
 * Writes the first online role after each reset into the ok_online_role preferences; later calls
 * are ignored until resetAlreadySave clears the flag. setContext must run first, because saving
 * uses the stored application context.
 */
package com.EldaLio.user;

import android.content.Context;

public class OnLineUser {
	private static final OnLineUser instance = new OnLineUser();
	private Context context;
	private boolean alreadySave;

	public static OnLineUser getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	public void saveOnLineRoleInfo(String serverId, String serverName, String roleId, String roleName, String userName) {
		if (alreadySave) {
			return;
		}
		context.getSharedPreferences("ok_online_role", Context.MODE_PRIVATE).edit().putString("serverId", serverId)
				.putString("serverName", serverName).putString("roleId", roleId).putString("roleName", roleName)
				.putString("userName", userName).apply();
		alreadySave = true;
	}

	public void resetAlreadySave() {
		alreadySave = false;
	}
}
