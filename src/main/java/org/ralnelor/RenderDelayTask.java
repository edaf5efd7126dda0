/*
 * Posted 1111 ms after a remote video stream appears; it calls markReported on the activity
 * reached through StreamAddedTask and PeerObserver4.
 */
package org.ralnelor;

final class RenderDelayTask implements Runnable {
    final StreamAddedTask owner;

    RenderDelayTask(StreamAddedTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VdoZaRaActvty.markReported(this.owner.owner.activity);
    }
}
