package com.velnonor.world.dialog;

import android.widget.RadioGroup;

import com.velnonor.world.R;

final class AreaListener implements RadioGroup.OnCheckedChangeListener {

	final MatchCondDialog dialog;
	
	AreaListener(MatchCondDialog delegate) {
		dialog = delegate;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int id) {
		if (id == R.id.nokor) {
			dialog.condInfo.setQuyu(0);
		} else if (id == R.id.china) {
			dialog.condInfo.setQuyu(1);
		} else if (id == R.id.other) {
			dialog.condInfo.setQuyu(2);
		}
		dialog.refreshSelections();
		
		new ExitConfirmDialog(dialog.context, dialog).show();
	}
}
