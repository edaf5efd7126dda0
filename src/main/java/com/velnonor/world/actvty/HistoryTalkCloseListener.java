/*
 * Click handler that closes the HistoryTalk screen and then sets its exit animation;
 * overridePendingTransition only takes effect when called right after finish.
 */
package com.velnonor.world.actvty;

import android.view.View;

import com.velnonor.world.R;

final class HistoryTalkCloseListener implements View.OnClickListener {
	final HistoryTalk owner;

	HistoryTalkCloseListener(HistoryTalk talk) {
		owner = talk;
	}

	@Override
	public final void onClick(View v) {
		owner.finish();
		owner.overridePendingTransition(R.anim.right_transfer_out, R.anim.right_slide_out);
	}
}
