/*
 * Checks the three password fields when the submit button of ChangePasswordDialog is released,
 * showing a toast for the first check that fails. If all pass, it slides the dialog out and hands
 * the old and new passwords to the dialog's callback.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.UiUtil;

final class PasswordConfirmTouchListener implements View.OnTouchListener {

    private final Button enterButton;
    private final EditText confirmField;
    private final EditText newPasswordField;
    private final EditText oldPasswordField;
    final ChangePasswordDialog dialog;

    PasswordConfirmTouchListener(ChangePasswordDialog changePasswordDlg, Button enterBtn, EditText oldField, EditText newField, EditText confirmEditText) {
        this.enterButton = enterBtn;
        oldPasswordField = oldField;
        newPasswordField = newField;
        confirmField = confirmEditText;
        dialog = changePasswordDlg;
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            enterButton.setBackgroundResource(R.drawable.dlg_right_btn_press);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            enterButton.setBackgroundResource(R.drawable.dlg_right_btn);
            // The checks run in order and stop at the first failure, so only one toast appears per
            // release.
            if (AppUtil.isEmpty(String.valueOf(oldPasswordField.getText()))) {
                UiUtil.showToast(dialog.context, "请输入当前密码!", false);
            } else if (AppUtil.isEmpty(String.valueOf(newPasswordField.getText()))) {
                UiUtil.showToast(dialog.context, "请输入新密码!", false);
            } else if (newPasswordField.getText().toString().trim().length() <= 3) {
                UiUtil.showToast(dialog.context, "密码长度必须大于3个字符!!", false);
            } else if (!newPasswordField.getText().toString().equals(confirmField.getText().toString())) {
                UiUtil.showToast(dialog.context, "两次密码输入不一致!", false);
            } else {
                // The slide-out starts before onResult, so the callback runs while the dialog is
                // still shown; dismiss comes later from DismissAnimationListener2.
                dialog.hideWithAnimation();
                dialog.callback.onResult(oldPasswordField.getText().toString(), newPasswordField.getText().toString());
            }
        }
        return true;
    }
}
