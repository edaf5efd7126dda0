/*
 * PeerObserver posts this to the UI thread when a data channel arrives; the channel isn't passed
 * in and run is empty.
 */
package org.ralnelor;

final class DataChannelTask implements Runnable {
    /**
     * Peer方事件的观察者
     */
    final PeerObserver observer;

    DataChannelTask(final PeerObserver peerObs) {
        this.observer = peerObs;
    }

    @Override
    public final void run() {
    }
}
