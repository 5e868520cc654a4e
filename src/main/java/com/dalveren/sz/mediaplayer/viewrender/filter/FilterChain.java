/*
 * Runs three passes in a fixed order over one shared RenderFrame: rotate, compose, then
 * aspect-fit. Each pass may replace frame.frameIndex and reset the matrices, so later passes work
 * on earlier results. onFrame messages and release reach every filter in the same order.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import android.content.Context;

import com.dalveren.sz.mediaplayer.contracts.FrameProcessor2;
import com.dalveren.sz.mediaplayer.contracts.RenderFrame;

import java.util.ArrayList;
import java.util.List;

public class FilterChain implements FrameProcessor2 {

    private List<FrameProcessor2> filters = new ArrayList<>();

    /**
     * Order matters: AspectRatioFilter draws the texture the earlier passes produced to the
     * default framebuffer, so it comes last.
     */
    public FilterChain(Context context) {
        filters.add(new RotateFilter(context));
        filters.add(new ComposedFilter(context));
        filters.add(new AspectRatioFilter(context));
    }

    @Override
    public void onFrame(int channelId, Object msgObj, RenderFrame frame) {
        for (int i = 0; i < filters.size(); i++) {
            FrameProcessor2 frameProcessor = filters.get(i);
            frameProcessor.onFrame(channelId, msgObj, frame);
        }
    }

    @Override
    public void onRender(RenderFrame frame) {
        for (int i = 0; i < filters.size(); i++) {
            FrameProcessor2 frameProcessor = filters.get(i);
            frameProcessor.onRender(frame);
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < filters.size(); i++) {
            FrameProcessor2 frameProcessor = filters.get(i);
            frameProcessor.release();
        }
    }
}
