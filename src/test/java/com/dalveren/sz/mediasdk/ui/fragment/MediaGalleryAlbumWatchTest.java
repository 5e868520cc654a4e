package com.dalveren.sz.mediasdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Intent;
import android.provider.MediaStore;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumFileObserverManager;
import com.dalveren.sz.mediasdk.ui.activity.album.SSZMediaAlbumSingleChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The album watches the device's images while it is open and lets them go when it closes. */
@RunWith(RobolectricTestRunner.class)
public class MediaGalleryAlbumWatchTest {

    @Test
    public void theOpenAlbumWatchesTheDeviceImages() {
        // The watcher is a process-wide singleton holding the first application it saw: this test's app gets a fresh one.
        ReflectionHelpers.setStaticField(AlbumFileObserverManager.class, "mInstance", null);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSZMediaAlbumSingleChoiceActivity.class)
                .putExtra("config", new SSZMediaGlobalConfig());
        ActivityController<SSZMediaAlbumSingleChoiceActivity> album =
                Robolectric.buildActivity(SSZMediaAlbumSingleChoiceActivity.class, intent).setup();
        assertEquals(1, Shadows.shadowOf(resolver)
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());

        album.pause().stop().destroy();
        assertTrue(Shadows.shadowOf(resolver)
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
    }
}
