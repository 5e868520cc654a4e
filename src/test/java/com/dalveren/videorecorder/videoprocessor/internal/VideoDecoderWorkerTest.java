package com.dalveren.videorecorder.videoprocessor.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.os.Looper;

import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoDecoderWorkerTest {

    @Test
    public void cancelWhileWaitingForTheInputSurfaceIsReportedAsCancel() throws Exception {
        String path = "/sdcard/clip.mp4";
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), new byte[64]);
        VideoConfig2 config = new VideoConfig2.Builder().setOutputPath(path).build();
        ProcessHandler handler = new ProcessHandler(Looper.getMainLooper(), null, null);
        // No input surface is ever provided, so setUp waits until the worker is interrupted.
        VideoDecoderWorker worker = new VideoDecoderWorker(config, handler, new CodecHolder());

        worker.start();
        worker.interrupt();
        worker.join(10_000);

        assertFalse(worker.isAlive());
        // 104: cancel; 110: switch to the other encoder and start again
        assertTrue(handler.hasMessages(104));
        assertFalse(handler.hasMessages(110));
    }
}
