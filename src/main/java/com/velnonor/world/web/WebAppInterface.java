/*
 * Exposes these methods to page JavaScript through @JavascriptInterface. Bridge calls arrive on a
 * WebView background thread, so work that touches the WebView or shows UI is posted to the
 * activity's UI thread as small Runnables. Reads come from the "dysdata" SharedPreferences. Writes
 * and the settings request go out as broadcasts with action
 * com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG and a function_flag extra. The remaining methods start
 * activities with extras taken from the page's arguments.
 */
package com.velnonor.world.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.text.ClipboardManager;
import android.webkit.WebView;

import com.velnonor.world.actvty.DirectVideo;
import com.velnonor.world.actvty.HuoBanHomeActvty;
import com.velnonor.world.actvty.MyHomeActvty;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.LoginTask;
import com.velnonor.world.zara.ZaraWebActivity;

/**
 * JavaScript交互接口
 */
public final class WebAppInterface {
	
	private Activity activity;
	/**
	 * Package-visible so ClearHistoryTask and ClearCacheTask can reach it through their owner
	 * field.
	 */
	WebView webView;

	public WebAppInterface(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}
	
	
	/**
	 * JS脚本调用这个方法清除历史访问记录
	 */
	@JavascriptInterface
	public final void clearVisitHistory() {
		// Only the posting is inside the try; an exception thrown later by the task on the UI
		// thread is not caught here.
		try {
			activity.runOnUiThread(new ClearHistoryTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * JS脚本调用这个方法清除WebView缓存的页面
	 */
	@JavascriptInterface
	public final void clearWebViewCache() {
		try {
			activity.runOnUiThread(new ClearCacheTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * JS脚本调用这个方法获取当前软件的账号
	 */
	@JavascriptInterface
	public final String getAccount() {
		// A missing key or a failed read both give the page an empty string.
		String account = "";
		
		try {
			account = activity.getSharedPreferences("dysdata", 0).getString("install_account", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return account;
	}
	
	
	/**
	 * JS脚本调用这个方法获取当前软件应用数据
	 */
	@JavascriptInterface
	public final String getDysData(String dataKey) {
		String dataValue = "";
		
		try {
			// The page chooses the key, so any entry of dysdata can be read; a missing key or a
			// failed read returns an empty string.
			dataValue = activity.getSharedPreferences("dysdata", 0).getString(dataKey, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dataValue;
	}
	
	
	/**
	 * JS脚本调用这个方法获取我的ESID
	 */
	@JavascriptInterface
	public final String getMyEsid() {
		return AppUtil.getMyEsid(activity);
	}
	
	
	/**
	 * JS脚本调用这个方法获取 App 的 userId
	 */
	@JavascriptInterface
	public final String getUserId() {
		String userId = "";
		
		try {
			userId = activity.getSharedPreferences("dysdata", 0).getString("install_userid", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return userId;
	}
	
	
	/***
	 * JS脚本调用这个方法进入直聊界面或伙伴主页
	 * @param headPath 用户头像路径
	 * @param esid 用户ESID
	 * @param nickName 用户昵称
	 * @param city 用户所在城市
	 * @param guanzhuTime 关注时间
	 * @param userType 该用户的类型("4"或"0"时进入伙伴主页)
	 */
	@JavascriptInterface
	public final String goDirectVideo(String headPath, String esid, String nickName, String city, String guanzhuTime, String userType) {
		try {
			// A userType of "4" or "0" opens HuoBanHomeActvty with only esid, passed as user_id.
			// Any other value, null included, falls through to DirectVideo with all five values.
			if ("4".equals(userType) || "0".equals(userType)) {
				Intent intent = new Intent(activity, HuoBanHomeActvty.class);
				intent.putExtra("test_param", "test_param");
				intent.putExtra("user_id", esid);
				activity.startActivity(intent);
				
				// Both branches, and the exception path, return an empty string to the page.
				return "";
			}
	
			// 打开直聊界面
			Intent intent = new Intent(activity, DirectVideo.class);
			intent.putExtra("head_path", headPath);
			intent.putExtra("huoban_esid", esid);
			intent.putExtra("huoban_nick_name", nickName);
			intent.putExtra("huoban_city", city);
			intent.putExtra("guanzhu_time", guanzhuTime);
			intent.putExtra("test_param", "test_param");
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
	
	/***
	 * JS脚本调用这个方法进入我的主页
	 */
	@JavascriptInterface
	public final String goMyHome() {
		Intent intent = new Intent(activity, MyHomeActvty.class);
		intent.putExtra("test_param", "test_param");
		activity.startActivity(intent);
		
		return "";
	}
	
	
	/**
	 * JS脚本调用这个方法开始随机聊天(后台线程执行)
	 */
	@JavascriptInterface
	public final String goRandomChang() {
		// Each call starts a new thread for a new LoginTask, so repeated calls run separate tasks
		// concurrently.
		new Thread(new LoginTask(activity)).start();
		
		return "";
	}
	
	
	/**
	 * JS脚本调用这个方法进行随机视频(显示充值提示框)
	 */
	@JavascriptInterface
	public final String goRandomVideo(String param) {
		// A page calls from its bridge thread; the dialog is made on the UI thread.
		activity.runOnUiThread(new CoinPromptTask(activity));
		
		return "";
	}
	
		
	/**
	 * JS脚本调用这个方法进行剪切板操作
	 */
	@SuppressWarnings("deprecation")
	@JavascriptInterface
	public final void opClipboard(String content) {
		// Uses the older android.text.ClipboardManager; setText replaces the clipboard contents
		// with the given plain text.
		ClipboardManager clipMngr = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipMngr.setText(content);
	}
	
	
	/**
	 * JS脚本调用这个方法可打开系统网络设置面板
	 */
	@JavascriptInterface
	public final void openNetSettingPanel() {
		// Nothing is opened here: the broadcast with function_flag open_sys_setting_panel asks
		// whichever receiver handles this action to do it.
		Intent intent = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
		intent.putExtra("function_flag", "open_sys_setting_panel");
		
		// 不需要指定任何权限
		activity.sendBroadcast(intent, null);
	}
	
	
	/**
	 * 打开第三方应用 
	 */
	@JavascriptInterface
	public final void openThirdpartApp(String appLink) {
		
		try{
			// activity is only set in the constructor, so the else branch runs only if null was
			// passed in. A link no installed app can handle makes startActivity throw, and that
			// exception is printed and swallowed.
			if (activity != null) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
			} else {
				showToast("打开失败, 请重试!", true);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	
	/**
	 * JS脚本调用这个方法通过广播来设置自定义数据
	 * @param dataKey 数据关键字
	 * @param dataVal 数据内容
	 */
	@JavascriptInterface
	public final boolean setDysData(String dataKey, String dataVal) {
		boolean writeOK = false;
		
		try {
			Intent intent = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
			intent.putExtra("function_flag", "set_data_to_share_pref");
			intent.putExtra("dys_data_key", dataKey);
			intent.putExtra("dys_data_val", dataVal);
			
			// 不需要指定任何权限
			activity.sendBroadcast(intent, null);
			
			// true means only that the broadcast was sent; sendBroadcast is asynchronous, so the
			// value may not be stored yet, or at all.
			writeOK = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return writeOK;
	}
	
	
	/**
	 * 显示Toast
	 */
	@JavascriptInterface
	public final void showToast(String message, boolean vibrate) {
		// Callable from the bridge thread or from other methods here, such as openThirdpartApp,
		// because ToastTask builds the toast on the UI thread.
		activity.runOnUiThread(new ToastTask(activity, message, vibrate));
	}	
	

	/**
	 * JS脚本调用这个方法打开一个新的Web界面
	 */
	@JavascriptInterface
	public final void startNewWin(String strPage) {
		try {
			// strPage is passed unchanged as the link_go_page extra, and ZaraWebActivity decides
			// what to load from it.
			Intent intent = new Intent(activity, ZaraWebActivity.class);
			intent.putExtra("link_go_page", strPage);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
