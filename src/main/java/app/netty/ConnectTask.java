/*
 * Runs NettyClient.connect on whichever thread executes it, and prints any startup failure to
 * stderr instead of retrying.
 */
package app.netty;

final class ConnectTask implements Runnable {
    final NettyClient client;

    ConnectTask(NettyClient nettyClient) {
        this.client = nettyClient;
    }

    @Override
    public final void run() {
        try {
            client.connect();
        } catch (Exception e) {
            System.err.println("Netty服务启动失败!");
            e.printStackTrace();
        }
    }
}
