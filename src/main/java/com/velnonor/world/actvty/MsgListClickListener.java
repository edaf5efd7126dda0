/*
 * Starts the MsgList activity from the profile screen on click, using a plain intent with no
 * extras.
 */
package com.velnonor.world.actvty;

import android.content.Intent;
import android.view.View;

/**
 *消息列表
 */
final class MsgListClickListener implements View.OnClickListener {
	final MyHomeActvty actvty;

	MsgListClickListener(MyHomeActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(actvty, MsgList.class);
		actvty.startActivity(intent);
	}
}
