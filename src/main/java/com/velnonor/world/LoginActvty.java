package com.velnonor.world;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnonor.world.entitys.MyInfoVo;
import com.velnonor.world.ui.LoadingDialog;
import com.velnonor.world.util.FileUtil;
import com.velnonor.world.util.PathUtil;
import com.velnonor.world.util.PermissionUtil;

import java.util.Map;

import org.vdo.VdoMatchIndex;

/**
 * Class:登陆
 *
 */
public class LoginActvty extends Activity  {
	   
	 LoadingDialog loadingDialog;
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);
    	 requestWindowFeature(Window.FEATURE_NO_TITLE);  
         setContentView(R.layout.login_layout);
         loadingDialog = new LoadingDialog(this);
         
         Intent intent = getIntent();
   	     intent.getStringExtra("param");
   	     
   	     PermissionUtil.checkPermissions(this, new LoginGrantedCallback(this),new LoginDeniedCallback(this),false);
         //顶栏  
         RelativeLayout topLayout =  (RelativeLayout)findViewById(R.id.id_head_title_layout);
		 topLayout.setVisibility(View.VISIBLE);
		
		 //返回键
		 ImageView retLeft = (ImageView)findViewById(R.id.id_title_ret_img); 
		 retLeft.setVisibility(View.VISIBLE);
		 retLeft.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 returnToIntro();
			 }
		 });
		
		 //标题区域
		 LinearLayout    titlebar =   (LinearLayout)findViewById(R.id.id_title_layout);  
		 titlebar.setVisibility(View.VISIBLE);
		
		 //标题
		 TextView        title  =    (TextView)findViewById(R.id.id_head_title_txt);
		 title.setVisibility(View.VISIBLE);
		 title.setText("登录");  

		 //金币
		 ImageView     goldImg   =    (ImageView)findViewById(R.id.id_gold_img);
		 goldImg.setVisibility(View.VISIBLE);

		 //登陆按钮
		 TextView  loginbtn   = (TextView)findViewById(R.id.id_login_btn);  
		 loginbtn.setOnClickListener(new LoginClickListener(this));  
    }
    
    @Override
	protected void onDestroy() {
		try{ 
			loadingDialog.dismiss();
		}catch (Exception e) {
		    e.printStackTrace();
		} 
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override  
	 public void onBackPressed() {
	 }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			returnToIntro();
			break;
		case KeyEvent.KEYCODE_HOME:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	 
	/**
	 * overridePendingTransition must follow startActivity and finish so the animation applies to
	 * this switch.
	 */
	final void returnToIntro() {
		 startActivity(new Intent(this,WellcomeIntro.class));
		 finish();
		 overridePendingTransition(R.anim.trans_current_into, R.anim.trans_intro_into);
	 }
	
	/**
	 * 登录成功后保存用户信息，重连服务并进入匹配页
	 */
	static void onLoginSuccess(LoginActvty actvty, Map map) {
		// The map must hold login_vo_info as MyInfoVo JSON. String.valueOf turns a missing entry
		// into the text "null".
		actvty.loadingDialog.showLoading("正在加载...");
		String loginInfo = String.valueOf(map.get("login_vo_info"));
		MyInfoVo vo = new Gson().fromJson(loginInfo, MyInfoVo.class);
		// The head bytes and the unparsed login JSON are written to the cache directory under
		// fixed names before any preference is written.
		FileUtil.saveBytes(vo.getHead_byte_arr(), PathUtil.getCacheDirPath(actvty), "match_tmp_head.jpg");
		FileUtil.saveString(loginInfo, PathUtil.getCacheDirPath(actvty), "match_my_info.match");
		String nickName = vo.getNick_name();
		String userCity = vo.getUser_city();
		String account = vo.getAccount();
		String myEsid = vo.getMy_esid();
		// The user id must be non-null, since toString is called on it.
		String userId = vo.getUser_id().toString();
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences.Editor editor = actvty.getSharedPreferences("dysdata", 0).edit();
		// Nick name and city are stored as one value joined by a newline, e.g. "Tom\nBeijing".
		editor.putString("after_login_info_to_sp", nickName + "\n" + userCity);
		editor.putString("install_account", account);
		editor.putString("install_esid", myEsid);
		editor.putString("install_userid", userId);
		// commit writes synchronously, so the account, esid and user id are stored before the
		// reconnect broadcast below.
		editor.commit();
		editor.commit();
		editor.commit();
		//通知服务重连
		Intent intent = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
		intent.putExtra("function_flag", "re_connect_netty_server");
		actvty.sendBroadcast(intent, null);
		actvty.startActivity(new Intent(actvty, VdoMatchIndex.class));
		actvty.finish();
		actvty.overridePendingTransition(2130968581, 2130968582);
	}
	
}
