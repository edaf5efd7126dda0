/*
 * Keeps one TLS, line-based connection to a server and feeds it from a static queue of outgoing
 * text commands. start runs connect on a new thread through ConnectTask. connect opens the channel
 * with PipelineInitializer, then polls outgoingQueue and writes each message until it sends a bye.
 * Any code may call enqueue, so the queue is the state shared between callers and the connection
 * thread, and it is cleared when a bye is sent.
 */
package app.netty;

import android.content.Context;

import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.ssl.SslContext;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.net.ssl.SSLException;

/**
 * 长连接客户端
 */
public final class NettyClient {

    private Context context;

    /**
     * 服务器地址
     */
    static final String serverHost = System.getProperty("host", PubConst.getHost());
    /**
     * 服务器端口
     */
    static final int serverPort = Integer.parseInt(System.getProperty("port", PubConst.getPort()));

    public NettyClient(Context context) {
        this.context = context;
    }

    /**
     * 发送指令到队列中
     */
    public static void enqueue(String messageCode) {
        try {
            // Null or empty commands are dropped. Each command gets a trailing CRLF so the server
            // can split frames by line, so enqueue("bye") is stored as "bye\r\n".
            if (!AppUtil.isEmpty(messageCode)) {
                if (!messageCode.endsWith("\r\n")) {
                    messageCode = messageCode + "\r\n";
                }
                outgoingQueue.add(messageCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void start() {
        // Each call starts another thread and connection, and all connections poll the same static
        // queue.
        Thread clientThread = new Thread(new ConnectTask(this));
        clientThread.start();
    }

    /**
     * 待发送的指令队列，连接关闭或重连时清空
     */
    public static final ConcurrentLinkedQueue<Object> outgoingQueue = new ConcurrentLinkedQueue<Object>();

    /**
     * 连接到Netty服务器
     *
     * @throws InterruptedException
     * @throws SSLException
     */
    public final void connect() throws InterruptedException, SSLException {

        // SSL上下文，使用系统默认的证书校验
        SslContext sslCtx = SslContext.newClientContext();
        // Shut down in the finally block, so the event loop threads are released whether connect
        // returns after a bye or throws.
        EventLoopGroup group = new NioEventLoopGroup();
        try {
            // 客户端服务启动器
            Bootstrap b = new Bootstrap();
            b.group(group).channel(NioSocketChannel.class).handler(
                    // 初始化自定义管道附加消息处理器
                    new PipelineInitializer(sslCtx, context));
            // 尝试连接服务端
            Channel ch = b.connect(serverHost, serverPort).sync().channel();
            Object message = null;
            ChannelFuture future = null;
            while (true) {
                /**
                 * 每隔11毫秒轮询一次发送队列
                 * */
                Thread.sleep(11);
                // poll returns null on an empty queue, so the loop just sleeps again; it ends only
                // after a bye message or an exception.
                message = outgoingQueue.poll();
                if (message != null) {
                    String messageAsString = String.valueOf(message);
                    future = ch.writeAndFlush(messageAsString);
                    /**
                     * 如果发送的是bye，则关闭整个长连接
                     * */
                    if ("bye".equalsIgnoreCase(messageAsString) || "bye\r\n".equalsIgnoreCase(messageAsString)) {
                        /**
                         * 清空队列
                         * */
                        NettyClient.outgoingQueue.clear();
                        /**
                         * 在会话缓存中标识一下：netty客户端没有启动
                         * */
                        PubConst.sessionCache.put("netty_has_init", "");
                        /**
                         * 向Netty写入一个空串再关闭
                         * */
                        future = ch.writeAndFlush("");
                        /**
                         * 等待连接关闭
                         * */
                        ch.closeFuture().sync();
                        /**
                         * 等待最后一次写入完成
                         * */
                        if (future != null) {
                            future.sync();
                        }

                        break;
                    }
                }
            }
        } finally {
            /**
             * 释放线程组
             * */
            group.shutdownGracefully();
        }
    }
}
