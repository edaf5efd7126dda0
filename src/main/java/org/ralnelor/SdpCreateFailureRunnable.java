/*
 * UI-thread task that SdpHandler3 queues when creating a session description fails; run has an
 * empty body.
 */
package org.ralnelor;

final class SdpCreateFailureRunnable implements Runnable {
    final SdpHandler3 sdpHandler;

    SdpCreateFailureRunnable(SdpHandler3 sdpHandler) {
        this.sdpHandler = sdpHandler;
    }

    @Override
    public final void run() {
    }
}
