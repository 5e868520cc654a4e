package com.dalveren.sz.mediasdk.media.loader;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reads the device's photos and videos from MediaStore and groups them into folders: the first
 * folder holds every item, the others one bucket each. Subclasses choose the query.
 */
public abstract class MediaLoader {

    /** media_type values of MediaStore.Files. */
    public static final int TYPE_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    public static final int TYPE_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

    public static final Uri contentUri = MediaStore.Files.getContentUri("external");

    public static final String[] projection = {
            "_id", "_data", "mime_type", "width", "height", "_size", "duration",
            "bucket_display_name", "orientation", "media_type"};

    private static final AtomicInteger nextLoaderId = new AtomicInteger(1);

    protected final FragmentActivity context;
    protected final int showType;
    protected final boolean allowGif;
    protected final long maxSize;
    protected final long minSize;
    protected volatile List<SSZLocalMediaFolder> cachedFolders = new ArrayList<>();
    private String folderFilter;

    public interface LoaderCallback {
        void onLoadComplete(List<SSZLocalMediaFolder> folders, boolean force);

        void loadProgressive(List<SSZLocalMediaFolder> folders);
    }

    protected MediaLoader(FragmentActivity context, int showType, boolean showGif, long maxSize, long minSize) {
        this.context = context;
        this.showType = showType;
        this.allowGif = showGif;
        this.maxSize = maxSize;
        this.minSize = minSize;
    }

    /** Each query gets its own loader id, so two loaders never share one. */
    public static int loaderId() {
        return nextLoaderId.getAndIncrement();
    }

    public static String[] selectionArgs(int mediaType) {
        return new String[]{String.valueOf(mediaType)};
    }

    /** The video query: one media type, non-empty files, within the duration range. */
    public static String buildSelection(String durationRange) {
        return "media_type=? AND _size>0" + durationRange;
    }

    /** A duration clause in milliseconds; 0 leaves that side open. */
    protected String getDateRange(long minDuration, long maxDuration) {
        StringBuilder range = new StringBuilder();
        if (minDuration > 0) {
            range.append(" AND duration>=").append(minDuration);
        }
        if (maxDuration > 0) {
            range.append(" AND duration<=").append(maxDuration);
        }
        return range.toString();
    }

    /** The folder that the camera saves to; it is listed right after the folder of all media. */
    public void setFolderFilter(String folderName) {
        this.folderFilter = folderName;
    }

    protected CursorLoader createLoader() {
        return new CursorLoader(context, contentUri, projection, "_size>0", null, "_id DESC");
    }

    protected int getPageSize() {
        return 500;
    }

    public void load(final LoaderCallback callback) {
        final LoaderCallback dispatcher = new ResultDispatcher(null, callback);
        LoaderManager.getInstance(context).initLoader(loaderId(), null, new LoaderManager.LoaderCallbacks<Cursor>() {
            boolean handled = false;

            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return createLoader();
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                if (!handled) {
                    handled = true;
                    List<Cursor> cursors = new ArrayList<>();
                    cursors.add(data);
                    buildFolders(cursors, dispatcher, false, false);
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    /**
     * Reads every cursor (a null cursor is skipped), groups the rows into folders, keeps them as
     * the cache and hands them on: as a progressive result, or as the final one (force unless
     * they came from the cache).
     */
    protected void buildFolders(List<Cursor> cursors, LoaderCallback callback, boolean progressive, boolean fromCache) {
        List<SSZLocalMedia> all = new ArrayList<>();
        Map<String, SSZLocalMediaFolder> buckets = new LinkedHashMap<>();
        int pageSize = getPageSize();
        for (Cursor cursor : cursors) {
            if (cursor == null) {
                continue;
            }
            int read = 0;
            if (cursor.moveToFirst()) {
                do {
                    SSZLocalMedia media = readMedia(cursor);
                    if (media == null) {
                        continue;
                    }
                    all.add(media);
                    String bucket = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                    if (TextUtils.isEmpty(bucket)) {
                        bucket = new File(media.getPath()).getParentFile() != null
                                ? new File(media.getPath()).getParentFile().getName() : "";
                    }
                    SSZLocalMediaFolder folder = buckets.get(bucket);
                    if (folder == null) {
                        folder = new SSZLocalMediaFolder();
                        folder.setFolderName(bucket);
                        folder.setFolderPath(new File(media.getPath()).getParent());
                        folder.setCoverUrl(media.getPath());
                        folder.setMediaList(new ArrayList<SSZLocalMedia>());
                        buckets.put(bucket, folder);
                    }
                    folder.getMediaList().add(media);
                } while (++read < pageSize && cursor.moveToNext());
            }
        }
        List<SSZLocalMediaFolder> folders = new ArrayList<>();
        if (!all.isEmpty()) {
            SSZLocalMediaFolder allFolder = new SSZLocalMediaFolder();
            allFolder.setFolderName("");
            allFolder.setCoverUrl(all.get(0).getPath());
            allFolder.setMediaList(all);
            folders.add(allFolder);
        }
        SSZLocalMediaFolder camera = folderFilter == null ? null : buckets.remove(folderFilter);
        if (camera != null) {
            folders.add(camera);
        }
        folders.addAll(buckets.values());
        for (SSZLocalMediaFolder folder : folders) {
            folder.sortByIndex();
            folder.setCount(folder.getMediaList().size());
        }
        cachedFolders = folders;
        if (progressive) {
            callback.loadProgressive(folders);
        } else {
            dispatchResult(folders, callback, !fromCache);
        }
    }

    protected void dispatchResult(List<SSZLocalMediaFolder> folders, LoaderCallback callback, boolean force) {
        callback.onLoadComplete(folders == null ? new ArrayList<SSZLocalMediaFolder>() : folders, force);
    }

    /** One row as a media item, or null when its size is outside [minSize, maxSize] (0 = open). */
    protected SSZLocalMedia readMedia(Cursor cursor) {
        long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
        if ((maxSize > 0 && size > maxSize) || (minSize > 0 && size < minSize)) {
            return null;
        }
        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        SSZLocalMedia media = new SSZLocalMedia(path, size,
                cursor.getInt(cursor.getColumnIndexOrThrow("orientation")),
                cursor.getString(cursor.getColumnIndexOrThrow("mime_type")),
                cursor.getInt(cursor.getColumnIndexOrThrow("width")),
                cursor.getInt(cursor.getColumnIndexOrThrow("height")));
        media.setPath(path);
        media.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
        media.setIndex(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        return media;
    }
}
