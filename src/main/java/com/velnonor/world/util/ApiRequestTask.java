/*
 * Runs one action request against the server's ajax endpoint in the background and reports the
 * outcome as a broadcast. onPreExecute builds the form body and URL on the UI thread,
 * doInBackground posts them through HttpUtil, and onPostExecute parses the JSON reply with Gson
 * and fills broadcast extras chosen by the action. A reply that cannot be read, or any return code
 * other than "0", becomes a single failure broadcast.
 */
package com.velnonor.world.util;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.velnonor.world.DysApplication;
import com.velnonor.world.entitys.RepJsonData;

public final class ApiRequestTask extends AsyncTask<Object, Object, Object> {

	private Activity activity;
	private String action;
	private String url = null;
	private String params;

	public ApiRequestTask(Activity activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	protected final void onPreExecute() {
		// The encrypt value is generated from the same esid that buildRequestParams puts into the
		// esid field.
		String serverEncrypt = DysApplication.getInstance().generate(AppUtil.getMyEsid(this.activity), -1L);
		this.params = RequestHelper.buildRequestParams(this.activity, this.action, serverEncrypt);
		this.url = PubConst.serverUrl + "s/ajax.jsp";
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// postRequest catches its own failures, so the result here is the reply text, possibly
		// empty. sendRequest only returns null if the call itself throws.
		return sendRequest();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String json = (String) result;
		RepJsonData rep = new Gson().fromJson(json, RepJsonData.class);
		// Gson returns null for a null or empty reply, so a failed post falls into the failure
		// branch instead of throwing here.
		if (rep != null && "0".equalsIgnoreCase(rep.getReturn_code())) {
			
			// An action not matched below still sends this broadcast, but without any
			// function_flag extra.
			Intent broadcast = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
			if ("load_my_coin".equals(action)) {
				// String.valueOf turns a missing key into the text "null" instead of throwing.
				String remainCoin = String.valueOf(rep.getData_map().get("remain_coin"));
				broadcast.putExtra("function_flag", "load_remain_coin_success");
				broadcast.putExtra("remain_coin", remainCoin);
			} else if ("invite_direct_vdo".equals(action)) {
				String remainCoin = String.valueOf(rep.getData_map().get("remain_coin"));
				String payResult = String.valueOf(rep.getData_map().get("pay_result"));
				broadcast.putExtra("function_flag", "pay_direct_vdo_finish");
				broadcast.putExtra("remain_coin", remainCoin);
				broadcast.putExtra("pay_result", payResult);
			} else if ("check_is_month_vip".equals(action)) {
				String remainCoin = String.valueOf(rep.getData_map().get("remain_coin"));
				String monthVip = String.valueOf(rep.getData_map().get("month_vip"));
				broadcast.putExtra("function_flag", "check_is_month_vip_finish");
				broadcast.putExtra("remain_coin", remainCoin);
				broadcast.putExtra("month_vip", monthVip);
			} else if ("pay_month_vip".equals(action)) {
				String remainCoin = String.valueOf(rep.getData_map().get("remain_coin"));
				String payResult = String.valueOf(rep.getData_map().get("pay_result"));
				broadcast.putExtra("function_flag", "buy_month_vip_finish");
				broadcast.putExtra("remain_coin", remainCoin);
				broadcast.putExtra("pay_result", payResult);
			}
			// With a null permission, any receiver registered for this action gets the broadcast.
			activity.sendBroadcast(broadcast, null);
			
		} else {
			Intent broadcast = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
			broadcast.putExtra("function_flag", "net_request_fail");
			activity.sendBroadcast(broadcast, null);
		}
	}

	private String sendRequest() {
		String responseText = null;
		try {
			responseText = HttpUtil.postRequest(this.url, this.params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseText;
	}

}
