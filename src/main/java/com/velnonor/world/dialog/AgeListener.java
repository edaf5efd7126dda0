/*
 * Maps the checked button of the dialog's R.id.age group to nianling code 0–3 on the shared
 * condInfo, repaints the dialog's buttons, saves condInfo as JSON to match_cond_info.match, then
 * shows an ExitConfirmDialog.
 */
package com.velnonor.world.dialog;

import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.MatchFileStore;

final class AgeListener implements RadioGroup.OnCheckedChangeListener {

	final MatchCondDialog dialog;
	
	AgeListener(MatchCondDialog delegate) {
		dialog = delegate;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int id) {
		// An id outside these four leaves nianling unchanged, but the repaint, save and confirm
		// dialog still run.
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
		// 保存条件: 分享提示关闭时本框随之关闭
		MatchFileStore.writeStringToFile(new Gson().toJson(dialog.condInfo), AppUtil.getAppDataDir(dialog.context), "match_cond_info.match");
		
		new ExitConfirmDialog(dialog.context, dialog).show();
	}
}
