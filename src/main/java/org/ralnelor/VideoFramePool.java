/*
 * Pools reusable I420 frames, grouped by a key packed from width, height and the three plane
 * strides. obtainFrame returns a pooled frame of the same shape, or a new frame with null data
 * when none is pooled, and creates the key's list on first use. recycleFrame returns a frame only
 * to a list that already exists.
 */
package org.ralnelor;

import java.util.HashMap;
import java.util.LinkedList;

import org.webrtc.VideoRenderer;

final class VideoFramePool {
    private final HashMap<Long, LinkedList<VideoRenderer.I420Frame>> frames = new HashMap<>();

    // Packs the frame size and plane strides into one pool key
    private static long computeKey(VideoRenderer.I420Frame frame) {
        // Each field is packed in base 4096, so keys stay distinct only while every value is below
        // 4096. For example, 640x480 with strides 640, 320, 320 gives
        // (((640*4096+480)*4096+640)*4096+320)*4096+320.
        return (((frame.width * 4096L + frame.height) * 4096L + frame.yuvStrides[0]) * 4096L + frame.yuvStrides[1])
                * 4096L + frame.yuvStrides[2];
    }

    public final VideoRenderer.I420Frame obtainFrame(VideoRenderer.I420Frame frame) {
        long key = computeKey(frame);

        // Both methods lock the same map, so a lookup, list creation and pop or add happen as one
        // step across threads.
        synchronized (this.frames) {
            LinkedList<VideoRenderer.I420Frame> frameList = this.frames.get(key);
            if (frameList == null) {
                frameList = new LinkedList<>();
                this.frames.put(key, frameList);
            }
            VideoRenderer.I420Frame resultFrame;
            if (!frameList.isEmpty()) {
                resultFrame = frameList.pop();
                return resultFrame;
            }
            return new VideoRenderer.I420Frame(frame.width, frame.height, frame.yuvStrides, null);
        }
    }

    public final void recycleFrame(VideoRenderer.I420Frame frame) {
        long key = computeKey(frame);

        synchronized (this.frames) {
            LinkedList<VideoRenderer.I420Frame> frameList = this.frames.get(key);
            if (frameList != null) {
                frameList.add(frame);
            }
        }
    }
}
