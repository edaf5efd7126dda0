package com.velnonor.world.actvty;

import android.view.View;

final class RefreshDataClickListener implements View.OnClickListener {
	final MyHomeActvty actvty;

	RefreshDataClickListener(MyHomeActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void onClick(View v) {
		// Only shows the activity's picture dialog; the click itself sends no request.
		actvty.pickPictureDialog.show();
	}
}
