/*
 * Touch handler for a TextView inside a MaskDialog. Pressing swaps in the pressed background.
 * Lifting restores it, calls the dialog's hideMask and stores the is_agreement_xuke flag.
 */
package com.velnonor.world.dialog;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velnonor.world.R;

final class AgreementTouchListener implements View.OnTouchListener {
		private final TextView btnAgreementLeft;
		final MaskDialog dialog;

		AgreementTouchListener(MaskDialog maskDialog, TextView text) {
			dialog = maskDialog;
			btnAgreementLeft = text;
		}

		@Override
		public final boolean onTouch(View view, MotionEvent event) {
			// Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; every event returns true, so
			// the view never handles the gesture itself.
			if (event.getAction() == 0) {
				btnAgreementLeft.setBackgroundResource(R.drawable.btn_ok_g);
			} else if (event.getAction() == 1) {
				btnAgreementLeft.setBackgroundResource(R.drawable.btn_ok);
				dialog.hideMask();
				// Mode 0 is MODE_PRIVATE; commit() writes synchronously, so the flag is stored
				// before the handler returns.
				SharedPreferences.Editor ed = dialog.context.getSharedPreferences("dysdata", 0).edit();
				ed.putBoolean("is_agreement_xuke", true);
				ed.commit();
			} else {
				event.getAction();
			}
			return true;
		}
}
