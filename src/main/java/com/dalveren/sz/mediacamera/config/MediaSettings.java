/*
 * Collects recording options with fixed defaults and turns them into AudioConfig and VideoConfig2
 * objects through their builders. Setters only store values, except setBFrames, which clamps, and
 * setBitrateKbps, which scales. Derived values such as the key-frame interval and the video
 * dimensions are computed when a build method runs, so a later setter call affects only configs
 * built after it.
 */
package com.dalveren.sz.mediacamera.config;

import com.dalveren.sz.mediacamera.utils.ResolutionUtils;

public class MediaSettings {
    boolean audioEffectsEnabled = true;

    int sampleRate = 44100;
    int audioBitRate = 98304;
    int channelCount = 2;

    int fps = 20;
    /**
     * Kept apart from fps: getFrameRate and setFrameRate touch only this field, while
     * buildVideoConfig reads fps.
     */
    int frameRate = 20;
    int qualityLevel = 1;
    int bitrate = 1024000;
    int minBitrate = 409600;
    int maxBitrate = 1228800;
    int keyFrameInterval = 3;
    int bFrames = 3;

    boolean audioEnabled = true;
    boolean videoEnabled = true;

    int width = 1280;
    int height = 720;

    public int getFrameRate() {
        return frameRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setPreviewEnabled(boolean enabled) {
    }

    public void setRecordingEnabled(boolean enabled) {
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }


    public void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
    }

    public void setBFrames(int bFrames) {
        // Values out of range become 3, not the nearest bound: -1 gives 3, 5 gives 3, and 2 stays
        // 2.
        this.bFrames = bFrames >= 0 ? bFrames : 3;
        this.bFrames = this.bFrames <= 3 ? this.bFrames : 3;
    }

    public void setBitrateKbps (int bitrate) {
        // Multiplies by 1024, so 1000 kbps gives 1024000, which is the default; inputs above
        // 2097151 overflow int.
        this.bitrate = bitrate * 1024;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setQualityLevel(int level) {
        this.qualityLevel = level;
    }

    public AudioConfig buildAudioConfig() {
        AudioConfig.AudioConfigBuilder configBuilder = new AudioConfig.AudioConfigBuilder();
        configBuilder.setBitRate(audioBitRate);
        configBuilder.setChannelCount(channelCount);
        configBuilder.setSampleRate(sampleRate);
        // audioEffectsEnabled is what drives the ADTS flag of the audio config.
        configBuilder.setAdtsEnabled(audioEffectsEnabled);
        return configBuilder.build();
    }

    public VideoConfig2 buildVideoConfig() {
        VideoConfig2.VideoConfigBuilder builder = new VideoConfig2.VideoConfigBuilder();

        builder.setBitrate(bitrate);
        builder.setFrameRate(fps);
        // keyFrameInterval is multiplied by fps, so with the defaults 3 * 20 = 60 is passed to the
        // builder.
        builder.setKeyFrameInterval(keyFrameInterval * fps);
        builder.setMinBitrate(minBitrate);
        builder.setMaxBitrate(maxBitrate);
        builder.setBFrames(bFrames);

        // The dimensions come from ResolutionUtils presets keyed by qualityLevel; the width and
        // height fields of this class are not used here.
        builder.setWidth(ResolutionUtils.getPresetHeight(qualityLevel));
        builder.setHeight(ResolutionUtils.getPresetWidth(qualityLevel));
        return builder.build();
    }
}
