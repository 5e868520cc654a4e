package com.dalveren.sz.sspplayer.multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaBean;
import com.dalveren.sz.player.base.BaseVideoView;
import com.dalveren.sz.player.component.PlayerControlView;
import com.dalveren.sz.player.component.PlayerDataComponent;
import com.dalveren.sz.player.controller.PlayerController;
import com.dalveren.sz.player.config.VideoConfiguration;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;
import com.dalveren.videorecorder.audioprocessor.AudioTrackData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SSP multi-clip view plays a configuration: the media go on the engine's timeline one after
 * the other with the music beside them, the player is made and prepared, playback starts on its own
 * and the listener hears the states in order; a pause holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class SSPMultiVideoViewTest {

    @Test
    public void playsTheConfiguredClipsInOrder() {
        SSPMultiVideoView view = new SSPMultiVideoView(RuntimeEnvironment.getApplication());
        List<Integer> states = new ArrayList<>();
        List<Integer> events = new ArrayList<>();
        view.setPlayerEventListener(new PlayerEventListener() {
            @Override
            public void onPlayerStateChanged(int state) {
                states.add(state);
            }

            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                events.add(event);
            }
        });

        VideoConfiguration configuration = new VideoConfiguration();
        configuration.mediaSourceList = Arrays.asList(
                new MediaBean("/sdcard/a.jpg", MediaBean.TYPE_IMAGE, 0, -1, 1000),
                new MediaBean("/sdcard/b.jpg", MediaBean.TYPE_IMAGE, 0, -1, 2000));
        configuration.bgm = new AudioTrackData("/sdcard/m.mp3", 0, 3000, 500, 3500);
        configuration.trackVolumes.put(VideoConfiguration.TRACK_BGM, 0.5f);
        view.setConfiguration(configuration);
        view.prepare();
        shadowOf(Looper.getMainLooper()).idle();

        SSPEditorTimeline timeline = (SSPEditorTimeline) view.exeCommand(102);
        List<SSPEditorClip> media = timeline.getClipsByType(0);
        assertEquals(2, media.size());
        assertEquals("/sdcard/a.jpg", media.get(0).getPath());
        assertEquals(0.0, media.get(0).getDisplayRange().getStart(), 1e-9);
        assertEquals("/sdcard/b.jpg", media.get(1).getPath());
        assertEquals(1.0, media.get(1).getDisplayRange().getStart(), 1e-9);
        assertEquals(3.0, media.get(1).displayEnd(), 1e-9);
        SSPEditorClip music = timeline.getClipsByType(1).get(0);
        assertEquals(0.5, music.getClipRange().getStart(), 1e-9);
        assertEquals(0.5f, music.getVolume(), 0f);

        assertEquals(3000L, view.getDuration());
        assertTrue(view.isPlaying());
        assertEquals(Arrays.asList(BaseVideoView.STATE_PREPARING, BaseVideoView.STATE_PREPARED,
                BaseVideoView.STATE_PLAYING), states);
        // Prepare asked (3914) with the 9:16 size of two clips (3912), then prepared and playing.
        assertEquals(Arrays.asList(3912, 3914, 3901, 3911), events.subList(0, 4));

        assertTrue(view.pause());
        assertEquals(BaseVideoView.STATE_PAUSED, view.getPlayState());
    }

    @Test
    public void layersOverTheVideoFollowItsPlayer() throws Exception {
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SSPMultiVideoView view = new SSPMultiVideoView(RuntimeEnvironment.getApplication());
        VideoConfiguration configuration = new VideoConfiguration();
        configuration.mediaSourceList = Arrays.asList(
                new MediaBean("/sdcard/a.jpg", MediaBean.TYPE_IMAGE, 0, -1, 1000),
                new MediaBean("/sdcard/b.jpg", MediaBean.TYPE_IMAGE, 0, -1, 1000));
        view.setConfiguration(configuration);
        PlayerController controller = new PlayerController(RuntimeEnvironment.getApplication());
        PlayerDataComponent data = new PlayerDataComponent(RuntimeEnvironment.getApplication());
        data.setCoverPath(cover.getPath());
        PlayerControlView control = new PlayerControlView(RuntimeEnvironment.getApplication());
        List<Long> taps = new ArrayList<>();
        control.setControlEventListener(new PlayerControlView.ControlEventListener() {
            @Override
            public boolean interceptPlayClick() {
                return false;
            }

            @Override
            public void onPostItemClick(PlayerControlView v, long token) {
                taps.add(token);
            }
        });
        controller.addComponent(data);
        controller.addComponent(control);
        view.setController(controller);
        View coverView = data.getChildAt(0);
        assertEquals(View.VISIBLE, coverView.getVisibility());

        view.prepare();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());
        assertEquals(View.GONE, coverView.getVisibility());

        control.performClick();
        assertFalse(view.isPlaying());
        assertEquals(BaseVideoView.STATE_PAUSED, view.getPlayState());
        control.performClick();
        assertTrue(view.isPlaying());
        assertEquals(2, taps.size());
    }
}
