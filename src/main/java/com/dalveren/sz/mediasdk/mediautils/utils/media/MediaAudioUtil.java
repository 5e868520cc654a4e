package com.dalveren.sz.mediasdk.mediautils.utils.media;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * Facts of audio files.
 */
public class MediaAudioUtil {

    /**
     * The duration in ms, or 0 when the file cannot be read.
     */
    public static long getDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }
}
