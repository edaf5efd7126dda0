/*
 * On click, calls the activity's access$5700 and then access$5800. If copyRemoteFrame is then set,
 * it puts "y" under copy_i420frame_remote_jietu in the shared session cache.
 */
package org.ralnelor;

import android.view.View;

import com.velnonor.world.util.PubConst;

final class CopyFrameClickListener implements View.OnClickListener {
    final OldVdoMainActvty activity;

    CopyFrameClickListener(OldVdoMainActvty a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        OldVdoMainActvty.access$5700(this.activity);
        OldVdoMainActvty.access$5800(this.activity);
        if (this.activity.copyRemoteFrame) {
            PubConst.sessionCache.put("copy_i420frame_remote_jietu", "y");
        }
    }
}
