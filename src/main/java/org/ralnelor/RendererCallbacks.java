/*
 * Connects a WebRTC renderer to one endpoint of a VideoStreamsView. Each frame goes to addFrame on
 * the calling thread, while a size change is queued to the view's GL thread, where that endpoint's
 * textures are reallocated.
 */
package org.ralnelor;

import org.webrtc.VideoRenderer;

final class RendererCallbacks implements VideoRenderer.Callbacks {

    @Override
    public final void renderFrame(VideoRenderer.I420Frame frame) {
        this.view.addFrame(this.endpoint, frame);
    }

    @Override
    public final void setSize(int w, int h) {
        this.view.queueEvent(new SetSizeTask(this, w, h));
    }

    final OldVdoFakeActvty activity;
    final VideoStreamsView view;
    final VideoStreamsView.Endpoint endpoint;

    public RendererCallbacks(OldVdoFakeActvty act, VideoStreamsView view, VideoStreamsView.Endpoint endpoint) {
        this.activity = act;
        this.view = view;
        this.endpoint = endpoint;
    }
}
