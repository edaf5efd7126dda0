/*
 * Runnable posted when applying a session description fails; run does nothing.
 */
package org.ralnelor;

final class SetFailureTask2 implements Runnable {
    final SdpHandler4 owner;

    SetFailureTask2(SdpHandler4 handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
    }
}
