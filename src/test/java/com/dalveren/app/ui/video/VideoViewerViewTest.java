package com.dalveren.app.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media browser's video page: a tap shows/hides the controls, the mute box mutes the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewerViewTest {

    @Test
    public void tapTogglesControlsAndMuteBoxMutesPlayer() {
        VideoViewerView view = VideoViewerView_.build(RuntimeEnvironment.getApplication());
        List<Boolean> topBar = new ArrayList<>();
        view.setTopBarStatusListener(topBar::add);
        view.controlsLayout.setVisibility(View.GONE);

        view.playerView.performClick();
        view.playerView.performClick();

        assertEquals(List.of(true, false), topBar);
        assertEquals(View.GONE, view.controlsLayout.getVisibility());

        view.loadVideo("file:///nonexistent/clip.mp4", false);
        List<Boolean> muted = new ArrayList<>();
        view.setupMuteButton(true, false, (button, checked) -> muted.add(checked));
        assertEquals(1f, view.playerView.getPlayer().getVolume(), 0f);
        view.muteCheckBox.performClick();

        assertTrue(muted.get(0));
        assertEquals(0f, view.playerView.getPlayer().getVolume(), 0f);
        view.release();
    }
}
