/*
 * Runnable that starts the WellcomeIntro video by calling its playVideo when run.
 */
package com.velnonor.world.actvty;

final class IntroStartRunnable implements Runnable {
    final WellcomeIntro intro;

    IntroStartRunnable(WellcomeIntro wellcomeIntro) {
        intro = wellcomeIntro;
    }

    public final void run() {
        intro.playVideo();
    }
}
