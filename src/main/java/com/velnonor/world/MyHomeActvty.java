/*
 * Shows and edits the signed-in user's profile screen. onCreate wires the click listeners, caps
 * the nickname field, runs the permission check and starts a MyInfoTask in mode 1 with
 * "load_my_info". showMyInfo fills the views from a map of loaded data. A new head image, from the
 * gallery (request 2000) or from request codes 1998/1999, is shrunk, saved, shown and read into
 * headBytes. nickName, signature and headBytes stay on the activity, which is handed to the
 * MyInfoTask instances started by saveProfile (mode 3) and onConfirm (mode 2). Back goes through
 * handleBack, and logout clears the server session and local login data before broadcasting for
 * the welcome flow.
 */
package com.velnonor.world;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.client.NettyClient;

import com.google.gson.Gson;
import com.velnonor.world.web.WebPageActivity;
import com.velnonor.world.entitys.AdnNameLengthFilter;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.entitys.UserBaseInfo;
import com.velnonor.world.util.BitmapRotateUtil;
import com.velnonor.world.util.BitmapUtils;
import com.velnonor.world.util.PathUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.FileUtil;
import com.velnonor.world.util.PermissionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.Map;

import org.vdo.VdoMatchIndex;

public class MyHomeActvty extends Activity implements com.velnonor.world.callback.MatchCallback {
    com.velnonor.world.ui.AccountHelper backKeyHandler;
    /**
     * 系统loadingDlg
     */
    com.velnonor.world.ui.LoadingDialog loadingDialog;
    
    String nickName;
    String signature;
    String birthdayText;
    String emailText;
    /**
     * Bytes of the last head image file picked on this screen, read back from PubConst.tmpImgPath
     * after it is saved; null until a picture is chosen.
     */
    byte[] headBytes;
    
    /**
     * Parsed from "user_base_info_json" in showMyInfo; null before that runs.
     */
    UserBaseInfo userInfo;
    
