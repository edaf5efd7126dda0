/*
 * Builds a full-screen change-password form with three text fields and two buttons, each with its
 * own touch listener. ButtonPressTouchListener on the cancel button and
 * PasswordConfirmTouchListener on the submit button both close the dialog through
 * hideWithAnimation. That method plays a slide-out and leaves the actual dismiss to
 * DismissAnimationListener2 when the animation ends. Only the submit path reports to the hosting
 * context, through callback.onResult. Callers open the dialog with showWithAnimation so the
 * content slides in.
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
import android.widget.EditText;

import com.velnonor.world.R;
import com.velnonor.world.callback.ResultListener;

@SuppressLint({"NewApi"})
public final class ChangePasswordDialog extends Dialog {
    // callback
    ResultListener callback;
    // 上下文
    Context context = null;
    // 最根视图
    private View rootView = null;

    // 构造函数
    public ChangePasswordDialog(Context context) {
        // 使用自定义风格
        super(context, R.style.loadthemedialog);
        this.context = context;
        // The cast throws ClassCastException unless the context passed in implements
        // ResultListener; the submit listener reads this field, not the context.
        callback = (ResultListener) this.context;
        // 新建视图对象并为布局填充数据
        View view = LayoutInflater.from(this.context).inflate(R.layout.dlg_modify_pwd, null);
        this.rootView = view;
        // An alpha of 100 out of 255, about 39% black, dims whatever lies under the full-screen
        // window.
        this.rootView.setBackgroundColor(Color.argb(100, 0, 0, 0));
        Button yesButton = (Button) this.rootView.findViewById(R.id.mod_pwd_submit);
        Button noButton = (Button) this.rootView.findViewById(R.id.mod_pwd_cancel);
        EditText oldPasswordField = (EditText) this.rootView.findViewById(R.id.old_pwd_edit);
        EditText newPasswordField = (EditText) this.rootView.findViewById(R.id.new_pwd_edit);
        EditText confirmField = (EditText) this.rootView.findViewById(R.id.confirm_new_pwd_edit);
        noButton.setOnTouchListener(new ButtonPressTouchListener(this, noButton));
        yesButton.setOnTouchListener(new PasswordConfirmTouchListener(this, yesButton, oldPasswordField, newPasswordField, confirmField));
        // 在Activity中显示对话框的方式拓展, 将此方法放在setcontentview之前
        final Window window = getWindow();
        // Android throws if a window feature is requested after content has been set, so this call
        // must stay ahead of setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.rootView);
        // A transparent window background leaves the root view's dim colour as the only backdrop.
        window.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams attributes = window.getAttributes();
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
        // The listener is set just after the animation starts, and its end callback arrives on a
        // later frame. The dialog is therefore dismissed only after the slide-out has played.
        animation.setAnimationListener(new DismissAnimationListener2(this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key-down is reported as handled and nothing else happens, so keys never reach the
        // callback.
        return true;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
    }
}
