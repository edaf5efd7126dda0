package com.velnonor.world;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnonor.world.ui.ActionDialog;
import com.velnonor.world.ui.LoadingDialog;
import com.velnonor.world.util.BitmapUtils;
import com.velnonor.world.util.PathUtil;
import com.velnonor.world.util.PermissionUtil;
import com.velnonor.world.util.PubConst;

import java.io.File;

/**
 * 直播信息
 */
public class DirectVideoActvty extends Activity implements Handler.Callback {
 
	private LoadingDialog loadingDialog = null;
	String huobanEsid ; //伙伴esid
	String nickName ;   //伙伴昵称
	String city ;       //城市
	String headPath ; //头像本地地址
	/**
	 * Registered in onCreate and unregistered in onDestroy; both calls are wrapped, so a failure
	 * in either is only logged.
	 */
	private BroadcastReceiver videoReceiver = new VideoRtcReceiver(this);
	ActionDialog addCoinDialog;
	String guanzhuTime ;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.video_center_layout);
        
        //注册视频通话的广播 
        try{
  		  // A registration failure is logged, not thrown, so the screen still opens without the
  		  // call broadcasts.
  		  registerReceiver(videoReceiver, new IntentFilter ("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"));
  		}catch (Exception e) {
  		    e.printStackTrace();
  		}
        
        
        loadingDialog = new LoadingDialog(this);
        
        addCoinDialog = new ActionDialog(this, "go_add_coin");
        
        Intent intent = getIntent();
  		headPath = intent.getStringExtra("head_path");
  		huobanEsid =  intent.getStringExtra("huoban_esid");
  		nickName = intent.getStringExtra("huoban_nick_name");
  		city = intent.getStringExtra("huoban_city");
  		guanzhuTime = intent.getStringExtra("guanzhu_time");
  		
        //判断是否获得了相关权限
        PermissionUtil.checkPermissions(this, new GrantedCallback(this), new DeniedCallback(this),true);
        
        RelativeLayout topLayout =  (RelativeLayout)findViewById(R.id.id_head_title_layout);
		topLayout.setVisibility(View.VISIBLE);
		
		//返回键
		ImageView retLeft = (ImageView)findViewById(R.id.id_title_ret_img); 
		retLeft.setVisibility(View.VISIBLE);
		//标题区域
	    LinearLayout    titlebar =   (LinearLayout)findViewById(R.id.id_title_layout);  
	    titlebar.setVisibility(View.VISIBLE);
	    //标题
	    TextView        title  =    (TextView)findViewById(R.id.id_head_title_txt);
	    title.setVisibility(View.VISIBLE);
	    title.setText(nickName);  
	    //金币
	    ImageView     goldImg   =    (ImageView)findViewById(R.id.id_gold_img);
	    goldImg.setVisibility(View.VISIBLE);
	    goldImg.setBackgroundResource(R.drawable.add_coin_img_btn);
        
		ImageView loadingImg =  (ImageView)findViewById(R.id.id_loading_img);
	
		//设置直播遮罩 
		String savePath ="" ;
		try{
			// guanzhu_time is parsed with PubConst.dateFormat to pick the dated folder, and the
			// cover file is named after the partner esid plus ".jpg". A missing or unparseable
			// time is only logged here.
			savePath = PathUtil.getDateDir(this, PubConst.dateFormat.parse(guanzhuTime));
			savePath= savePath+huobanEsid+".jpg";
		}catch (Exception e) {
			e.printStackTrace();
		}
		File file = new File(savePath);
		if(file.exists()){
			int maxH = PermissionUtil.getScreenHeight(this);
			int maxW = PermissionUtil.getScreenWidth(this);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// The first pass reads only the image size and allocates no pixels, so the sample size
			// can be chosen before the real decode.
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(savePath, opt);
			// The budget is the screen's pixel count, e.g. 1080 × 1920 = 2,073,600.
			opt.inSampleSize = BitmapUtils.calculateInSampleSize(opt,maxH*maxW);
			// This must be reset to false, otherwise the second decode returns no bitmap.
			opt.inJustDecodeBounds = false;
			Bitmap    smallBit  =  BitmapFactory.decodeFile(savePath, opt);
			loadingImg.setImageBitmap(smallBit);
		}
		
		ImageView loadingGif =  (ImageView)findViewById(R.id.id_dialog_loading_gif);
		
		loadingGif.setOnTouchListener(new DirectVideoTouchListener(this,loadingGif));
    }
    
    @Override
    protected void onDestroy() {
    	try{  
    		
    		loadingDialog.dismiss();
    		addCoinDialog.dismiss();
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    	
        try{  
            // unregisterReceiver throws IllegalArgumentException for a receiver that isn't
            // registered, e.g. when registration in onCreate failed. That case is logged and
            // destruction continues.
            unregisterReceiver(videoReceiver);
        }catch (Exception e) {
		    e.printStackTrace();
		} 
        
        super.onDestroy();
    }
    
    @Override
    public boolean handleMessage(Message msg) {
    	   // Returning false lets the Handler fall back to its own handleMessage.
    	   int w = msg.what;
		return false;
	}
    
	protected void onPause() {
		super.onPause();
    	
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes directly. Back and home both return true, so the default key handling
		// doesn't run for them.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		case KeyEvent.KEYCODE_HOME:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	 /**
	  * Left empty so that back is handled only in onKeyDown.
	  */
	 @Override  
	 public void onBackPressed() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
