/*
 * Holds the stream settings that setPushConfig passes to a backend: quality level, audio sample
 * rate, frame rate, resolution, GOP, format, bitrate pin, bitrate limits, the auto bitrate flag,
 * title, camera facing and two watermarks. It is a plain mutable bean whose constructor fills
 * every field except the watermarks. No setter checks ranges or the relations between fields.
 */
package com.dalveren.szpushwrapper;

public class LiveStreamingConfigEntity {
    private int quality_level_id;
    private boolean is_recommended;
    private int audio_sample_rate;
    private int video_fps;
    private int video_resolution;
    private int auto_adjust_strategy;
    private int video_encode_gop;
    private int format;
    private int video_bitrate_pin;
    private boolean enable_auto_bitrate;
    private int video_bitrate_min;
    private int video_bitrate_max;
    private String title;
    /**
     * True by default, as set in the constructor.
     */
    private boolean useFrontCamera;

    /**
     * The remote and local watermarks are kept separately and both start as null.
     */
    private com.dalveren.szpushwrapper.Watermark remoteWatermark;
    private com.dalveren.szpushwrapper.Watermark localWatermark;

    public boolean isUseFrontCamera() {
        return useFrontCamera;
    }

    public void setUseFrontCamera(boolean useFrontCamera) {
        this.useFrontCamera = useFrontCamera;
    }

    /**
     * Each setter overwrites one field without any check, so these defaults hold only until they
     * are changed.
     */
    public LiveStreamingConfigEntity() {
        quality_level_id = -1;
        is_recommended = false;
        audio_sample_rate = 48000;
        video_resolution = 1;
        video_fps = 15;
        video_encode_gop = 3;
        enable_auto_bitrate = false;
        // The defaults leave the pin at 1200, above the max of 1000, with auto bitrate off;
        // nothing in this class ties the three values together.
        video_bitrate_pin = 1200;
        video_bitrate_min = 400;
        video_bitrate_max = 1000;
        auto_adjust_strategy = 0;
        useFrontCamera = true;
        // Integer.MIN_VALUE is the starting format, and nothing in this class reads or compares
        // it.
        format = Integer.MIN_VALUE;
        // The title is a separate string and is not derived from video_resolution, which starts at
        // 1.
        title = "720";
    }

    /**
     * Returns the stored reference itself, so changes made to the returned Watermark show up in
     * this config.
     */
    public com.dalveren.szpushwrapper.Watermark getLocalWatermark() {
        return localWatermark;
    }

    public void setLocalWatermark(com.dalveren.szpushwrapper.Watermark localWatermark) {
        this.localWatermark = localWatermark;
    }

    public com.dalveren.szpushwrapper.Watermark getRemoteWatermark() {
        return remoteWatermark;
    }

    public void setRemoteWatermark(com.dalveren.szpushwrapper.Watermark remoteWatermark) {
        this.remoteWatermark = remoteWatermark;
    }

    /**
     * The underscore accessor names follow the field names, and each one reads or writes a single
     * field directly.
     */
    public int getQuality_level_id() {
        return quality_level_id;
    }

    public void setQuality_level_id(int quality_level_id) {
        this.quality_level_id = quality_level_id;
    }

    public boolean isIs_recommended() {
        return is_recommended;
    }

    public void setIs_recommended(boolean is_recommended) {
        this.is_recommended = is_recommended;
    }

    public int getAudio_sample_rate() {
        return audio_sample_rate;
    }

    public void setAudio_sample_rate(int audio_sample_rate) {
        this.audio_sample_rate = audio_sample_rate;
    }

    public int getVideo_fps() {
        return video_fps;
    }

    public void setVideo_fps(int video_fps) {
        this.video_fps = video_fps;
    }

    public int getVideo_resolution() {
        return video_resolution;
    }

    public void setVideo_resolution(int video_resolution) {
        this.video_resolution = video_resolution;
    }

    public int getAuto_adjust_strategy() {
        return auto_adjust_strategy;
    }

    public void setAuto_adjust_strategy(int auto_adjust_strategy) {
        this.auto_adjust_strategy = auto_adjust_strategy;
    }

    public int getVideo_encode_gop() {
        return video_encode_gop;
    }

    public void setVideo_encode_gop(int video_encode_gop) {
        this.video_encode_gop = video_encode_gop;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getVideo_bitrate_pin() {
        return video_bitrate_pin;
    }

    public void setVideo_bitrate_pin(int video_bitrate_pin) {
        this.video_bitrate_pin = video_bitrate_pin;
    }

    public boolean isEnable_auto_bitrate() {
        return enable_auto_bitrate;
    }

    public void setEnable_auto_bitrate(boolean enable_auto_bitrate) {
        this.enable_auto_bitrate = enable_auto_bitrate;
    }

    public int getVideo_bitrate_min() {
        return video_bitrate_min;
    }

    public void setVideo_bitrate_min(int video_bitrate_min) {
        this.video_bitrate_min = video_bitrate_min;
    }

    public int getVideo_bitrate_max() {
        return video_bitrate_max;
    }

    public void setVideo_bitrate_max(int video_bitrate_max) {
        this.video_bitrate_max = video_bitrate_max;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
