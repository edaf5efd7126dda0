/*
 * SdpHandler2 posts this to the UI thread when creating a description fails; run has an empty
 * body.
 */
package org.ralnelor;

final class CreateFailureTask implements Runnable {
    final SdpHandler2 handler;

    CreateFailureTask(final SdpHandler2 sdpHandler2) {
        this.handler = sdpHandler2;
    }

    @Override
    public final void run() {
    }

}
