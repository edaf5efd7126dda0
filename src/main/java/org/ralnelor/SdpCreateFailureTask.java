/*
 * Queued on the UI thread by SdpResponseObserver.onCreateFailure; its run body is empty and the
 * error text is not passed in.
 */
package org.ralnelor;

final class SdpCreateFailureTask implements Runnable {
    final SdpResponseObserver observer;

    SdpCreateFailureTask(SdpResponseObserver sdpResponseObserver) {
        this.observer = sdpResponseObserver;
    }

    @Override
    public final void run() {
    }
}
