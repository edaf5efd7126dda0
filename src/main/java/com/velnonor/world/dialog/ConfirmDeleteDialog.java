/*
 * A full-screen dialog that slides up from the bottom to ask for a confirmation, in one of two
 * modes chosen by whether imagePath is empty. With no path, its OK button reports to the hosting
 * context through ResultListener.onDone. With a path, it shows a photo-delete prompt, and its OK
 * button runs DeleteUserHeadTask, which sends imagePath and hides photoView on success. Each
 * button and the back key close the dialog through dismissWithAnimation, which dismisses it only
 * once the slide-out ends.
 */
package com.velnonor.world.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.velnonor.world.R;
import com.velnonor.world.callback.ResultListener;
import com.velnonor.world.util.AppUtil;

/**
 * 确认删除用户头像对话框
 */
@SuppressLint("NewApi")
public final class ConfirmDeleteDialog extends Dialog {
    Context context = null;
    
    private View rootView = null;
    
    String imagePath;

    View photoView;
    
    /**
     * Filled by casting the context, so the context passed in must implement ResultListener or the
     * constructor throws ClassCastException.
     */
    ResultListener callback;

    public ConfirmDeleteDialog(final Context context) {
        this(context, null, null);
    }
    
    public ConfirmDeleteDialog(final Context context, String imagePath, View photoView) {
        super(context, R.style.MyDialogStyleBottom);

        this.context = context;
        this.imagePath = imagePath;
        this.photoView = photoView;
        this.callback = (ResultListener) this.context;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_confirm_delete, null);
        // Alpha 150 of 255 over black dims whatever lies behind the content, because the window
        // background is made transparent below.
        rootView.setBackgroundColor(Color.argb(150, 0, 0, 0));

        TextView hintText = (TextView) rootView.findViewById(R.id.editTitle);
        Button okButton = (Button) rootView.findViewById(R.id.confirmOk);
        Button cancelButton = (Button) rootView.findViewById(R.id.confirmCancel);
        cancelButton.setText("取  消");

        if(AppUtil.isEmpty(this.imagePath)) {
            okButton.setOnTouchListener(new ConfirmOkTouchListener(this, okButton));
            cancelButton.setOnTouchListener(new CancelTouchListener(this, cancelButton));
        } else {
            okButton.setText("确  定");
            hintText.setText("确定删除选定的照片吗?");
            okButton.setOnTouchListener(new DeleteTouchListener(this, okButton));
            cancelButton.setOnTouchListener(new DismissTouchListener(this, cancelButton));
        }

        Window window = getWindow();
        // Window features must be requested before setContentView, or Android throws an exception.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        window.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Matching the parent in both directions lets the dimmed root view cover the whole screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    public final void showWithAnimation() {
        show();

        Animation slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
        rootView.startAnimation(slideInAnimation);
    }

    public final void dismissWithAnimation() {
        Animation slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_from_top);
        rootView.startAnimation(slideOutAnimation);
        slideOutAnimation.setAnimationListener(new ConfirmDialogAnimationListener(this));
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            dismissWithAnimation();
        }
        // Every key is consumed, so keys other than back do nothing while the dialog is shown.
        return true;
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
    }
}
