/*
 * UI-thread task that PeerObserver3 queues when a data channel arrives; run has an empty body.
 */
package org.ralnelor;

final class DataChannelRunnable2 implements Runnable {
    final PeerObserver3 observer;

    DataChannelRunnable2(PeerObserver3 peerObserver) {
        this.observer = peerObserver;
    }

    @Override
    public final void run() {
    }
}
