/*
 * Builds the pipeline for each new client channel: optional TLS first, then splitting the byte
 * stream into NUL-terminated frames, decoding and encoding strings, and finally the shared inbound
 * handler. The constructor must run before any channel is initialized, because it replaces the
 * static handler that every pipeline receives.
 */
package app.chat.netty;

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

public final class ClientChannelInitializer extends ChannelInitializer {

	private static final StringDecoder decoder = new StringDecoder();
	private static final StringEncoder encoder = new StringEncoder();

	private static ClientInboundHandler handler = null ;
	private Context context ;

	private final SslContext sslContext ;

	public ClientChannelInitializer(SslContext sslContext, Context context){
		this.context = context ;
		this.sslContext = sslContext ;
		handler = new ClientInboundHandler(context) ;
	}

	@Override
	public final void initChannel(Channel ch){
		SocketChannel s = (SocketChannel) ch;
		ChannelPipeline pipeline = s.pipeline();
		if(sslContext != null){
			pipeline.addLast(sslContext.newHandler(s.alloc(), NettyClient.host, NettyClient.port));
		}
		// Frames end at a NUL byte, the STOMP frame terminator, which is stripped before decoding;
		// a frame that grows past 0x80000 (524288) bytes without one is rejected with an
		// exception.
		pipeline.addLast(new DelimiterBasedFrameDecoder(0x80000, Delimiters.nulDelimiter()));
		pipeline.addLast(decoder);
		pipeline.addLast(encoder);
		pipeline.addLast(handler);
	}

}
