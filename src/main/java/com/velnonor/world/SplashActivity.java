package com.velnonor.world;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.velnonor.world.b.CheckDeviceTask;
import com.velnonor.world.b.CheckVersionTask;
import com.velnonor.world.b.GenUidTask;
import com.velnonor.world.b.InstallLogTask;
import com.velnonor.world.b.LocationReportTask;
import com.velnonor.world.b.ServerConfigTask;
import com.velnonor.world.b.ServerListTask;
import com.velnonor.world.service.SysAppService;
import com.velnonor.world.util.DeviceInfoCollector;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.zara.AzIndex;

/**
 * 启动页: 依次执行启动任务(服务器列表、配置、用户ID、安装日志、设备检查、版本检查、位置上报)，完成后启动应用服务并进入首页.
 */
public class SplashActivity extends Activity {

	String lastAddr;
	int locationCounter;
	String poiInfo;
	LocationClient locationClient;
	private TextView tipTxt;
	private WebView uaWebView;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onTaskFinish(intent.getStringExtra("function_flag"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.actvty_splash);
		tipTxt = (TextView) findViewById(R.id.app_launch_tip_txt);
		uaWebView = (WebView) findViewById(R.id.tmp_for_obtain_ua);
		PubConst.userAgent = uaWebView.getSettings().getUserAgentString();
		PubConst.deviceId = DeviceInfoCollector.getAndroidId(this);
		registerReceiver(receiver, new IntentFilter("com.velnonor.cbt.SPLASH_START_ZHUAN_YONG"));
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new SplashLocationListener(this));
		locationClient.start();
		runTask(new ServerListTask(this), "正在连接服务器...");
	}

	private void runTask(Runnable task, String tip) {
		tipTxt.setText(tip);
		new Thread(task).start();
	}

	/**
	 * 上一个任务完成后启动下一个
	 */
	void onTaskFinish(String flag) {
		if ("server_list_init_success".equals(flag)) {
			runTask(new ServerConfigTask(this), "正在加载配置...");
		} else if ("load_server_config_ok".equals(flag)) {
			runTask(new GenUidTask(this), "正在初始化用户...");
		} else if ("gen_uid_finish".equals(flag)) {
			if (getSharedPreferences("dysdata", 0).getBoolean("has_report_install_log", false)) {
				onTaskFinish("report_install_log_finish");
			} else {
				runTask(new InstallLogTask(this, uaWebView), "正在上报安装信息...");
			}
		} else if ("report_install_log_finish".equals(flag)) {
			runTask(new CheckDeviceTask(this), "正在检查设备...");
		} else if ("check_device_finish".equals(flag)) {
			runTask(new CheckVersionTask(this), "正在检查新版本...");
		} else if ("check_new_version_finish".equals(flag)) {
			runTask(new LocationReportTask(this), "正在上报位置...");
		} else if ("report_location_finish".equals(flag)) {
			tipTxt.setText("启动完成");
			startService(new Intent(this, SysAppService.class));
			// 服务已在运行(如注销后再启动)时不会自行连接: 请它以当前esid重连
			Intent reconnect = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
			reconnect.putExtra("function_flag", "re_connect_netty_server");
			sendBroadcast(reconnect, null);
			startActivity(new Intent(this, AzIndex.class));
			finish();
		}
	}

	void stopLocation() {
		locationClient.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(receiver);
			stopLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
