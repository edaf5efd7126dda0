/*
 * On click, has the activity prepare and take a screenshot and, if its stream is ready, stores y
 * under copy_i420frame_remote_jietu in the shared session cache.
 */
package org.ralnelor;

import android.view.View;

import com.velnonor.world.util.PubConst;

final class ScreenshotClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view){
        OldVdoFakeActvty_bak.beforeScreenshot(this.activity);

        OldVdoFakeActvty_bak.takeScreenshot(this.activity);
        if(this.activity.streamReady) {
            PubConst.sessionCache.put("copy_i420frame_remote_jietu", "y");
        }


    }

    final OldVdoFakeActvty_bak activity;
    ScreenshotClickListener(OldVdoFakeActvty_bak activity){
        this.activity = activity;
    }
}
