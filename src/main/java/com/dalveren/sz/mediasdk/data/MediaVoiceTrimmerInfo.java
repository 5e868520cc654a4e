/*
 * Describes one trimmed voice clip: its file path, whether it is a voice-over, and its start and
 * end times, with the play time derived from them at construction.
 */
package com.dalveren.sz.mediasdk.data;

public class MediaVoiceTrimmerInfo {

    private String path;
    private long startMillTime;
    private long endMillTime;
    private long playTime;
    private boolean isVoiceOver;

    public MediaVoiceTrimmerInfo(String path, boolean isVoiceOver, long startMillTime,
        long endMillTime) {
        this.path = path;
        this.isVoiceOver = isVoiceOver;
        this.startMillTime = startMillTime;
        this.endMillTime = endMillTime;
        // Play time is end minus start, e.g. start 2000 and end 7500 give 5500. An end before the
        // start yields a negative value, since nothing checks the order.
        this.playTime = endMillTime - startMillTime;
    }

    public long getEndMillTime() {
        return endMillTime;
    }

    public String getPath() {
        return path;
    }

    public long getPlayTime() {
        return playTime;
    }

    public long getStartMillTime() {
        return startMillTime;
    }
    public boolean isVoiceOver() {
        return isVoiceOver;
    }

    /**
     * Overrides only the derived play time; start and end stay as constructed, so afterwards they
     * may no longer differ by playTime.
     */
    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    @Override
    public String toString() {
        return "MediaVoiceTrimmerInfo{"
                + "startMillTime="
                + startMillTime
                + ", endMillTime="
                + endMillTime
                + ", playTime="
                + playTime
                + ", isVoiceOver="
                + isVoiceOver
                + ", mPath='"
                + path
                + '\''
                + '}';
    }
}
