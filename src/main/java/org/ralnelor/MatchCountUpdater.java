/*
 * Animates a match-count label. Each run raises the activity's matchCount by one, shows it
 * formatted, and reposts itself on glView after 64 ms until the count reaches the target.
 */
package org.ralnelor;

import android.widget.TextView;

import java.text.DecimalFormat;

final class MatchCountUpdater implements Runnable {
    final VdoZaRaActvty activity;
    private final long targetCount;
    private final TextView countView;
    private final DecimalFormat countFormat;

    MatchCountUpdater(VdoZaRaActvty activity, long targetCount, TextView view, DecimalFormat format) {
        this.activity = activity;
        this.targetCount = targetCount;
        this.countView = view;
        this.countFormat = format;
    }

    @Override
    public final void run() {
        // Locking on glView keeps runs that share matchCount from interleaving.
        synchronized (this.activity.glView) {
            // Counts up one step at a time until the target is reached
            if (this.activity.matchCount < this.targetCount) {
                this.activity.matchCount++;
                this.countView.setText("配对次数: " + this.countFormat.format(this.activity.matchCount));
                // Example: going from 10 to a target of 14 takes four steps, about 256 ms. A
                // target at or below the current count stops on the first run.
                this.activity.glView.postDelayed(this, 64L);
            }
        }
    }
}
