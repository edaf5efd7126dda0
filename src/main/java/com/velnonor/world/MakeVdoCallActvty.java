package com.velnonor.world;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnonor.world.entitys.DirectVdoInfo;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.ui.LoadingDialog;
import com.velnonor.world.util.AlertPlayer;
import com.velnonor.world.util.PathUtil;
import com.velnonor.world.util.PubConst;

import net.client.NettyClient;

/**
 * 拨通视频通话
 */
public class MakeVdoCallActvty extends Activity {
	   
	private String huobanEsid;
	private String nickName;
	private String city;
	String headPath;
    private LoadingDialog loadingDialog = null;
	String statusText = "";
	private String guanzhuTime;
	/**
	 * Registered in onCreate and unregistered in onDestroy; a failure in either is only logged.
	 */
	private BroadcastReceiver videoReceiver =  new CallReceiver(this);
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
    	loadingDialog = new LoadingDialog(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.make_direct_vdo_call_layout);
        
        try{
  		  registerReceiver(videoReceiver, new IntentFilter ("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"));
  		}catch (Exception e) {
  		    e.printStackTrace();
  		}
        
        Intent intent = getIntent();
  		intent.getStringExtra("param");
  		headPath = intent.getStringExtra("head_path");
  		huobanEsid =  intent.getStringExtra("huoban_esid");
  		nickName = intent.getStringExtra("huoban_nick_name");
  		city = intent.getStringExtra("huoban_city");
  		guanzhuTime = intent.getStringExtra("guanzhu_time");
        
        ImageView callBackImg = (ImageView)findViewById(R.id.id_callback_btn);
        TextView nickNameTxt = (TextView)findViewById(R.id.id_nickname_txt);
        TextView cityTxt= (TextView)findViewById(R.id.id_city_txt);
        
        nickNameTxt.setText(nickName); 
        cityTxt.setText(city); 
 
        callBackImg.setOnTouchListener(new CallTouchListener(this,callBackImg));

        //请求服务端
		String rooms_json = new Gson().toJson(new DirectVdoInfo(huobanEsid, null, null, Integer.valueOf(0), null));
		
		// The channel is read from PubConst.cacheMap under room_channel_cache_key; the cancel
		// request uses the same key.
		NettyRequest req = new NettyRequest(PathUtil.getUserKey(this),"2012",rooms_json,PubConst.cacheMap.get("room_channel_cache_key")); 
		NettyClient.send(new Gson().toJson(req));
	   
		//加载等待对方头像
		new LoadHeadImageTask(this, this).execute("load_duifang_head_img");
    }
  
    
    @Override
    protected void onDestroy() {
    	try{ 
    		// This is sent on every destroy, whether or not the call was cancelled first.
    		Intent inte = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"); 
			inte.putExtra("function_flag","show_direct_vdo_btn");
			sendBroadcast(inte,null); 
    	}catch (Exception e) {
		    e.printStackTrace();
		} 
    	try{  
            unregisterReceiver(videoReceiver);
        }catch (Exception e) {
		    e.printStackTrace();
		} 
    	// The alert is stopped on every exit path.
    	AlertPlayer.getInstance().control("stop");//关闭提醒
        super.onDestroy();
    }
    
	
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * 给服务端发送取消呼叫
	 */
	final void sendCancelRequest(){
		
		// Cancel uses request code "2018" and status 5 for the same partner esid, then closes the
		// screen. The back key calls this.
		String userKey = PathUtil.getUserKey(this);
		String rooms_json = new Gson().toJson(new DirectVdoInfo(huobanEsid, null, null, Integer.valueOf(5), null)); 
		
		NettyRequest req = new NettyRequest(userKey,"2018",rooms_json,PubConst.cacheMap.get("room_channel_cache_key"));
		String netty_json = new Gson().toJson(req);
	    NettyClient.send(netty_json); 
	    finish();
		overridePendingTransition(R.anim.trans_current_into, R.anim.trans_intro_into);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back cancels the call instead of just closing the screen, so the server is sent the
		// cancel request.
		case KeyEvent.KEYCODE_BACK:
			sendCancelRequest();
			break;
		case KeyEvent.KEYCODE_HOME:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/**
	 * Left empty so that back goes only through sendCancelRequest.
	 */
	@Override  
	 public void onBackPressed() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
