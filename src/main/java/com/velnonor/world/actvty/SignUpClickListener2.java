package com.velnonor.world.actvty;

import android.view.View;

final class SignUpClickListener2 implements View.OnClickListener {
	final SignUpActvty actvty;

	SignUpClickListener2(SignUpActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void onClick(View v) {
		// Only shows the activity's picture dialog; nothing else happens on click.
		actvty.pickPictureDialog.showWithAnimation();
	}
}
