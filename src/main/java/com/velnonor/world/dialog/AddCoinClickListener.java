/*
 * Click handler set on each friend avatar of a VideoRecordDialog; a click opens a CoinDialog with
 * action "go_add_coin" and shows the add-coin notice string as its message.
 */
package com.velnonor.world.dialog;

import android.view.View;

import com.velnonor.world.R;

/**
 * 打开充值提示的点击事件.
 */
final class AddCoinClickListener implements View.OnClickListener {

	final VideoRecordDialog owner;
	
	AddCoinClickListener(VideoRecordDialog dialog){
		owner = dialog;
	}
	
	@Override
	public void onClick(View v) {
		
		CoinDialog coinDialog = new CoinDialog(owner.context, "go_add_coin");
		String notice_msg = owner.context.getResources().getString(R.string.match_add_coin_notice);
		coinDialog.showMessage(notice_msg);
	}

}
