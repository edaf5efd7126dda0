/*
 * Runnable that finishes the MsgList screen it was built with.
 */
package com.velnonor.world.actvty;

final class MsgListFinisher implements Runnable {

  final MsgList activity;

  MsgListFinisher(final MsgList activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.finish();
  }
}
