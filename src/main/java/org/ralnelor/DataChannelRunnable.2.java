package org.ralnelor;

/**
 * Posted when the peer opens a data channel; run has no effect.
 */
final class DataChannelRunnable implements Runnable {
    final PeerObserver observer;

    DataChannelRunnable(PeerObserver peerObserver) {
        this.observer = peerObserver;
    }

    @Override
    public final void run() {
    }
}
