package com.dalveren.sz.videoengine.config;

/**
 * The video encoder's settings of one transcode: codec MIME type, output file, frame size, bit rate
 * in bit/s, frame rate, key-frame interval in seconds, length in microseconds and whether the
 * picture is written mirrored. The transcode director makes it; its scene encodes with it.
 */
public class EncodeConfig {
    public final String mimeType;
    public final String outputPath;
    public final int width;
    public final int height;
    public final int videoBitrate;
    public final int frameRate;
    public final int keyFrameInterval;
    public final long duration;
    public final boolean flip;

    public EncodeConfig(String mimeType, String outputPath, int width, int height, int videoBitrate,
                        int frameRate, int keyFrameInterval, long duration, boolean flip) {
        this.mimeType = mimeType;
        this.outputPath = outputPath;
        this.width = width;
        this.height = height;
        this.videoBitrate = videoBitrate;
        this.frameRate = frameRate;
        this.keyFrameInterval = keyFrameInterval;
        this.duration = duration;
        this.flip = flip;
    }
}
