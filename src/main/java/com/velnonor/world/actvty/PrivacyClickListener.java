/*
 * Opens the privacy page inside ZaraWebActivity, passing a relative page path that carries the
 * user's esid and a token generated from it.
 */
package com.velnonor.world.actvty;

import android.content.Intent;
import android.view.View;

import com.velnonor.world.DysApplication;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.ZaraWebActivity;

/**
 * 打开我们的隐私声明
 */
final class PrivacyClickListener implements View.OnClickListener {
	final SignUpActvty actvty;

	PrivacyClickListener(SignUpActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void onClick(View v) {
		String esid = AppUtil.getMyEsid(actvty);
		// -1 is the time argument given to generate, the same value that TermsClickListener and
		// MyInfoAsyncTask pass.
		long sessionTime = -1;
		String encrypt = DysApplication.getInstance().generate(esid,
				sessionTime);
		Intent intent = new Intent(actvty, ZaraWebActivity.class);
		intent.putExtra("link_go_page", "privacy_declare.html?esid=" + esid
				+ "&encrypt=" + encrypt);

		actvty.startActivity(intent);
	}
}
