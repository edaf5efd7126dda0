/*
 * Posted to the UI thread when setting an SDP fails; its run does nothing.
 */
package org.ralnelor;

final class OnSetFailureTask implements Runnable{

    @Override
    public final void run(){
    }
    final SdpHandler owner;

    OnSetFailureTask(SdpHandler owner){
        this.owner = owner;
    }
}
