/*
 * After a login, saves the user to history, using the server's account for fast logins and the
 * caller-set name otherwise, and logs a GDT LOGIN action when that is enabled.
 */
package com.EldaLio.util;

import com.EldaLio.config.SdkConfig;
import com.EldaLio.net.model.LoginResult;
import com.EldaLio.user.LoginUser;
import com.qq.gdt.action.GDTAction;

public class LoginStatistics {
	public void onLogin(LoginResult result) {
		String name = result.getType() == LoginUser.LoginType.FAST_LOGIN ? result.getAccount() : result.getName();
		LoginHistory.save(new LoginUser(name, result.getPsw(), result.getType()));
		if (SdkConfig.gdtEnabled) {
			GDTAction.logAction("LOGIN");
		}
	}
}
