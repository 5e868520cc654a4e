package com.dalveren.sz.drc.data.picture;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.drc.AppStrings;
import com.dalveren.sz.drc.utils.DrcLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the phone's photos and videos from the media store, newest first, into folders: the first
 * folder holds every media, then one folder per album. Type 0 reads both, 1 photos only, 2 videos
 * only; GIFs are left out unless asked for; videos longer than the maximum (ms, 0 for none) or
 * shorter than the minimum are left out. The folders found so far are reported after every
 * {@value #PAGE_SIZE} media (and once more at the end), then the whole list; both on the main
 * thread.
 */
public class LocalMediaLoader {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private static final String TAG = "LocalMediaLoader";
    private static final int PAGE_SIZE = 60;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final String[] PROJECTION = {
            MediaStore.MediaColumns.DATA,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME
    };

    private final FragmentActivity activity;
    private final int type;
    private final boolean isGif;
    private final long maxDuration;
    private final long minDuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocalMediaLoader(FragmentActivity activity, int type, boolean isGif, long maxDuration, long minDuration) {
        this.activity = activity;
        this.type = type;
        this.isGif = isGif;
        this.maxDuration = maxDuration;
        this.minDuration = minDuration;
    }

    public void loadPhoneMedia(final LocalMediaLoadListener listener) {
        final String allName = ResourceHelper.getString(AppStrings.choose_photo_default_title);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<LocalMediaFolder> folders = query(allName, listener);
                post(listener, folders, true);
            }
        });
    }

    private List<LocalMediaFolder> query(String allName, LocalMediaLoadListener listener) {
        LocalMediaFolder all = new LocalMediaFolder(allName);
        Map<String, LocalMediaFolder> albums = new LinkedHashMap<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String order = MediaStore.MediaColumns.DATE_ADDED + " DESC";
        try (Cursor cursor = activity.getContentResolver().query(uri, PROJECTION, selection(), null, order)) {
            if (cursor != null) {
                int read = 0;
                while (cursor.moveToNext()) {
                    LocalMedia media = readMedia(cursor);
                    if (media == null) {
                        continue;
                    }
                    all.getImages().add(media);
                    String album = cursor.getString(6);
                    if (TextUtils.isEmpty(album)) {
                        album = allName;
                    }
                    LocalMediaFolder folder = albums.get(album);
                    if (folder == null) {
                        folder = new LocalMediaFolder(album);
                        albums.put(album, folder);
                    }
                    folder.getImages().add(media);
                    if (++read % PAGE_SIZE == 0) {
                        post(listener, snapshot(all, albums), false);
                    }
                }
            }
        } catch (RuntimeException e) {
            DrcLogger.Companion.logError(TAG, "loadPhoneMedia: " + e);
        }
        List<LocalMediaFolder> result = snapshot(all, albums);
        if (!result.isEmpty()) {
            post(listener, result, false);
        }
        return result;
    }

    private String selection() {
        String image = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        String video = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        switch (type) {
            case TYPE_IMAGE:
                return image;
            case TYPE_VIDEO:
                return video;
            default:
                return "(" + image + " OR " + video + ")";
        }
    }

    private LocalMedia readMedia(Cursor cursor) {
        String path = cursor.getString(0);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        boolean video = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        String mimeType = cursor.getString(2);
        if (!video && !isGif && "image/gif".equalsIgnoreCase(mimeType)) {
            return null;
        }
        long duration = cursor.getLong(5);
        if (video && ((maxDuration > 0 && duration > maxDuration) || duration < minDuration)) {
            return null;
        }
        return new LocalMedia(path, video, duration, cursor.getLong(3), cursor.getLong(4));
    }

    /** Copies of the folders found so far, the all-media folder first; none while it is empty. */
    private static List<LocalMediaFolder> snapshot(LocalMediaFolder all, Map<String, LocalMediaFolder> albums) {
        List<LocalMediaFolder> result = new ArrayList<>();
        if (all.getImages().isEmpty()) {
            return result;
        }
        result.add(copy(all));
        for (LocalMediaFolder folder : albums.values()) {
            result.add(copy(folder));
        }
        return result;
    }

    private static LocalMediaFolder copy(LocalMediaFolder folder) {
        LocalMediaFolder copy = new LocalMediaFolder(folder.getName());
        copy.getImages().addAll(folder.getImages());
        return copy;
    }

    private void post(final LocalMediaLoadListener listener, final List<LocalMediaFolder> folders, final boolean complete) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (complete) {
                    listener.loadComplete(folders);
                } else {
                    listener.loadProgressive(folders);
                }
            }
        });
    }

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);

        void loadProgressive(List<LocalMediaFolder> folders);
    }
}
