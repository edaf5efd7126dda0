/*
 * Click handler that ends the ChooseFriendList activity it holds by calling its finish method on
 * every click.
 */
package com.velnonor.world.actvty;

import android.view.View;

// 关闭导航返回上一级
final class FinishOnClickListener implements View.OnClickListener {

	final ChooseFriendList friendList;

	FinishOnClickListener(final ChooseFriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	public final void onClick(final View view) {
		friendList.finish();
	}
}
