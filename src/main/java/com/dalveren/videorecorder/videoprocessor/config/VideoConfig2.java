/*
 * Holds the video settings for one processing job: output path and format, the start and end
 * window in microseconds, encoder bitrate, frame rate and key-frame interval, encode size, render
 * effects and a rendering configuration. The nested Builder fills in defaults (AVC, 1024 × 1024
 * bps, 15 fps, key-frame interval 10, start 0, end Long.MAX_VALUE), and build() hands them to the
 * constructor. After construction, setDimensions supplies the source size and derives an encode
 * size when none was set, and updateDuration resolves an open end against the source duration.
 * toBuilder() copies the config back into a builder so that a variant can be made.
 */
package com.dalveren.videorecorder.videoprocessor.config;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Handler;

import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.videorecorder.render.RenderEffect;

import java.util.List;

public class VideoConfig2 {

    public final boolean audioEnabled;
    public final boolean mirror;
    public final boolean allowFrameSkip;
    public final boolean stabilize;
    public final long startMicros;
    public final String mimeType;
    public final String outputPath;
    public final int bitrate;
    public final int frameRate;
    public final int keyFrameInterval;
    public final Context context;
    public final GraphicsConfig renderConfig;
    /**
     * Zero or negative means no size was chosen; setDimensions then derives it from the source
     * height, and encodeWidth works the same way from the width.
     */
    public int encodeHeight;
    public int encodeWidth;
    /**
     * Source frame size, set only by setDimensions and not carried through the builder, so both
     * stay 0 until that call.
     */
    public int width;
    public int height;
    /**
     * Set by the builder, but overwritten by updateDuration with the clipped window length.
     */
    public long offsetMicros;
    public boolean hardwareAccel;
    public boolean flipVertical;
    public long endMicros;
    /**
     * The list reference is stored as given; the builder default is null.
     */
    public final List<RenderEffect> overlays;
    /**
     * Neither the constructor nor the builder sets this, so it stays null until it is assigned
     * directly.
     */
    public Handler handler;
    public final List<RenderEffect> filters;
    public final RenderEffect watermark;

    public VideoConfig2(Context context,
                         boolean audioEnabled,
                         boolean mirror,
                         String outputPath,
                         long startMicros,
                         long endMicros,
                         String mimeType,
                         List<RenderEffect> overlays,
                         List<RenderEffect> filters,
                         RenderEffect watermark,
                         int bitrate,
                         int frameRate,
                         int keyFrameInterval,
                         int encodeWidth,
                         int encodeHeight,
                         boolean hardwareAccel,
                         boolean flipVertical,
                         long offsetMicros,
                         boolean allowFrameSkip,
                         GraphicsConfig renderConfig,
                         boolean stabilize) {
        this.context = context;
        this.audioEnabled = audioEnabled;
        this.mirror = mirror;
        this.outputPath = outputPath;
        this.startMicros = startMicros;
        this.endMicros = endMicros;
        this.mimeType = mimeType;
        this.overlays = overlays;
        this.filters = filters;
        this.watermark = watermark;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.keyFrameInterval = keyFrameInterval;
        this.encodeWidth = encodeWidth;
        this.encodeHeight = encodeHeight;
        this.hardwareAccel = hardwareAccel;
        this.flipVertical = flipVertical;
        this.offsetMicros = offsetMicros;
        this.allowFrameSkip = allowFrameSkip;
        this.renderConfig = renderConfig;
        this.stabilize = stabilize;
    }

    /**
     * Passes hardwareAccel to setAllowFrameSkip, and build() routes that value back into
     * hardwareAccel, so it survives a round trip. reverse is not copied, so the rebuilt
     * allowFrameSkip is false unless setReverse is called. setEncodeWidth and setEncodeHeight
     * round again, which leaves values that are already multiples of 16 and 8 unchanged.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.setAudioEnabled(audioEnabled);
        builder.setMirror(mirror);
        builder.setOutputPath(outputPath);
        builder.setStartMicros(startMicros);
        builder.setEndMicros(endMicros);
        builder.setMimeType(mimeType);
        builder.setOverlays(overlays);
        builder.setFilters(filters);
        builder.setWatermark(watermark);
        builder.setBitrate(bitrate);
        builder.setFrameRate(frameRate);
        builder.setKeyFrameInterval(keyFrameInterval);
        builder.setEncodeWidth(encodeWidth);
        builder.setEncodeHeight(encodeHeight);
        builder.setAllowFrameSkip(hardwareAccel);
        builder.setFlipVertical(flipVertical);
        builder.setOffsetMicros(offsetMicros);
        builder.setContext(context);
        builder.setRenderConfig(renderConfig);
        builder.setStabilize(stabilize);
        return builder;
    }

    /**
     * Replaces an open end (Long.MAX_VALUE) with sourceDuration, then sets offsetMicros to the
     * smaller of the window length and sourceDuration. Example: startMicros 1,000,000, an open end
     * and sourceDuration 6,000,000 give endMicros 6,000,000 and offsetMicros 5,000,000.
     */
    public void updateDuration(long sourceDuration) {
        if (endMicros == Long.MAX_VALUE) {
            endMicros = sourceDuration;
        }
        long outPeriod = endMicros - startMicros;
        offsetMicros = outPeriod <= sourceDuration ? outPeriod : sourceDuration;
    }

