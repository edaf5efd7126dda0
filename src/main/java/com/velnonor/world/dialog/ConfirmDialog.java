/*
 * Shows a full-screen two-button prompt and reports the choice as a boolean through
 * callback.onToggle on the hosting context. The listener on yesButton reports false and the one on
 * noButton reports true. Each does this before starting the slide-out in hideWithAnimation.
 * ConfirmDismissAnimationListener dismisses the dialog once that animation ends, and
 * showWithAnimation shows the window and slides the content in.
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

import com.velnonor.world.R;
import com.velnonor.world.callback.ResultListener;

@SuppressLint({"NewApi"})
public final class ConfirmDialog extends Dialog {
    // callback
    ResultListener callback;

    // 上下文
    private Context context = null;

    // 最根视图
    private View rootView = null;

    // 构造函数
    public ConfirmDialog(Context context) {
        // 使用自定义风格
        super(context, R.style.loadthemedialog);
        this.context = context;
        // The cast throws ClassCastException unless the context implements ResultListener, the
        // interface both button listeners call.
        callback = (ResultListener) this.context;

        // 新建视图对象并为布局填充数据
        View view = LayoutInflater.from(this.context).inflate(R.layout.dlg_myhome_save_tip, null);
        this.rootView = view;
        // An alpha of 150 out of 255, about 59% black, gives a darker dim than the password
        // dialog's 100.
        this.rootView.setBackgroundColor(Color.argb(150, 0, 0, 0));
        Button yesButton = (Button) this.rootView.findViewById(R.id.discard_save_my_info);
        Button noButton = (Button) this.rootView.findViewById(R.id.save_my_info);
        yesButton.setOnTouchListener(new ConfirmYesTouchListener(this, yesButton));
        noButton.setOnTouchListener(new ConfirmNoTouchListener(this, noButton));
        // 在Activity中显示对话框的方式拓展, 将此方法放在setcontentview之前
        final Window window = getWindow();
        // Android throws if a feature is requested after content is set, so this must precede
        // setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.rootView);
        window.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window fills the screen in both directions.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;

        window.setAttributes(attributes);
    }

    // 显示对话框
    public final void showWithAnimation() {
        show();
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.top_slide_in);
        this.rootView.startAnimation(animation);
    }

    // 隐藏对话框
    public final void hideWithAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.top_slide_out);
        this.rootView.startAnimation(animation);
        // The listener is attached right after the animation starts, and the animation runs on
        // later frames. The end callback still reaches it, so dismiss happens only after the
        // slide-out.
        animation.setAnimationListener(new ConfirmDismissAnimationListener(this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key-down is reported as handled without acting, so no key produces an answer for
        // the callback.
        return true;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
    }
}
