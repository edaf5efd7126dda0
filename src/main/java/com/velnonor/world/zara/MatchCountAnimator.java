/*
 * Raises AzIndex.matchCount by one per run toward a fixed target, updating the label and reposting
 * itself every 64 ms until the target is reached. The value lives on AzIndex rather than here, so
 * AzIndexReceiver can reset it when a new count broadcast arrives.
 */
package com.velnonor.world.zara;

import android.widget.TextView;

import java.text.DecimalFormat;

final class MatchCountAnimator implements Runnable {
	final AzIndex owner;
	private final TextView counterView;
	private final long targetCount;
	private final DecimalFormat format;

	MatchCountAnimator(AzIndex index, TextView view, long target,
			DecimalFormat decimalFormat) {
		owner = index;
		counterView = view;
		targetCount = target;
		format = decimalFormat;
	}

	@Override
	public final void run() {
		synchronized (counterView) {
			if (owner.matchCount < targetCount) {
				owner.matchCount++;
				counterView.setText("配对次数: " + format.format(owner.matchCount));
				counterView.postDelayed(this, 64L);
			}
		}
	}
}
