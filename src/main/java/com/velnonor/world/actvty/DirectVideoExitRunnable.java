package com.velnonor.world.actvty;

import com.velnonor.world.util.UiUtil;

/**
 * Shows the message the receiver stored in failMessage, then finishes the call screen. failMessage
 * must be set before this runs.
 */
final class DirectVideoExitRunnable implements Runnable {

  final DirectVideoReceiver receiver;

  DirectVideoExitRunnable(final DirectVideoReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void run() {

    MakeVdoCall callActivity = this.receiver.makeVdoCall;
    UiUtil.showToast(callActivity, callActivity.failMessage, false);
    callActivity.finish();
  }
}
