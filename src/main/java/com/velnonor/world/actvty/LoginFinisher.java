/*
 * Runnable that finishes the LoginActvty it was built with.
 */
package com.velnonor.world.actvty;

final class LoginFinisher implements Runnable {

  final LoginActvty activity;

  LoginFinisher(final LoginActvty activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.finish();
  }
}
