package org.ralnelor;

import android.graphics.Color;
import android.view.SurfaceView;
import android.view.View;

import com.velnonor.world.R;
import com.velnonor.world.util.PubConst;

/**
 * Shows the remote video. It flags a stream as present, hides the overlay view, makes the surface
 * background transparent, and calls markVideoConnected later.
 */
final class StartVideoTask implements Runnable {
    final VdoFakeActvty activity;

    StartVideoTask(final VdoFakeActvty act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        VdoFakeActvty.startFakeVideo(activity);
        PubConst.sessionCache.put("rtc_has_media_stream_data", "y");
        activity.pageHolder.getRootView().findViewById(R.id.wait_vdo_con_wrap_ll)
                .setVisibility(View.GONE);
        ((SurfaceView) activity.findViewById(R.id.vdo_surface))
                .setBackgroundColor(Color.argb(0, 0, 0, 0));
        activity.pageHolder.showRemote();
        // markVideoConnected runs 456 ms later from the videoView's queue, after showRemote above.
        activity.videoView.postDelayed(new ShowVideoDelayedTask(this), 456L);
    }
}
