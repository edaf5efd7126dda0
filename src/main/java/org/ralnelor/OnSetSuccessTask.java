/*
 * Picks the next signaling step after a description is set, based on the room role and on which
 * descriptions already exist.
 */
package org.ralnelor;

final class OnSetSuccessTask implements Runnable{

    @Override
    public final void run(){
        // An initiator that already has the remote answer adds the queued candidates; without one,
        // its own offer was just set and is sent.
        if(this.owner.owner.roomConnector.isInitiator()) {
            if(this.owner.owner.peerConnection.getRemoteDescription() != null) {
                SdpHandler.drainCandidates(this.owner);
            } else {
                SdpHandler.sendLocalDescription(this.owner);
            }
        } else if(this.owner.owner.peerConnection.getLocalDescription() == null) {
            this.owner.owner.logStatus("Creating answer");
            this.owner.owner.peerConnection.createAnswer(this.owner, this.owner.owner.sdpMediaConstraints);
        } else {
            SdpHandler.sendLocalDescription(this.owner);
            SdpHandler.drainCandidates(this.owner);
        }

    }

    final SdpHandler owner;
    OnSetSuccessTask(SdpHandler owner){
        this.owner = owner;
    }
}
