package com.dalveren.sz.sspeditor;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

/**
 * Stand-in for the SSP editor engine's media stream info of a clip (a native video editor
 * engine, not served). It reads the file's size, rotation and duration through the platform's
 * metadata reader (an image: its bounds, no duration); what cannot be read stays 0.
 */
public class SSPEditorMediaStream {
    public int width;
    public int height;
    public int rotate;
    /** Seconds. */
    public double videoDuration;
    public SSPEditorRational displayAspectRatio;

    public static SSPEditorMediaStream probe(String path) {
        SSPEditorMediaStream stream = new SSPEditorMediaStream();
        if (path == null || path.isEmpty()) {
            return stream;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            stream.width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            stream.height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            stream.rotate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            stream.videoDuration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0;
        } catch (RuntimeException e) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            stream.width = Math.max(options.outWidth, 0);
            stream.height = Math.max(options.outHeight, 0);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
        return stream;
    }

    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
