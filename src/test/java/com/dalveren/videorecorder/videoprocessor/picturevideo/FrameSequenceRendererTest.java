package com.dalveren.videorecorder.videoprocessor.picturevideo;

import static org.junit.Assert.assertEquals;

import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameSequenceRendererTest {

    @Test
    public void aMinuteAtSixtyFpsRendersEveryFrame() throws Exception {
        // As MediaAction builds it: the range length in microseconds goes through frameRate().
        FrameSequenceRenderer renderer = new FrameSequenceRenderer.Builder()
                .frameRate(60_000_000)
                .build();
        renderer.initSurface(new VideoConfig2.Builder().setFrameRate(60).build());

        int frames = 0;
        while (renderer.render(0) >= 0) {
            frames++;
        }
        assertEquals(60 * 60 + 1, frames);
    }
}
