package com.velnonor.world.dialog;

import android.widget.RadioGroup;

import com.velnonor.world.R;

final class GenderListener implements RadioGroup.OnCheckedChangeListener {

	final MatchCondDialog dialog;
	
	GenderListener(MatchCondDialog delegate) {
		dialog = delegate;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int id) {
		if (id == R.id.nan) {
			dialog.condInfo.setXingbie(0);
		} else if (id == R.id.nv) {
			dialog.condInfo.setXingbie(1);
		} else if (id == R.id.bu) {
			dialog.condInfo.setXingbie(2);
		}
		dialog.refreshSelections();
		
		new ExitConfirmDialog(dialog.context, dialog).show();
	}
}
