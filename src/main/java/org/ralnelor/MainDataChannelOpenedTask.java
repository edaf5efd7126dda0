/*
 * Queued on the UI thread by MainPeerEventObserver when a data channel arrives; its run body is
 * empty.
 */
package org.ralnelor;

final class MainDataChannelOpenedTask implements Runnable {
    final MainPeerEventObserver observer;

    MainDataChannelOpenedTask(MainPeerEventObserver mainPeerEventObserver) {
        this.observer = mainPeerEventObserver;
    }

    @Override
    public final void run() {
    }
}
