/*
 * Runnable whose run does nothing; it only keeps a reference to its VdoSession.
 */
package org.ralnelor;

final class EmptyTask implements Runnable {
    final VdoSession owner;

    @Override
    public final void run(){
    }

    EmptyTask(VdoSession owner){
        this.owner = owner;
    }
}
