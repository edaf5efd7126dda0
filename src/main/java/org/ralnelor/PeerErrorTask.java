/*
 * Queued on the UI thread by PeerEventObserver.onError; its run body is empty.
 */
package org.ralnelor;

final class PeerErrorTask implements Runnable {
    final PeerEventObserver observer;

    PeerErrorTask(PeerEventObserver peerEventObserver) {
        this.observer = peerEventObserver;
    }

    @Override
    public final void run() {
    }
}
