/*
 * Reports device details, gathered by DeviceInfoCollector from the activity and its WebView, to
 * the server's install_log method as JSON in the gson_str form field. A reply with return code "0"
 * sets has_report_install_log in the "dysdata" preferences. run retries every five seconds with no
 * limit until that happens, then broadcasts report_install_log_finish on the app's common
 * broadcast action.
 */
package com.velnonor.world.b;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.velnonor.world.DysApplication;
import com.velnonor.world.entitys.RepJsonData;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.DeviceInfoCollector;

public final class InstallLogTask implements Runnable {

    private Activity activity;
    /**
     * Passed through to DeviceInfoCollector on every attempt; this class does not otherwise touch
     * it.
     */
    private WebView webView;

    public InstallLogTask(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 上报设备信息.
     */
    private boolean reportInstallLog() {
        boolean success = false;
        try {

            Gson gson = new Gson();

            String esid = AppUtil.getMyEsid(activity);
            String encrypt = DysApplication.getInstance()
                    .generate(esid, -1L);

            // Collection runs on each attempt, so every retry posts freshly gathered data rather
            // than a copy kept from an earlier try.
            String gsonStr = gson.toJson(DeviceInfoCollector.collectInstallLog(activity, webView));

            String url = PubConst.serverUrl + "s/ajax.jsp?req_method=install_log" + "&encrypt="
                    + encrypt;

            String response = HttpUtil.postRequest(url, "gson_str=" + gsonStr);

            RepJsonData repJsonData = gson.fromJson(response,
                    RepJsonData.class);

            if (repJsonData != null
                    && "0".equalsIgnoreCase(repJsonData.getReturn_code())) {
                success = true;

                SharedPreferences cacheData = activity.getSharedPreferences("dysdata", 0);
                SharedPreferences.Editor editor = cacheData.edit();
                // This flag is only written here and is never read by this class; once committed
                // it stays true.
                editor.putBoolean("has_report_install_log", true);
                editor.commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    @Override
    public void run() {
        while (true) {
            try {
                boolean result = reportInstallLog();
                if (!result) {
                    // Failure covers both a reply whose code is not "0" and any exception, which
                    // reportInstallLog turns into false.
                    Thread.sleep(5000);
                } else {
                    // 安装日志上报成功

                    try {
                        // 通知安装日志已上报.
                        Intent intent = new Intent(
                                "com.velnonor.cbt.SPLASH_START_ZHUAN_YONG");
                        intent.putExtra("function_flag", "report_install_log_finish");
                        // A failed broadcast is logged and ignored, because the report itself has
                        // already succeeded.
                        activity.sendBroadcast(intent, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
            } catch (Exception e) {
                try {
                    Thread.sleep(5000);
                } catch (Exception ex) {
                }
                e.printStackTrace();
                continue;
            }
        }
        Log.v("task", "finish");
    }

}
