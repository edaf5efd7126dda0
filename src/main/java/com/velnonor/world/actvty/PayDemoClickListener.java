/*
 * Starts PayDemoActivity from the profile screen on click; no order data or extras go with the
 * intent.
 */
package com.velnonor.world.actvty;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.pay.demo.PayDemoActivity;

/**
 * 支付宝支付的点击监听
 */
final class PayDemoClickListener implements View.OnClickListener {
	final MyHomeActvty actvty;

	PayDemoClickListener(MyHomeActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void onClick(View v) {
		actvty.startActivity(new Intent(actvty, PayDemoActivity.class));
	}
}
