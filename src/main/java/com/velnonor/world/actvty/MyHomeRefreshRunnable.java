/*
 * Runnable that calls handleBack on its MyHomeActvty when run.
 */
package com.velnonor.world.actvty;

final class MyHomeRefreshRunnable implements Runnable {

  final MyHomeActvty activity;

  MyHomeRefreshRunnable(final MyHomeActvty myHomeActvty) {
    this.activity = myHomeActvty;
  }

  @Override
  public final void run() {

    MyHomeActvty myHome = this.activity;
    myHome.handleBack();
  }
}