    /**
     * Always records width and height. Encode sizes are filled in only when they are still zero or
     * negative, rounded down to a multiple of 16. Example: a 1080 × 1920 source gives encodeWidth
     * 1072 (1080 / 16 = 67, times 16) and encodeHeight 1920, which is already a multiple. A size
     * set through the builder was rounded up instead, so 1080 requested there becomes 1088.
     */
    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
        if (this.encodeWidth <= 0) {
            this.encodeWidth = width;
            if (width % 16 != 0) {
                this.encodeWidth = (width / 16) * 16;
            }
        }
        if (this.encodeHeight <= 0) {
            this.encodeHeight = height;
            if (height % 16 != 0) {
                this.encodeHeight = (height / 16) * 16;
            }
        }
    }

    /**
     * Setters store their values and return the builder; only setEncodeWidth and setEncodeHeight
     * change their input.
     */
    public static final class Builder {

        private Context context;
        private boolean audioEnabled = true;
        private boolean mirror = false;
        private boolean reverse = false;

        private long startMicros = 0;
        private long endMicros = Long.MAX_VALUE;

        private String outputPath;
        private String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
        private List<RenderEffect> overlays;
        private List<RenderEffect> filters;
        private RenderEffect watermark;

        private int bitrate = 1024 * 1024;
        private int frameRate = 15;
        private int keyFrameInterval = 10;
        private int encodeWidth;
        private int encodeHeight;
        private boolean allowFrameSkip = true;
        private long offsetMicros = 0;
        private boolean flipVertical = false;
        private GraphicsConfig renderConfig = GraphicsConfig.DEFAULT;

        private boolean stabilize = false;


        public Builder setFilters(List<RenderEffect> filters) {
            this.filters = filters;
            return this;
        }

        public Builder setOverlays(List<RenderEffect> overlays) {
            this.overlays = overlays;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        /**
         * The argument order does not follow the names: the builder's allowFrameSkip goes into the
         * constructor's hardwareAccel, and reverse goes into allowFrameSkip, so setReverse decides
         * the built allowFrameSkip field.
         */
        public VideoConfig2 build() {
            return new VideoConfig2(context, audioEnabled, mirror, outputPath, startMicros, endMicros,
                    mimeType, overlays, filters, watermark, bitrate, frameRate, keyFrameInterval, encodeWidth,
                    encodeHeight, allowFrameSkip, flipVertical, offsetMicros, reverse, renderConfig, stabilize);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMirror(boolean mirror) {
            this.mirror = mirror;
            return this;
        }

        public Builder setAudioEnabled(boolean audioEnabled) {
            this.audioEnabled = audioEnabled;
            return this;
        }

        public Builder setOffsetMicros(long offsetMicros) {
            this.offsetMicros = offsetMicros;
            return this;
        }

        public Builder setEndMicros(long endMicros) {
            this.endMicros = endMicros;
            return this;
        }

        public Builder setAllowFrameSkip(boolean allowFrameSkip) {
            this.allowFrameSkip = allowFrameSkip;
            return this;
        }

        public Builder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public Builder setReverse(boolean reverse) {
            this.reverse = reverse;
            return this;
        }

        public Builder setKeyFrameInterval(int keyFrameInterval) {
            this.keyFrameInterval = keyFrameInterval;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setWatermark(RenderEffect watermark) {
            this.watermark = watermark;
            return this;
        }

        public Builder setRenderConfig(GraphicsConfig renderConfig) {
            this.renderConfig = renderConfig;
            return this;
        }

        public Builder setStabilize(boolean stabilize) {
            this.stabilize = stabilize;
            return this;
        }

        public Builder setFlipVertical(boolean flipVertical) {
            this.flipVertical = flipVertical;
            return this;
        }

        public Builder setStartMicros(long startMicros) {
            this.startMicros = startMicros;
            return this;
        }

        public Builder setEncodeHeight(int encodeHeight) {
            // Rounds up to a multiple of 8 by integer division: 1081 gives (1081 + 7) / 8 = 136,
            // times 8 = 1088. A value of 0 stays 0, leaving setDimensions to derive the height.
            this.encodeHeight = (encodeHeight + 7) / 8 * 8;
            return this;
        }

        public Builder setEncodeWidth(int encodeWidth) {
            // Rounds up to a multiple of 16: 1080 gives (1080 + 15) / 16 = 68, times 16 = 1088. A
            // value of 0 stays 0, leaving setDimensions to derive the width.
            this.encodeWidth = (encodeWidth + 15) / 16 * 16;
            return this;
        }
    }
}
