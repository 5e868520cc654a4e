package com.dalveren.videorecorder.videoprocessor.picturevideo;

import static org.junit.Assert.assertEquals;

import android.graphics.SurfaceTexture;

import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StillPictureRendererTest {

    @Test
    public void drawsAgainAfterReleaseWhenSetUpWithoutDeferral() throws Exception {
        final List<Long> drawn = new ArrayList<>();
        StillPictureRenderer renderer = new StillPictureRenderer.Builder()
                .addLayer(new RenderEffect() {
                    @Override
                    public void draw(SurfaceTexture texture, long timeUs) {
                        drawn.add(timeUs);
                    }
                })
                .build();
        // The builder's reverse flag lands in allowFrameSkip, which keeps the layers over a release.
        renderer.initSurface(new VideoConfig2.Builder().setReverse(true).build());
        renderer.release();

        assertEquals(40_000L, renderer.renderInAction(40_000L));
        assertEquals(1, drawn.size());
        assertEquals(40_000L, (long) drawn.get(0));
    }
}
