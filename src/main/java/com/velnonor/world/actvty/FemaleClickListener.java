/*
 * Selects the second gender option: its icon turns on, the first icon turns off, and the layout
 * tag becomes "2".
 */
package com.velnonor.world.actvty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnonor.world.R;

/**
 * 点击女性的圆圈，切换成女性
 */
final class FemaleClickListener implements View.OnClickListener {
	final SignUpActvty actvty;
	private final ImageView firstIcon;
	private final ImageView secondIcon;
	private final LinearLayout genderLayout;

	FemaleClickListener(SignUpActvty actvty, ImageView firstIcon,
			ImageView secondIcon, LinearLayout genderLayout) {
		this.actvty = actvty;
		this.firstIcon = firstIcon;
		this.secondIcon = secondIcon;
		this.genderLayout = genderLayout;
	}

	@Override
	public final void onClick(View v) {
		firstIcon.setImageResource(R.drawable.toggle_off);
		secondIcon.setImageResource(R.drawable.toggle_on);
		// The tag holds the selected value and is shared with GenderToggleClickListener and
		// MaleClickListener, with "1" meaning the first option.
		genderLayout.setTag("2");
	}
}
