/*
 * Turns each decoded STOMP frame from the server into broadcasts restricted to this app's package.
 * A CONNECTED frame announces that the session is ready. Otherwise the body after the headers is
 * checked for a bye, then parsed as JSON: answer, offer and candidate messages are forwarded
 * verbatim, and a peerProfile updates the friend's details and queues a reply through
 * NettyClient.enqueue. Any channel exception closes the channel and asks the app service to
 * reconnect.
 */
package app.chat.netty;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.ZaraUtil;

import app.netty.NettyClient;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.json.JSONObject;

@ChannelHandler.Sharable
public final class ClientInboundHandler extends SimpleChannelInboundHandler {

	private Gson gson = new Gson();

	private Context context = null ;

	public ClientInboundHandler(Context ctx){
		this.context = ctx  ;
	}


	@Override
	protected final void channelRead0(ChannelHandlerContext chc, Object obj) {

		String msg = (String) obj ;

		try{

			if(AppUtil.isEmpty(msg)){return ;}

 			String upperMsg = msg.toUpperCase() ;
			// The comparison is on the upper-cased text, so a lowercase "connected" command also
			// matches, and handling of the frame stops here.
			if(upperMsg.startsWith("CONNECTED\n")) {
				Intent intent = new Intent(//
						"com.velnonor.cbt.AZ_M_ZHUAN_YONG");
				intent.putExtra("function_flag",//
						"init_zara_finish");
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent,null);
				return ;
			}

			if(msg.toLowerCase().indexOf("bye") != -1){
				Log.v("", "bye");
			}

				// The body starts at the first blank line, which ends the STOMP headers; the two
				// newlines stay in it until trim. With no blank line, indexOf gives -1, substring
				// throws, and the catch drops the frame.
				int startIDX = msg.indexOf("\n\n");

				String body = msg.substring(startIDX, msg.length());

				if (!AppUtil.isEmpty(body)) {

					// Handling continues after a bye: a JSON bye also starts with "{" and is
					// parsed below, but its type matches no branch.
					if ("{\"type\":\"bye\"}".equalsIgnoreCase(body.trim())//
							|| "BYE".equalsIgnoreCase(body.trim())) {

						ZaraUtil.sendUnsubscribe();
						Intent intent = new Intent(//
								"com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
						intent.putExtra("function_flag", "exit_no_bye_but_report");
						intent.setPackage(context.getPackageName());
						context.sendBroadcast(intent, null);

					}

					String jsonStr = body.trim();

					if (!AppUtil.isEmpty(jsonStr) && jsonStr.startsWith("{")) {
						JSONObject msgJson = new JSONObject(jsonStr);

						// get throws when "type" is missing, and so do the profile reads below for
						// missing keys, so such a message is dropped by the catch and nothing is
						// broadcast.
						String type = String.valueOf(msgJson.get("type"));
						if (!AppUtil.isEmpty(type)) {
							if ("answer".equals(type) || "offer".equals(type)//
									|| "candidate".equals(type)) {

								// 发送广播给Activity
								Intent intent = new Intent(//
										"com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
								intent.putExtra("function_flag",//
										"p2p_msg_switch");
								intent.putExtra("p2p_message", jsonStr);
								intent.setPackage(context.getPackageName());
								context.sendBroadcast(intent, null);

							} else if ("peerProfile".equals(type)) {

								Intent intent = new Intent(//
										"com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");

								intent.putExtra("friend_name", //
										String.valueOf(//
												msgJson.get("simpleName")));
								intent.putExtra("main_language", //
										String.valueOf(//
												msgJson.get("language")));
								intent.putExtra("src_country", //
										String.valueOf(//
												msgJson.get("country")));

								// 更新好友的资料信息
								intent.putExtra("function_flag",//
										"update_friend_profile");
								intent.setPackage(context.getPackageName());
								context.sendBroadcast(intent, null);

								// The reply pairs this user's id with the room channel kept in the
								// session cache and is queued as Gson JSON.
								NettyRequest request = new NettyRequest(//
										AppUtil.getMyEsid(context),//
										"2026",//
										null,//
										PubConst.sessionCache.get("room_channel_cache_key"));

								NettyClient.enqueue(gson.toJson(request));
							}
						}

					}

				}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public final void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {

		// 出现异常立即关闭handler对应的通道
		ctx.close() ;

		// Sent after the channel is closed, asking the app service to rebuild the connection.
		Intent intent = new Intent(//
				"com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");

		intent.putExtra("function_flag",//
				"re_zara_netty_conn");
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent, null);

	}

}
