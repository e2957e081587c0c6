/*
 * Click handler shared by both exit dialog buttons. It always dismisses sdk.exitDialog first, then
 * calls exitSuccess when the clicked view's id matches ok_exit_confirm and fail for any other id,
 * such as ok_exit_cancel.
 */
package com.EldaLio.core;

import android.app.Activity;
import android.view.View;

import com.EldaLio.common.ExitListener;
import com.EldaLio.util.ResourceHelper;

public class OnDialogBtnClick implements View.OnClickListener {
	private final OkSdkManager sdk;
	private final Activity activity;
	private final ExitListener exitListener;

	OnDialogBtnClick(OkSdkManager sdk, Activity activity, ExitListener exitListener) {
		this.sdk = sdk;
		this.activity = activity;
		this.exitListener = exitListener;
	}

	@Override
	public void onClick(View v) {
		sdk.exitDialog.dismiss();
		if (v.getId() == ResourceHelper.getIdentifier(activity, "ok_exit_confirm", "id")) {
			exitListener.exitSuccess("退出游戏");
		} else {
			exitListener.fail("取消退出");
		}
	}
}
