/*
 * Animates the match counter. Each run adds one to the activity's matchCount, shows the formatted
 * value, and reposts itself on videoView 64 ms later until maxCount is reached.
 */
package org.ralnelor;

import android.widget.TextView;

import java.text.DecimalFormat;

final class MatchCounterTask implements Runnable {
    final VdoFakeActvty activity;
    private final long maxCount;

    private final TextView countView;
    private final DecimalFormat format;

    MatchCounterTask(final VdoFakeActvty act, long limitCount, TextView mcView, DecimalFormat dFormat) {
        this.activity = act;
        this.maxCount = limitCount;
        this.countView = mcView;
        this.format = dFormat;
    }

    @Override
    public final void run() {
        synchronized (this.activity.videoView) {
            // For example, with matchCount 10 and maxCount 13, three runs show 11, 12 and 13. The
            // fourth run finds 13 not below 13 and stops reposting.
            if (this.activity.matchCount < this.maxCount) {
                this.activity.matchCount = this.activity.matchCount + 1;
                this.countView.setText("配对次数: " + format.format(this.activity.matchCount));
                this.activity.videoView.postDelayed(this, 64);
            }
        }
    }
}
