/*
 * Turns each line received from the server into an app broadcast. Every line is parsed as a
 * NettyResponse JSON object, and a room filter drops messages that belong to another room. The
 * function code then picks which intent is sent, usually with the body unchanged. Several codes
 * first pass the room key to AppUtil.ensureRoomChannelKey, and code 2022 starts a
 * FakeVdoDownloadTask that broadcasts once the file arrives. On a connection error the handler
 * asks NettyClient to end its send loop, closes the channel and starts a ReconnectTask.
 */
package app.netty;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.velnonor.world.entitys.NettyResponse;
import com.velnonor.world.entitys.RenQiVo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * 自定义消息处理器
 */
public final class ResponseHandler extends SimpleChannelInboundHandler {

    /**
     * Also used by FakeVdoDownloadTask, which reaches it through this handler.
     */
    final Gson gson = new Gson();
    /**
     * Used for every broadcast here, and by ReconnectTask to send its reconnect request.
     */
    Context context;

    public ResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void channelRead0(ChannelHandlerContext ctx, Object msg) {
        // The cast relies on StringDecoder sitting earlier in the pipeline, so msg is one decoded
        // line without its delimiter.
        String responseString = (String) msg;
        try {
            /**
             * 来自Netty服务器的消息
             * */
            NettyResponse response = gson.fromJson(responseString, NettyResponse.class);
            // Gson returns null for an empty line, which is ignored. Malformed JSON throws and is
            // caught below, so one bad line never closes the connection.
            if (response != null) {
                String newRoomKey = response.getRtcRoomChannel();
                /**
                 * 当前房间的缓存key
                 * */
                String channelKeyCache = PubConst.sessionCache.get("room_channel_cache_key");
                /**
                 * 缓存为空、属于以下指令、或房间与缓存一致时才处理；
                 * 否则忽略这条消息
                 * */
                if (!AppUtil.isEmpty(channelKeyCache)
                        && !"2009".equals(response.getFunction())
                        && !"2005".equals(response.getFunction())
                        && !"2007".equals(response.getFunction())
                        && !"2013".equals(response.getFunction())
                        && !"2019".equals(response.getFunction())
                        && !"2014".equals(response.getFunction())
                        && !"2021".equals(response.getFunction())
                        && !"2022".equals(response.getFunction())
                        && !"2025".equals(response.getFunction())
                        && !"2023".equals(response.getFunction())) {
                    // Example: with room A cached, a 2002 message for room B returns here, while a
                    // 2005 message for room B skips this check and goes on to its branch. With
                    // nothing cached, every message passes.
                    if (!channelKeyCache.equals(newRoomKey)) {
                        return;
                    }
                }
                // Code 2004 is always dropped, even when it passes the room filter.
                if ("2004".equals(response.getFunction())) {
                    return;
                }
                /**
                 * 人气匹配数量
                 * */
                if ("2021".equals(response.getFunction())) {
                    RenQiVo renQiVo = gson.fromJson(response.getBody(), RenQiVo.class);
                    // A body that is not valid JSON throws and is caught below, so no count is
                    // sent. A missing body falls back to a RenQiVo built from fixed numbers, so
                    // the count broadcast still goes out.
                    if (renQiVo == null) {
                        renQiVo = new RenQiVo(999l, 1234l);
                    }
                    Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                    intent.putExtra("function_flag", "donghua_match_count");
                    // Both counts are sent as strings, not numbers.
                    intent.putExtra("base_count", String.valueOf(renQiVo.getMatch_base()));
                    intent.putExtra("last_count", String.valueOf(renQiVo.getMatch_count()));
                    context.sendBroadcast(intent, null);
                } else if ("2001".equals(response.getFunction())) {
                    Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                    intent.putExtra("function_flag", "initiator_open");
                    context.sendBroadcast(intent, null);
                } else if ("2002".equals(response.getFunction())) {
                    Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                    intent.putExtra("function_flag", "p2p_msg_switch");
                    intent.putExtra("p2p_message", response.getBody());
                    context.sendBroadcast(intent, null);
                } else if ("2005".equals(response.getFunction())) {
                    // Called before the broadcast, so any change it makes to the cached room key
                    // is in place before receivers react.
                    AppUtil.ensureRoomChannelKey(newRoomKey);
                    Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                    /** 退出当前房间，进入下一个 */
                    intent.putExtra("function_flag", "disconnect_exit_and_go_next");
                    // The body is forwarded unparsed; the receiver decodes it.
                    intent.putExtra("apprtc_init_param", response.getBody());
                    context.sendBroadcast(intent, null);
                } else if ("2007".equals(response.getFunction())) {
                    /**
                     * 通知上报视频窗口状态
                     * */
                    AppUtil.ensureRoomChannelKey(newRoomKey);
                    Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                    intent.putExtra("function_flag", "report_vdo_win_state");
                    intent.putExtra("apprtc_init_param", response.getBody());
                    context.sendBroadcast(intent, null);
                } else if ("2000".equals(response.getFunction())) {
                    /**
                     * 不做处理
                     * */
                } else if ("2003".equals(response.getFunction())) {
                    /**
                     * 不做处理
                     * */
                } else if ("2008".equals(response.getFunction())) {
                    // Codes 2000 and 2003 above are accepted but do nothing; 2008 sends only a
                    // flag with no body.
                    Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                    intent.putExtra("function_flag", "discon_exit_no_bye");
                    context.sendBroadcast(intent, null);
                } else if ("2009".equals(response.getFunction())) {
                    AppUtil.ensureRoomChannelKey(newRoomKey);
                    Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                    intent.putExtra("function_flag", "no_bye_pre_and_go_next");
                    intent.putExtra("apprtc_init_param", response.getBody());
                    context.sendBroadcast(intent, null);
                } else if ("2022".equals(response.getFunction())) {
                    /**
                     * 加载虚拟的视频文件
                     * */
                    AppUtil.ensureRoomChannelKey(newRoomKey);
                    // The download runs off this event loop thread. Its broadcast comes later from
                    // onPostExecute, and only if the download succeeds.
                    FakeVdoDownloadTask downloadTask = new FakeVdoDownloadTask(this, context, response.getBody());
                    // The argument is ignored by doInBackground.
                    downloadTask.execute(new String[]{""});
                } else if ("2011".equals(response.getFunction())) {
                    // Unlike most branches, this one passes null instead of the message's room
                    // key.
                    AppUtil.ensureRoomChannelKey(null);
                    Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                    intent.putExtra("function_flag", "exit_no_bye_but_report");
                    context.sendBroadcast(intent, null);
                } else if ("2013".equals(response.getFunction())) {
                    /**
                     * 服务器通知发起人，直播邀请失败
                     * */
                    AppUtil.ensureRoomChannelKey(newRoomKey);
                    Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                    intent.putExtra("function_flag", "invite_direct_video_fail");
                    intent.putExtra("direct_vdo_param", response.getBody());
                    context.sendBroadcast(intent, null);
                } else if ("2019".equals(response.getFunction())) {
                    /**
                     * 服务器通知发起人，直播邀请成功
                     * */
                    AppUtil.ensureRoomChannelKey(newRoomKey);
                    // An empty body sends nothing for this code, as with 2014 below.
                    if (!AppUtil.isEmpty(response.getBody())) {
                        Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                        intent.putExtra("function_flag", "invite_direct_video_success");
                        // The body is serialized again by Gson here, not forwarded as received the
                        // way the 2014 branch does.
                        intent.putExtra("direct_vdo_param", gson.toJson(response.getBody()));
                        context.sendBroadcast(intent, null);
                    }
                } else if ("2014".equals(response.getFunction())) {
                    /**
                     * 收到一条来自远端用户的直播邀请
                     * */
                    AppUtil.ensureRoomChannelKey(newRoomKey);
                    if (!AppUtil.isEmpty(response.getBody())) {
                        Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                        intent.putExtra("function_flag", "invite_direct_video_receive");
                        intent.putExtra("direct_vdo_param", response.getBody());
                        context.sendBroadcast(intent, null);
                    }
                } else if ("2018".equals(response.getFunction())) {
                    /**
                     * 远端丢弃了直播邀请
                     * */
                    AppUtil.ensureRoomChannelKey(null);
                    Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                    intent.putExtra("function_flag", "discard_direct_video");
                    intent.putExtra("direct_vdo_param", response.getBody());
                    context.sendBroadcast(intent, null);
                } else if ("2020".equals(response.getFunction())) {
                    Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                    intent.putExtra("function_flag", "guanzhu_huoban");
                    context.sendBroadcast(intent, null);
                } else if ("2023".equals(response.getFunction())) {
                    /**
                     * 弹出今天已经视频聊天到此为止的对话框
                     * */
                    Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                    // The body goes under its own extra name, body_str, not the room or invite
                    // keys.
                    intent.putExtra("function_flag", "show_today_match_over_dlg");
                    intent.putExtra("body_str", response.getBody());
                    context.sendBroadcast(intent, null);
                } else if ("2025".equals(response.getFunction())) {
                    /**
                     * 通知未读消息，个数固定为1
                     * */
                    Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
                    intent.putExtra("function_flag", "receive_unread_msg");
                    // The count is always the string 1, whatever the body holds.
                    intent.putExtra("new_msg_count", "1");

                    context.sendBroadcast(intent, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The steps run in order. The queued bye makes NettyClient's send loop write it and then wait
     * for the channel to close. Closing the channel here ends that wait, so the loop can exit and
     * release its threads. ReconnectTask then requests a new connection after its delays. The
     * Throwable itself is not logged.
     */
    @Override
    public final void exceptionCaught(ChannelHandlerContext outCtx, Throwable e) {
        /** 发送关闭指令 */
        NettyClient.enqueue("bye");
        /**
         * 关闭连接，以便尽快重连netty服务器
         * */
        outCtx.close();
        /**
         * 在新线程中延时重连
         * */
        Thread reconnectThread = new Thread(new ReconnectTask(this));
        // Runs on its own thread because ReconnectTask sleeps, which would otherwise stall this
        // event loop.
        reconnectThread.start();
    }
}
