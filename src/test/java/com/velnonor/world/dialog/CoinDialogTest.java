/*
 * Checks CoinDialog and PaymentDialog from the hub. hub() registers a receiver that collects
 * broadcasts on the VIDEO_RTC_ZHUAN_YONG action into results, where the tests read function_flag
 * and pay_result. closes polls until a dialog stops showing. The month-VIP test sets the
 * StubServer coin count between rounds to choose between the not-enough and success answers.
 */
package com.velnonor.world.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Button;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;
import com.velnonor.world.util.ApiRequestTask;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.AzIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CoinDialogTest extends AppTestBase {

	/**
	 * Collects, in arrival order, the broadcasts the hub receiver gets; tests clear it before each
	 * round so that entry 0 is that round's answer.
	 */
	final List<Intent> results = new ArrayList<Intent>();

	AzIndex hub() throws Exception {
		AzIndex hub = launchToHub();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_friends_option));
		// The receiver is registered on the hub after the launch dialog is answered, so results
		// covers only broadcasts sent from then on.
		hub.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				results.add(intent);
			}
		}, new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"));
		return hub;
	}

	boolean closes(CoinDialog dialog) throws InterruptedException {
		return waitFor(() -> {
			// Each poll advances the main looper by 200 ms so that a delayed dismiss can run. It
			// gives up after 5000 ms and returns false.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return !dialog.isShowing();
		}, 5000);
	}

	@Test
	public void addCoinPromptAnswersWithAToastAndThePaymentPromptOpensUnpaidBilling() throws Exception {
		AzIndex hub = hub();
		CoinDialog prompt = new CoinDialog(hub, "go_add_coin");
		prompt.showMessage(hub.getString(R.string.match_add_coin_notice));
		Button ok = prompt.findViewById(R.id.okBt);
		// go_add_coin labels okBt as 充  值, with two spaces.
		assertEquals("充  值", ok.getText().toString());
		tap(ok);
		assertEquals("跳转到支付界面 去充值!", ShadowToast.getTextOfLatestToast());
		assertTrue(closes(prompt));

		// PaymentDialog with 1 opens PayDemoActivity with pay_for 1, and opening it changes
		// neither coins nor vipUntil on the server.
		new PaymentDialog(hub, "1").showWithMessage("开通包月会员");
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.payBtn));
		assertTrue(waitFor(() -> top() instanceof PayDemoActivity, 3000));
		assertEquals("1", top().getIntent().getStringExtra("pay_for"));
		StubServer.User me = StubServer.users.get(AppUtil.getMyEsid(hub));
		assertEquals(0, me.coins);
		assertNull(me.vipUntil);
	}

	@Test
	public void monthVipIsPaidOnlyFromRecordedCoins() throws Exception {
		AzIndex hub = hub();
		StubServer.User me = StubServer.users.get(AppUtil.getMyEsid(hub));
		CoinDialog prompt = new CoinDialog(hub, "buy_month_vip");
		prompt.showMessage(hub.getString(R.string.no_coin_of_vip));
		tap(prompt.findViewById(R.id.okBt));
		assertTrue(waitFor(() -> !results.isEmpty(), 5000));
		assertEquals("buy_month_vip_finish", results.get(0).getStringExtra("function_flag"));
		// With the record's coins as they come, buying answers coin_not_enough and sets no
		// vipUntil.
		assertEquals("coin_not_enough", results.get(0).getStringExtra("pay_result"));
		assertNull(me.vipUntil);
		assertTrue(closes(prompt));

		// The price plus 50 coins is enough: success is expected, with 50 left both in remain_coin
		// and on the server.
		me.coins = StubServer.MONTH_VIP_PRICE + 50;
		results.clear();
		CoinDialog again = new CoinDialog(hub, "buy_month_vip");
		again.showMessage(hub.getString(R.string.no_coin_of_vip));
		tap(again.findViewById(R.id.okBt));
		assertTrue(waitFor(() -> !results.isEmpty(), 5000));
		assertEquals("success", results.get(0).getStringExtra("pay_result"));
		assertEquals("50", results.get(0).getStringExtra("remain_coin"));
		assertEquals(50, me.coins);

		results.clear();
		// The VIP check answers on the same action with month_vip 1 after the purchase.
		new ApiRequestTask(hub, "check_is_month_vip").execute("");
		assertTrue(waitFor(() -> !results.isEmpty(), 5000));
		assertEquals("check_is_month_vip_finish", results.get(0).getStringExtra("function_flag"));
		assertEquals("1", results.get(0).getStringExtra("month_vip"));
	}
}
