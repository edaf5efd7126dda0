/*
 * Runnable that, when run, has the held activity play its match video.
 */
package org.ralnelor;

final class DeferredTask implements Runnable{
    DeferredTask(OldVdoFakeActvty_bak activity){
        this.activity = activity;
    }

    @Override
    public final void run(){
        this.activity.playMatchVideo();
    }

    final OldVdoFakeActvty_bak activity;
}
