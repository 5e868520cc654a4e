package com.dalveren.videorecorder.videoprocessor;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Joins recorded segments (MP4 files of the same camera session, so of the same formats) into one
 * MP4 without re-encoding: the first segment's video and audio formats make the output's tracks,
 * and each segment's samples follow the previous one's, shifted by the time written so far.
 */
public final class VideoMerger {

    private static final String TAG = "VideoMerger";
    private static final int BUFFER_SIZE = 1024 * 1024;

    private VideoMerger() {
    }

    /**
     * @return true when every segment was copied and the output closed; false for no segments, a
     * first segment without a video track, or any read or write failure
     */
    public static boolean merge(Context context, List<String> videoList, String destPath) throws IOException {
        if (videoList == null || videoList.isEmpty()) {
            return false;
        }
        MediaExtractor probe = new MediaExtractor();
        MediaFormat videoFormat = null;
        MediaFormat audioFormat = null;
        try {
            probe.setDataSource(videoList.get(0));
            for (int i = 0; i < probe.getTrackCount(); i++) {
                MediaFormat format = probe.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (videoFormat == null && mime.startsWith("video/")) {
                    videoFormat = format;
                } else if (audioFormat == null && mime.startsWith("audio/")) {
                    audioFormat = format;
                }
            }
        } finally {
            probe.release();
        }
        if (videoFormat == null) {
            MediaLog.e(TAG, "no video track in " + videoList.get(0));
            return false;
        }

        MediaMuxer muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            if (videoFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                muxer.setOrientationHint(videoFormat.getInteger(MediaFormat.KEY_ROTATION));
            }
            int videoTrack = muxer.addTrack(videoFormat);
            int audioTrack = audioFormat != null ? muxer.addTrack(audioFormat) : -1;
            muxer.start();

            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The next segment starts one frame after the last sample written.
            int frameRate = videoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)
                    ? videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
            long frameUs = 1_000_000L / Math.max(1, frameRate);
            long offsetUs = 0;
            for (String path : videoList) {
                long endUs = copySegment(path, muxer, videoTrack, audioTrack, buffer, info, offsetUs);
                offsetUs = Math.max(offsetUs, endUs + frameUs);
            }
            muxer.stop();
            return true;
        } finally {
            muxer.release();
        }
    }

    /** Copies one segment's video and audio samples, shifted by offsetUs; returns the end time written. */
    private static long copySegment(String path, MediaMuxer muxer, int videoTrack, int audioTrack,
                                    ByteBuffer buffer, MediaCodec.BufferInfo info, long offsetUs)
            throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        long endUs = offsetUs;
        try {
            extractor.setDataSource(path);
            int sourceVideo = -1;
            int sourceAudio = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (sourceVideo < 0 && mime.startsWith("video/")) {
                    sourceVideo = i;
                    extractor.selectTrack(i);
                } else if (sourceAudio < 0 && audioTrack >= 0 && mime.startsWith("audio/")) {
                    sourceAudio = i;
                    extractor.selectTrack(i);
                }
            }
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                int source = extractor.getSampleTrackIndex();
                int target = source == sourceVideo ? videoTrack : source == sourceAudio ? audioTrack : -1;
                if (target >= 0) {
                    long timeUs = extractor.getSampleTime() + offsetUs;
                    info.set(0, size, timeUs, extractor.getSampleFlags());
                    muxer.writeSampleData(target, buffer, info);
                    endUs = Math.max(endUs, timeUs);
                }
                extractor.advance();
            }
        } finally {
            extractor.release();
        }
        return endUs;
    }
}
