/*
 * Receives broadcast intents for OldVdoMainActvty and routes them by their function_flag extra.
 * The three flags shown either disconnect the call, start negotiation, or pass a signaling message
 * to the activity's signalingListener.
 */
package org.ralnelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CallActionReceiver extends BroadcastReceiver {
    final OldVdoMainActvty activity;

    CallActionReceiver(OldVdoMainActvty a) {
        this.activity = a;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored, and so are flags that match none of the three
        // branches.
        if ("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG".equals(intent.getAction())) {
            String funcFlag = intent.getStringExtra("function_flag");
            String p2pMsg;
            if ("disconnect_and_exit".equals(funcFlag)) {
                this.activity.prepareDisconnect();
                this.activity.disconnect();
            } else if ("initiator_open".equals(funcFlag)) {
                this.activity.signalingListener.onNegotiationNeeded();
            } else if ("p2p_msg_switch".equals(funcFlag)) {
                // getStringExtra returns null when the p2p_message extra is absent, and that null
                // is handed on unchanged.
                p2pMsg = intent.getStringExtra("p2p_message");
                this.activity.signalingListener.onSignalingMessage(p2pMsg);
            }
        }
    }
}
