package com.dalveren.sz.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.sz.mediaplayer.contracts.MediaPlayerApi;
import com.dalveren.sz.mediaplayer.contracts.PlayerCallback;
import com.dalveren.sz.mediaplayer.contracts.PlayerConfig;
import com.dalveren.sz.mediaplayer.view.SSZMediaVideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerFacadeTest {

    /** A missing file: buffering (2007), then the load error (2103) and file-not-found (-2303). */
    @Test
    public void missingFileReportsBufferingThenFileNotFound() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MediaPlayerFacade player = new MediaPlayerFacade(context);
        player.setPlayConfig(new PlayerConfig());
        player.setPlayerView(new SSZMediaVideoPlayerView(context, null));
        List<Integer> events = new CopyOnWriteArrayList<>();
        player.setPlayerListener(new PlayerCallback() {
            @Override
            public void onStatus(MediaPlayerApi p, Bundle status) {
            }

            @Override
            public void onEvent(MediaPlayerApi p, int eventId, Bundle extra) {
                events.add(eventId);
            }
        });
        File missing = new File(context.getCacheDir(), "missing.mp4");

        assertEquals(0, player.startPlay(missing.toURI().toString(), 2));
        for (int i = 0; i < 200 && !events.contains(-2303); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(events.toString(), 2007, (int) events.get(0));
        int loadError = events.indexOf(2103);
        assertTrue(events.toString(), loadError > 0 && events.get(loadError + 1) == -2303);
        assertEquals(-1, player.startPlay(missing.toURI().toString(), 2));
        player.stopPlay(true);
    }
}
