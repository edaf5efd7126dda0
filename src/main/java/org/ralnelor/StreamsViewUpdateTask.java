/*
 * Runnable that calls updateStreams on the VideoStreamsView it holds.
 */
package org.ralnelor;

final class StreamsViewUpdateTask implements Runnable {
    final VideoStreamsView view;

    StreamsViewUpdateTask(VideoStreamsView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.updateStreams();
    }
}
