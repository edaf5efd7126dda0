/*
 * Sets up a WebView, loads a page from the server, and decides what the Back action does based on
 * the page currently shown. loadPage configures settings, listeners and a JavaScript bridge named
 * "dys" before it loads the URL. handleBack is static and works only from the view's current URL
 * and history.
 */
package com.velnonor.world.web;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;

import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

public final class WebViewManager {	
	public  String userAgent="";
	
	private LoadingDialog loadingDialog;
	/**
	 * 加载外部页面
	 * @param act
	 * @param wv
	 * @param dialog
	 * @param pageUrl 
	 */
	public final void loadPage(Activity act, WebView wv,LoadingDialog dialog, String pageUrl){
		try{
			loadingDialog=dialog;
			String fullUrl="";
			// An empty pageUrl opens the index page with the user's esid as a query value.
			// Otherwise pageUrl is appended directly, so it must be given relative to
			// PubConst.serverUrl.
			if(AppUtil.isEmpty(pageUrl)){
				fullUrl=PubConst.serverUrl +"s/"+"index.jsp"+"?esid="+AppUtil.getMyEsid(act);
			}else{
				fullUrl=PubConst.serverUrl +pageUrl;
			}
			
			WebSettings webSettings = wv.getSettings();
			// This is read before any setting changes, and it is overwritten on every loadPage
			// call.
			userAgent=webSettings.getUserAgentString();
			webSettings.setDefaultTextEncodingName("UTF-8");
			webSettings.setJavaScriptEnabled(true);
			webSettings.setAllowFileAccess(true);
			//解决从缓存加载页面的问题
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webSettings.setRenderPriority(RenderPriority.NORMAL);
			//设置显示图片
			webSettings.setBlockNetworkImage(false);
			webSettings.setBlockNetworkLoads(false);
			webSettings.setPluginState(PluginState.ON);
		    
			//web视频
			webSettings.setPluginState(PluginState.ON);
			
			wv.getSettings().setLoadWithOverviewMode(true);  //解决图片不能自适应屏幕大小的问题
			wv.getSettings().setUseWideViewPort(true);	
			wv.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
			
			wv.addJavascriptInterface(new WebAppInterface(act, wv), "dys");
			wv.setVerticalScrollBarEnabled(true);
			wv.setHorizontalScrollBarEnabled(false);
			wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			wv.setOnLongClickListener(new SuppressLongClickListener(this));
			wv.setWebChromeClient(new JsChromeClient(act,dialog));
			wv.setWebViewClient(new PageWebViewClient(act,wv,dialog,this));
			wv.clearFocus();          
			wv.loadUrl(fullUrl);
			wv.requestFocus();
		}catch(Exception e){
			// Any exception during setup or loading is only printed, so the caller gets no sign of
			// failure.
			e.printStackTrace();
		}
	}
		
	/**
	 * 处理退出按钮
	 * @param act
	 * @param wb
	 * @return false web中的返回相关事件已经执行,activity话不执行返回相关事件
	 */
    public static boolean handleBack(Activity act, WebView wb) {
		 String url = "";
		 if (wb != null) {
			 url = wb.getUrl(); //获取目前的URL
		 } 
		 // A null view, or a null or empty URL, becomes "". That matches none of the markers and
		 // ends in the last branch, where act.finish() runs.
		 if (AppUtil.isEmpty(url)) {
			 url = "";
	     } 
		 //判断是否是网络异常
		 if (url.indexOf("html/net_error.html") != -1) {            
			 return true;
		 //判断是否是登录界面    
		 } else if(url.indexOf("/index.jsp") != -1){
		     return true;  
         //判断是否是伙伴列表页    
		 }else if(url.indexOf("/huoban_list.jsp") != -1){
			 act.finish();
		     return false;
			
		//判断是否是图片浏览、登录、注销、收藏页面
		}else if(url.indexOf("/img_view_scroll.jsp") != -1 
					 ||url.indexOf("/img_view_swipe.jsp") != -1
					 ||url.indexOf("/img_view_scale.jsp") != -1
					 ||url.indexOf("/uz_login.jsp") != -1
					 ||url.indexOf("/user_zx.jsp") != -1
					 ||url.indexOf("/user_fav.jsp") != -1){
			
			act.finish();
			return false;
		 }else {
	        //判断该页面是否有返回事件，有返回事件优先于activity的返回事件 
			if(wb!=null&&url.indexOf("/video_list.jsp") == -1 &&url.indexOf("/huoban_list.jsp") == -1){
				if (wb.canGoBack()) {
		    		wb.goBack();
		    		return false;
				}else {
					//如果当前页面是网页第一页
					act.finish();
		            return false;
		        }
			}else{
				act.finish();
				return false;
			}
	    }
	}
}
