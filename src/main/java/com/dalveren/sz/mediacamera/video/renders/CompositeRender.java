/*
 * Builds the ordered chain of render stages and fans every lifecycle call out to them in list
 * order. The same RenderFrame object passes through each stage in turn, so each stage reads what
 * the previous one wrote, such as the texture stored in height. The order of the adds in the
 * constructor is therefore the processing order. The performance level from StEffectUtils decides
 * whether the offline-effect and beauty stages join the chain.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;

import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderLoop;
import com.dalveren.sz.mediacamera.contracts.source.SourceCallback;
import com.dalveren.sz.mediacamera.video.mms.StEffectUtils;

import java.util.ArrayList;
import java.util.List;

public class CompositeRender implements RenderLoop {

    private List<RenderLoop> renderers = new ArrayList<>();

    public CompositeRender(Context context,
                           VideoConfig2 config,
                           SourceCallback sourceCallback) {

        renderers.add(new BufferRender(context, config, sourceCallback));

        // Level 3 leaves out OfflineEffectRender and level 1 leaves out BeautyRender, while any
        // other level keeps both. Level 2 gives seven stages, and levels 1 and 3 give six.
        int level = StEffectUtils.getPerformanceLevel(context);
        if (level != 3) {
            renderers.add(new OfflineEffectRender(context, config, sourceCallback, level));
        }

        if (level != 1) {
            renderers.add(new BeautyRender(context, config, sourceCallback, level));
        }

        renderers.add(new HumanSegmentRender(context, config, sourceCallback));

        renderers.add(new ScaleRender(context, config, sourceCallback));

        renderers.add(new PixelReadRender(context, config, sourceCallback));

        // FramebufferRender draws to the default framebuffer, so it stays last and presents the
        // result of every earlier stage.
        renderers.add(new FramebufferRender(context, config, sourceCallback));

    }

    @Override
    public void start() {
        for (int i = 0; i < renderers.size(); i++) {
            RenderLoop render = renderers.get(i);
            render.start();
        }
    }

    @Override
    public void postMessage(int what, Object obj) {
        for (int i = 0; i < renderers.size(); i++) {
            RenderLoop render = renderers.get(i);
            render.postMessage(what, obj);
        }
    }

    @Override
    public void submitFrame(RenderFrame renderFrame) {
        for (int i = 0; i < renderers.size(); i++) {
            RenderLoop render = renderers.get(i);
            render.submitFrame(renderFrame);
        }
    }

    @Override
    public void onStop() {
        for (int i = 0; i < renderers.size(); i++) {
            RenderLoop render = renderers.get(i);
            render.onStop();
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < renderers.size(); i++) {
            RenderLoop render = renderers.get(i);
            render.release();
        }
        // Clearing the list after releasing each stage makes later calls loop over nothing instead
        // of reaching released stages.
        renderers.clear();
    }

}
