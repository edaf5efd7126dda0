/*
 * Runnable posted to the UI thread on a peer connection error; run does nothing.
 */
package org.ralnelor;

final class ErrorNotifyTask implements Runnable {
    final PeerObserver4 owner;

    ErrorNotifyTask(PeerObserver4 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
    }
}
