/*
 * Handles keys for JsChromeClient's alert dialog: Back dismisses it, and returning true consumes
 * every key so no key reaches the dialog's default handling.
 */
package com.velnonor.world.web;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class JsAlertKeyListener implements DialogInterface.OnKeyListener {
	final JsChromeClient owner;
	
	JsAlertKeyListener(JsChromeClient owner) {
		this.owner = owner;
	}
		
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    	dialog.dismiss();
	    
	    return true;
	}
}
