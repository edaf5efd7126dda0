/*
 * PeerObserver posts this to the UI thread on a peer-connection error; run has an empty body.
 */
package org.ralnelor;

final class ErrorTask implements Runnable {
    /**
     * Peer方事件的观察者
     */
    final PeerObserver observer;

    ErrorTask(final PeerObserver peerObs) {
        this.observer = peerObs;
    }

    @Override
    public final void run() {
    }
}
