/*
 * Two-step registration screen. The "signup_step" intent extra selects the layout, and step is 1
 * for the phone layout and 2 for any other. onDone and onActivityResult pick, shrink and show a
 * head image and keep its bytes in headBytes. onSignUpSuccess saves the account data to files and
 * SharedPreferences, then reopens this screen for step 2 or goes to MyHomeActvty. The back key
 * ends the screen, HOME is consumed, and onDestroy broadcasts a reconnect request.
 */
package com.velnonor.world.actvty;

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
import com.velnonor.world.R;
import com.velnonor.world.callback.ResultListener;
import com.velnonor.world.dialog.ConfirmDeleteDialog;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.entitys.AdnNameLengthFilter;
import com.velnonor.world.entitys.MyInfoVo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.BitmapRotator;
import com.velnonor.world.util.BitmapUtil;
import com.velnonor.world.util.MatchFileStore;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

public class SignUpActvty extends Activity implements ResultListener {

	LoadingDialog loadingDialog;
	ConfirmDeleteDialog pickPictureDialog;
	/**
	 * Is 1 for the phone layout and 2 otherwise. onCreate sets it; onSignUpSuccess and
	 * finishSignUp read it.
	 */
	int step = 0;

	/**
	 * Raw bytes of the processed head image file, filled in onActivityResult. Stays null until a
	 * picture is chosen.
	 */
	byte[] headBytes;

	// Stores the returned account info, then moves on to step 2 or the home screen
	final void onSignUpSuccess(Map map) {
		// The map must hold the "login_vo_info" entry as MyInfoVo JSON text.
		String infoJson = String.valueOf(map.get("login_vo_info"));
		MyInfoVo info = new Gson().fromJson(infoJson, MyInfoVo.class);
		// Saves under the same match_tmp_head.jpg name that onActivityResult writes a gallery pick
		// to.
		MatchFileStore.saveBytes(info.getHead_byte_arr(), AppUtil.getAppDataDir(this), "match_tmp_head.jpg");
		MatchFileStore.saveText(infoJson, AppUtil.getAppDataDir(this), "match_my_info.match");
		String nickName = info.getNick_name();
		String userCity = info.getUser_city();
		String account = info.getAccount();
		String myEsid = info.getMy_esid();
		String userId = info.getUser_id().toString();
		// Mode 0 is MODE_PRIVATE. Nickname and city are joined by a newline into one value.
		SharedPreferences.Editor editor = getSharedPreferences("dysdata", 0).edit();
		editor.putString("after_login_info_to_sp", nickName + "\n" + userCity);
		editor.putString("install_account", account);
		editor.putString("install_esid", myEsid);
		editor.putString("install_userid", userId);
		editor.commit();
		editor.commit();
		Intent intent;
		// Step 1 reopens this activity with the step-2 layout as its extra. Step 2 ends
		// registration and goes to MyHomeActvty with a toast.
		if (step == 1) {
			intent = new Intent(this, SignUpActvty.class);
			intent.putExtra("signup_step", R.layout.actvty_signup_step_2);
		} else {
			intent = new Intent(this, MyHomeActvty.class);
			UiUtil.showToast(this, "恭喜,注册成功!", true);
		}
		startActivity(intent);
		// Finishing removes the completed step, so it cannot be returned to.
		finish();
	}

