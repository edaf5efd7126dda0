package org.ralnelor;

/**
 * Posted on the UI thread on peer errors; run has no effect.
 */
final class PeerErrorRunnable implements Runnable {
    final PeerObserver observer;

    PeerErrorRunnable(PeerObserver peerObserver) {
        this.observer = peerObserver;
    }

    @Override
    public final void run() {
    }
}
