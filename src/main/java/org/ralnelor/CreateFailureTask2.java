/*
 * Runnable posted to the UI thread when creating an SDP fails; its run body is empty.
 */
package org.ralnelor;

final class CreateFailureTask2 implements Runnable {
    final SdpHandler4 owner;

    CreateFailureTask2(SdpHandler4 handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
    }
}
