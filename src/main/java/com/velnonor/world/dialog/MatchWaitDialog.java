/*
 * Full-screen waiting dialog for video matching; its layout and behaviour depend on whether its
 * context is a VdoMatchIndex. The constructor inflates the layout, hides the controls that do not
 * apply and attaches the package's touch listeners, which keep this dialog and read its
 * package-private fields. showAndStart shows the dialog and starts either the blink loop or the
 * countdown. startSearching sends the match requests, and showRemote hides the waiting screen once
 * the partner's video has arrived. A Back press goes to disconnectAndExit, which queues disconnect
 * messages and finishes the activity after a delay.
 */
package com.velnonor.world.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnonor.world.R;
import com.velnonor.world.callback.LoadListener;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.BitmapUtil;
import com.velnonor.world.util.PubConst;

import java.io.File;

import org.ralnelor.VdoMatchIndex;
import app.netty.NettyClient;

@SuppressLint("NewApi")
public final class MatchWaitDialog extends Dialog {

	/**
	 * Shared with the listeners and runnables to turn NettyRequest objects and match conditions
	 * into JSON.
	 */
	Gson gson = new Gson();
	private LoadingDialog loadingDialog = null;
	/**
	 * Listeners cast this to Activity, LoadListener or RefreshListener depending on the branch, so
	 * it must implement whichever type a branch uses.
	 */
	Context context = null;
	/**
	 * Besides holding the views, this is the view every delayed runnable is posted on. It is also
	 * the lock that CountdownRunnable, startCountdown and onStartClick synchronise on.
	 */
	View rootView = null;
	/**
	 * Set only by the three-argument constructor; CountdownRunnable compares it with
	 * "from_direct_vdo".
	 */
	String sourcePage = null;

	// 按钮变红倒计时
	int countdown = 0;

	/**
	 * Both public constructors run the private one first, which builds every view and listener,
	 * and only then store their arguments.
	 */
	public MatchWaitDialog(final Context context, LoadingDialog loadingDialog) {
		this(context);
		this.loadingDialog = loadingDialog;
	}

	/** 带参数 */
	public MatchWaitDialog(final Context context, LoadingDialog loadingDialog, String sourcePage) {
		this(context);
		this.sourcePage = sourcePage;
		this.loadingDialog = loadingDialog;
	}

