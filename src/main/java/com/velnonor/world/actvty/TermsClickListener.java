/*
 * Opens the terms page tiaokuan.html in ZaraWebActivity, with the user's esid and a token from
 * DysApplication.generate appended as query parameters.
 */
package com.velnonor.world.actvty;

import android.content.Intent;
import android.view.View;

import com.velnonor.world.DysApplication;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.ZaraWebActivity;

/**
 * 打开我们的使用条款
 */
final class TermsClickListener implements View.OnClickListener {
	final SignUpActvty actvty;

	TermsClickListener(SignUpActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void onClick(View v) {
		String esid = AppUtil.getMyEsid(actvty);
		long sessionTime = -1;
		String encrypt = DysApplication.getInstance().generate(esid,
				sessionTime);
		Intent intent = new Intent(actvty, ZaraWebActivity.class);
		// The path is relative, and ZaraWebActivity receives it under the link_go_page extra.
		intent.putExtra("link_go_page", "tiaokuan.html?esid=" + esid
				+ "&encrypt=" + encrypt);
		actvty.startActivity(intent);
	}
}
