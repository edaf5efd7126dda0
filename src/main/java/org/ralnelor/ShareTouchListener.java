/*
 * Touch listener for the follow icon. Pressing shows one drawable. Releasing shows another and a
 * toast telling the user the other party was followed and can be found in their partner records.
 */
package org.ralnelor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;
import com.velnonor.world.util.UiUtil;

final class ShareTouchListener implements View.OnTouchListener {
    final VdoFakeActvty activity;
    private final ImageView mgrIcon;

    ShareTouchListener(final VdoFakeActvty act, final ImageView imgView) {
        this.activity = act;
        this.mgrIcon = imgView;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.mgrIcon.setBackgroundResource(R.drawable.my_head_no_set);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.mgrIcon.setBackgroundResource(R.drawable.add_guangzhu_btn);
            UiUtil.showToast(activity, "已关注对方,在个人中心的伙伴记录里能找到TA", true);
        }
        // Returning true consumes the whole gesture, so only this listener reacts to it.
        return true;
    }
}
