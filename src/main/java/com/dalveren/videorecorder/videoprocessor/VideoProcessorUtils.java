package com.dalveren.videorecorder.videoprocessor;

import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;

/**
 * Picks how a video is decoded for thumbnails: 1 is the ffmpeg (soft) path, 0 the platform
 * decoder. ffmpeg is taken, when it is loaded, on devices DeviceFilter lists and for videos whose
 * track no platform decoder takes.
 */
public class VideoProcessorUtils {

    public static int getDecoderType(String path) {
        if (!FfmpegLibrary.isAvailable()) {
            return 0;
        }
        if (DeviceFilter.isDeviceListed()) {
            return 1;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    MediaCodecList codecs = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                    return codecs.findDecoderForFormat(format) == null ? 1 : 0;
                }
            }
        } catch (Exception e) {
            // A file the platform extractor cannot open is left to ffmpeg.
            return 1;
        } finally {
            extractor.release();
        }
        return 0;
    }
}
