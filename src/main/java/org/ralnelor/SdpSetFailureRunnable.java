/*
 * UI-thread task that SdpHandler3 queues when setting a session description fails; run has an
 * empty body.
 */
package org.ralnelor;

final class SdpSetFailureRunnable implements Runnable {
    final SdpHandler3 sdpHandler;

    SdpSetFailureRunnable(SdpHandler3 sdpHandler) {
        this.sdpHandler = sdpHandler;
    }

    @Override
    public final void run() {
    }
}
