/*
 * Downloads a room's fake video file over HTTPS in the background, then passes the room on with
 * its video URL pointing at the local copy. onPreExecute parses the JSON body into an AppRtcRoom,
 * builds the download URL and resets the target file. doInBackground copies the response into that
 * file and returns a status string. onPostExecute broadcasts the updated room only when that
 * string reports success.
 */
package app.netty;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.velnonor.world.entitys.AppRtcRoom;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

final class FakeVdoDownloadTask extends AsyncTask {
    private String filePath;
    private String url;
    private AppRtcRoom room;
    private String roomJson;
    private Context context;
    /**
     * Supplies the shared Gson that parses the body and serializes the updated room.
     */
    final ResponseHandler handler;

    public FakeVdoDownloadTask(ResponseHandler handler, Context context, String body) {
        this.handler = handler;
        this.context = context;
        this.roomJson = body;
    }

    @Override
    protected void onPreExecute() {
        try {
            // If parsing throws or yields null, room stays null and url is never set, so the
            // download later fails on a null URL and onPostExecute returns early.
            room = handler.gson.fromJson(roomJson, AppRtcRoom.class);
            /**
             * 拼接下载地址和本地保存路径
             * */
            url = PubConst.serverUrl + room.getFakeVdoUrl();
            // Every download reuses this one fixed file name, so a newer download overwrites an
            // older one.
            filePath = AppUtil.getAppDataDir(context) + "tmp_record_fk_vdo.mp4";
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(Object... params) {

    }

    @Override
    protected void onPostExecute(Object result) {
        // Any result other than the exact success string, including the failure string, ends here
        // without a broadcast.
        if (!"download success".equals(result)) {
            return;
        }
        room.setFakeVdoUrl(filePath);
        room.setFakeVdoLength(0);
        Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
        intent.putExtra("function_flag", "match_fake_vdo");
        intent.putExtra("apprtc_init_param", handler.gson.toJson(room));
        context.sendBroadcast(intent, null);
    }

    @Override
    protected Object doInBackground(Object... strings) {
        return downloadFile();
    }

    /**
     * 下载文件的核心代码
     */
    private String downloadFile() {
        HttpsURLConnection conn = null;
        try {
            URL link = new URL(url);
            // The cast works only for https URLs; any other scheme throws ClassCastException,
            // which is caught and reported as a failed download.
            conn = (HttpsURLConnection) link.openConnection();

            conn.setRequestMethod("GET");
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(180000);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "dys-client");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Language", "");
            conn.setDoInput(true);
            conn.connect();

            // Any status other than 200 skips the copy and falls through to the failure string.
            if (HttpsURLConnection.HTTP_OK == conn.getResponseCode()) {
                // 获取流
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());

                // 新建目标文本
                File file = new File(filePath);
                // 如果文本存在就删除
                if (file.exists()) {
                    file.delete();
                }
                // 重新创建文本，保证没有脏数据
                file.createNewFile();

                byte[] buffer = new byte[1024];
                FileOutputStream fos = new FileOutputStream(filePath);
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                fos.close();
                return "download success";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "download fail";
    }
}
