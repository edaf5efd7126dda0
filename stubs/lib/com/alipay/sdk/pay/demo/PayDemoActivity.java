/*
 * Billing stand-in for the Alipay payment screen (see README): shows what is to be paid (extra pay_for)
 * and a pay button; no payment service is reached, so every payment answers unpaid.
 */
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnonor.world.R;

public class PayDemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final TextView subject = new TextView(this);
		String payFor = getIntent().getStringExtra("pay_for");
		subject.setText("支付: " + (payFor == null ? "充值" : payFor));
		Button pay = new Button(this);
		pay.setId(R.id.pay);
		pay.setText("支付");
		pay.setOnClickListener(v -> subject.setText("支付未完成: 未付款"));
		layout.addView(subject);
		layout.addView(pay);
		setContentView(layout);
	}
}
