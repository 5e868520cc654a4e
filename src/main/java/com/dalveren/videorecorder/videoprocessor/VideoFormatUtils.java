package com.dalveren.videorecorder.videoprocessor;

import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import java.io.File;

/**
 * Tells whether a video file can be edited here: the media screens accept format 1 and show the
 * "damaged" message for 2 and the "not supported" one for 3.
 */
public final class VideoFormatUtils {

    /** The file opens and its video track has a platform decoder. */
    public static final int FORMAT_VALID = 1;
    /** The file is missing, does not open, or holds no video track. */
    public static final int FORMAT_DAMAGED = 2;
    /** The video track's format has no decoder on this device. */
    public static final int FORMAT_UNSUPPORTED = 3;

    private VideoFormatUtils() {
    }

    public static int detectVideoFormat(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
            return FORMAT_DAMAGED;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    MediaCodecList codecs = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                    return codecs.findDecoderForFormat(format) == null ? FORMAT_UNSUPPORTED : FORMAT_VALID;
                }
            }
            return FORMAT_DAMAGED;
        } catch (Exception e) {
            return FORMAT_DAMAGED;
        } finally {
            extractor.release();
        }
    }
}
