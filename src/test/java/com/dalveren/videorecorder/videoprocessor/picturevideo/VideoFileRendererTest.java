package com.dalveren.videorecorder.videoprocessor.picturevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class VideoFileRendererTest {

    private static final String PATH = "/sdcard/clip.mp4";

    @Test
    public void clipEndingPastTheFileStopsAtTheFileEnd() {
        ShadowMediaMetadataRetriever.addMetadata(PATH, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(PATH, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(PATH, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(PATH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        VideoFileRenderer renderer = new VideoFileRenderer.Builder()
                .path(PATH)
                .startUs(3_000_000)
                .endUs(10_000_000)
                .build();

        assertTrue(renderer.initData());
        assertEquals(5_000_000, renderer.getDuration());
    }
}
