/*
 * A two-step sign-up screen that picks its layout and step from the launching intent, then wires
 * the listeners for that step. onCreate reads the "signup_step" layout id: R.layout.f6_homepage
 * gives step 1 and any other value gives step 2. In step 2, onActivityResult downsamples the
 * chosen head image, saves it, shows it in F6_HeaderImage and keeps its file bytes in headBytes.
 * The static PubConst.imagePath carries the image path between these branches. onLoginSuccess
 * stores the returned profile in files and preferences, then moves on: step 1 opens another
 * SignUpActvty, and step 2 opens VdoMatchIndex.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnonor.world.callback.MatchCallback;
import com.velnonor.world.entitys.MyInfoVo;
import com.velnonor.world.helper.AccountHelper;
import com.velnonor.world.helper.LoadingDialog;
import com.velnonor.world.util.BitmapRotateUtil;
import com.velnonor.world.util.PathUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.FileUtil;
import com.velnonor.world.util.PermissionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import org.vdo.VdoMatchIndex;

public class SignUpActvty extends Activity implements MatchCallback {
	/**
	 * 1 for the f6_homepage layout, 2 for any other layout; set once in onCreate and read by
	 * onLoginSuccess, goBack and the progress text.
	 */
	int step = 0;
	LoadingDialog loginHelper;
	AccountHelper accountHelper;
	/**
	 * Raw bytes of the saved head image file, not of the decoded bitmap; null until one of the
	 * image branches of onActivityResult succeeds.
	 */
	byte[] headBytes;

	// 保存登录返回的用户信息，然后进入下一页
	static void onLoginSuccess(SignUpActvty actvty, Map map) {
		// The "login_vo_info" entry is turned into a string and parsed with Gson into MyInfoVo;
		// its getters supply everything stored below.
		String infoJson = String.valueOf(map.get("login_vo_info"));
		MyInfoVo myInfo = new Gson().fromJson(infoJson, MyInfoVo.class);
		// The head file uses the same name, "match_tmp_head.jpg", as the gallery branch of
		// onActivityResult, so each write replaces the other's file in that directory.
		FileUtil.writeBytes(myInfo.getHead_byte_arr(), PathUtil.getDirPath(actvty), "match_tmp_head.jpg");
		FileUtil.writeString(infoJson, PathUtil.getDirPath(actvty), "match_my_info.match");
		String nickName = myInfo.getNick_name();
		String userCity = myInfo.getUser_city();
		String account = myInfo.getAccount();
		String myEsid = myInfo.getMy_esid();
		// getUser_id() must return non-null here, because toString() is called on it.
		String userId = myInfo.getUser_id().toString();
		// Mode 0 is Context.MODE_PRIVATE; "dysdata" is the preferences file these four keys live
		// in.
		SharedPreferences.Editor editor = actvty.getSharedPreferences("dysdata", 0).edit();
		// Nick name and city are joined by a newline; String.valueOf and string concatenation turn
		// a null value into the text "null".
		editor.putString("after_login_info_to_sp", String.valueOf(nickName) + "\n" + userCity);
		editor.putString("install_account", account);
		editor.putString("install_esid", myEsid);
		editor.putString("install_userid", userId);
		editor.commit();
		editor.commit();
		Intent intent;
		// Step 1 relaunches this activity with a numeric "signup_step" value, and the new instance
		// derives its step from that value in onCreate; step 2 leaves for VdoMatchIndex.
		if(actvty.step == 1) {
			intent = new Intent(actvty, SignUpActvty.class);
			intent.putExtra("signup_step", 2130903060);
		} else {
			intent = new Intent(actvty, VdoMatchIndex.class);
		}
		actvty.startActivity(intent);
		actvty.finish();
		// Called after finish() so that the given enter and exit animations replace the default
		// transition.
		actvty.overridePendingTransition(2130968581, 2130968582);
	}

	/**
	 * Reached from onKeyDown on the back key: step 1 returns to WellcomeIntro and step 2 goes to
	 * VdoMatchIndex, then this screen finishes with the one_mov_out/two_mov_in animations.
	 */
	void goBack() {
		Intent intent = null;
		if(step == 1) {
			intent = new Intent(SignUpActvty.this, WellcomeIntro.class);
		} else if(step == 2) {
			intent = new Intent(SignUpActvty.this, VdoMatchIndex.class);
		}
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.one_mov_out, R.anim.two_mov_in);
	}

	@Override
	public void onBackPressed() {
		// The default finish is suppressed; back is handled in onKeyDown, which consumes the key
		// and calls goBack.
		return ;
	}

	@Override
	public void onCheckChanged(boolean isMale) {
		
	}

	@Override
	public void onInfoReceived(String nickName, String userCity) {
		
	}

	/**
	 * The result comes back to onActivityResult with request code 2000.
	 */
	@Override
	public void openGallery() {
		//如果进入图片选择程序，选择图片源
		Intent choose_tmp = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		choose_tmp.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(choose_tmp, 2000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; any exception in the branches is printed and
		// swallowed, and the superclass call still runs.
		if(resultCode == RESULT_OK){
			try {
				// Requests 1999 and 1998 expect an image already written at PubConst.imagePath,
				// and rewrite it in place.
				if(requestCode == 1999 || requestCode == 1998){
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// A bounds-only decode fills in the width and height without allocating
					// pixels, and computeSampleSize uses them against a budget of 409,600 pixels.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(PubConst.imagePath, opts);
					int diskMaxPix = 819200 / 2;
					int into = com.velnonor.world.util.BitmapUtils.computeSampleSize(opts, diskMaxPix);
					
					// If computeSampleSize returns 2, a 1280x960 image (1,228,800 px) decodes as
					// 640x480 (307,200 px), which is within 409,600.
					opts.inSampleSize = into;
					opts.inJustDecodeBounds = false;
					
					Bitmap buildHeader = BitmapFactory.decodeFile(PubConst.imagePath, opts);
					Bitmap rotateTmp = null;
					String UserModel = android.os.Build.BRAND;
					String model = Build.MODEL;
					
					//三星GT-I9300，适配机型
					if("GT-I9300".equalsIgnoreCase(model)
							&& "samsung".equalsIgnoreCase(UserModel)) {
						rotateTmp = BitmapRotateUtil.rotate(buildHeader);
					} else {
						rotateTmp = buildHeader;
					}
					
					// Overwrites the source file with the possibly rotated, downsampled bitmap;
					// the view below decodes that file again with the same sampling options.
					com.velnonor.world.util.BitmapUtils.saveBitmap(rotateTmp, PubConst.imagePath);
					buildHeader.recycle();
					rotateTmp.recycle();
					((ImageView)findViewById(R.id.F6_HeaderImage)).
					setImageBitmap(BitmapFactory.decodeFile(PubConst.imagePath, opts));
					// headBytes takes the bytes of the file just saved, so it matches what is
					// shown.
					FileInputStream read = new FileInputStream(new File(PubConst.imagePath));
					headBytes = new byte[read.available()];
					read.read(headBytes);
					read.close();
				} else if(requestCode == 2000 && data != null){
					Uri uri = data.getData();
					String[] proj = new String[] { MediaStore.Images.Media.DATA };
					// Looks up the DATA column to turn the picked content URI into a file path;
					// the finally block closes the cursor even if reading fails.
					Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
					try {
						actualimagecursor.moveToFirst();
						PubConst.imagePath = actualimagecursor.getString(actualimagecursor.getColumnIndex(proj[0]));
					} finally {
						actualimagecursor.close();
					}
					// An empty path skips the whole branch, leaving headBytes and the image view
					// unchanged.
					if(!PathUtil.isEmpty(PubConst.imagePath)) {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(PubConst.imagePath, opts);
						int diskMaxPix = 819200 / 2;
						int into = com.velnonor.world.util.BitmapUtils.computeSampleSize(opts, diskMaxPix);
						
						opts.inSampleSize = into;
						opts.inJustDecodeBounds = false;
						
						Bitmap rotate_0 = BitmapFactory.decodeFile(PubConst.imagePath, opts);
						String brbtDirPath = PathUtil.getDirPath(SignUpActvty.this);
						File brbtDir = new File(brbtDirPath);
						if(!brbtDir.exists()) {
							brbtDir.mkdirs();
						}
						// From here on, PubConst.imagePath points at the app-directory copy, so
						// the picked gallery file itself is never changed. The file name is
						// appended directly, so getDirPath needs a trailing separator for the file
						// to land inside that directory.
						PubConst.imagePath = brbtDirPath + "match_tmp_head.jpg";
						File sourceFile = new File(PubConst.imagePath);
						// An earlier head file is deleted before the new bitmap is saved.
						if(sourceFile.exists()) {
							sourceFile.delete();
						}
						com.velnonor.world.util.BitmapUtils.saveBitmap(rotate_0, PubConst.imagePath);
						rotate_0.recycle();
						((ImageView)findViewById(R.id.F6_HeaderImage)).
						setImageBitmap(BitmapFactory.decodeFile(PubConst.imagePath, opts));
						FileInputStream read = new FileInputStream(PubConst.imagePath);
						headBytes = new byte[read.available()];
						read.read(headBytes);
						read.close();
					}
					
				} else if(requestCode == 2001 && resultCode == RESULT_OK){
					PermissionUtil.showToast(this, "照片裁剪完毕", true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		 super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// Sent on every destroy, including the finish() calls in goBack and onLoginSuccess; the
		// null second argument means no receiver permission is required.
		Intent mIntent = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
		mIntent.putExtra("function_flag", "re_connect_netty_server");
		sendBroadcast(mIntent, null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs goBack and falls through to return true, so it is consumed; the home key is
		// consumed without action; all other keys get the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBack();
		}  else if(keyCode == KeyEvent.KEYCODE_HOME){
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent starter = getIntent();
		String show_note = starter.getStringExtra("show_note");
		if(!com.velnonor.world.util.PathUtil.isEmpty(show_note)){
			PermissionUtil.showToast(this, show_note, true);
		}
		// Defaults to 0 when the extra is absent; the value is used directly as the content layout
		// id.
		final int signupView = starter.getIntExtra("signup_step", 0);
		// For example, R.layout.f6_homepage gives step 1 and the progress text "注册 1/2"; any other
		// layout gives step 2.
		step = signupView == R.layout.f6_homepage ? 1 : 2;
		setContentView(signupView);
		loginHelper = new LoadingDialog(this);
		accountHelper = new AccountHelper(this);
		// A confirm dialog with its own confirm and cancel listeners is shown on every creation,
		// in both steps.
		PermissionUtil.showConfirmDialog(SignUpActvty.this,
				new ConfirmListener(this),
				new CancelListener(this), false);
		
		// 注册进度条显示信息
		RelativeLayout layout_7 = (RelativeLayout) findViewById(R.id.match_title);
		layout_7.setVisibility(View.VISIBLE);
		ImageView back_btn_7 = (ImageView) findViewById(R.id.match_title_back);
		back_btn_7.setVisibility(View.VISIBLE);
		LinearLayout center_px_7 = (LinearLayout) findViewById(R.id.logo_p);
		center_px_7.setVisibility(View.VISIBLE);
		TextView progress = (TextView)findViewById(R.id.match_progress);
		progress.setVisibility(View.VISIBLE);

		progress.setText("注册 " + step + "/2");
		findViewById(R.id.match_title_onemore);
		TextView view_title_1 = (TextView)findViewById(2131296413);
		LinearLayout nick_name_3 = (LinearLayout)findViewById(R.id.F6_RelativeLayout1);
		ImageView male_3 = (ImageView)findViewById(R.id.Image5);
		ImageView female_3 = (ImageView)findViewById(R.id.Image6);
		ImageView FP_HEAD_IMG = (ImageView)findViewById(R.id.F6_HeaderImage);
		// Step 2 makes the head image, the nick name row, the two option images and the
		// F6_RelativeLayout1 row clickable; each listener receives this activity.
		if(step == 2){
			FP_HEAD_IMG.setOnClickListener(new HeadImageClickListener(SignUpActvty.this));
			LinearLayout nickName = (LinearLayout)findViewById(R.id.NickNameLayout);
			nickName.setOnClickListener(new NickNameClickListener(SignUpActvty.this, view_title_1));
			male_3.setOnClickListener(new OptionOneClickListener(SignUpActvty.this, male_3, female_3, nick_name_3));
			female_3.setOnClickListener(new OptionTwoClickListener(SignUpActvty.this, male_3, female_3, nick_name_3));
			nick_name_3.setOnClickListener(new LayoutClickListener(SignUpActvty.this, nick_name_3, male_3, female_3));
		}
		if(step == 2){
			TextView view_title_2 = (TextView)findViewById(R.id.F6_HeadImageHint);
			view_title_2.setOnTouchListener(new HeadImageTouchListener(SignUpActvty.this, view_title_2));
		}

		// Step 1 caps the nick name input with AdnNameLengthFilter(22) and wires the next and back
		// buttons.
		if(step == 1){
			TextView nickNameView = (TextView)findViewById(R.id.F6_NickName);
			nickNameView.setFilters(new InputFilter[]{new com.velnonor.world.entitys.AdnNameLengthFilter(22)});
			TextView nextStep = (TextView)findViewById(R.id.F6_Next_Button);
			TextView backStep = (TextView)findViewById(R.id.F6_Back_Button);
			nextStep.setOnClickListener(new NextStepClickListener(SignUpActvty.this));
			backStep.setOnClickListener(new BackClickListener(SignUpActvty.this));
		}
	}
}