    /**
     * 将加载到的个人信息显示到界面
     * @param map 个人信息数据
     */
    final void showMyInfo(Map map){
    	//头像显示
    	ImageView headImg = (ImageView)findViewById(R.id.myhhead);
    	// The same file the gallery branch of onActivityResult writes, so a head picked earlier is
    	// shown when the screen loads.
    	String headPath = new StringBuilder(String.valueOf(PathUtil.getStoragePath(this))).append("match_tmp_head.jpg").toString();
    	if(new File(headPath).exists()){
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		// The first decode reads only the image bounds, without pixels, so
    		// calculateInSampleSize can pick a reduction against 409600 before the real decode on
    		// the next lines.
    		options.inJustDecodeBounds = true;
    		BitmapFactory.decodeFile(headPath, options);
    		options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 409600);
    		options.inJustDecodeBounds = false;
    		headImg.setImageBitmap(BitmapFactory.decodeFile(headPath, options));
    	}
    	//勾选状态
    	ImageView fazeCheck = (ImageView)findViewById(R.id.myhcfg);
    	// saveFazeCheckState writes this flag, and the "yes"/"no" tag keeps the current state on
    	// the view itself.
    	if(getSharedPreferences("dysdata", 0).getBoolean("faze_check_state", false)){
    		fazeCheck.setTag("yes");
    		fazeCheck.setImageResource(2130837518);
    	} else {
    		fazeCheck.setTag("no");
    		fazeCheck.setImageResource(2130837517);
    	}
    	// The user record arrives as a JSON string inside the map and Gson parses it. The counts
    	// go through String.valueOf, so a missing key is shown as the text "null".
    	userInfo = new Gson().fromJson(String.valueOf(map.get("user_base_info_json")), UserBaseInfo.class);
    	String friendCount = String.valueOf(map.get("friend_count"));
    	String matchCount = String.valueOf(map.get("match_count"));
    	((TextView)findViewById(R.id.direct_call_jt_nickName)).setText(userInfo.getNick_name());
    	((TextView)findViewById(2131296407)).setText("随机: " + matchCount + "次,    好友: " + friendCount + "人");
    	EditText nickEdit = (EditText)findViewById(R.id.new_signature);
    	nickEdit.setText(userInfo.getNick_name());
    	// A missing birthday is set to the current date, so the date and age views below always
    	// get a value.
    	if(userInfo.getBerthday() == null){
    		userInfo.setBerthday(new Date());
    	}
    	TextView birthdayView = (TextView)findViewById(2131296413);
    	TextView ageView = (TextView)findViewById(2131296415);
    	((LinearLayout)findViewById(2131296411)).setOnClickListener(new MyHomeBirthdayClickListener(this, birthdayView, ageView));
    	birthdayView.setText(PubConst.dateFormat.format(userInfo.getBerthday()));
    	ageView.setText(new StringBuilder(String.valueOf(PathUtil.getAge(userInfo.getBerthday()))).append("岁").toString());
    	TextView emailView = (TextView)findViewById(2131296418);
    	// PathUtil.isEmpty picks a blank field when no email is bound, instead of showing the raw
    	// value.
    	if(PathUtil.isEmpty(userInfo.getBind_email())){
    		emailView.setText("");
    	} else {
    		emailView.setText(userInfo.getBind_email());
    	}
    	((TextView)findViewById(2131296421)).setText(userInfo.getBind_mobile());
    	// The watchers are added only after every setText above, so filling the fields does not
    	// fire them.
    	nickEdit.addTextChangedListener(new MyHomeNickNameWatcher(this, nickEdit));
    	birthdayView.addTextChangedListener(new MyHomeBirthdayWatcher(this, birthdayView));
    }
    
    /**
     * 处理返回按钮/键的处理方法
     */
    final void handleBack(){
    	// The loading bar is made visible when a new head image is taken in onActivityResult.
    	// While it shows, leaving asks for confirmation through BackConfirmDialog; otherwise the
    	// screen goes straight back.
    	if(((ImageView)findViewById(R.id.loadingbar)).getVisibility()==View.VISIBLE){
    		new com.velnonor.world.ui.BackConfirmDialog(this).showDialog();
    	} else {
    		returnToMatch();
    	}
    }
    
    /**
     * 保存勾选状态
     * @param checked 是否勾选
     */
    final void saveFazeCheckState(boolean checked){
    	SharedPreferences.Editor editor = getSharedPreferences("dysdata", 0).edit();
    	editor.putBoolean("faze_check_state", checked);
    	// commit writes synchronously, so the flag is stored before this method returns.
    	editor.commit();
    }
    
	/**
	 * 设置loading状态
	 */
	final void setLoadingVisible(boolean blnVisible){
    	ImageView lbar = (ImageView)findViewById(R.id.loadingbar);
    	if(blnVisible){
    		lbar.setVisibility(View.VISIBLE);
    	} else {
    		// GONE, not INVISIBLE, so the hidden bar takes no layout space.
    		lbar.setVisibility(View.GONE);
    	}
	}
	
	/**
	 * 返回匹配等待页面
	 */
	private void returnToMatch(){
		// The dialog stays up while the match index starts and this activity finishes; onDestroy
		// dismisses it.
		loadingDialog.show("正在返回...");
    	Intent intent = new Intent(MyHomeActvty.this, VdoMatchIndex.class);
    	startActivity(intent);
    	finish();
    	//界面动画
    	overridePendingTransition(R.anim.video_index_in, R.anim.video_index_out);
	}
	
	/**
	 * 打开关于页面
	 */
	final void openAboutPage(){
		// The page gets the session id plus a value from DysApplication.encrypt with -1L, passed
		// as a relative page path in "link_go_page" for WebPageActivity.
		String esid = PathUtil.getEsid(this);
		String encrypt = DysApplication.getInstance().encrypt(esid, -1L);
		Intent intent = new Intent(this, WebPageActivity.class);
		intent.putExtra("link_go_page", "s/about.jsp?esid=" + esid + "&encrypt=" + encrypt);
		startActivity(intent);
	}
	
	/**
	 * 打开意见反馈页面
	 */
	final void openFeedbackPage(){
		// Same esid/encrypt query as openAboutPage, aimed at the feedback page.
		String esid = PathUtil.getEsid(this);
		String encrypt = DysApplication.getInstance().encrypt(esid, -1L);
		Intent intent = new Intent(this, WebPageActivity.class);
		intent.putExtra("link_go_page", "s/uz_feedback.jsp?esid=" + esid + "&encrypt=" + encrypt);
		startActivity(intent);
	}
	
	/**
	 * 退出登录
	 */
	final void logout(){
		try{
			// The server is told first: "2003" requests on the cached room channel key, then
			// "bye", then a 123 ms pause before the client's cache is cleared.
			NettyRequest request = new NettyRequest(PathUtil.getEsid(this), "2003", null,
					PubConst.cacheMap.get("room_channel_cache_key"));
			NettyClient.send(new Gson().toJson(request));
			NettyRequest request1 = new NettyRequest(PathUtil.getEsid(this), "2003", null,
					PubConst.cacheMap.get("room_channel_cache_key"));
			NettyClient.send(new Gson().toJson(request1));
			NettyClient.send("bye");
			Thread.sleep(123L);
			NettyClient.cache.clear();
			//清除登录信息
			SharedPreferences.Editor editor = getSharedPreferences("dysdata", 0).edit();
			// Dropping these four "dysdata" keys removes the stored login and install identity;
			// faze_check_state is kept.
			editor.remove("after_login_info_to_sp");
			editor.remove("install_account");
			editor.remove("install_esid");
			editor.remove("install_userid");
			editor.commit();
			editor.commit();
			//清除本地个人信息文件
			try{
				// The file is overwritten with a single space before deletion, so its contents are
				// gone even if delete fails. The inner try keeps a file error from skipping the
				// broadcast and finish below.
				FileUtil.writeString(" ", PathUtil.getStoragePath(this), "match_my_info.match");
				File file = new File(PathUtil.getStoragePath(this), "match_my_info.match");
				if(file.exists()){
					file.delete();
					file.delete();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Moving on after logout is left to whoever handles this broadcast. An exception
			// earlier in the outer try skips it, and the activity stays open.
			Intent intent = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
			intent.putExtra("function_flag", "go_welcome_intro_sign_or_login");
			sendBroadcast(intent, null);
			finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
    /**
     * 打开图库
     */
    @Override
    public final void openGallery() {
    	// Request code 2000 is handled by the gallery branch of onActivityResult.
    	Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    // 设置要显示的资源类型为图片
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		//启动选择图片界面并等待返回
		startActivityForResult(i, 2000);
    }
    
    /**
     * 保存个人信息
     */
    @Override
    public final void saveProfile(String nickName, String signature) {
    	// Both values are stored before the task starts, because the task receives this activity
    	// rather than the values.
    	this.nickName = nickName;
    	this.signature = signature;
    	MyInfoTask task = new MyInfoTask(this, MyHomeActvty.this, 3);
    	task.execute("modify_my_info");
    }
    
    /**
     * 返回键回调响应
     */
    @Override
    public final void onConfirm(boolean isOk) {
    	// On yes, the save starts in mode 2 without waiting for it. Both answers then return to
    	// the match screen.
    	if(isOk){
    		//保存个人信息
    		MyInfoTask task = new MyInfoTask(this, MyHomeActvty.this, 2);
    		task.execute("modify_my_info");
    	}
    	//返回赛事选择界面
		returnToMatch();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	// Cancelled or failed results do nothing here and only reach super.
    	if (resultCode == RESULT_OK) {
    	try{
    		// For 1998/1999 the image is expected to be at PubConst.tmpImgPath already. It is
    		// rotated, except on the "MEIZU MX" model, and saved back over the same path.
    		if(requestCode==1999 || requestCode==1998){
    			//打开loading
	    		setLoadingVisible(true);
	    		Bitmap bitmap = BitmapFactory.decodeFile(PubConst.tmpImgPath );
	    		Bitmap bitmap2 = bitmap;
	    		final String Brand = android.os.Build.BRAND;
	    		if( "MEIZU MX".equalsIgnoreCase( android.os.Build.MODEL ) ){
	    			bitmap2 = bitmap;
	    		} else {
	    			bitmap2 = BitmapRotateUtil.rotate( bitmap );
	    		}
	            //压缩
	    		BitmapUtils.saveBitmap(bitmap2, PubConst.tmpImgPath);
	    		//释放Bitmap
	    		bitmap.recycle();
	    		bitmap2.recycle();
	    		//加载到界面
	    		((ImageView)findViewById(R.id.myhhead)).setImageBitmap(BitmapFactory.decodeFile(PubConst.tmpImgPath));
	    		//读数据
	    		FileInputStream fis = new FileInputStream(new File(PubConst.tmpImgPath));
	    		headBytes = new byte[fis.available()];
	    		fis.read(headBytes);
	    		fis.close();
    		} else if(requestCode==2000 && intent!=null){
			//打开loading
			setLoadingVisible(true);
			try {
			    //获得图片的uri 
			    Uri originalUri = intent.getData();
			    // Asks the content resolver for the DATA column, the file path of the picked
			    // image, which becomes PubConst.tmpImgPath.
			    String[] proj = {MediaStore.Images.Media.DATA};
			    Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
			    try {
			        cursor.moveToFirst();
			        //最后根据索引值获取图片路径
			        PubConst.tmpImgPath = cursor.getString(cursor.getColumnIndex(proj[0]));
			    } finally {
			        cursor.close();
			    }
			    
			    // Nothing changes except the loading bar shown above unless a non-empty path to an
			    // existing file was found.
			    if(!com.velnonor.world.util.PathUtil.isEmpty(PubConst.tmpImgPath) && new File(PubConst.tmpImgPath).exists()){
				//数据处理,图片压缩
				BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inJustDecodeBounds = true;
		        Bitmap bitmap = BitmapFactory.decodeFile(PubConst.tmpImgPath, options);
		        //设置缩放倍数
		        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 409600);
		        //重新设置为false以解析图片
		        options.inJustDecodeBounds = false;
		        bitmap = BitmapFactory.decodeFile(PubConst.tmpImgPath, options);
		        //压缩
		        PubConst.tmpImgPath = new StringBuilder(com.velnonor.world.util.PathUtil.getStoragePath(this)).append("match_tmp_head.jpg").toString();
		        BitmapUtils.saveBitmap(bitmap, PubConst.tmpImgPath);
		        bitmap.recycle();
		        // The saved copy is decoded again with the same options, including the sample size
		        // computed from the original.
		        bitmap = BitmapFactory.decodeFile(PubConst.tmpImgPath, options);
	            //加载到界面
	            ((ImageView)findViewById(R.id.myhhead)).setImageBitmap(bitmap);
	            //数据处理
	    		FileInputStream fis = new FileInputStream(new File(PubConst.tmpImgPath));
	    		headBytes = new byte[fis.available()];
	    		fis.read(headBytes);
	    		fis.close();
			    }
			} catch (Exception e) {
			    e.printStackTrace();
			}
    		} else if (requestCode == 2001 && resultCode == RESULT_OK) {
    			//提示：照片裁剪完毕
    			 PermissionUtil.showMessage(MyHomeActvty.this, "照片裁剪完毕", true);
    		}
    	} catch(Exception e){
    		e.printStackTrace();
    	}
    	}
		super.onActivityResult(requestCode, resultCode, intent);
    }
    
    /**
     * BACK is consumed in onKeyDown. This stays empty so the default finish cannot run if
     * onBackPressed is reached some other way.
     */
    @Override
    public void onBackPressed() {
    	//屏蔽系统返回键
    }
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //UI初始化
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_home_activity_layout);
        
        getIntent().getStringExtra("param");
        
        //初始化loading对话框
        loadingDialog = new com.velnonor.world.ui.LoadingDialog(this);
        backKeyHandler = new com.velnonor.world.ui.AccountHelper(this);
        
        EditText editText = (EditText)findViewById(R.id.new_signature);
	    //昵称长度
	    InputFilter[] infilters = { new AdnNameLengthFilter(22) };
	    editText.setFilters(infilters);
    	
    	PermissionUtil.check(this, new MyHomeConfirmListener(this), new MyHomeCancelListener(this), false);
	    //焦点固定在左侧选项区域
	    findViewById(R.id.myhleft).requestFocus();
        ((RelativeLayout)findViewById(2131296486)).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(2131296487)).setVisibility(View.VISIBLE);
        findViewById(2131296413);
        
        ((LinearLayout)findViewById(R.id.mypersonalCenter)).setOnClickListener(new MyHomePersonalCenterClickListener(this));

        ((LinearLayout)findViewById(R.id.goVideocall)).setOnClickListener(new MyHomeVideoCallClickListener(this));
        ((LinearLayout)findViewById(R.id.goHrechargenew)).setOnClickListener(new MyHomeRechargeClickListener(this));
        ((LinearLayout)findViewById(R.id.btnBack)).setOnClickListener(new MyHomeBackClickListener(this));
        ((ImageView)findViewById(R.id.myhhead)).setOnClickListener(new MyHomeHeadClickListener(this));

        
        //勾选按钮
        ImageView publishbtn = (ImageView)findViewById(R.id.myhcfg);
        // The checkbox and its whole row both get listeners given the same checkbox view.
        publishbtn.setOnClickListener(new MyHomeFazeCheckClickListener(this, publishbtn));
        //勾选所在行
        ((LinearLayout)findViewById(2131296427)).setOnClickListener(new MyHomeFazeRowClickListener(this, publishbtn));
        //加载个人信息
        MyInfoTask task = new MyInfoTask(this, MyHomeActvty.this, 1);
        // Mode 1 loads the profile.
        task.execute("load_my_info");
    }
    
    @Override
    protected void onDestroy() {
	    try{
	        //关闭可能存在的未关闭状态
	    	loadingDialog.dismiss();		
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){   
        // BACK goes through handleBack and HOME is swallowed; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ){
        	//返回事件处理
        	handleBack();
        	return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME){
        	return true;
        }
        return super.onKeyDown(keyCode, event);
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
