/*
 * Runnable that, when run, passes its RoomConnector and the three strings captured at construction
 * to RoomConnector.sendSignal, so the call can be posted and run later.
 */
package org.ralnelor;

final class SignalMessageSendTask implements Runnable {
    final RoomConnector sender;
    private final String initParam;
    private final String senderId;
    private final String destination;

    SignalMessageSendTask(RoomConnector roomConnector, String initParam, String senderId, String destination) {
        this.sender = roomConnector;
        this.initParam = initParam;
        this.senderId = senderId;
        this.destination = destination;
    }

    @Override
    public final void run() {
        RoomConnector.sendSignal(this.sender, this.initParam, this.senderId, this.destination);
    }
}
