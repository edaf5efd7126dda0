/*
 * Carries an SdpResponseObserver, fixed at construction, as a Runnable task that can be handed
 * elsewhere to run.
 */
package org.ralnelor;

final class SdpSetFailureTask implements Runnable {
    final SdpResponseObserver observer;

    SdpSetFailureTask(SdpResponseObserver sdpResponseObserver) {
        this.observer = sdpResponseObserver;
    }

    @Override
    public final void run() {
    }
}
