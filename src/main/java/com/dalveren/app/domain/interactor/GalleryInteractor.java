package com.dalveren.app.domain.interactor;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.ToolsConfig;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the device's pictures for the gallery screens and posts them as albums under
 * GALLERY_ALBUM_LOCAL_LOAD: first the album of all pictures (id -1, the album the screens start
 * on), then one album per folder, newest first.
 */
public class GalleryInteractor extends BaseInteractor {
    /** The id of the album holding every item. */
    public static final long ALL_ALBUM_ID = -1;

    public GalleryInteractor(NetworkEventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        List<GalleryAlbumInfo> albums = loadAlbums(ToolsConfig.application.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ResourceHelper.getString(R.string.sp_label_all_images),
                false);
        eventBus.post("GALLERY_ALBUM_LOCAL_LOAD", albums);
    }

    @Override
    protected String getName() {
        return "GalleryInteractor";
    }

    /**
     * The media of one collection as albums: the album of all items, then one per folder (bucket),
     * folders in the order of their newest item. Videos carry their length in milliseconds.
     */
    static List<GalleryAlbumInfo> loadAlbums(ContentResolver resolver, Uri collection, String allName,
            boolean videos) {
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
