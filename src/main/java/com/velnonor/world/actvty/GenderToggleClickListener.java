/*
 * Flips the gender choice held in the layout's tag between "1" and "2" and updates the two toggle
 * icons to match.
 */
package com.velnonor.world.actvty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;

/**
 * 主要点击性别是默认 还是 女性的监听
 */
final class GenderToggleClickListener implements View.OnClickListener {
    final SignUpActvty actvty;
    private final LinearLayout genderLayout;
    private final ImageView firstIcon;
    private final ImageView secondIcon;

    GenderToggleClickListener(SignUpActvty actvty,
                              LinearLayout genderLayout, ImageView firstIcon,
                              ImageView secondIcon) {
        this.actvty = actvty;
        this.genderLayout = genderLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @Override
    public final void onClick(View v) {
        // String.valueOf turns a missing tag into the text "null", so a layout with no tag yet is
        // not "1" and ends in the default branch.
        String tag = String.valueOf(genderLayout.getTag());
        if (!AppUtil.isEmpty(tag)) {
            // Only an exact "1" switches to the second option. For example, tag "1" gives first
            // off, second on and tag "2", while "2" or any other tag gives first on, second off
            // and tag "1".
            if ("1".equals(tag)) {
                firstIcon.setImageResource(R.drawable.toggle_off);
                secondIcon.setImageResource(R.drawable.toggle_on);
                genderLayout.setTag("2");
                return;
            }
        }
        //设置默认是男
        firstIcon.setImageResource(R.drawable.toggle_on);
        secondIcon.setImageResource(R.drawable.toggle_off);
        genderLayout.setTag("1");
    }
}