	private MatchWaitDialog(final Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
		// The field is still null from its initializer here, so a LoadingDialog is always created.
		// The public constructors then replace it with their argument.
		if (this.loadingDialog == null) {
			this.loadingDialog = new LoadingDialog(this.context, true);
		}

		rootView = LayoutInflater.from(context).inflate(R.layout.zrt_dialog_match_wait, null);
		// Alpha 5 out of 255 gives an almost transparent black backdrop.
		rootView.setBackgroundColor(Color.argb(5, 0, 0, 0));
		rootView.findViewById(R.id.zrtImg2Background);

		ImageView zrtImgMatchingLeftTop = (ImageView) rootView.findViewById(R.id.zrtImgMatchingLeftTop);
		ImageView zrtImgMatchingLeftBottom = (ImageView) rootView.findViewById(R.id.zrtImgMatchingLeftBottom);
		TextView zrtTextTitle = (TextView) rootView.findViewById(R.id.zrtTextTitle);
		ImageView zrtImgBarClose = (ImageView) rootView.findViewById(R.id.zrtImgBarClose);
		ImageView zrtImgLink = (ImageView) rootView.findViewById(R.id.zrtImgLink);
		ImageView zrtImgVip = (ImageView) rootView.findViewById(R.id.zrtImgVip);
		ImageView zrtImgStart = (ImageView) rootView.findViewById(R.id.zrtImgStart);

		rootView.findViewById(R.id.zrtLayoutStartResult);
		Button zrtBtnStart = (Button) rootView.findViewById(R.id.zrtBtnStart);
		ImageView zrtImgBarButton1 = (ImageView) rootView.findViewById(R.id.zrtImgBarButton1);
		ImageView zrtImgBarButton2 = (ImageView) rootView.findViewById(R.id.zrtImgBarButton2);
		ImageView zrtImgShare = (ImageView) rootView.findViewById(R.id.zrtImgShare);
		rootView.findViewById(R.id.zrtImgStartSmall);

		LinearLayout zrtLayoutFooter = (LinearLayout) rootView.findViewById(R.id.zrtLayoutFooter);
		rootView.findViewById(R.id.zrtImgViewRightLine);
		TextView zrtTextLeftLifa = (TextView) rootView.findViewById(R.id.zrtTextLeftLifa);
		TextView zrtTextRightLijian = (TextView) rootView.findViewById(R.id.zrtTextRightLijian);
		rootView.findViewById(R.id.zrtTextRight1Or0);

		LinearLayout zrtLayoutStartResultLeft = (LinearLayout) rootView.findViewById(R.id.zrtLayoutStartResultLeft);
		LinearLayout zrtLayoutStartResultRight = (LinearLayout) rootView.findViewById(R.id.zrtLayoutStartResultRight);
		TextView zrtTextInfoLeft1 = (TextView) rootView.findViewById(R.id.zrtTextInfoLeft);
		TextView zrtTextInfoLeft1Num = (TextView) rootView.findViewById(R.id.zrtTextInfoLeftNum);
		TextView zrtTextImgInfoLeft2 = (TextView) rootView.findViewById(R.id.zrtTextImgInfoLeft2);
		TextView zrtTextImgInfoLeft2Num = (TextView) rootView.findViewById(R.id.zrtTextImgInfoLeft2Num);

		// Only a VdoMatchIndex context gets the left and right layout handlers that leave the
		// match screen.
		if (this.context instanceof VdoMatchIndex) {
			rootView.findViewById(R.id.zrtImgLeftHead);
			LinearLayout zrtLayoutLeft = (LinearLayout) rootView.findViewById(R.id.zrtLayoutLeft);
			LinearLayout zrtLayoutRight = (LinearLayout) rootView.findViewById(R.id.zrtLayoutRight);

			ImageView zrtImgLeftHeadMine = (ImageView) rootView.findViewById(R.id.zrtImgLeftHeadMine);
			// The head image is shown only if this file already exists in the app data directory.
			String sdPath = AppUtil.getAppDataDir(this.context) + "match_tmp_head.jpg";
			File sdFile = new File(sdPath);
			if (sdFile.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass with inJustDecodeBounds reads only the dimensions. The second
				// pass decodes the pixels at the inSampleSize computed from them, with 400 * 1024
				// = 409600 as the second argument.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(sdPath, options);
				options.inSampleSize = BitmapUtil.computeSampleSize(options, 400 * 1024);
				options.inJustDecodeBounds = false;
				zrtImgLeftHeadMine.setImageBitmap(BitmapFactory.decodeFile(sdPath, options));
			}

			zrtLayoutLeft.setOnTouchListener(new HomeReturnTouchListener(this, zrtLayoutLeft));
			zrtLayoutRight.setOnTouchListener(new HuobanListTouchListener(this, zrtLayoutRight));
		}

		// In VdoMatchIndex the start button begins tagged "1" and red, so onStartClick restarts
		// the countdown at once. Other contexts tag it "0" and rely on showAndStart's countdown.
		if (this.context instanceof VdoMatchIndex) {

			zrtImgMatchingLeftTop.setVisibility(View.GONE);
			zrtImgMatchingLeftBottom.setVisibility(View.GONE);

			zrtTextLeftLifa.setVisibility(View.GONE);
			zrtTextRightLijian.setVisibility(View.GONE);

			zrtBtnStart.setTag("1");
			zrtBtnStart.setBackgroundResource(R.drawable.icon_xbr_red);

			zrtImgLink.setBackgroundResource(R.drawable.bt_background_jietu);
			zrtLayoutFooter.setVisibility(View.GONE);
		} else {
			zrtLayoutStartResultLeft.setVisibility(View.GONE);
			zrtLayoutStartResultRight.setVisibility(View.GONE);
			zrtTextInfoLeft1.setVisibility(View.GONE);
			zrtTextInfoLeft1Num.setVisibility(View.GONE);
			zrtTextImgInfoLeft2.setVisibility(View.GONE);
			zrtTextImgInfoLeft2Num.setVisibility(View.GONE);

			zrtBtnStart.setText("");
			zrtBtnStart.setTag("0");
			zrtTextTitle.setVisibility(View.GONE);
			zrtImgBarClose.setVisibility(View.GONE);
			zrtImgStart.setVisibility(View.VISIBLE);
			zrtImgBarButton1.setBackgroundResource(R.drawable.btn_shai_g);
			zrtTextImgInfoLeft2Num.setText("");
		}

		// Each listener receives this dialog plus the view whose background it swaps.
		zrtImgBarClose.setOnClickListener(new NoOpClickListener(this));
		zrtImgShare.setOnTouchListener(new ImageTouchListener(this, zrtImgBarButton1));
		zrtImgBarButton1.setOnTouchListener(new ToggleTouchListener(this, zrtImgBarButton1));
		zrtBtnStart.setOnTouchListener(new ResetTouchListener(this, zrtBtnStart));
		zrtImgVip.setOnTouchListener(new VipTouchListener(this, zrtImgVip));
		// 举报
		zrtImgBarButton2.setOnTouchListener(new ReportTouchListener(this, zrtImgBarButton2));
		zrtImgStart.setOnTouchListener(new ImageTouchListener2(this, zrtImgStart));
		// 截屏
		zrtImgLink.setOnTouchListener(new ScreenshotTouchListener(this, zrtImgLink));

		Window window = this.getWindow();
		// requestFeature must come before setContentView, otherwise the Window throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// If the layout has no android.R.id.title view, the lookup returns null and the resulting
		// exception is ignored.
		try {
			ViewParent titleParentView = rootView.findViewById(android.R.id.title).getParent();
			((View) titleParentView).setVisibility(View.GONE);
		} catch (Exception e) {
		}

		setContentView(rootView);

		// 背景设为透明窗口
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		WindowManager.LayoutParams wlp = window.getAttributes();
		// 设置全屏
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Assigning rather than OR-ing makes FLAG_FULLSCREEN the only flag in these attributes
		// when they are applied.
		wlp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// 设置显示位置
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.gravity = Gravity.CENTER;
		window.setAttributes(wlp);
	}

