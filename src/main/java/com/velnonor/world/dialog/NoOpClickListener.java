/*
 * Click handler that does nothing; the dialog reference it keeps is never read.
 */
package com.velnonor.world.dialog;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
		final MatchWaitDialog dialog;

		NoOpClickListener(MatchWaitDialog d) {
			dialog = d;
		}

		@Override
		public final void onClick(View view) {
		}
	}
