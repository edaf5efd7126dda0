/*
 * Asks the server's version_check method for version data, using an encrypt token built from the
 * esid. It forwards the raw reply, unparsed, in a check_new_version_finish broadcast on the app's
 * common broadcast action. run retries every five seconds, with no limit, until checkVersion
 * returns true.
 */
package com.velnonor.world.b;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.velnonor.world.DysApplication;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.AppUtil;

public final class CheckVersionTask implements Runnable {
	private Activity activity;  

	public CheckVersionTask(Activity activity) {
		this.activity = activity;
	}  

	/**
	 * 检查新版本，并通知主线程.
	 */
	private boolean checkVersion() {
		boolean success = false;
		try {
			String esid = AppUtil.getMyEsid(activity);
			String encrypt = DysApplication.getInstance()
					.generate(esid, -1L);

			String url = PubConst.serverUrl + "s/ajax.jsp?req_method=version_check"  // 版本检查接口
					+ "&encrypt=" + encrypt;

			String response = HttpUtil.postRequest(url, "");

			Intent intent = new Intent("com.velnonor.cbt.SPLASH_START_ZHUAN_YONG");
			intent.putExtra("function_flag", "check_new_version_finish");
			intent.putExtra("new_version_json", response);
			activity.sendBroadcast(intent, null);

			// Success only means that the request and the broadcast threw nothing. The reply's
			// content is not inspected here, so an error reply still ends the loop.
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	@Override
	public void run() {  
		while (true) {    
			try {      
				boolean result = checkVersion();
				if (!result) {        
					Thread.sleep(5000);      
				} else { 
					break;      
				}
			} catch (Exception e) {      
				try {        
					Thread.sleep(5000);      
				} catch (Exception ex) {      
				}
				e.printStackTrace();      
				continue;    
			}
		}
		Log.v("task", "finish");  
	}

}
