/*
 * Holds one OfflineRenderer for a render type 3 Renderable sent on channel 1 and draws it at the
 * frame's raw timestamp into whatever target is bound during onRender. Any other channel-1 message
 * drops it, channel 3 seeks it, and a -1 state from rendering releases it.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import android.content.Context;

import com.dalveren.sz.mediaplayer.contracts.FrameProcessor2;
import com.dalveren.sz.mediaplayer.contracts.RenderFrame;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

public class VideoClipFilter implements FrameProcessor2 {
    private OfflineRenderer videoClip;

    public VideoClipFilter(Context context) {

    }

    private void releaseClip() {
        if (videoClip != null) {
            videoClip.release();
            videoClip = null;
        }
    }

    @Override
    public void onFrame(int channelId, Object msgObj, RenderFrame frame) {
        if (channelId == 1) {
            if (msgObj == null) {
                releaseClip();
            } else {
                // Reached only for non-null messages; a non-Renderable payload throws
                // ClassCastException.
                Renderable r = (Renderable) msgObj;

                if (r.renderType == 3) {
                    if (!r.isValid() || frame == null) {
                        releaseClip();
                    } else {
                        releaseClip();
                        // The renderer is sized from frame.rotation and frame.format when the
                        // message arrives; later frames of another size keep using it.
                        videoClip = r.createRenderer(frame.rotation, frame.format);

                    }
                } else {
                    releaseClip();
                }
            }
        } else if (channelId == 3) {
            //offline seek

            long tsVideo = (long) msgObj;
            // The payload must be a Long; the seek is skipped when no clip exists.
            if (videoClip != null) {
                videoClip.seekTo(tsVideo);
            }
        }
    }

    @Override
    public void onRender(RenderFrame frame) {

        int width = frame.rotation;
        int height = frame.format;
        if (videoClip != null) {
            // Passes the raw timestamp, not a relative time; a state of -1 ends the clip and
            // releases it.
            long state = videoClip.renderInAction(frame.timestamp);
            if (state == -1) {
                releaseClip();
            }
        }
    }

    @Override
    public void release() {
        releaseClip();
    }
}
