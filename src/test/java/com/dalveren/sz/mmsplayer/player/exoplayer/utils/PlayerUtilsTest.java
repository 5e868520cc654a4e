package com.dalveren.sz.mmsplayer.player.exoplayer.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.dalveren.sz.mmsplayer.MmsPlayerManager;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerUtilsTest {

    @Before
    public void setUp() {
        // As MMSFeatureProvider.init does at start-up.
        MmsPlayerManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pooledPlayersStartWithTheMediaCodecRenderers() {
        SimpleExoPlayer player = PlayerUtils.createPlayer(RuntimeEnvironment.getApplication());
        try {
            int[] types = new int[player.getRendererCount()];
            for (int i = 0; i < types.length; i++) {
                types[i] = player.getRendererType(i);
            }
            // The FFmpeg renderers come in only after a decoder failure switched to soft decoding.
            assertArrayEquals(new int[] {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT,
                    C.TRACK_TYPE_METADATA, C.TRACK_TYPE_CAMERA_MOTION}, types);
        } finally {
            player.release();
        }
    }

    @Test
    public void playbackStatesReachTheViewCallbacksAsTheReactViewReadsThem() {
        List<String> calls = new ArrayList<>();
        PlayerCallback callback = new PlayerCallback() {
            @Override public void onStart() { calls.add("bufferEnd"); }
            @Override public void onResume() { calls.add("firstFrame"); }
            @Override public void onPrepared() { calls.add("bufferStart"); }
            @Override public void onBuffering() { calls.add("playing"); }
            @Override public void onEnd() { calls.add("end"); }
            @Override public void onError(int error, String message) { calls.add("error"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onProgress(int progress, int total) { calls.add("progress"); }
        };
        int state = PlayerStateUtils.transformPlayerState(callback, 2, 0, false, 0, null);
        assertEquals(2, state);
        // A repeated buffering report fires nothing.
        state = PlayerStateUtils.transformPlayerState(callback, 2, 0, false, state, null);
        // Ready while paused ends the buffering and fires no playing.
        state = PlayerStateUtils.transformPlayerState(callback, 3, 0, false, state, null);
        assertEquals(3, state);
        state = PlayerStateUtils.transformPlayerState(callback, 4, 0, false, state, null);
        assertEquals(4, state);
        assertEquals(List.of("bufferStart", "bufferEnd", "end"), calls);
    }
}
