/*
 * Flips a yes/no switch stored in the icon's tag, swaps the on/off image and passes the new state
 * to MyHomeActvty.saveFazeCheckState.
 */
package com.velnonor.world.actvty;

import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;

/**
 * 点击切换开关
 */
final class NotifyToggleClickListener implements View.OnClickListener {
	final MyHomeActvty actvty;
	private final ImageView icon;

	NotifyToggleClickListener(MyHomeActvty actvty, ImageView icon) {
		this.actvty = actvty;
		this.icon = icon;
	}

	@Override
	public final void onClick(View v) {
		// A missing tag reads as "null", which is not "yes", so the first click turns the switch
		// on.
		if ("yes".equals(String.valueOf(icon.getTag()))) {
			icon.setTag("no");
			icon.setImageResource(R.drawable.toggle_off);
			MyHomeActvty.saveFazeCheckState(actvty, false);
		} else {
			icon.setTag("yes");
			icon.setImageResource(R.drawable.toggle_on);
			MyHomeActvty.saveFazeCheckState(actvty, true);
		}
	}
}
