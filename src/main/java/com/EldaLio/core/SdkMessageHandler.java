/*
 * Handles the message codes posted through OkSdkManager's main-looper handler and turns them into
 * game callbacks and login-state changes. It reads and writes the manager's static listeners and
 * isLoggedIn flag, along with its exitDialog, accountActivity, activity and logoutFlag fields.
 * Per-case try blocks swallow callback exceptions, including those from a null listener, and the
 * outer catch logs anything else, so a failing message does not stop later ones.
 */
package com.EldaLio.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.EldaLio.config.SdkConfig;
import com.EldaLio.net.model.LoginResult;
import com.EldaLio.util.AlertHelper;
import com.EldaLio.util.ToastUtil;
import com.EldaLio.module.point.PointTracker;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.user.UserManager;

class SdkMessageHandler extends Handler {
    private final OkSdkManager sdk;

    SdkMessageHandler(OkSdkManager sdk, Looper looper) {
        super(looper);
        this.sdk = sdk;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case OkSdkManager.MSG_INIT_SUCCESS:
                    try {
                        OkSdkManager.initListener.initSuccess((String) msg.obj);
                    } catch (Exception ignored) {
                    }
                    break;
                case OkSdkManager.MSG_INIT_FAIL:
                    try {
                        OkSdkManager.initListener.fail((String) msg.obj);
                    } catch (Exception ignored) {
                    }
                    break;
                case OkSdkManager.MSG_LOGIN_SUCCESS:
                    try {
                        OkSdkManager.loginListener.loginSuccess(msg.obj);
                    } catch (Exception ignored) {
                    }
                    break;
                case OkSdkManager.MSG_LOGIN_FAIL:
                    try {
                        // The session is cleared before the listener is notified, so a throwing
                        // listener still leaves the user logged out.
                        OkSdkManager.isLoggedIn = false;
                        UserManager.getInstance().cleanUser();
                        OnLineUser.getInstance().resetAlreadySave();
                        OkSdkManager.loginListener.fail((String) msg.obj);
                    } catch (Exception ignored) {
                    }
                    break;
                case OkSdkManager.MSG_LOGOUT:
                    try {
                        // Setting switchAccount makes the next login() open the switch-account
                        // screen instead of replaying history.
                        SdkConfig.switchAccount = true;
                        OkSdkManager.isLoggedIn = false;
                        sdk.logoutFlag = true;

                        UserManager.getInstance().cleanUser();
                        OnLineUser.getInstance().resetAlreadySave();
                        OkSdkManager.userApiListener.onLogout(msg.obj);
                    } catch (Exception ignored) {
                    }
                    break;
                case OkSdkManager.MSG_CHECK_DIALOG:
                    // The floating point reappears only for a logged-in user with no exit dialog
                    // and no other alert showing.
                    if (OkSdkManager.isLoggedIn &&
                            (sdk.exitDialog == null || !sdk.exitDialog.isShowing())) {
                        // 检查确认窗口打开状态
                        if (!AlertHelper.isShowing()) {
                            SdkConfig.pointShown = true;
                            PointTracker.getInstance().show();
                            AlertHelper.pointHidden = false;
                        }
                    }
                    break;
                case OkSdkManager.MSG_FORCE_LOGOUT:
                    // Tears down the UI and shows the reason, then queues MSG_LOGOUT, so the
                    // logout callback runs on a later pass while isLoggedIn is cleared right away.
                    PointTracker.getInstance().hide();
                    AlertHelper.dismissDialog();

                    if (sdk.accountActivity != null) {
                        sdk.accountActivity.closeAccount();
                    }
                    ToastUtil.show(sdk.activity, (String) msg.obj);
                    sdk.sendMessageWithObject(OkSdkManager.MSG_LOGOUT, "logout");
                    OkSdkManager.isLoggedIn = false;
                    break;
                case OkSdkManager.MSG_LOGIN_RESULT:
                    // The instanceof check drops a message whose obj is null or not a LoginResult.
                    if (msg.obj instanceof LoginResult) {
                        sdk.onLoginResult((LoginResult) msg.obj);
                    }
                    break;
                case OkSdkManager.MSG_LOGIN_ERROR:
                    sdk.onLoginError((String) msg.obj);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
