/*
 * Runnable whose run does nothing; it only holds a MsgList reference.
 */
package com.velnonor.world.actvty;

final class MsgListNoOpRunnable implements Runnable {

  final MsgList activity;

  MsgListNoOpRunnable(final MsgList activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
  }
}
