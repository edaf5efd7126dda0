/*
 * Keeps one STOMP connection in static fields. start stores the Android context and runs connect
 * on a new thread. connect opens the channel and then drains the concurrent message queue every 10
 * ms, writing each item, until a bye is sent. Any thread can feed the queue through enqueue.
 */
package app.chat.netty;

import android.content.Context;

import com.velnonor.world.util.AppUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.ssl.SslContext;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.net.ssl.SSLException;

public final class NettyClient {

	/**
	 * 客户端netty是否启用SSL
	 */
	public static boolean secure = false;

	public static final ConcurrentLinkedQueue<Object> messageQueue = new ConcurrentLinkedQueue<Object>();

	public static Channel channel = null;

	// zara 的STOMP消息服务器(登录后由 ZaraLoginTask 指定)
	public static String host = System.getProperty("stompHost", "203.0.113.5");
	/**
	 * Computed once at class load, after secure; with secure false and no stompPort property this
	 * is 61613, and setting secure later does not change it.
	 */
	public static int port = Integer.parseInt(System.getProperty("stompPort", secure ? "8992" : "61613"));



	public static void enqueue(final String msg) {
		try{
			// Empty messages are dropped instead of queued.
			if(!AppUtil.isEmpty(msg)) {
				messageQueue.add(msg);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private Context context = null;

	public final void start(Context context) {
		// Must be set before connect runs, because connect passes it through the channel
		// initializer to the inbound handler.
		this.context = context;
		new Thread(new ConnectTask(this)).start();
	}

	public final void connect() throws InterruptedException, SSLException {
		final SslContext sslCtx;
		if (secure){
			sslCtx = SslContext.newClientContext();
		} else {
			sslCtx = null;
		}
		EventLoopGroup workerGroup = new NioEventLoopGroup();
		try {
			Bootstrap b = new Bootstrap();
			b.group(workerGroup);
			b.channel(NioSocketChannel.class);
			b.handler(new ClientChannelInitializer(sslCtx, this.context));

			// Start the client.
			channel = b.connect(host, port).sync().channel();
			String line = null;
			Object polled;

			while(true) {
				// Sends the queued message to the server.
				Thread.sleep(10);
				if((polled = messageQueue.poll()) != null ){
					line = String.valueOf(polled);
					channel.writeAndFlush(line);
					// A bye ends the loop: anything still queued is discarded, a plain "bye" is
					// written once more, and the finally block shuts the event loop down.
					if("bye".equalsIgnoreCase(line) || "bye\r\n".equalsIgnoreCase(line)) {
						messageQueue.clear();
						line = "bye";
						channel.writeAndFlush(line);
						break ;
					}
				}

			}

		} finally {
			// The connection is closed automatically on shutting down.
			workerGroup.shutdownGracefully();
		}
	}

}
