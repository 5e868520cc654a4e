package com.dalveren.sz.mediasdk.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A caller limits the album's videos to 5-30 s (as the rating page sets 3-60); the album's edit page trims within them. */
@RunWith(RobolectricTestRunner.class)
public class SSZMediaEditActivityLimitsTest {

    @Test
    public void theEditPageGetsTheAlbumsLimitsInMilliseconds() {
        SSZMediaAlbumConfig album = new SSZMediaAlbumConfig();
        album.setMinDuration(5);
        album.setMaxDuration(30);
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig.Builder().setAlbumConfig(album).build();
        Activity albumPage = Robolectric.buildActivity(Activity.class).setup().get();

        SSZMediaEditActivity.startEditFromMedia(albumPage, new ArrayList<>(), config, null, null);

        Intent edit = Shadows.shadowOf(albumPage).getNextStartedActivityForResult().intent;
        EditMediaParams params = (EditMediaParams) edit.getSerializableExtra("pick_story");
        assertEquals(5000, params.getMinDuration());
        assertEquals(30000, params.getMaxDuration());
    }
}
