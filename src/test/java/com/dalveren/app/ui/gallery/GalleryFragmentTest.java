package com.dalveren.app.ui.gallery;

import static com.dalveren.app.ui.ScreenTests.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.co.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {

    /** The gallery's title is its photos label as it stands: the screen fills no value into it. */
    @Test
    public void theTitleShowsThePhotosLabelWithoutAPlaceholder() {
        ActivityController<GalleryFragment> controller = Robolectric.buildActivity(GalleryFragment.class).setup();
        String photos = controller.get().getString(R.string.sp_label_photos);
        assertTrue(shows(controller.get().getWindow().getDecorView(), photos));
        assertFalse(photos, photos.contains("%"));
        controller.pause().stop().destroy();
    }
}
