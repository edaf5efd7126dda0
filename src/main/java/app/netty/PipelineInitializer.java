/*
 * Builds the handler chain for each new connection: TLS first, then line framing, UTF-8 string
 * decoding and encoding, and last a fresh ResponseHandler. Inbound bytes pass through the handlers
 * in that order, while outbound strings are encoded and then encrypted.
 */
package app.netty;

import android.content.Context;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.Delimiters;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.ssl.SslContext;
import io.netty.util.CharsetUtil;

/**
 * 自定义Channel初始化器，注册消息处理器
 */
public final class PipelineInitializer extends ChannelInitializer {
    private final SslContext sslContext;
    private Context context;

    public PipelineInitializer(SslContext sslContext, Context context) {
        this.sslContext = sslContext;
        this.context = context;
    }

    @Override
    public final void initChannel(Channel ch) {
        /**
         * 先添加SSL处理器，再按行解码字符串
         */
        SocketChannel sc = (SocketChannel) ch;
        ChannelPipeline p = sc.pipeline();
        // Passing the server host and port tells the TLS engine which peer it is talking to.
        p.addLast(sslContext.newHandler(sc.alloc(), NettyClient.serverHost, NettyClient.serverPort));
        // Frames are split at CRLF or LF and may be at most 1048576 bytes; a longer line raises an
        // error that reaches ResponseHandler.exceptionCaught.
        p.addLast(new DelimiterBasedFrameDecoder(1048576, Delimiters.lineDelimiter()));
        p.addLast(new StringDecoder(CharsetUtil.UTF_8));
        p.addLast(new StringEncoder(CharsetUtil.UTF_8));
        p.addLast(new ResponseHandler(context));
    }
}
