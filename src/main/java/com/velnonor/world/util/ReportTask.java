/*
 * Posts a report against another user's esid in the background, with both esids in the URL query
 * and an empty body. The reply is ignored, and nothing is reported back to the caller.
 */
package com.velnonor.world.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 举报对方用户
 */
public final class ReportTask extends AsyncTask<Object, Integer, Object> {

	private String targetEsid;
	private String url = "";
	private Context context = null;

	public ReportTask(Context context, String targetEsid) {
		this.context = context;
		this.targetEsid = targetEsid;
	}

	@Override
	protected final void onPreExecute() {
		try {
			String myEsid = AppUtil.getMyEsid(context);
			// Both esids are concatenated into the query without URL encoding.
			url = PubConst.serverUrl + "s/ajax.jsp?req_method=jubao_sb&duifang_esid=" + targetEsid + "&my_esid=" + myEsid;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		HttpUtil.postRequest(url, "");
		// The fixed result is only passed to onPostExecute, which does nothing with it.
		return "jubao_finish";
	}

	@Override
	protected final void onPostExecute(final Object result) {
	}
}
