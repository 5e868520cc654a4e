/*
 * Plain settings holder whose package-private fields carry defaults: 5-second buffers, speed 1.0,
 * an 800 ms timeout, three retries and three reconnects, with autoplay and hardware decoding on.
 * Setters cover only some fields, so mute, loop, minimum buffer, timeout, retry, reconnect and
 * hardware decoding can change only from inside this package. PlayerConfigOptions.fromConfig reads
 * it through the getters.
 */
package com.dalveren.sz.mediaplayer.contracts;

public class PlayerConfig {
    /**
     * Minimum and maximum both default to 5 seconds, and nothing here checks that minimum is at
     * most maximum.
     */
    float minBufferSeconds = 5;
    float maxBufferSeconds = 5;
    float defaultSpeed    = 1.0f;
    int timeoutMs        = 800;
    int retryCount       = 3;
    int reconnectCount   = 3;
    boolean autoPlay     = true;
    boolean mute         = false;
    boolean loop         = false;
    boolean showSubtitle = true;
    boolean hardwareDecode = true;
    boolean debug        = false;
    /**
     * PlayerConfigOptions.fromConfig copies this value into its bufferIntervalMs, not its
     * progressIntervalMs.
     */
    int progressIntervalMs = 500;
    /** What the wrapper's controller asks for its view and cache; the players read none of them yet. */
    boolean showControls = false;
    boolean keepScreenOn = false;
    boolean enableCache  = false;
    int maxCacheItems    = 0;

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

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isLoop() {
        return loop;
    }

    public boolean isHardwareDecode() {
        return hardwareDecode;
    }

    public boolean isShowSubtitle() {
        return showSubtitle;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMaxBufferSeconds(float maxBufferSeconds) {
        this.maxBufferSeconds = maxBufferSeconds;
    }

    public void setDefaultSpeed(float defaultSpeed) {
        this.defaultSpeed = defaultSpeed;
    }

    public void setProgressIntervalMs(int progressIntervalMs) {
        this.progressIntervalMs = progressIntervalMs;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setShowSubtitle(boolean showSubtitle) {
        this.showSubtitle = showSubtitle;
    }

    /**
     * showControls, keepScreenOn, enableCache and maxCacheItems have setters but no getters, so
     * only code in this package can read them.
     */
    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }
}
