package com.dalveren.sz.mediasdk.mediautils.bean;

/**
 * Audio facts of a media file's first audio track; -1 where the file does not say.
 */
public class MediaAudioMeta {
    private int audioBitrate = -1;
    private int audioChannel = -1;
    private int audioSampleRate = -1;

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public void setAudioChannel(int audioChannel) {
        this.audioChannel = audioChannel;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }
}
