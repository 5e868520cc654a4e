package com.dalveren.videorecorder.utils;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.view.Surface;

import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeUtils;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Codec and track helpers of the video engine: picking tracks, making decoders, naming codecs for
 * ffmpeg, PCM encodings, frame timing and reading the GL frame back.
 */
public final class CodecUtils {

    private CodecUtils() {
    }

    private static String mimeOf(MediaFormat format) {
        String mime = format == null ? null : format.getString(MediaFormat.KEY_MIME);
        return mime == null ? "" : mime;
    }

    private static int findTrack(SampleExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            if (mimeOf(extractor.getTrackFormat(i)).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The first audio track, selected for reading; -1 when there is none.
     */
    public static int getAudioTrackIndex(SampleExtractor extractor) {
        return selectAudioTrack(extractor);
    }

    public static int getAudioTrackIndex(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            if (mimeOf(extractor.getTrackFormat(i)).startsWith("audio/")) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    public static int findAudioTrack(MediaExtractor extractor) {
        return getAudioTrackIndex(extractor);
    }

    public static int findAudioTrack(SampleExtractor extractor) {
        return selectAudioTrack(extractor);
    }

    public static int selectAudioTrack(SampleExtractor extractor) {
        int index = findTrack(extractor, "audio/");
        if (index >= 0) {
            extractor.selectTrack(index);
        }
        return index;
    }

    /**
     * The first video track, selected for reading; -1 when there is none.
     */
    public static int findVideoTrack(SampleExtractor extractor) {
        int index = findTrack(extractor, "video/");
        if (index >= 0) {
            extractor.selectTrack(index);
        }
        return index;
    }

    /**
     * A configured decoder for the format, drawing to surface (null for buffers); the callers start
     * it. Null when no decoder takes the format.
     */
    public static MediaCodec createDecoder(MediaFormat format, Surface surface) {
        MediaCodec codec;
        try {
            codec = MediaCodec.createDecoderByType(mimeOf(format));
        } catch (IOException | RuntimeException e) {
            return null;
        }
        try {
            codec.configure(format, surface, null, 0);
        } catch (RuntimeException e) {
            codec.release();
            return null;
        }
        return codec;
    }

    /**
     * The name of an encoder of the MIME type on this device, or null.
     */
    public static String findCodecName(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return info.getName();
                }
            }
        }
        return null;
    }

    private static boolean hasDecoder(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The ffmpeg decoder name for a MIME type, or null for one ffmpeg is not asked to decode.
     */
    public static String getCodecName(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        switch (mimeType) {
            case MediaFormat.MIMETYPE_VIDEO_AVC:
                return "h264";
            case MediaFormat.MIMETYPE_VIDEO_HEVC:
                return "hevc";
            case MediaFormat.MIMETYPE_VIDEO_MPEG4:
                return "mpeg4";
            case MediaFormat.MIMETYPE_VIDEO_H263:
                return "h263";
            case MediaFormat.MIMETYPE_VIDEO_VP8:
                return "vp8";
            case MediaFormat.MIMETYPE_VIDEO_VP9:
                return "vp9";
            case MediaFormat.MIMETYPE_AUDIO_AAC:
                return "aac";
            case MediaFormat.MIMETYPE_AUDIO_MPEG:
                return "mp3";
            case MediaFormat.MIMETYPE_AUDIO_AC3:
                return "ac3";
            case MediaFormat.MIMETYPE_AUDIO_VORBIS:
                return "vorbis";
            case MediaFormat.MIMETYPE_AUDIO_OPUS:
                return "opus";
            case MediaFormat.MIMETYPE_AUDIO_FLAC:
                return "flac";
            default:
                return null;
        }
    }

    /**
     * True when the file's video track has no platform decoder, so ffmpeg must decode it.
     */
    public static boolean shouldUseFfmpeg(String path) {
        SampleExtractor extractor = new SampleExtractor(false);
        try {
            extractor.setDataSource(path);
            int index = findTrack(extractor, "video/");
            return index >= 0 && !hasDecoder(mimeOf(extractor.getTrackFormat(index)));
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            extractor.release();
        }
    }

    /**
     * True when the decoded frame at decodedUs is the one to show at targetUs, or a later one:
     * decoding further cannot come closer.
     */
    public static boolean isFrameMatched(long targetUs, long decodedUs, long frameIntervalUs) {
        return targetUs < decodedUs + frameIntervalUs;
    }

    /**
     * An AudioFormat PCM encoding the player accepts (16 bit for one it does not know).
     */
    public static int normalizePcmEncoding(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
            case AudioFormat.ENCODING_PCM_16BIT:
            case AudioFormat.ENCODING_PCM_FLOAT:
                return encoding;
            default:
                return AudioFormat.ENCODING_PCM_16BIT;
        }
    }

    /**
     * The AudioFormat encoding as the native audio code numbers it (SSZMediaNativeUtils).
     */
    public static int convertPcmEncoding(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return SSZMediaNativeUtils.ENCODING_PCM_8BIT;
            case AudioFormat.ENCODING_PCM_24BIT_PACKED:
                return SSZMediaNativeUtils.ENCODING_PCM_24BIT;
            case AudioFormat.ENCODING_PCM_32BIT:
                return SSZMediaNativeUtils.ENCODING_PCM_32BIT;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return SSZMediaNativeUtils.ENCODING_PCM_FLOAT;
            default:
                return SSZMediaNativeUtils.ENCODING_PCM_16BIT;
        }
    }

    public static int getBytesPerSample(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_24BIT_PACKED:
                return 3;
            case AudioFormat.ENCODING_PCM_32BIT:
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            default:
                return 2;
        }
    }

    /**
     * The pixels of the bound frame buffer's rectangle, upright.
     */
    public static Bitmap captureBitmap(int x, int y, int width, int height) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap flipped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        flipped.copyPixelsFromBuffer(pixels);
        android.graphics.Matrix flip = new android.graphics.Matrix();
        flip.preScale(1f, -1f);
        Bitmap upright = Bitmap.createBitmap(flipped, 0, 0, width, height, flip, false);
        if (upright != flipped) {
            flipped.recycle();
        }
        return upright;
    }
}
