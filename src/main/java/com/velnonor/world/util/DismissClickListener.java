/*
 * Dialog button handler that only dismisses its dialog; UiUtil uses it for the retry button.
 */
package com.velnonor.world.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
