/*
 * Describes one live streaming video quality level as a serializable bean: encoding level id,
 * audio sample rate, resolution, GOP, frame rate, bitrate bounds, a fixed target bitrate, an
 * auto-bitrate switch and strategy, and a display title. Every field has a default, so a new
 * instance is already a usable level before any setter runs. Accessors keep the underscore field
 * names.
 */
package com.dalveren.bitrateadaptive.entity;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

public class LiveStreamingVideoQualityLevelEntity extends BaseBean implements Serializable {

    /**
     * 视频编码等级
     */
    private int quality_level_id = -1;

    /**
     * 是否推荐
     */
    private boolean is_recommended = false;

    /**
     * 音频对应的采样率（音频码率）
     */
    private int audio_sample_rate = 48000;

    /**
     * 编码的分辨率
     */
    private int video_resolution = 1;

    /**
     * 视频gop
     */
    private int video_encode_gop = 3;

    /**
     * 是否使能动态码率
     */
    private boolean enable_auto_bitrate = false;
    /**
     * 视频码率界限：下限
     */
    private int video_bitrate_min = 400;
    /**
     * 固定码率：非动态码率下的目标视频码率
     */
    private int video_bitrate_pin = 1200;
    /**
     * 视频码率界限：上限
     */
    private int video_bitrate_max = 1000;
    /**
     * 码率自动调整策略
     */
    private int auto_adjust_strategy = 0;
    /**
     * 目标帧率
     */
    private int video_fps = 15;

    /**
     * Display label with a default of "720". It is stored separately from video_resolution, whose
     * default is 1, and nothing here derives one from the other.
     */
    private String title = "720";


    public int getAudio_sample_rate() {
        return audio_sample_rate;
    }

    public int getAuto_adjust_strategy() {
        return auto_adjust_strategy;
    }

    /**
     * Returns -1 for an instance whose level id was never set, because -1 is the field default.
     */
    public int getQuality_level_id() {
        return quality_level_id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The bitrate getters return stored values without clamping; a new instance reports min 400,
     * pin 1200 and max 1000.
     */
    public int getVideo_bitrate_max() {
        return video_bitrate_max;
    }

    public int getVideo_bitrate_min() {
        return video_bitrate_min;
    }

    public int getVideo_bitrate_pin() {
        return video_bitrate_pin;
    }

    public int getVideo_encode_gop() {
        return video_encode_gop;
    }

    public int getVideo_fps() {
        return video_fps;
    }

    public int getVideo_resolution() {
        return video_resolution;
    }



    /**
     * Defaults to false, so per the field comments a new instance describes a fixed-bitrate level
     * that targets video_bitrate_pin, 1200 by default.
     */
    public boolean isEnable_auto_bitrate() {
        return enable_auto_bitrate;
    }

    /**
     * The doubled "is" comes from the boolean getter prefix added to the field name
     * is_recommended.
     */
    public boolean isIs_recommended() {
        return is_recommended;
    }



    /**
     * Setters assign directly with no range or consistency checks, so any ordering among the
     * bitrate bounds is left to the code that reads them.
     */
    public void setAudio_sample_rate(int audio_sample_rate) {
        this.audio_sample_rate = audio_sample_rate;
    }

    public void setAuto_adjust_strategy(int auto_adjust_strategy) {
        this.auto_adjust_strategy = auto_adjust_strategy;
    }

    public void setEnable_auto_bitrate(boolean enable_auto_bitrate) {
        this.enable_auto_bitrate = enable_auto_bitrate;
    }

    public void setIs_recommended(boolean is_recommended) {
        this.is_recommended = is_recommended;
    }

    public void setQuality_level_id(int quality_level_id) {
        this.quality_level_id = quality_level_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_bitrate_max(int video_bitrate_max) {
        this.video_bitrate_max = video_bitrate_max;
    }

    public void setVideo_bitrate_min(int video_bitrate_min) {
        this.video_bitrate_min = video_bitrate_min;
    }

    public void setVideo_bitrate_pin(int video_bitrate_pin) {
        this.video_bitrate_pin = video_bitrate_pin;
    }

    public void setVideo_encode_gop(int video_encode_gop) {
        this.video_encode_gop = video_encode_gop;
    }

    public void setVideo_fps(int video_fps) {
        this.video_fps = video_fps;
    }

    public void setVideo_resolution(int video_resolution) {
        this.video_resolution = video_resolution;
    }

}
