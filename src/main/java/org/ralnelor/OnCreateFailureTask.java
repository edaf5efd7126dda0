/*
 * Posted to the UI thread when SDP creation fails; its run does nothing.
 */
package org.ralnelor;

final class OnCreateFailureTask implements Runnable{

    @Override
    public final void run() {
    }

    final SdpHandler owner;
    OnCreateFailureTask(SdpHandler owner){
        this.owner = owner;
    }
}
