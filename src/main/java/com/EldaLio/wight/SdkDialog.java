/*
 * Exit dialog built from the ok_exit_dialog layout, with one click handler on both the confirm and
 * the cancel button; the handler tells them apart by view id.
 */
package com.EldaLio.wight;

import android.app.Dialog;
import android.content.Context;

import com.EldaLio.core.OnDialogBtnClick;
import com.EldaLio.util.ResourceHelper;

public class SdkDialog extends Dialog {
	public SdkDialog(Context context, int theme, OnDialogBtnClick btnClick) {
		super(context, theme);
		setContentView(ResourceHelper.getIdentifier(context, "ok_exit_dialog", "layout"));
		findViewById(ResourceHelper.getIdentifier(context, "ok_exit_confirm", "id")).setOnClickListener(btnClick);
		findViewById(ResourceHelper.getIdentifier(context, "ok_exit_cancel", "id")).setOnClickListener(btnClick);
	}
}
