/*
 * Selects the first gender option whatever the current state: its icon turns on, the second icon
 * turns off, and the layout tag becomes "1".
 */
package com.velnonor.world.actvty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnonor.world.R;

/**
 * 点击男性的圆圈
 */
final class MaleClickListener implements View.OnClickListener {
    final SignUpActvty actvty;
    private final ImageView firstIcon;
    private final ImageView secondIcon;
    private final LinearLayout genderLayout;

    MaleClickListener(SignUpActvty actvty, ImageView firstIcon,
                      ImageView secondIcon, LinearLayout genderLayout) {
        this.actvty = actvty;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.genderLayout = genderLayout;
    }

    @Override
    public final void onClick(View v) {
        firstIcon.setImageResource(R.drawable.toggle_on);
        secondIcon.setImageResource(R.drawable.toggle_off);
        // Uses the same tag encoding as FemaleClickListener and GenderToggleClickListener, so a
        // click here after any toggle always leaves "1".
        genderLayout.setTag("1");
    }
}
