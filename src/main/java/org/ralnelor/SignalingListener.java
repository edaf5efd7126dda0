/*
 * Callback pair for signaling: one receives a raw message string, and the other asks for
 * negotiation to start.
 */
package org.ralnelor;

public interface SignalingListener {

    void onSignalingMessage(String message);

    void onNegotiationNeeded();
}
