/*
 * Queued on the UI thread by PeerEventObserver when a data channel arrives; its run body is empty.
 */
package org.ralnelor;

final class DataChannelOpenedTask implements Runnable {
    final PeerEventObserver observer;

    DataChannelOpenedTask(PeerEventObserver peerEventObserver) {
        this.observer = peerEventObserver;
    }

    @Override
    public final void run() {
    }
}
