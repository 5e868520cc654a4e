/*
 * Video sink views that are set up by init, tagged by setPeerId and freed by release.
 */
package com.dalveren.sszrtc.view;

import com.dalveren.sszrtc.interfaces.RtcEventListener;

import org.webrtc.EglBase;
import org.webrtc.VideoSink;

public interface RtcView extends VideoSink {
    void init(EglBase.Context sharedContext, String role, RtcEventListener listener);

    void release();

    void setPeerId(String peerId);
}
