package org.ralnelor;

final class SignalMessageSendTask implements Runnable {
    final RoomConnector sender;
    private final String messageType;
    private final String messageBody;
    private final String messageTarget;

    SignalMessageSendTask(RoomConnector roomConnector, String s1, String s2, String s3) {
        this.sender = roomConnector;
        this.messageType = s1;
        this.messageBody = s2;
        this.messageTarget = s3;
    }

    @Override
    public final void run() {
        RoomConnector.sendSignal(this.sender, this.messageType, this.messageBody, this.messageTarget);
    }
}
