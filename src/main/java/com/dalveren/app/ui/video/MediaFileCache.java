/*
 * Hands out one shared wrapper per media path, and only when that path names a file that exists at
 * the time of the call. getInstance checks the file first, then reuses or creates a wrapper keyed
 * by the raw path string. isFileAvailable repeats the existence check later, because the file may
 * have gone after its wrapper was cached.
 */
package com.dalveren.app.ui.video;

import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.app.ui.image.MediaData;

import java.io.File;
import java.util.HashMap;

public class MediaFileCache {

    private static HashMap<String, MediaFileCache> cache = new HashMap<>();

    private final MediaData mediaData;

    private MediaFileCache(MediaData mediaData) {
        this.mediaData = mediaData;
    }

    public static MediaFileCache getInstance(MediaData mediaData) {
        if (!fileExists(mediaData)) {
            return null;
        }

        MediaFileCache instance;
        if (cache.containsKey(mediaData.getPath())) {
            instance = cache.get(mediaData.getPath());
        } else {
            instance = new MediaFileCache(mediaData);
            cache.put(mediaData.getPath(), instance);
        }

        return instance;
    }

    private static boolean fileExists(MediaData mediaData) {
        if (mediaData == null || TextUtils.isEmpty(mediaData.getPath())) {
            return false;
        }

        String path = Uri.parse(mediaData.getPath()).getPath();

        File file = new File(path);
        return file.exists();
    }

    public boolean isFileAvailable() {
        return fileExists(mediaData);
    }
}
