package com.dalveren.sz.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediaplayer.PlayerViewIds;
import com.dalveren.sz.mediaplayer.contracts.MediaPlayerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SSZExoPlayerWrapperViewTest {

    /** The controller's video view goes into the wrapper's container; a start of a file not cached shows loading. */
    @Test
    public void startPlayShowsTheVideoAndTheLoadingCircle() {
        Context context = RuntimeEnvironment.getApplication();
        SSZExoPlayerWrapperView wrapper = new SSZExoPlayerWrapperView(context);
        PlayerController controller = new PlayerController(context, 3, false, false);
        wrapper.setPlayer(controller);
        wrapper.setVideoPath(new File(context.getCacheDir(), "clip.mp4").getPath());

        wrapper.startPlay();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = wrapper.findViewById(PlayerViewIds.CONTAINER);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, wrapper.findViewById(PlayerViewIds.LOADING).getVisibility());
        wrapper.resetAndDetach();
        controller.release();
        assertEquals(0, container.getChildCount());
    }

    /** The loading circle of a buffering pause goes away, and the screen hears it, when buffering ends. */
    @Test
    public void bufferingEndHidesTheLoadingCircle() {
        Context context = RuntimeEnvironment.getApplication();
        SSZExoPlayerWrapperView wrapper = new SSZExoPlayerWrapperView(context);
        boolean[] ended = new boolean[1];
        wrapper.setVideoPlayCallback(new SSZExoPlayerWrapperView.VideoPlayCallback() {
            @Override
            public void onBufferingEnd() {
                ended[0] = true;
            }

            @Override
            public void onPlayToggled(boolean paused) {
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
            }

            @Override
            public void onPlayerEventReceived(MediaPlayerApi api, int event, Bundle bundle) {
            }
        });
        SSZExoPlayerWrapperView.PlayerEventListener events = new SSZExoPlayerWrapperView.PlayerEventListener(wrapper);

        wrapper.setVideoPath(new File(context.getCacheDir(), "clip.mp4").getPath());
        wrapper.startPlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, wrapper.findViewById(PlayerViewIds.LOADING).getVisibility());

        events.onEvent(null, 2014, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, wrapper.findViewById(PlayerViewIds.LOADING).getVisibility());
        assertTrue(ended[0]);
    }
}
