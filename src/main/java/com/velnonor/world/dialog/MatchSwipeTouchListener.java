/*
 * Applies the same swipe test as the overlay listener, but to gestures the root view of
 * MatchSwipeDialog receives directly; ExitAnimationListener2 finishes the exit instead.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.velnonor.world.R;

final class MatchSwipeTouchListener implements View.OnTouchListener {

    private final View swipeView;
    final MatchSwipeDialog dialog;

    MatchSwipeTouchListener(MatchSwipeDialog matchSwipeDialog, View view) {
        swipeView = view;
        dialog = matchSwipeDialog;
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dialog.downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.upX = event.getX();

            // Release minus press must exceed 150 pixels: a move from 40 to 200 is 160 and starts
            // the exit.
            if (dialog.upX - dialog.downX > 150) {
                dialog.loadingDialog.showMessage("开始匹配伙伴...");

                Animation exitAnimation = AnimationUtils.loadAnimation(dialog.context, R.anim.left_slide_out);

                exitAnimation.setAnimationListener(new ExitAnimationListener2(this, swipeView));

                // The animation runs on the root view itself. The listener set just before queues
                // the disconnect request and closes the dialog when the animation ends.
                swipeView.startAnimation(exitAnimation);

                Toast.makeText(dialog.context, "向右边滑动, 跳转到匹配界面...", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }
}
