/*
 * Handles the pay button of a PaymentDialog. The button shows a pressed background while held; on
 * release, it opens PayDemoActivity with the dialog's payParam as the pay_for extra, then slides
 * the dialog away.
 */
package com.velnonor.world.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.velnonor.world.R;

final class PayButtonTouchListener2 implements View.OnTouchListener {
    final PaymentDialog dialog;
    private final Button button;

    PayButtonTouchListener2(final PaymentDialog d, final Button button) {
        dialog = d;
        this.button = button;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundResource(R.drawable.button_v2_press);
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            button.setBackgroundResource(R.drawable.button_v2_bg);

            // The dialog's context must be an Activity, or this cast throws ClassCastException.
            Activity activity = (Activity) dialog.context;
            Intent intent = new Intent(activity, PayDemoActivity.class);
            intent.putExtra("pay_for", dialog.payParam);
            activity.startActivity(intent);

            // The activity is started before the close animation begins.
            dialog.dismissWithAnimation();
        } else {
            event.getAction();
        }

        return true;
    }
}
