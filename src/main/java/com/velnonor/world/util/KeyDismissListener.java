/*
 * Key handler for dialogs: the Back key dismisses the dialog, and every key is reported as
 * consumed.
 */
package com.velnonor.world.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyDismissListener implements DialogInterface.OnKeyListener{

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截返回建事件
			dialog.dismiss();
		}
		return true;
	}
	
}
