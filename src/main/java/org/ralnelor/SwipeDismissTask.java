/*
 * Delayed step of a right swipe: asks the activity to request the next match.
 */
package org.ralnelor;

final class SwipeDismissTask implements Runnable{
    @Override
    public final void run(){
        this.parent.activity.requestNextMatch();
    }

    final SwipeTouchListener parent;
    SwipeDismissTask(SwipeTouchListener parent){
        this.parent = parent;
    }

}
