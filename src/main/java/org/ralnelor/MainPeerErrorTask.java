/*
 * Queued on the UI thread by MainPeerEventObserver.onError; its run body is empty, so errors have
 * no visible effect here.
 */
package org.ralnelor;

final class MainPeerErrorTask implements Runnable {
    final MainPeerEventObserver observer;

    MainPeerErrorTask(MainPeerEventObserver mainPeerEventObserver) {
        this.observer = mainPeerEventObserver;
    }

    @Override
    public final void run() {
    }
}
