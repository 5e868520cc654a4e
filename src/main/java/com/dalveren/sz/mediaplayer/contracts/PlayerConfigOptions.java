/*
 * A second settings object, built by fromConfig from a PlayerConfig, whose defaults differ from
 * PlayerConfig's: subtitles and hardware decoding are off and the timeout is 2000 ms. fromConfig
 * copies each value through a setter. Because setTimeoutMs and setLoop store nothing, the timeout
 * stays at its default, and the config's progress interval lands in bufferIntervalMs. For example,
 * a default PlayerConfig becomes options with timeout 2000 instead of 800.
 */
package com.dalveren.sz.mediaplayer.contracts;

public class PlayerConfigOptions {
    float minBufferSeconds = 5;
    float maxBufferSeconds = 5;
    float defaultSpeed    = 1.0f;
    int retryCount       = 3;
    int reconnectCount   = 3;
    boolean autoPlay     = true;
    boolean showSubtitle = false;
    boolean debug        = false;
    boolean mute         = false;
    int progressIntervalMs = 500;
    int timeoutMs = 2000;
    /**
     * False here but true in PlayerConfig, so a copy made from a default config turns hardware
     * decoding on.
     */
    boolean hardwareDecode = false;
    int bufferIntervalMs = 500;

    public static PlayerConfigOptions fromConfig(PlayerConfig config) {
        PlayerConfigOptions options = new PlayerConfigOptions();
        // With a null config every field keeps its initializer, so showSubtitle is false and
        // timeoutMs is 2000.
        if (config != null) {
            options.setMinBufferSeconds(config.getMinBufferSeconds());
            options.setMaxBufferSeconds(config.getMaxBufferSeconds());
            options.setDefaultSpeed(config.getDefaultSpeed());
            // This call has no effect: a config timeout of 800 still reads back as 2000 from
            // getTimeoutMs.
            options.setTimeoutMs(config.getTimeoutMs());
            options.setRetryCount(config.getRetryCount());
            options.setReconnectCount(config.getReconnectCount());
            options.setAutoPlay(config.isAutoPlay());
            // Loop is dropped here, and this class has no getter for it.
            options.setMute(config.isMute());
            options.setLoop(config.isLoop());
            options.setShowSubtitle(config.isShowSubtitle());
            options.setHardwareDecode(config.isHardwareDecode());
            options.setDebug(config.isDebug());
            // For example, a config interval of 250 gives getBufferIntervalMs 250, while
            // getProgressIntervalMs still returns 500 because nothing here assigns
            // progressIntervalMs.
            options.setBufferIntervalMs(config.getProgressIntervalMs());
        }
        return options;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getProgressIntervalMs() {
        return progressIntervalMs;
    }

    public float getMinBufferSeconds() {
        return minBufferSeconds;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

    public float getMaxBufferSeconds() {
        return maxBufferSeconds;
    }

    public float getDefaultSpeed() {
        return defaultSpeed;
    }

    public int getBufferIntervalMs() {
        return bufferIntervalMs;
    }

    public boolean isShowSubtitle() {
        return showSubtitle;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isHardwareDecode() {
        return hardwareDecode;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMinBufferSeconds(float minBufferSeconds) {
        this.minBufferSeconds = minBufferSeconds;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setReconnectCount(int reconnectCount) {
        this.reconnectCount = reconnectCount;
    }

    public void setMaxBufferSeconds(float maxBufferSeconds) {
        this.maxBufferSeconds = maxBufferSeconds;
    }

    public void setDefaultSpeed(float defaultSpeed) {
        this.defaultSpeed = defaultSpeed;
    }

    public void setBufferIntervalMs(int bufferIntervalMs) {
        this.bufferIntervalMs = bufferIntervalMs;
    }

    // Ignored: the value is not kept
    public void setLoop(boolean loop) {

    }

    public void setShowSubtitle(boolean showSubtitle) {
        this.showSubtitle = showSubtitle;
    }

    public void setHardwareDecode(boolean hardwareDecode) {
        this.hardwareDecode = hardwareDecode;
    }

    // Ignored: timeoutMs keeps its default
    public void setTimeoutMs(int timeoutMs) {

    }
}
