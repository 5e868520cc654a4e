package com.dalveren.app.manager.image.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures and videos (MediaStore) as the gallery screens show them: first the album
 * of all items (id -1, the album the screens start on), then one album per folder, folders in the
 * order of their newest item, items newest first.
 */
public class ImageGalleryManager {
    /** The id of the album holding every item. */
    public static final long ALL_ALBUM_ID = -1;

    private final Context context;

    public ImageGalleryManager(Context context) {
        this.context = context;
    }

    public List<GalleryAlbumInfo> loadImageAlbums() {
        return loadAlbums(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                context.getString(R.string.sp_label_all_images), false);
    }

    /** Videos carry their length in milliseconds. */
    public List<GalleryAlbumInfo> loadVideoAlbums() {
        return loadAlbums(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                context.getString(R.string.sp_label_videos), true);
    }

    private List<GalleryAlbumInfo> loadAlbums(Uri collection, String allName, boolean videos) {
        ContentResolver resolver = context.getContentResolver();
        GalleryAlbumInfo all = new GalleryAlbumInfo(ALL_ALBUM_ID, allName);
        Map<Long, GalleryAlbumInfo> folders = new LinkedHashMap<>();
        String[] projection = videos
                ? new String[] {MediaStore.MediaColumns.DATA, MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION}
                : new String[] {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = resolver.query(collection, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                long duration = videos ? cursor.getLong(3) : 0L;
                GalleryItemInfo item = GalleryItemInfo.newGalleryImage(path, 0, 0, duration);
                all.getImageList().add(item);
                long bucketId = cursor.getLong(1);
                GalleryAlbumInfo folder = folders.get(bucketId);
                if (folder == null) {
                    folder = new GalleryAlbumInfo(bucketId, cursor.getString(2));
                    folders.put(bucketId, folder);
                }
                folder.getImageList().add(item);
            }
        }
        List<GalleryAlbumInfo> albums = new ArrayList<>();
        albums.add(all);
        albums.addAll(folders.values());
        return albums;
    }
}