	/**
	 * Back key presses are caught in onKeyDown, which calls finishSignUp, so this override has
	 * nothing to run.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent args = getIntent();
		String showNote = args.getStringExtra("show_note");
		if (!AppUtil.isEmpty(showNote)) {
			UiUtil.showToast(this, showNote, true);
		}
		// Example: R.layout.signup_actvty_phone gives step 1, and R.layout.actvty_signup_step_2,
		// as sent by onSignUpSuccess, gives step 2.
		int layout = args.getIntExtra("signup_step", 0);
		step = layout == R.layout.signup_actvty_phone ? 1 : 2;
		setContentView(layout);
		loadingDialog = new LoadingDialog(this);
		pickPictureDialog = new ConfirmDeleteDialog(this);
		UiUtil.bindPressButtons(this, new SignUpRunnable(this), new SignUpTaskRunnable(
				this), false);

		RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		topLayout.setVisibility(View.VISIBLE);

		ImageView backIcon = (ImageView) findViewById(R.id.top_left_gn_btn);
		backIcon.setVisibility(View.VISIBLE);
		LinearLayout centerWrap = (LinearLayout) findViewById(R.id.top_center_wrap_ll);
		centerWrap.setVisibility(View.VISIBLE);

		TextView stepText = (TextView) findViewById(R.id.top_center_tip_txt);
		stepText.setVisibility(View.VISIBLE);
		// The top bar shows "注册 1/2" or "注册 2/2".
		stepText.setText("注册 " + step + "/2");

		ImageView rightButton = (ImageView) findViewById(R.id.top_right_gn_btn);
		rightButton.setVisibility(View.VISIBLE);

		TextView birthdayView = (TextView) findViewById(R.id.birthday_txt_val);
		LinearLayout genderToggle = (LinearLayout) findViewById(R.id.sex_wrap);
		ImageView maleIcon = (ImageView) findViewById(R.id.sex_boy_img);
		ImageView femaleIcon = (ImageView) findViewById(R.id.sex_girl_img);
		ImageView headImage = (ImageView) findViewById(R.id.my_head_img);

		// Only step 2 wires the head image, birthday and gender controls. Each gender listener
		// gets all three gender views so it can update the others.
		if (step == 2) {
			headImage.setOnClickListener(new SignUpClickListener2(this));

			((LinearLayout) findViewById(R.id.birthday_wrap))
					.setOnClickListener(new BirthdayDialogClickListener(this,
							birthdayView));
			maleIcon.setOnClickListener(new MaleClickListener	(this, maleIcon,
					femaleIcon, genderToggle));
			femaleIcon.setOnClickListener(new FemaleClickListener(this,
					maleIcon, femaleIcon, genderToggle));
			genderToggle
					.setOnClickListener(new GenderToggleClickListener(this,
							genderToggle, maleIcon, femaleIcon));
		}

		// step is always 1 or 2 at this point, so the submit button is wired on both layouts.
		if (step == 2 || step == 1) {
			TextView submitButton = (TextView) findViewById(R.id.submit_btn_img);
			submitButton.setOnTouchListener(new SignUpTouchListener(this, submitButton));
		}

		// Step 1 limits the nickname with AdnNameLengthFilter(22) and links the privacy and terms
		// texts.
		if (step == 1) {
			((TextView) findViewById(R.id.nick_name_edit)).setFilters(new InputFilter[] {
				new AdnNameLengthFilter(22)
			});
			((TextView) findViewById(R.id.privacy_declare_txt))
					.setOnClickListener(new PrivacyClickListener(this));
			((TextView) findViewById(R.id.use_tiaokuan_txt))
					.setOnClickListener(new TermsClickListener(this));
		}

	}

	/**
	 * ResultListener callback that opens the system image picker. The pick comes back to
	 * onActivityResult with request code 2000.
	 */
	@Override
	public final void onDone() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent,
				2000);
	}

	/**
	 * Empty ResultListener callback.
	 */
	@Override
	public final void onResult(String name, String val) {

	}

	/**
	 * Request codes 1999 and 1998 reprocess the file already at PubConst.headImagePath. Code 2000
	 * copies a gallery pick into the app data dir, and 2001 only shows a toast. Results other than
	 * RESULT_OK (-1) are ignored. Exceptions are printed and swallowed, and super still runs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent paramIntent) {

		try {
			if (resultCode == RESULT_OK) {
				if ((requestCode == 1999)
						|| (requestCode == 1998)) {
					// Two-pass decode. The first pass reads only the bounds so computeSampleSize
					// can choose inSampleSize against 409600 before the real decode.
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;

					BitmapFactory.decodeFile(
							PubConst.headImagePath, opts);
					opts.inSampleSize = BitmapUtil.computeSampleSize(opts, 409600);
					opts.inJustDecodeBounds = false;

					Bitmap originalImg = BitmapFactory.decodeFile(
							PubConst.headImagePath, opts);
					String model = Build.BRAND;
					Bitmap resultImg;
					// The bitmap is rotated by BitmapRotator only on a Samsung GT-I9300. Every
					// other device keeps the decoded image.
					if (("GT-I9300".equalsIgnoreCase(Build.MODEL) && "samsung".equalsIgnoreCase(model))) {
						resultImg = BitmapRotator.rotate(originalImg);
					} else {
						resultImg = originalImg;
					}

					BitmapUtil.compressToFile(resultImg, PubConst.headImagePath);
					// Both bitmaps are recycled after compressing. When there was no rotation they
					// are the same object.
					originalImg.recycle();
					resultImg.recycle();
					ImageView imgV = (ImageView) findViewById(R.id.my_head_img);
					// The rewritten file is decoded again with the same sampled options for
					// display.
					imgV.setImageBitmap(BitmapFactory.decodeFile(
							PubConst.headImagePath, opts));
					FileInputStream in = new FileInputStream(new File(
							PubConst.headImagePath));
					// On a local file stream, available() gives the remaining length, which sizes
					// headBytes for a single read.
					headBytes = new byte[in.available()];
					in.read(headBytes);
					in.close();
				} else if ((requestCode == 2000) &&
					(paramIntent != null)) {
					Uri uri = paramIntent.getData();
					// "_data" is the MediaStore column that holds the file path of the picked
					// image.
					String[] paths = { "_data" };
					Cursor cursor = getContentResolver().query(uri, paths, null, null, null);
					try {
						cursor.moveToFirst();
						// PubConst.headImagePath is shared static state holding the current head
						// picture path. Here it first holds the gallery path, then the copy in the app
						// data dir.
						PubConst.headImagePath = cursor.getString(cursor.getColumnIndex(paths[0]));
					} finally {
						cursor.close();
					}
					if (!AppUtil.isEmpty(PubConst.headImagePath)) {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(PubConst.headImagePath, opts);
						opts.inSampleSize = BitmapUtil.computeSampleSize(opts, 409600);
						opts.inJustDecodeBounds = false;

						Bitmap img = BitmapFactory.decodeFile(PubConst.headImagePath, opts);
						String tmpRoot = AppUtil.getAppDataDir(this);
						File dir = new File(tmpRoot);
						if (!dir.exists()) {
							dir.mkdirs();
						}
						// The path is tmpRoot plus "match_tmp_head.jpg", so tmpRoot is expected to
						// end with a separator.
						PubConst.headImagePath = tmpRoot+ "match_tmp_head"
								+ ".jpg";
						File tmpFile = new File(PubConst.headImagePath);
						// Any earlier head image at that path is deleted before the new one is
						// written.
						if (tmpFile.exists()) {
							tmpFile.delete();
						}
						BitmapUtil.compressToFile(img, PubConst.headImagePath);
						img.recycle();
						ImageView headPortraitView = (ImageView) findViewById(R.id.my_head_img);
						headPortraitView.setImageBitmap(BitmapFactory.decodeFile(PubConst.headImagePath, opts));
						FileInputStream instream = new FileInputStream(PubConst.headImagePath);
						headBytes = new byte[instream.available()];
						instream.read(headBytes);
						instream.close();
					}
				} else if (requestCode == 2001 &&
						resultCode == RESULT_OK) {
					UiUtil.showToast(this, "照片裁剪完毕", true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, paramIntent);
	}

	/**
	 * Every branch ends the activity; step does not change the outcome.
	 */
	final void finishSignUp() {
		if (step == 1) {
			finish();
		} else if (step == 2) {
			finish();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Each time this screen is destroyed it broadcasts function_flag "re_connect_netty_server"
		// on this action, with no receiver permission.
		Intent intent = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
		intent.putExtra("function_flag", "re_connect_netty_server");
		sendBroadcast(intent, null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes through finishSignUp and returns true, which skips the default handling.
		// HOME is reported as handled. Other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishSignUp();
			return true;
		}
		boolean result = false;
		if (keyCode != KeyEvent.KEYCODE_HOME) {
			result = super.onKeyDown(keyCode, event);
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Empty ResultListener callback.
	 */
	@Override
	public final void onToggle(boolean isOn) {
	}
}
