package com.dalveren.sz.mediasdk.media.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MediaLoaderTest {

    /** MediaStore as the album sees it: three photos in two buckets, one of them over the size limit. */
    public static class FakeMediaStore extends ContentProvider {
        static String lastSelection;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            lastSelection = selection;
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{3, "/sdcard/DCIM/Camera/c.jpg", "image/jpeg", 100, 100, 300L, 0L, "Camera", 0, 1});
            c.addRow(new Object[]{2, "/sdcard/Pictures/Shots/b.jpg", "image/jpeg", 100, 100, 200L, 0L, "Shots", 0, 1});
            c.addRow(new Object[]{1, "/sdcard/DCIM/Camera/a.jpg", "image/jpeg", 100, 100, 9000L, 0L, "Camera", 0, 1});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void photosAreGroupedIntoAnAllFolderAndOneFolderPerBucketWithinTheSizeLimit() {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<List<SSZLocalMediaFolder>> results = new ArrayList<>();
        final List<Boolean> forced = new ArrayList<>();
        new DefaultMediaLoader(activity, 1, false, 1000L, 0L).load(new MediaLoader.LoaderCallback() {
            @Override
            public void onLoadComplete(List<SSZLocalMediaFolder> folders, boolean force) {
                results.add(folders);
                forced.add(force);
            }

            @Override
            public void loadProgressive(List<SSZLocalMediaFolder> folders) {
            }
        });
        // The cursor loader queries on a background thread and delivers on the main looper.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }

        assertTrue(FakeMediaStore.lastSelection.contains("mime_type!='image/gif'"));
        assertEquals(1, results.size());
        assertTrue(forced.get(0));
        List<SSZLocalMediaFolder> folders = results.get(0);
        assertEquals(3, folders.size());
        assertEquals(2, folders.get(0).getCount());
        assertEquals("/sdcard/DCIM/Camera/c.jpg", folders.get(0).getMediaList().get(0).getPath());
        assertEquals("Camera", folders.get(1).getFolderName());
        assertEquals(1, folders.get(1).getCount());
        assertEquals("Shots", folders.get(2).getFolderName());
    }
}
