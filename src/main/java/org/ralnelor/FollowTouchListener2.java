/*
 * Touch handler for the follow button, which uses the view tag "guangzhu_ok" as a one-way state.
 * Until that tag is set, a press and a release swap between the pressed and normal backgrounds. On
 * release the tag and the final background are set, with a toast, only if the activity's reported
 * flag is true. Otherwise a different toast appears and the button stays as it was.
 */
package org.ralnelor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;
import com.velnonor.world.util.UiUtil;

final class FollowTouchListener2 implements View.OnTouchListener {
    final VdoZaRaActvty activity;
    private final ImageView imageView;

    FollowTouchListener2(VdoZaRaActvty activity, ImageView view) {
        this.activity = activity;
        this.imageView = view;
    }

    @Override
    public final boolean onTouch(View unused, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // String.valueOf turns a null tag into "null", so a view with no tag counts as not yet
            // set.
            if (!"guangzhu_ok".equals(String.valueOf(this.imageView.getTag()))) {
                this.imageView.setBackgroundResource(R.drawable.guanzhu_over_bg);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!"guangzhu_ok".equals(String.valueOf(this.imageView.getTag()))) {
                this.imageView.setBackgroundResource(R.drawable.guanzhu_bg);
            }
            if (!"guangzhu_ok".equals(String.valueOf(this.imageView.getTag()))) {
                if (this.activity.reported) {
                    this.imageView.setTag("guangzhu_ok");
                    this.imageView.setBackgroundResource(R.drawable.guanzhu_ok_bg);
                    UiUtil.showToast(this.activity, "已关注对方,在记录里能找到TA", false);
                } else {
                    UiUtil.showToast(this.activity, "视频开始时, 才能关注TA!", false);
                }
            }
        }

        return true;
    }
}
