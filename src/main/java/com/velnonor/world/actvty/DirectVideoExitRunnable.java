package com.velnonor.world.actvty;

import com.velnonor.world.util.UiUtil;

/**
 * Shows the message the receiver stored in failMessage, then finishes the call screen. failMessage
 * must be set before this runs.
 */
final class DirectVideoExitRunnable implements Runnable {

  final DirectVideoReceiver receiver;

  DirectVideoExitRunnable(final DirectVideoReceiver directvideoreceiver) {
    super();
    this.receiver = directvideoreceiver;
  }

  @Override
  public final void run() {

    MakeVdoCall callCtx = this.receiver.makeVdoCall;
    DirectVideoReceiver directvideoreceiver = this.receiver;
    MakeVdoCall makevdocall0 = directvideoreceiver.makeVdoCall;
    String toastMessage = makevdocall0.failMessage;
    UiUtil.showToast(callCtx, toastMessage, false);
    MakeVdoCall callActivity = this.receiver.makeVdoCall;
    callActivity.finish();
  }
}
