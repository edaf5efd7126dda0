/*
 * Schedules a reconnect after a connection error. It waits, discards queued commands, marks the
 * client as not initialized in the session cache, waits again, then broadcasts a reconnect request
 * to the app service. It runs on its own thread because both sleeps block.
 */
package app.netty;

import android.content.Intent;

import com.velnonor.world.util.PubConst;

final class ReconnectTask implements Runnable {
    final ResponseHandler handler;

    ReconnectTask(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            /**
             * 等待1234毫秒后，重新启动netty客户端
             */
            Thread.sleep(1234);

            /**
             * 清空队列
             * */
            NettyClient.outgoingQueue.clear();
            /**
             * 标识一下：netty客户端没有启动，让它重新启动
             * */
            PubConst.sessionCache.put("netty_has_init", "");

            Thread.sleep(1234);

            Intent intent = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
            intent.putExtra("function_flag", "re_connect_netty_server");
            handler.context.sendBroadcast(intent, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
