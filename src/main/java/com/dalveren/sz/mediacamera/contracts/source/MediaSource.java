/*
 * A media source that can start and stop, with nested listeners for zoom changes and for start and
 * stop events carrying a RawFrame.
 */
package com.dalveren.sz.mediacamera.contracts.source;

import com.dalveren.sz.mediacamera.contracts.RawFrame;

public interface MediaSource {

    void start();

    void stop();

    interface ZoomListener {
        void onZoomChanged(float currentZoom);
    }

    interface SourceLifecycleListener {
        void onSourceStarted(RawFrame frame);

        void onSourceStopped(RawFrame frame);
    }


}
