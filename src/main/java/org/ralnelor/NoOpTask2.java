/*
 * Runnable posted when a data channel arrives; run does nothing.
 */
package org.ralnelor;

final class NoOpTask2 implements Runnable {
    final PeerObserver4 owner;

    NoOpTask2(PeerObserver4 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
    }
}
