/*
 * Shows a full-screen prompt that can close itself and an optional parent dialog together. The
 * constructors inflate the layout and wire ExitConfirmYesTouchListener and
 * ExitConfirmNoTouchListener, and both of those end in hideWithAnimation, as does the back key.
 * When the slide-out ends, ExitDismissAnimationListener dismisses this dialog. If parentDialog is
 * set, it also posts DelayedDismissRunnable to dismiss the parent shortly after. There is no entry
 * animation; the inherited show() displays the dialog.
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

@SuppressLint({"NewApi"})
public final class ExitConfirmDialog extends Dialog {
    // 父窗口
    Dialog parentDialog;
    // 上下文
    Context context = null;
    // 最根视图
    View rootView = null;

    // 构造函数
    private ExitConfirmDialog(Context context) {
        // 使用自定义风格
        super(context, R.style.loadthemedialog);
        this.context = context;
        // 新建视图对象并为布局填充数据
        View view = LayoutInflater.from(this.context).inflate(R.layout.dlg_share_cond, null);
        this.rootView = view;
        // An alpha of 50 out of 255, about 20% black, gives a light dim.
        this.rootView.setBackgroundColor(Color.argb(50, 0, 0, 0));
        Button yesButton = (Button) this.rootView.findViewById(R.id.share_to_my_friend);
        Button noButton = (Button) this.rootView.findViewById(R.id.close_curr_dlg);
        yesButton.setOnTouchListener(new ExitConfirmYesTouchListener(this, yesButton));
        noButton.setOnTouchListener(new ExitConfirmNoTouchListener(this, noButton));
        // 在Activity中显示对话框的方式拓展, 将此方法放在setcontentview之前
        final Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.rootView);
        window.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;

        window.setAttributes(attributes);
    }

    // 构造函数
    public ExitConfirmDialog(Context context, Dialog parentDialog) {
        this(context);
        // Assigned after the private constructor has wired the buttons; it is read only when the
        // slide-out ends.
        this.parentDialog = parentDialog;
    }

    // 隐藏对话框
    public final void hideWithAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.top_slide_out);
        this.rootView.startAnimation(animation);
        animation.setAnimationListener(new ExitDismissAnimationListener(this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the same slide-out as the no button, while other keys are swallowed without
        // action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideWithAnimation();
        }
        return true;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
    }
}
