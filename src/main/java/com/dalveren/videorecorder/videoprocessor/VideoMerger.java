package com.dalveren.videorecorder.videoprocessor;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Joins recorded clips of the same encoding (the camera's segments) one after the other into one MP4, without
 * re-encoding: the first clip's video and audio track formats are the output's; each later clip's samples are
 * shifted by the length of the clips before it. A clip without a track of the output's kind leaves a gap there.
 */
public final class VideoMerger {
    private static final int BUFFER_SIZE = 2 * 1024 * 1024;

    private VideoMerger() {
    }

    /** True when every clip was copied and the output written; a failed output file is deleted. */
    public static boolean merge(Context context, List<String> clips, String outputPath) throws IOException {
        if (clips == null || clips.isEmpty() || outputPath == null) {
            return false;
        }
        MediaFormat videoFormat = null;
        MediaFormat audioFormat = null;
        MediaExtractor probe = new MediaExtractor();
        try {
            probe.setDataSource(clips.get(0));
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
        if (videoFormat == null && audioFormat == null) {
            return false;
        }

        MediaMuxer muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        boolean done = false;
        try {
            if (videoFormat != null && videoFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                muxer.setOrientationHint(videoFormat.getInteger(MediaFormat.KEY_ROTATION));
            }
            int videoTrack = videoFormat != null ? muxer.addTrack(videoFormat) : -1;
            int audioTrack = audioFormat != null ? muxer.addTrack(audioFormat) : -1;
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offsetUs = 0;
            for (String clip : clips) {
                offsetUs = copyClip(clip, muxer, videoTrack, audioTrack, offsetUs, buffer, info);
            }
            done = true;
        } finally {
            try {
                if (done) {
                    muxer.stop();
                }
            } catch (IllegalStateException e) {
                done = false;
            }
            muxer.release();
            if (!done) {
                new File(outputPath).delete();
            }
        }
        return done;
    }

    /** Copies one clip's samples, shifted by offsetUs; returns where the next clip starts. */
    private static long copyClip(String clip, MediaMuxer muxer, int videoTrack, int audioTrack, long offsetUs,
                                 ByteBuffer buffer, MediaCodec.BufferInfo info) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(clip);
            int clipVideo = -1;
            int clipAudio = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (clipVideo < 0 && videoTrack >= 0 && mime.startsWith("video/")) {
                    clipVideo = i;
                    extractor.selectTrack(i);
                } else if (clipAudio < 0 && audioTrack >= 0 && mime.startsWith("audio/")) {
                    clipAudio = i;
                    extractor.selectTrack(i);
                }
            }
            long endUs = offsetUs;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                long timeUs = offsetUs + Math.max(0, extractor.getSampleTime());
                info.set(0, size, timeUs, extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME);
                muxer.writeSampleData(track == clipVideo ? videoTrack : audioTrack, buffer, info);
                endUs = Math.max(endUs, timeUs);
                extractor.advance();
            }
            // the next clip starts one frame (about 1/30 s) after this one's last sample
            return endUs == offsetUs ? offsetUs : endUs + 33_333;
        } finally {
            extractor.release();
        }
    }
}
