/*
 * Passes a click straight to MyHomeActvty.handleExtraAction and keeps no state of its own.
 */
package com.velnonor.world.actvty;

import android.view.View;

final class MyHomeExtraActionClickListener implements View.OnClickListener {
    final MyHomeActvty actvty;

    MyHomeExtraActionClickListener(MyHomeActvty actvty) {
        this.actvty = actvty;
    }

    @Override
    public final void onClick(View v) {
        actvty.handleExtraAction();
    }
}
