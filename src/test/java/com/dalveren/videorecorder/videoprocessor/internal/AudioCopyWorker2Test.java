package com.dalveren.videorecorder.videoprocessor.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.os.Looper;

import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioCopyWorker2Test {

    @Test
    public void sourceWithoutAudioTrackFinishesTheCopy() throws Exception {
        String path = "/sdcard/video_only.mp4";
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), new byte[64]);
        AudioConfig config = new AudioConfig.Builder().setSourcePath(path).build();
        ProcessHandler handler = new ProcessHandler(Looper.getMainLooper(), null, null);
        AudioCopyWorker2 worker = new AudioCopyWorker2(config, null, handler, 0);

        worker.start();
        worker.join(10_000);
        boolean stillRunning = worker.isAlive();
        worker.interrupt();
        worker.join();

        assertFalse(stillRunning);
        // 105: the audio side reports it is done
        assertTrue(handler.hasMessages(105));
    }
}
