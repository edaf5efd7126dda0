/*
 * Closes the alert built in JsChromeClient.onJsAlert when its positive button is pressed; owner is
 * only stored.
 */
package com.velnonor.world.web;

import android.content.DialogInterface;

final class JsAlertButtonListener implements DialogInterface.OnClickListener {
	
	final JsChromeClient owner;
	
	JsAlertButtonListener(JsChromeClient owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
 		dialog.dismiss(); 
	}
}
