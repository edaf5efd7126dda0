/*
 * UI-thread task that PeerObserver3 queues on a peer connection error; run has an empty body.
 */
package org.ralnelor;

final class PeerErrorRunnable2 implements Runnable {
    final PeerObserver3 observer;

    PeerErrorRunnable2(PeerObserver3 peerObserver) {
        this.observer = peerObserver;
    }

    @Override
    public final void run() {
    }
}
