/*
 * Detects a rightward swipe that starts on the tip image of MatchSwipeDialog. When one is found,
 * it shows a loading message, slides the whole dialog view out and shows a toast.
 * DisconnectAnimationListener finishes the exit when the slide ends.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.velnonor.world.R;

final class MatchSwipeOverlayTouchListener implements View.OnTouchListener {

    private final View swipeView;
    final MatchSwipeDialog dialog;

    MatchSwipeOverlayTouchListener(MatchSwipeDialog matchSwipeDialog, View view) {
        swipeView = view;
        dialog = matchSwipeDialog;
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dialog.downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.upX = event.getX();

            // Only a rightward move of more than 150 pixels counts. A down at 100 and an up at 260
            // gives 160 and triggers, while an up at 250 gives exactly 150 and does nothing. Any
            // leftward move is negative.
            if (dialog.upX - dialog.downX > 150) {
                dialog.loadingDialog.showMessage("开始匹配伙伴...");

                Animation exitAnimation = AnimationUtils.loadAnimation(dialog.context, R.anim.left_slide_out);

                exitAnimation.setAnimationListener(new DisconnectAnimationListener(this, swipeView));

                swipeView.startAnimation(exitAnimation);

                Toast.makeText(dialog.context, "向右边滑动, 跳转到匹配界面...", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }
}
