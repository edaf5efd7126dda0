/*
 * Runnable bound to OldVdoFakeActvty_bak whose run body is empty.
 */
package org.ralnelor;

final class NoOpTask implements Runnable {
    final OldVdoFakeActvty_bak activity;

    NoOpTask(OldVdoFakeActvty_bak a) {
        this.activity = a;
    }

    @Override
    public final void run() {
    }
}
