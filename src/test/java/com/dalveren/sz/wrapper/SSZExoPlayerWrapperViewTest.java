package com.dalveren.sz.wrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediaplayer.PlayerViewIds;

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
}
