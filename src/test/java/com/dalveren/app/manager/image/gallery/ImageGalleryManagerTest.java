package com.dalveren.app.manager.image.gallery;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryManagerTest {

    /** MediaStore's videos, newest first: two folders, and one row without a file path. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"/sdcard/DCIM/Camera/c.mp4", 7L, "Camera", 3000L});
            c.addRow(new Object[]{"/sdcard/Movies/Clips/b.mp4", 9L, "Clips", 2000L});
            c.addRow(new Object[]{null, 9L, "Clips", 0L});
            c.addRow(new Object[]{"/sdcard/DCIM/Camera/a.mp4", 7L, "Camera", 1000L});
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
    public void videosComeAsAnAllAlbumThenOneAlbumPerFolderInOrderOfTheirNewestVideo() {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");

        List<GalleryAlbumInfo> albums = new ImageGalleryManager(RuntimeEnvironment.getApplication()).loadVideoAlbums();

        assertEquals(3, albums.size());
        assertEquals(-1L, albums.get(0).getId());
        assertEquals(3, albums.get(0).getImageList().size());
        assertEquals(7L, albums.get(1).getId());
        assertEquals("Camera", albums.get(1).getName());
        assertEquals("/sdcard/DCIM/Camera/a.mp4", albums.get(1).getImageList().get(1).getPath());
        assertEquals(1000L, albums.get(1).getImageList().get(1).getVideoTime());
        assertEquals("Clips", albums.get(2).getName());
        assertEquals(1, albums.get(2).getImageList().size());
    }
}
