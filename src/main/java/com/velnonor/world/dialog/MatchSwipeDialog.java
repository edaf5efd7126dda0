/*
 * Shows a full-screen tip layer that waits for a rightward swipe. Two listeners share the downX
 * and upX fields: MatchSwipeOverlayTouchListener on the tip image and MatchSwipeTouchListener on
 * the root view. On a swipe of more than 150 pixels, either one shows the loadingDialog message
 * and slides the root out. Its animation listener then closes this dialog through close().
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
import android.widget.ImageView;

import com.velnonor.world.R;

@SuppressLint("NewApi")
public final class MatchSwipeDialog extends Dialog {
    LoadingDialog loadingDialog = null;
    /**
     * Both swipe listeners write this on ACTION_DOWN and read it on ACTION_UP; the values are in
     * the touched view's own pixel coordinates.
     */
    float downX;
    // context
    Context context = null;
    float upX;



    private MatchSwipeDialog(Context context) {
        // 使用自定义风格
        super(context, R.style.loadthemedialog);
        this.context = context;

        // Field initializers run before this body, so loadingDialog is still null here and a new
        // LoadingDialog is always made. The public constructor then overwrites it with the
        // caller's dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this.context, true);
        }

        // 新建视图对象并为布局填充数据
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dlg_match_index_tip, null);
        dialogView.setBackgroundColor(Color.argb(125, 0, 0, 0));

        ImageView overlayView = (ImageView) dialogView.findViewById(R.id.index_op_tip);
        dialogView.setOnTouchListener(new MatchSwipeTouchListener(this, dialogView));
        // A down consumed by the overlay keeps that gesture from the root listener, so each
        // gesture is measured by one listener.
        overlayView.setOnTouchListener(new MatchSwipeOverlayTouchListener(this, dialogView));

        // 在Activity中显示对话框的方式拓展, 将此方法放在setcontentview之前
        final Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        try {
            // 隐藏标题所在的父视图
            View titleParent = (View) dialogView.findViewById(android.R.id.title).getParent();
            // If the layout has no android.R.id.title view, findViewById returns null. The
            // resulting exception is swallowed, leaving the layout as inflated.
            titleParent.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        setContentView(dialogView);

        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams attributes = window.getAttributes();

        // 设置全屏显示
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This replaces every flag bit in the attributes object with FLAG_FULLSCREEN alone before
        // setAttributes applies it.
        attributes.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;

        window.setAttributes(attributes);
    }

    // 构造函数
    public MatchSwipeDialog(Context context, LoadingDialog loadingDlg) {
        this(context);

        // A null argument leaves loadingDialog null, and both swipe listeners dereference it on a
        // long enough swipe.
        loadingDialog = loadingDlg;
    }

    // 关闭对话框
    public final void close() {
        dismiss();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
    }
}
