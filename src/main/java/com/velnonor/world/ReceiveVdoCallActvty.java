/*
 * Shows an incoming direct video call. onCreate registers callReceiver for the
 * "com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG" broadcast and reads the who_start_me extra and the JSON
 * extra direct_vdo_param into DirectVdoInfo. It then shows the caller's cached head image and
 * nickname, attaches camera and reject touch listeners and starts DuifangHeadTask. rejectCall
 * tells the server and returns to the page named by whoStartMe. The receiver is unregistered in
 * onDestroy.
 */
package com.velnonor.world;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import chat.client.NettyClient;

import com.google.gson.Gson;
import com.velnonor.world.entitys.DirectVdoInfo;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.ui.LoadingDialog;
import com.velnonor.world.util.BitmapUtils;
import com.velnonor.world.util.PathUtil;
import com.velnonor.world.util.PubConst;

import java.io.File;

import org.vdo.VdoMatchIndex;
import org.vdo.VdoRealActvty;

public class ReceiveVdoCallActvty extends Activity {
	/**
	 * 系统loadingDlg
	 */
	com.velnonor.world.ui.LoadingDialog loadingDialog = null;
	/**
	 * 用户通话请求对象
	 */
	DirectVdoInfo directVdoInfo;
	/**
	 * 谁发起的通话
	 * 用于挂断后返回进入的首页
	 */
	private String whoStartMe;
	
	/**
	 * 拒绝通话
	 */
	final void rejectCall(){
		// The caller's esid goes inside the payload with state 3, while the request itself is sent
		// under this device's esid.
		String otherSessionId = directVdoInfo.getDuifangEsid();
        String channelSessionId = PathUtil.getEsid(this);
        //通知对方已拒绝
        NettyRequest rejectNReq = new NettyRequest(channelSessionId, "2017", 
        		new Gson().toJson(new DirectVdoInfo(otherSessionId, null, null, 3, null)), 
        		PubConst.cacheMap.get("room_channel_cache_key"));
    	NettyClient.send(new Gson().toJson(rejectNReq));
    	// A second request with code "2006" and no payload follows the rejection on the same
    	// channel key.
    	NettyRequest reqCloseConn = new NettyRequest(PathUtil.getEsid(this), "2006", 
        		null, PubConst.cacheMap.get("room_channel_cache_key"));
		NettyClient.send(new Gson().toJson(reqCloseConn));
		//loading状态
		loadingDialog.show("正在拒绝对方的视频请求...");
		returnToPage();
	}
	
	/**
	 * 返回前一个页面
	 */
	final void returnToPage(){
		Intent intent;
		// "vdo_index_activity" and "vdo_tonghua_activity" are the known values. Null or any other
		// value falls back to VdoMatchIndex, and calling equals on the literal keeps null from
		// throwing.
		if("vdo_index_activity".equals(whoStartMe)){
			//视频聊天赛事选择首页
			intent = new Intent(ReceiveVdoCallActvty.this, VdoMatchIndex.class);
		}else if("vdo_tonghua_activity".equals(whoStartMe)){
			//实时一对一发起通话通话窗口
			intent = new Intent(ReceiveVdoCallActvty.this, VdoRealActvty.class);
		}else{
			//未找到调用源,返回到首页
			intent = new Intent(ReceiveVdoCallActvty.this, VdoMatchIndex.class);
		}
    	startActivity(intent);
    	finish();
    	//界面动画
    	overridePendingTransition(R.anim.video_index_in, R.anim.video_index_out);
	}
	
	/**
	 * 视频通话广播监听
	 */
	private BroadcastReceiver callReceiver = new ReceiveCallReceiver(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//启动加载对话框
		loadingDialog = new LoadingDialog(ReceiveVdoCallActvty.this, (byte) 0);
		//隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//显示接收视频呼叫
		setContentView(R.layout.receive_video_call_layout);
		//注册监听
		try{
			// Wrapped so a failed registration does not stop the screen from loading.
			this.registerReceiver(callReceiver, new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"));
		}catch(Exception e){
			e.printStackTrace();
		}
		//读取启动参数
		Intent intent = getIntent();
		//由哪个页面启动的
		whoStartMe = intent.getStringExtra("who_start_me");
		//通话请求参数
		String directVdoParam = intent.getStringExtra("direct_vdo_param");
		//转换为通话对象
		directVdoInfo = new Gson().fromJson(directVdoParam, DirectVdoInfo.class);
		try{
			//通话图片显示
			ImageView headImg = (ImageView)findViewById(R.id.direct_call_head);
			// The caller's image is read from "duifang_head.jpg" in app storage and shown only if
			// that file exists now.
			String filePath = new StringBuilder(PathUtil.getStoragePath(ReceiveVdoCallActvty.this)).append("duifang_head")
					.append(".jpg").toString();
			File headFile = new File(filePath);
			if(headFile.exists()){
				//数据处理,图片压缩
				BitmapFactory.Options options = new BitmapFactory.Options();
		        // Bounds-only decode first, so the sample size against 409600 is known before the
		        // pixels are decoded.
		        options.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile(filePath, options);
		        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 409600);
		        options.inJustDecodeBounds = false;
		        headImg.setImageBitmap(BitmapFactory.decodeFile(filePath, options));
			}
			//通话昵称显示
			((TextView)findViewById(R.id.direct_call_jt_nickName)).setText(directVdoInfo.getNickName());
		
		}catch(Exception e){
			e.printStackTrace();
		}
		
		//设置摄像头按钮
        ImageView cameraV = (ImageView)findViewById(R.id.video_camera);
        cameraV.setOnTouchListener(new ReceiveCallCameraTouchListener(this, cameraV));

        //设置拒绝按钮
        ImageView rejectBtn = (ImageView)findViewById(R.id.video_reject);
        rejectBtn.setOnTouchListener(new ReceiveCallRejectTouchListener(this, rejectBtn));
        
        //加载头像
        DuifangHeadTask task = new DuifangHeadTask(this, ReceiveVdoCallActvty.this);
		// The task receives this activity to load the caller's head image.
		task.execute("load_duifang_head_img");
	}
    
    @Override
    protected void onDestroy() {
    	/*****取消注册**********/
    	try{
        	// unregisterReceiver throws if the receiver was never registered, so the try keeps
        	// onDestroy running.
        	this.unregisterReceiver(callReceiver);
    	}
	    catch(Exception e){
	    	e.printStackTrace();
	    }
	    try{
	        //关闭对话框
	    	loadingDialog.dismiss();		
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){   
        // BACK rejects the call outright.
        if (keyCode == KeyEvent.KEYCODE_BACK ){
        	//直接拒绝通话
        	rejectCall();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_HOME){
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    } 
    
    @Override
    public void onBackPressed() {
    	//屏蔽系统返回键
    }
    
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
