package com.dalveren.app.ui.gallery;

import static com.dalveren.app.ui.ScreenTests.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.co.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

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

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A photo tapped before any is picked opens the browser on the album's photos, the tapped one among them. */
    @Test
    public void aTappedPhotoOpensTheBrowserWithIt() {
        ActivityController<GalleryFragment> controller = Robolectric.buildActivity(GalleryFragment.class).setup();
        View page = controller.get().getWindow().getDecorView();
        first(page, GalleryAlbumView.class).setItems(Arrays.asList(
                GalleryItemInfo.newGalleryImage("/sdcard/DCIM/uno.jpg", 0, 0, 0L),
                GalleryItemInfo.newGalleryImage("/sdcard/DCIM/dos.jpg", 0, 0, 0L)));
        RecyclerView grid = first(page, RecyclerView.class);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent browser = shadowOf(controller.get()).getNextStartedActivity();
        ArrayList<GalleryData> items = browser.getParcelableArrayListExtra(GalleryBrowserActivity_.ITEMS_EXTRA);
        assertEquals(2, items.size());
        assertEquals("/sdcard/DCIM/dos.jpg", items.get(1).path);
        controller.pause().stop().destroy();
    }
}
