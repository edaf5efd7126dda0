/*
 * Runnable that starts a new LoginTask, passing its LoginActvty as both the owner and the host.
 */
package com.velnonor.world.actvty;

final class LoginTaskStarter implements Runnable {

  final LoginActvty activity;

  LoginTaskStarter(final LoginActvty loginActvty) {
    this.activity = loginActvty;
  }

  @Override
  public final void run() {
    new LoginTask(this.activity, this.activity).execute(new String[] {"login"});
  }
}
