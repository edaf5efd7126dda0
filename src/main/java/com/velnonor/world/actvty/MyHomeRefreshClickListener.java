/*
 * Passes a click to MyHomeActvty.refresh; the listener holds only the activity reference.
 */
package com.velnonor.world.actvty;

import android.view.View;

/**
 * 刷新操作
 */
final class MyHomeRefreshClickListener implements View.OnClickListener {
    final MyHomeActvty actvty;

    MyHomeRefreshClickListener(MyHomeActvty actvty) {
        this.actvty = actvty;
    }

    @Override
    public final void onClick(View v) {
        actvty.refresh();
    }
}
