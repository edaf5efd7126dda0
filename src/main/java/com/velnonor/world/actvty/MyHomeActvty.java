/*
 * Runs the signed-in user's profile screen. onCreate binds the buttons and starts a
 * MyInfoAsyncTask in mode 1 ("load_my_info"). showMyInfo takes a result map and fills in the
 * remaining-day counters, the coin balance, the head icons, the nickname, the birthday and age,
 * the email and the mobile. Picking a new head picture goes from onDone's gallery intent to
 * onActivityResult, which shrinks and re-saves the image, keeps its bytes in headImageBytes and
 * starts the mode 4 upload task. The static helpers either open web pages in ZaraWebActivity,
 * passing the esid and its encrypted form, or log out by clearing the stored login data.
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
import android.text.Html;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.callback.ResultListener;
import com.velnonor.world.dialog.ConfirmDeleteDialog;
import com.velnonor.world.dialog.ConfirmDialog;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.entitys.AdnNameLengthFilter;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.entitys.UserBaseInfo;
import com.velnonor.world.entitys.UserCoinInfo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.BitmapRotator;
import com.velnonor.world.util.BitmapUtil;
import com.velnonor.world.util.MatchFileStore;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;
import com.velnonor.world.zara.ZaraWebActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.netty.NettyClient;

public class MyHomeActvty extends Activity implements ResultListener {

	/**
	 * Created in onCreate and dismissed in onDestroy inside a try, so a dialog that was never
	 * shown does not break teardown.
	 */
	LoadingDialog loadingDialog;
	
	PullToRefreshHorizontalScrollView scrollView;
	LinearLayout headIconLayout;
	
	/**
	 * Comes from the "unread_msg_count" intent extra. showMyInfo shows it as a badge only when it
	 * is non-empty and is neither "0" nor "-1".
	 */
	String unreadMsgCount;
	/**
	 * Starts as "" and is replaced in onCreate by AppUtil.getMyEsid. It then goes into every
	 * web-page query string and every NettyRequest sent from here.
	 */
	String esid = "";

	/**
	 * Set by showMyInfo, which falls back to a new UserBaseInfo when parsing yields null.
	 * loadHeadIcons reads it, so it must be assigned before that call.
	 */
	UserBaseInfo userInfo;
	/**
	 * oldPassword and newPassword are filled by onResult just before the mode 3 modify task
	 * starts.
	 */
	String oldPassword;
	String newPassword;
	/**
	 * Holds the recompressed head image as read back from PubConst.headImagePath after a gallery
	 * or camera result.
	 */
	byte[] headImageBytes;
	Gson gson = new Gson();
	ConfirmDeleteDialog pickPictureDialog;
	/**
	 * Each loadHeadIcons call appends the full URL (PubConst.imgUrl plus the relative path).
	 * Nothing in this class clears the list.
	 */
	ArrayList<String> headIconUrls = new ArrayList<String>();

	/**
	 * These request codes let onActivityResult tell the results apart. The gallery code leads to
	 * compression and upload; the two camera codes rotate and re-save the picture in place.
	 */
	static final int ACTIVITY_RESULT_SELECT_HEAD_CAMERA_ALT = 1998;
	static final int ACTIVITY_RESULT_SELECT_HEAD_CAMERA = 1999;
	static final int ACTIVITY_RESULT_SELECT_HEAD_GALLERY = 2000;
	static final int ACTIVITY_RESULT_RTCCALL = 2001;
	
	String editedNickName;
	String editedBirthday;
	
	/**
	 * Every map value is read through String.valueOf, so a missing key arrives as the text "null"
	 * rather than as a null reference.
	 */
	static void showMyInfo(MyHomeActvty actvty, Map map) {
		float zeroBalance = 0.0F;
		if(!AppUtil.isEmpty(actvty.unreadMsgCount) && !"0".equals(actvty.unreadMsgCount) && !"-1".equals(actvty.unreadMsgCount)) {
			TextView msgCountHint = (TextView)actvty.findViewById(R.id.recv_msg_cnt_hint);
			msgCountHint.setVisibility(View.VISIBLE);
			msgCountHint.setText(actvty.unreadMsgCount);
		}
		
		ImageView visibleCheck = (ImageView)actvty.findViewById(R.id.toggle_visible_img);
		// Reads the flag that saveFazeCheckState writes under "faze_check_state" in "dysdata". The
		// view's tag ("yes" or "") mirrors the flag, so click listeners can read the current state
		// from the view.
		if(actvty.getSharedPreferences("dysdata", MODE_PRIVATE).getBoolean("faze_check_state", false)) {
			visibleCheck.setTag("yes");
			visibleCheck.setImageResource(R.drawable.check_on);
		} else {
			visibleCheck.setTag("");
			visibleCheck.setImageResource(R.drawable.check_off);
		}
		
		String randomRemainDay = String.valueOf(map.get("random_remain_day"));
		String chooseRemainDay = String.valueOf(map.get("choose_remain_day"));
		((TextView)actvty.findViewById(R.id.random_remain_day)).setText("" + randomRemainDay);
		((TextView)actvty.findViewById(R.id.choose_remain_day)).setText("" + chooseRemainDay);
		
		// The profile arrives as a JSON string inside the map and is parsed into UserBaseInfo
		// before any field below is read.
		actvty.userInfo = actvty.gson.fromJson(String.valueOf(map.get("user_base_info_json")), UserBaseInfo.class);
		String friendCount = String.valueOf(map.get("friend_count"));
		String matchCount = String.valueOf(map.get("match_count"));
		if(actvty.userInfo == null) {
			actvty.userInfo = new UserBaseInfo();
		}
		
		try {
			String coinJson = String.valueOf(map.get("user_coin_info_json"));
			// A failure while parsing the coin JSON is caught and logged, so the rest of the
			// screen still fills and the balance label keeps its previous text.
			if(!AppUtil.isEmpty(coinJson)) {
				UserCoinInfo coinInfo = actvty.gson.fromJson(coinJson, UserCoinInfo.class);
				if(coinInfo != null && coinInfo.getBalance() != null) {
					// For example, a balance of 1250 shows as 12.5, while 0 or any negative
					// balance shows zeroBalance, which is 0.0.
					float balance = coinInfo.getBalance().floatValue();
					// balance is kept in cents
					float balanceValue = !(balance <= 0.0F) ? balance / 100.0F : zeroBalance;
					((TextView)actvty.findViewById(R.id.balance_value))
							.setText(Html.fromHtml("账户余额: <font color='#DC143C'>" + balanceValue + ""));
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Must run after userInfo is assigned above, because it reads userInfo.getHeadIconList().
		actvty.loadHeadIcons();
		((TextView)actvty.findViewById(R.id.match_friend_count)).setText("" + matchCount + "" + friendCount + "");
		
		EditText nickName_E = (EditText)actvty.findViewById(R.id.input_nick);
		nickName_E.setText(actvty.userInfo.getNick_name());
		// A missing birthday becomes the current date, so the date format and
		// AppUtil.getYearsSince get a non-null value; the age then shows as 0.
		if(actvty.userInfo.getBerthday() == null) {
			actvty.userInfo.setBerthday(new Date());
		}
		
		TextView birthdayView = (TextView)actvty.findViewById(R.id.birthday_value);
		TextView ageView = (TextView)actvty.findViewById(R.id.age_value);
		((LinearLayout)actvty.findViewById(R.id.birthday_btn)).setOnClickListener(new BirthdayPickClickListener(actvty, birthdayView, ageView));
		birthdayView.setText(PubConst.dateFormat.format(actvty.userInfo.getBerthday()));
		ageView.setText(String.valueOf(AppUtil.getYearsSince(actvty.userInfo.getBerthday())) + "");
		
		TextView emailView = (TextView)actvty.findViewById(R.id.email_value);
		if(AppUtil.isEmpty(actvty.userInfo.getBind_email())) {
			emailView.setText("");
		} else {
			emailView.setText(actvty.userInfo.getBind_email());
		}
		((TextView)actvty.findViewById(R.id.mobile_value)).setText(actvty.userInfo.getBind_mobile());
		
		// The watchers are added only after the fields are filled, so the setText calls above do
		// not notify them.
		nickName_E.addTextChangedListener(new NickNameTextWatcher(actvty, nickName_E));
		birthdayView.addTextChangedListener(new BirthdayTextWatcher(actvty, birthdayView));
	}
	
	/**
	 * Inflates one head_img_row per relative path and loads the prefixed URL through ImageLoader.
	 * A click opens the picture chooser, and a long click receives the relative path. A refresh
	 * tile is always appended last, even when the list is null. Views are added without removing
	 * earlier children.
	 */
	final void loadHeadIcons() {
		try {
			List<String> headUrlList = userInfo.getHeadIconList();
			if(headUrlList != null ) {
				for(String ev: headUrlList) {
					View img_base = LayoutInflater.from(this).inflate(R.layout.head_img_row, null);
					ImageView imgView = (ImageView)img_base.findViewById(R.id.head_img_view);
					String headurl = PubConst.imgUrl+ev;
					headIconUrls.add(headurl);
					ImageLoader.getInstance().displayImage(headurl, imgView, DysApplication.simpleImageOptions);
					imgView.setOnClickListener(new OpenGalleryClickListener2(this));
					imgView.setOnLongClickListener(new TextLongClickListener(this, ev)); 
					
					headIconLayout.addView(img_base);
				}
			}
			
			// here is refresh
			View refresh_base = LayoutInflater.from(this).inflate(R.layout.head_img_row, null);
			ImageView refresh_img = (ImageView)refresh_base.findViewById(R.id.head_img_view);
			refresh_img.setBackgroundResource(R.drawable.refresh_head_icon);
			refresh_img.setScaleType(ImageView.ScaleType.MATRIX);
			refresh_img.setOnClickListener(new RefreshDataClickListener(this));
			headIconLayout.addView(refresh_base);
			// end of refresh
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * commit() writes synchronously, so a later showMyInfo reads the new value.
	 */
	static void saveFazeCheckState(MyHomeActvty actvty, boolean checked) {
		SharedPreferences.Editor editor = actvty.getSharedPreferences("dysdata", MODE_PRIVATE).edit();
		editor.putBoolean("faze_check_state", checked);
		editor.commit();
	}

	/**
	 * The overlay also acts as a busy flag that handleBack checks.
	 */
	final void setOverlayVisible(boolean show) {
		ImageView loadingImg = (ImageView)findViewById(R.id.loading_overlay);
		if(show) {
			loadingImg.setVisibility(View.VISIBLE);
		} else {
			loadingImg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * While the overlay is visible, as it is during head image processing in onActivityResult,
	 * back shows a ConfirmDialog instead of closing the screen.
	 */
	final void handleBack() {
		ImageView loadingImg = (ImageView)findViewById(R.id.loading_overlay);
		if(loadingImg.getVisibility() == View.VISIBLE) {
			new ConfirmDialog(this).showWithAnimation();
		} else {
			finish();
		}
	}
	
	/**
	 * Refreshing means leaving for the signup info form; openSignupInfo finishes this activity.
	 */
	final void refresh() {
		openSignupInfo(this);
	}

	final void handleAction() {
		openPartnerList(this);
	}

	final void handleAltAction() {
		openFilteredPartnerList(this);
	}

	final void handleOtherAction() {
		openAboutPage(this);
	}

	final void handleExtraAction() {
		logout(this);
	}

	/**
	 * encrypt(esid, -1L) is sent next to the plain esid, and the relative page path travels in the
	 * "link_go_page" extra.
	 */
	static void openAboutPage(MyHomeActvty actvty) {
		String encrypt = DysApplication.getInstance().encrypt(actvty.esid, -1L);
		Intent intent = new Intent(actvty, ZaraWebActivity.class);
		intent.putExtra("link_go_page", "s/about.jsp?esid=" + actvty.esid + "&encrypt=" + encrypt);
		actvty.startActivity(intent);
	}
	
	/**
	 * The layout id itself is passed as the signup step. This activity finishes so that back from
	 * the form does not return here.
	 */
	static void openSignupInfo(MyHomeActvty actvty) {
		Intent intent = new Intent(actvty, SignUpActvty.class);
		intent.putExtra("signup_step", R.layout.activity_signup_info);
		intent.putExtra("show_note", "请填写真实的用户信息!");
		actvty.startActivity(intent);
		actvty.finish();
	}
	
	static void openPartnerList(MyHomeActvty actvty) {
		String encrypt = DysApplication.getInstance().encrypt(actvty.esid, -1L);
		Intent intent = new Intent(actvty, ZaraWebActivity.class);
		intent.putExtra("link_go_page", "s/huoban_list.jsp?esid=" + actvty.esid + "&encrypt=" + encrypt);
		actvty.startActivity(intent);
	}
	
	/**
	 * Identical to openPartnerList except for the extra gf=1 query parameter.
	 */
	static void openFilteredPartnerList(MyHomeActvty actvty) {
		String encrypt = DysApplication.getInstance().encrypt(actvty.esid, -1L);
		Intent intent = new Intent(actvty, ZaraWebActivity.class);
		intent.putExtra("link_go_page", "s/huoban_list.jsp?gf=1&esid=" + actvty.esid + "&encrypt=" + encrypt);
		actvty.startActivity(intent);
	}
	
	/**
	 * Builds its query string the same way as the other page openers, with the esid and its
	 * encrypted form.
	 */
	static void openFeedbackPage(MyHomeActvty actvty) {
		String encrypt = DysApplication.getInstance().encrypt(actvty.esid, -1L);
		Intent intent = new Intent(actvty, ZaraWebActivity.class);
		intent.putExtra("link_go_page", "s/uz_feedback.jsp?esid=" + actvty.esid + "&encrypt=" + encrypt);
		actvty.startActivity(intent);
	}
	
	/**
	 * Queues "2003" requests for the cached room channel, then "bye". It then removes the login
	 * keys from "dysdata", blanks and deletes the cached profile file, broadcasts a request for
	 * the welcome/login flow and finishes.
	 */
	static void logout(MyHomeActvty actvty) {
		try {
			NettyRequest request = new NettyRequest(actvty.esid, "2003", null, PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(actvty.gson.toJson(request));
			NettyRequest request1 = new NettyRequest(actvty.esid, "2003", null, PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(actvty.gson.toJson(request1));
			NettyClient.enqueue("bye");
			
			SharedPreferences.Editor editor = actvty.getSharedPreferences("dysdata", MODE_PRIVATE).edit();
			editor.remove("after_login_info_to_sp");
			editor.remove("install_account");
			editor.remove("install_esid");
			editor.remove("install_userid");
			editor.commit();
			editor.commit();
			
			try {
				// clear the cached profile file
				MatchFileStore.saveText(" ", AppUtil.getAppDataDir(actvty), "match_my_info.match");
				File infoFile = new File(AppUtil.getAppDataDir(actvty), "match_my_info.match");
				if(infoFile.exists()) {
					infoFile.delete();
					infoFile.delete();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			// The broadcast carries the "function_flag" extra naming the next flow, and this
			// activity closes right after sending it.
			Intent intent = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
			intent.putExtra("function_flag", "go_welcome_intro_sign_or_login");
			actvty.sendBroadcast(intent, null);
			actvty.finish();
		} catch(Exception e) {
			// An exception before this point skips the remaining steps, including finish(), so the
			// screen stays open.
			e.printStackTrace();
		}
	}

	/**
	 * Only RESULT_OK results are handled; super is called for every result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK) {
			try {
				if(requestCode == ACTIVITY_RESULT_SELECT_HEAD_GALLERY) {
					if(data != null) {
						setOverlayVisible(true);
						Uri uri =data.getData();
						try {
							String[] proj ={ MediaStore.Images.Media.DATA };
							// Asks the content resolver for the DATA column to turn the picked
							// content URI into a file path.
							Cursor cursor= getContentResolver().query(uri, proj, null, null, null);
							try {
								int column_index =cursor.getColumnIndex(MediaStore.Images.Media.DATA);
								cursor.moveToFirst();
								
								// PubConst.headImagePath is shared static state. It first holds
								// the picked file's path and is later pointed at the temporary
								// head file.
								PubConst.headImagePath =cursor.getString(column_index);
							} finally {
								cursor.close();
							}
							
							if(!AppUtil.isEmpty(PubConst.headImagePath)) {
								File _tmpOutFile = new File(PubConst.headImagePath);
								if(_tmpOutFile.exists()) {
									// compress image file to new file
									BitmapFactory.Options opt = new BitmapFactory.Options();
									// Two-pass decode: the first pass reads only the bounds, which
									// are passed with 400 * 1024 to computeSampleSize, and the
									// second pass decodes with that sample size.
									opt.inJustDecodeBounds =true;
									Bitmap bitError = BitmapFactory.decodeFile(PubConst.headImagePath, opt);
									opt.inSampleSize =BitmapUtil.computeSampleSize(opt, 400 * 1024);
									opt.inJustDecodeBounds =false;
									bitError = BitmapFactory.decodeFile(PubConst.headImagePath, opt);
									
									// The shrunken bitmap goes to a separate file, so the user's
									// original picture is not overwritten.
									PubConst.headImagePath =AppUtil.getAppDataDir(this)+"match_tmp_head.jpg";
									BitmapUtil.compressToFile(bitError, PubConst.headImagePath);
									bitError.recycle();
									
									FileInputStream fis =new FileInputStream(new File(PubConst.headImagePath));
									// The buffer is sized from available() and filled with a
									// single read.
									headImageBytes =new byte[fis.available()];
									fis.read(headImageBytes);
									fis.close();
									
									// save image to server
									MyInfoAsyncTask myInfoTask = new MyInfoAsyncTask(this, this, 4);
									myInfoTask.execute("save_my_head");
								}
							}
						} catch(Exception se) {
							se.printStackTrace();
							// Hides the overlay on failure, so handleBack lets the user leave
							// again.
							setOverlayVisible(false);
						}
					}
				} else if(requestCode == ACTIVITY_RESULT_SELECT_HEAD_CAMERA || requestCode == ACTIVITY_RESULT_SELECT_HEAD_CAMERA_ALT) {
					// Expects the camera to have written to PubConst.headImagePath already. The
					// bitmap is decoded at full size, rotated by BitmapRotator and written back to
					// the same path. No upload task is started on this path.
					setOverlayVisible(true);

					Bitmap temp_bitp = null;
					Bitmap new_temp_bitp = null;
					temp_bitp = BitmapFactory.decodeFile(PubConst.headImagePath);
					String brandStr = Build.BRAND;
					String modelStr = Build.MODEL;
					if("".equalsIgnoreCase(modelStr)) {
						new_temp_bitp = temp_bitp;
					} else {
						new_temp_bitp = BitmapRotator.rotate(temp_bitp);
					}
					BitmapUtil.compressToFile(new_temp_bitp, PubConst.headImagePath);

					temp_bitp.recycle();
					new_temp_bitp.recycle();
					
					FileInputStream fis =new FileInputStream(new File(PubConst.headImagePath));
					headImageBytes =new byte[fis.available()];
					fis.read(headImageBytes);
					fis.close();
				} else if(requestCode == ACTIVITY_RESULT_RTCCALL) {
					if(resultCode == RESULT_OK) {
						UiUtil.showToast(this, "", true);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_my_home);
		
		unreadMsgCount = getIntent().getStringExtra("unread_msg_count");
		
		esid = AppUtil.getMyEsid(this);
		
		String param = getIntent().getStringExtra("param");
		
		loadingDialog =new LoadingDialog(this, true);
		pickPictureDialog = new ConfirmDeleteDialog(this);

		EditText nickName_E = (EditText)findViewById(R.id.input_nick);
		// AdnNameLengthFilter(22) limits what can be typed into the nickname field.
		nickName_E.setFilters(new InputFilter[]{new AdnNameLengthFilter(22)});
		
		// Binds the refresh and save runnables to the screen's press buttons.
		UiUtil.bindPressButtons(this, new MyHomeRefreshRunnable(this), new SaveMyInfoRunnable(this), false);
		View physic_btn = findViewById(R.id.physic_btn);
		physic_btn.requestFocus();
		
		RelativeLayout topLayout = (RelativeLayout)findViewById(R.id.top_layout);
		topLayout.setVisibility(View.VISIBLE);
		ImageView top_left_img = (ImageView)findViewById(R.id.top_left_img);
		top_left_img.setVisibility(View.VISIBLE);
		TextView message_txt = (TextView)findViewById(R.id.message_text);
		View loading_txt = findViewById(R.id.loading_text);
		loading_txt.setVisibility(View.VISIBLE);
		message_txt.setText("");
		findViewById(R.id.birthday_value);
		
		LinearLayout refreshBtn = (LinearLayout)findViewById(R.id.refresh_btn);
		refreshBtn.setOnClickListener(new MyHomeRefreshClickListener(this));

		LinearLayout chatrecordBtn = (LinearLayout)findViewById(R.id.chatrecord_btn);
		chatrecordBtn.setOnClickListener(new InfoDialogClickListener(this));
		
		ImageView visibleCheck =(ImageView)findViewById(R.id.toggle_visible_img);
		visibleCheck.setOnClickListener(new ShareToggleClickListener(this, visibleCheck));
		
		LinearLayout altBtn =(LinearLayout)findViewById(R.id.pay_value);
		altBtn.setOnClickListener(new MyHomeAltActionClickListener(this));
		
		LinearLayout payBtn =(LinearLayout)findViewById(R.id.pay_at);
		payBtn.setOnClickListener(new PayDemoClickListener(this));
		
		LinearLayout actionBtn =(LinearLayout)findViewById(R.id.action_btn);
		actionBtn.setOnClickListener(new MyHomeActionClickListener(this));
		
		LinearLayout otherBtn =(LinearLayout)findViewById(R.id.other_btn);
		otherBtn.setOnClickListener(new MyHomeOtherActionClickListener(this));
		
		LinearLayout extraBtn =(LinearLayout)findViewById(R.id.extra_btn);
		extraBtn.setOnClickListener(new MyHomeExtraActionClickListener(this));
		
		LinearLayout msgBtn =(LinearLayout)findViewById(R.id.exitlist_btn);
		msgBtn.setOnClickListener(new MsgListClickListener(this));
		
		LinearLayout backBtn =(LinearLayout)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new MyHomeBackActionClickListener(this));
		
		LinearLayout  notifyBtn =(LinearLayout)findViewById(R.id.notify_whl_btn);
		notifyBtn.setOnClickListener(new NotifyToggleClickListener(this, visibleCheck));
		
		// Both views must be assigned before the load task runs, because loadHeadIcons adds rows
		// to headIconLayout.
		scrollView = (PullToRefreshHorizontalScrollView)findViewById(R.id.head_icon_scroll_view);
		headIconLayout = (LinearLayout)findViewById(R.id.head_icon_layout);
		MyInfoAsyncTask myInfoTask = new MyInfoAsyncTask(this, this, 1);
		myInfoTask.execute("load_my_info");
	}
	
	
	/**
	 * Left empty because onKeyDown already consumes KEYCODE_BACK and sends it to handleBack.
	 */
	@Override
	public void onBackPressed() {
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
	protected void onDestroy() {
		try {
			loadingDialog.dismiss();
		} catch(Exception ee) {
			ee.printStackTrace();
		}
		super.onDestroy();
	}
	
	/**
	 * Returning true consumes the key: BACK goes through handleBack, and HOME is swallowed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The mode 2 modify task starts only when isChecked is true; the activity finishes in both
	 * cases.
	 */
	@Override
	public final void onToggle(boolean isChecked) {
		if(isChecked) {
			MyInfoAsyncTask myInfoTask = new MyInfoAsyncTask(this, this, 2);
			myInfoTask.execute("modify_my_info");
		}
		finish();
	}

	/**
	 * The key and value are stored as the old and new password before mode 3 starts, which can
	 * then read them.
	 */
	@Override
	public final void onResult(String key, String value) {
		oldPassword = key;
		newPassword = value;
		MyInfoAsyncTask myInfoTask = new MyInfoAsyncTask(this, this, 3);
		myInfoTask.execute("modify_my_info");
	}

	/**
	 * The picked image comes back to onActivityResult under ACTIVITY_RESULT_SELECT_HEAD_GALLERY.
	 */
	@Override
	public final void onDone() {
		Intent i =new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(i, ACTIVITY_RESULT_SELECT_HEAD_GALLERY);
	}
}
