package org.ralnelor;

import android.os.AsyncTask;

/**
 * Sends the room's queued signaling messages off the UI thread.
 */
final class ConnectTask extends AsyncTask<Void, Void, Void> {
    final RoomConnector connector;

    ConnectTask(RoomConnector connector) {
        this.connector = connector;
    }

    @Override
    protected final Void doInBackground(Void... unused) {
        RoomConnector.drainPendingMessages(this.connector);
        return null;
    }
}
