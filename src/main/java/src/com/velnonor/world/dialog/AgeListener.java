package com.velnonor.world.dialog;

import android.widget.RadioGroup;

import com.velnonor.world.R;

final class AgeListener implements RadioGroup.OnCheckedChangeListener {

	final MatchCondDialog dialog;
	
	AgeListener(MatchCondDialog delegate) {
		dialog = delegate;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int id) {
		if (id == R.id.ya) {
			dialog.condInfo.setNianling(0);
		} else if (id == R.id.teen) {
			dialog.condInfo.setNianling(1);
		} else if (id == R.id.md) {
			dialog.condInfo.setNianling(2);
		} else if (id == R.id.old) {
			dialog.condInfo.setNianling(3);
		}
		dialog.refreshSelections();
		
		new ExitConfirmDialog(dialog.context, dialog).show();
	}
}
