/*
 * Animates a counter by reposting itself on activity.glView, and it locks on glView while it reads
 * and bumps activity.matchCount.
 */
package org.ralnelor;

import android.widget.TextView;

import java.text.DecimalFormat;

/** Counts the displayed pairing attempts up to the target, one step every 64 ms. */
final class MatchCountRunnable implements Runnable {
    final VdoRealActvty activity;
    private final long targetPairs;
    private final TextView countView;
    private final DecimalFormat countFormat;

    MatchCountRunnable(VdoRealActvty activity, long target, TextView textView, DecimalFormat decimalFormat) {
        this.activity = activity;
        this.targetPairs = target;
        this.countView = textView;
        this.countFormat = decimalFormat;
    }

    @Override
    public final void run() {
        synchronized (this.activity.glView) {
            // Once matchCount reaches targetPairs the task stops reposting, and a count already at
            // or above the target leaves the text unchanged. For example, starting at 3 with a
            // target of 5, it shows 4, then 5, then stops.
            if (this.activity.matchCount < this.targetPairs) {
                this.activity.matchCount++;
                this.countView.setText("配对次数: " + this.countFormat.format(this.activity.matchCount));
                this.activity.glView.postDelayed(this, 64L);
            }
        }
    }
}
