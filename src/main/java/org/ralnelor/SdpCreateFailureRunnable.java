package org.ralnelor;

/**
 * Posted when creating an SDP fails; run has no effect.
 */
final class SdpCreateFailureRunnable implements Runnable {
    final SdpHandler sdpHandler;

    SdpCreateFailureRunnable(SdpHandler sdpHandler) {
        this.sdpHandler = sdpHandler;
    }

    @Override
    public final void run() {
    }
}
