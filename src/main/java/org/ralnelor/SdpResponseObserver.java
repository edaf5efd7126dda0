/*
 * Receives the results of creating and setting session descriptions for OldVdoFakeActvty_bak and
 * moves each onto the UI thread. A created description is rewritten through access$3800, stored in
 * localDescription and then set locally. Each set success runs SdpSuccessTask to decide the next
 * step.
 */
package org.ralnelor;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

final class SdpResponseObserver implements SdpObserver {
    final OldVdoFakeActvty_bak activity;
    /**
     * Last description created through this observer, which SdpSuccessTask reads when sending. It
     * stays null until the first onCreateSuccess.
     */
    SessionDescription localDescription;

    private SdpResponseObserver(OldVdoFakeActvty_bak a) {
        this.activity = a;
    }

    SdpResponseObserver(OldVdoFakeActvty_bak a, byte b) {
        this(a);
    }

    @Override
    public final void onCreateSuccess(SessionDescription origSdp) {
        SessionDescription previous = this.localDescription;
        OldVdoFakeActvty_bak.access$4700();
        this.localDescription = new SessionDescription(origSdp.type, OldVdoFakeActvty_bak.access$3800(origSdp.description));
        this.activity.runOnUiThread(new SetLocalDescriptionTask2(this, this.localDescription));
    }

    @Override
    public final void onSetSuccess() {
        this.activity.runOnUiThread(new SdpSuccessTask(this));
    }

    @Override
    public final void onCreateFailure(String error) {
        this.activity.runOnUiThread(new SdpCreateFailureTask(this));
    }

    @Override
    public final void onSetFailure(String error) {
        this.activity.runOnUiThread(new SdpSetFailureTask(this));
    }
}
