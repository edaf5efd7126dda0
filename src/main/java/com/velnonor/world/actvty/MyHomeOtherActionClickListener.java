/*
 * Passes a click straight to MyHomeActvty.handleOtherAction and keeps no state of its own.
 */
package com.velnonor.world.actvty;

import android.view.View;

final class MyHomeOtherActionClickListener implements View.OnClickListener {
    final MyHomeActvty actvty;

    MyHomeOtherActionClickListener(MyHomeActvty actvty) {
        this.actvty = actvty;
    }

    @Override
    public final void onClick(View v) {
        actvty.handleOtherAction();
    }
}
