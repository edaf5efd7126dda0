/*
 * Shows ChooseFriendList's popup anchored below the clicked view.
 */
package com.velnonor.world.actvty;

import android.view.View;

/**
 * 点击显示下拉弹框
 */
final class DropDownClickListener implements View.OnClickListener {
	final ChooseFriendList list;

	DropDownClickListener(ChooseFriendList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View v) {
		// Skipped when the popup has not been created or is already showing, so a repeated click
		// does nothing.
		if(list.popupWindow!=null && !list.popupWindow.isShowing()){
			list.popupWindow.showAsDropDown(v);
		}
	}
}
