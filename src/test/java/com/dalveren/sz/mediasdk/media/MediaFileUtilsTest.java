package com.dalveren.sz.mediasdk.media;

import static org.junit.Assert.assertEquals;

import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The frame rate comes from the frame count and the duration. */
@RunWith(RobolectricTestRunner.class)
public class MediaFileUtilsTest {

    @Test
    public void sixtyFramesASecondGiveSixty() throws Exception {
        String path = "/sdcard/DCIM/clip60.mp4";
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, "600");
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        try {
            assertEquals(60, MediaFileUtils.calculateFrameRate(mmr, 10_000L));
        } finally {
            mmr.release();
        }
    }
}
