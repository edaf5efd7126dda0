/*
 * A full-screen payment confirmation that slides up from the bottom and holds the payParam handed
 * to the payment activity. showWithMessage can replace the title before showing. The pay button,
 * the cancel button and the back key all close the dialog through dismissWithAnimation. Its
 * listener dismisses the dialog after the slide-out and, if parentDialog is set, dismisses that
 * dialog too a moment later.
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
import com.velnonor.world.util.AppUtil;

/**
 * 支付对话框
 */
@SuppressLint("NewApi")
public final class PaymentDialog extends Dialog {
    Context context = null;
    View rootView = null;
    /**
     * Optional second dialog closed after this one; when null, only this dialog is dismissed.
     */
    Dialog parentDialog;
    String payParam;
    
    /**
     * Payment 构造函数
     *
     * @param context context
     */
    private PaymentDialog(Context context) {
        super(context, R.style.MyDialogStyleBottom);

        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_confirm_payment, null);
        // Alpha 50 of 255 over black gives a lighter dim than the other dialogs in this package.
        rootView.setBackgroundColor(Color.argb(50, 0, 0, 0));

        Button button = (Button) rootView.findViewById(R.id.payBtn);
        Button cancelButton = (Button) rootView.findViewById(R.id.payCancel);

        button.setOnTouchListener(new PayButtonTouchListener2(this, button));
        cancelButton.setOnTouchListener(new PayCancelTouchListener(this, cancelButton));

        Window win = getWindow();
        // Must be requested before setContentView, or Android throws an exception.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        win.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full-screen size lets the dimmed root view cover the whole screen behind the content.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
    }

    public PaymentDialog(Context context, String payParam) {
        this(context);
        
        this.payParam = payParam;
    }
    
    /**
     * 显示一个带动画效果的对话框
     *
     * @param msg 显示的消息
     */
    public final void showWithMessage(String msg) {
        // An empty message keeps the title from the layout.
        if(!AppUtil.isEmpty(msg)) {
            TextView titleView = (TextView) rootView.findViewById(R.id.editTitle);
            titleView.setText(msg);
        }
        show();

        Animation slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
        rootView.startAnimation(slideInAnimation);
    }

    /**
     * 执行关闭动画
     */
    public final void dismissWithAnimation() {
        Animation slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_from_top);
        rootView.startAnimation(slideOutAnimation);
        // The actual dismiss waits for the end of the animation.
        slideOutAnimation.setAnimationListener(new PaymentDialogAnimationListener(this));
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            dismissWithAnimation();
        }

        // All keys are consumed, so only back has any effect.
        return true;
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
    }
}