	/**
	 * Leaves the match after a Back press. It queues 2010 and then 2003 requests on the room
	 * channel and sends a DISCONNECT frame and an empty string on the chat client. It then
	 * broadcasts del_fake_vdo_file to the app service action, hides the fake-video view and posts
	 * DisconnectFinishRunnable for 3456 ms later. An exception at any step skips the remaining
	 * steps, including that delayed finish.
	 */
	final void disconnectAndExit() {
		final Activity activity = (Activity) this.context;
		try {
			new LoadingDialog(this.context).showMessage("正在返回首页");

			// Clears the shared login name before any disconnect message is queued.
			PubConst.loginName = "";
			String fromUserEsid = AppUtil.getMyEsid(this.context);
			NettyRequest req2010 = new NettyRequest(fromUserEsid, "2010",
					null, PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(gson.toJson(req2010));

			NettyRequest req2003 = new NettyRequest(fromUserEsid, "2003",
					null, PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(gson.toJson(req2003));

			// The receipt is three digits from AppUtil.randomDigits. These two messages go through
			// app.chat.netty.NettyClient, a different client from the one that carries the 2010
			// and 2003 requests.
			String disconnectMsg = "DISCONNECT\nreceipt:" + AppUtil.randomDigits(3) + "";
			app.chat.netty.NettyClient.enqueue(disconnectMsg);
			app.chat.netty.NettyClient.enqueue("");

			Intent intent = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
			intent.putExtra("function_flag", "del_fake_vdo_file");
			// The delay is sent as the string "123", not as a number.
			intent.putExtra("delay_exe_milli_time", "123");
			this.context.sendBroadcast(intent, null);

			View zrtDivFakeVdo = this.rootView.findViewById(R.id.zrtDivFakeVdo);
			if (zrtDivFakeVdo != null) {
				zrtDivFakeVdo.setVisibility(View.GONE);
			}

			// 延时广播断开并关闭当前界面
			rootView.postDelayed(new DisconnectFinishRunnable(this, activity), 3456);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restarts the red-button countdown. The button is hidden but keeps its space (INVISIBLE), is
	 * tagged "0" and turned grey, and a CountdownRunnable is posted for 1111 ms later; it reposts
	 * itself until the count reaches 6.
	 */
	private void startCountdown() {
		countdown = 0;
		Button zrtBtnStart = (Button) rootView.findViewById(R.id.zrtBtnStart);
		zrtBtnStart.setVisibility(View.INVISIBLE);
		zrtBtnStart.setTag("0");
		// Resets the count under the same lock that CountdownRunnable and onStartClick hold.
		synchronized (rootView) {
			zrtBtnStart.setText("");
			countdown = 0;
			zrtBtnStart.setBackgroundResource(R.drawable.icon_xbr_grey);
		}
		Runnable runnable = new CountdownRunnable(this, zrtBtnStart);
		rootView.postDelayed(runnable, 1111);
	}

	public final View getRootView() {
		return rootView;
	}

	/**
	 * Switches to the searching screen: it clears "rtc_has_media_stream_data", hides the start
	 * button (ending BlinkRunnable's chain) and the result views, and shows the fake-video area
	 * with a rotating animation. A VdoMatchIndex context then queues a 2003 request and, 567 ms
	 * later, SendMatchCondRunnable's 2005 request. Any other context must implement LoadListener
	 * and gets onLoadStart. Exceptions, including a failed cast, are printed and stop the
	 * remaining steps.
	 */
	public final void startSearching() {
		try {
			PubConst.sessionCache.put("rtc_has_media_stream_data", "");

			rootView.findViewById(R.id.zrtBtnStart).setVisibility(View.GONE);
			rootView.findViewById(R.id.zrtLayoutStartResultRight).setVisibility(View.GONE);
			rootView.findViewById(R.id.zrtTextInfoLeft).setVisibility(View.GONE);
			rootView.findViewById(R.id.zrtTextInfoLeftNum).setVisibility(View.GONE);
			rootView.findViewById(R.id.zrtTextImgInfoLeft2).setVisibility(View.GONE);
			rootView.findViewById(R.id.zrtTextImgInfoLeft2Num).setVisibility(View.GONE);
			rootView.findViewById(R.id.zrtLayoutStartResultCenter).setVisibility(View.GONE);
			rootView.findViewById(R.id.zrtDivFakeVdo).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.zrtTextMatchWaiting)).setText("开始寻找伙伴...");
			rootView.findViewById(R.id.zrtTextMatchWaiting).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.zrtTextMatchWaitingSmall).setVisibility(View.GONE);
			rootView.findViewById(R.id.zrtImgMatchWaiting).startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.xuanzhuan));

			if (this.context instanceof VdoMatchIndex) {
				NettyRequest req2003 = new NettyRequest(AppUtil.getMyEsid(this.context), "2003",
						null, PubConst.sessionCache.get("room_channel_cache_key"));
				NettyClient.enqueue(gson.toJson(req2003));
				// 2005
				Runnable sendMatchCondRunnable = new SendMatchCondRunnable(this);
				rootView.postDelayed(sendMatchCondRunnable, 567);
			} else {
				((LoadListener) this.context).onLoadStart();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 对方视频已到: 收起寻找伙伴的等待画面 */
	public final void showRemote() {
		// Undoes the waiting animation and views that startSearching showed.
		rootView.findViewById(R.id.zrtImgMatchWaiting).clearAnimation();
		rootView.findViewById(R.id.zrtTextMatchWaiting).setVisibility(View.GONE);
		rootView.findViewById(R.id.zrtDivFakeVdo).setVisibility(View.GONE);
	}

	public final void onStartClick() {
		synchronized (rootView) {

			// Tag "1" means the countdown has finished, so it is restarted. With tag "0", as
			// during a countdown, the count is set to -1 and the next tick yields 0 and shows 6. A
			// click when the count is 3 therefore leaves seven more ticks, about 7.8 s, before the
			// button turns red.
			if ("1".equals(String.valueOf(((Button) rootView.findViewById(R.id.zrtBtnStart)).getTag()))) {
				startCountdown();
			} else {
				countdown = -1;
			}

		}
	}

	public final void showAndStart() {
		// show() runs first. VdoMatchIndex then starts blinking after 1234 ms, and other contexts
		// start the countdown.
		this.show();
		if (this.context instanceof VdoMatchIndex) {
			Button zrtBtnStart = (Button) this.rootView.findViewById(R.id.zrtBtnStart);
			Runnable runnable = new BlinkRunnable(this, zrtBtnStart);
			this.rootView.postDelayed(runnable, 1234);
		} else {
			startCountdown();
		}
	}

	/**
	 * Only dismisses the dialog; unlike disconnectAndExit it sends no disconnect messages.
	 */
	public final void closeDialog() {
		this.dismiss();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true and goes to disconnectAndExit without calling Dialog.onKeyDown. HOME
		// is also reported as handled, and every other key goes to Dialog.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			disconnectAndExit();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
