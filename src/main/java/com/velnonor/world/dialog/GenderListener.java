/*
 * Turns the checked R.id.gender button into xingbie code 0, 1 or 2 on the dialog's condInfo, asks
 * the dialog to repaint its buttons, saves condInfo as JSON in match_cond_info.match, then shows
 * an ExitConfirmDialog.
 */
package com.velnonor.world.dialog;

import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.MatchFileStore;

final class GenderListener implements RadioGroup.OnCheckedChangeListener {

	final MatchCondDialog dialog;
	
	GenderListener(MatchCondDialog delegate) {
		dialog = delegate;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int id) {
		// These codes must match the comparisons in MatchCondDialog.refreshSelections, or the
		// wrong button is highlighted.
		if (id == R.id.nan) {
			dialog.condInfo.setXingbie(0);
		} else if (id == R.id.nv) {
			dialog.condInfo.setXingbie(1);
		} else if (id == R.id.bu) {
			dialog.condInfo.setXingbie(2);
		}
		dialog.refreshSelections();
		// 保存条件: 分享提示关闭时本框随之关闭
		MatchFileStore.writeStringToFile(new Gson().toJson(dialog.condInfo), AppUtil.getAppDataDir(dialog.context), "match_cond_info.match");
		
		new ExitConfirmDialog(dialog.context, dialog).show();
	}
}
