package com.dalveren.sz.mediasdk.ui.activity.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalveren.co.R;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.ui.fragment.MediaLibraryFragment;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.google.gson.JsonObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SSZMediaAlbumSingleChoiceActivityTest {

    @Test
    public void opensTheAlbumForOneChoiceAndReportsTheLibraryPage() throws Exception {
        BlockingQueue<TrackingEvent> sent = new LinkedBlockingQueue<>();
        SdkModules app = ShopeeSdk.getModules();
        ShopeeSdk.setModules(new SdkModules.SdkModulesBuilder()
                .setApplication(app.getApplication())
                .setLifecycle(app.getLifecycle())
                .setNavigator(app.getNavigator())
                .setTracker(sent::add)
                .build());
        try {
            opensAndCloses(sent);
        } finally {
            ShopeeSdk.setModules(app);
        }
    }

    private void opensAndCloses(BlockingQueue<TrackingEvent> sent) throws Exception {
        TrackManager.getInstance().setTrackType(2);
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.getAlbumConfig().setMaxCount(9);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSZMediaAlbumSingleChoiceActivity.class)
                .putExtra("config", config)
                .putExtra("pre_page", "add_caption_page");

        SSZMediaAlbumSingleChoiceActivity screen =
                Robolectric.buildActivity(SSZMediaAlbumSingleChoiceActivity.class, intent).setup().get();

        Fragment album = screen.getSupportFragmentManager()
                .findFragmentById(R.id.media_sdk_single_choice_album_root_view);
        assertTrue(album instanceof MediaLibraryFragment);
        assertEquals(1, ((MediaLibraryFragment) album).getConfig().getAlbumConfig().getMaxCount());
        // The album's own reports go out too; the page view is the one named so.
        JsonObject pageView = null;
        for (TrackingEvent event; pageView == null && (event = sent.poll(5, TimeUnit.SECONDS)) != null; ) {
            JsonObject data = event.getInfo().getData();
            if (data != null && data.has("event_name")
                    && "enter_video_library_page".equals(data.get("event_name").getAsString())) {
                pageView = data;
            }
        }
        assertNotNull(pageView);
        assertEquals("add_caption_page", pageView.getAsJsonObject("position").get("pre_page").getAsString());

        // The album's back button closes the picker, which hands the album no close callback.
        screen.findViewById(com.dalveren.sz.mediasdk.IdRes.layout_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
