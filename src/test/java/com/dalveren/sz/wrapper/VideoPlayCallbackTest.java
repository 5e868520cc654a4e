package com.dalveren.sz.wrapper;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.dalveren.sz.mediaplayer.contracts.MediaPlayerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayCallbackTest {

    /** A media screen's callback hears ready, progress and end under its own names, in order. */
    @Test
    public void playerEventsReachTheScreenCallback() {
        SSZExoPlayerWrapperView wrapper = new SSZExoPlayerWrapperView(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        wrapper.setVideoPlayCallback(new SSZExoPlayerWrapperView.VideoPlayCallback() {
            @Override
            public void onPlayToggled(boolean paused) {
                heard.add("toggle " + paused);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                heard.add("size " + width + "x" + height);
            }

            @Override
            public void onPlayerEventReceived(MediaPlayerApi api, int event, Bundle bundle) {
                heard.add("event " + event);
            }

            @Override
            public void onPositionChanged(int position) {
                heard.add("ready " + position);
            }

            @Override
            public void onProgress(long progress, long duration) {
                heard.add("progress " + progress + "/" + duration);
            }

            @Override
            public void onEnd() {
                heard.add("end");
            }
        });
        SSZExoPlayerWrapperView.PlayerEventListener events = new SSZExoPlayerWrapperView.PlayerEventListener(wrapper);

        events.onEvent(null, 2010, new Bundle());
        Bundle progress = new Bundle();
        progress.putInt("EVT_PLAY_PROGRESS_MS", 1500);
        progress.putInt("EVT_PLAY_DURATION_MS", 6000);
        events.onEvent(null, 2005, progress);
        events.onEvent(null, 2006, new Bundle());

        List<String> expected = new ArrayList<>();
        expected.add("ready 0");
        expected.add("progress 1500/6000");
        expected.add("event 2006");
        expected.add("end");
        assertEquals(expected, heard);
    }
}
