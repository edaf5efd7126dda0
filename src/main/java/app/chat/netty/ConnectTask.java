/*
 * Runnable that calls NettyClient.connect, which blocks until a bye is sent, and prints any
 * failure to standard error.
 */
package app.chat.netty;

// 在后台线程中启动Netty客户端连接
final class ConnectTask implements Runnable {

	private final NettyClient client ;

	ConnectTask(NettyClient client){
		this.client = client ;
	}

	@Override
	public final void run() {
		try {
			client.connect() ;
		}catch(Exception e){
			System.err.println("Netty服务启动失败!");
			e.printStackTrace();
		}
	}
}
