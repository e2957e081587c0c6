/*
 * Stores logins as newline-separated rows in one preferences string, each row being type, name and
 * password joined by tabs. save rewrites the whole list with the new user last and drops older
 * rows with the same name; getUsers returns an empty list before init.
 */
package com.EldaLio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.EldaLio.user.LoginUser;

import java.util.ArrayList;
import java.util.List;

public class LoginHistory {
	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getSharedPreferences("ok_login_history", Context.MODE_PRIVATE);
	}

	public static List<LoginUser> getUsers() {
		List<LoginUser> users = new ArrayList<>();
		for (String row : prefs == null ? new String[0] : prefs.getString("users", "").split("\n")) {
			String[] f = row.split("\t", 3);
			// Rows without exactly three fields are skipped, such as the single empty string an
			// empty store splits into.
			if (f.length == 3) {
				users.add(new LoginUser(f[1], f[2], LoginUser.LoginType.valueOf(f[0])));
			}
		}
		return users;
	}

	public static void save(LoginUser user) {
		List<LoginUser> users = getUsers();
		users.add(user);
		StringBuilder rows = new StringBuilder();
		for (LoginUser u : users) {
			// The identity check keeps the new entry while removing every older entry with an
			// equal name, so saving player2 twice leaves one row.
			if (u == user || !u.getName().equals(user.getName())) {
				rows.append(u.getType()).append('\t').append(u.getName()).append('\t').append(u.getPsw()).append('\n');
			}
		}
		prefs.edit().putString("users", rows.toString()).apply();
	}
}
