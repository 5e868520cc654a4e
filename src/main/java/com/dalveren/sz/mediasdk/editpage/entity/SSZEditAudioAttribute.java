package com.dalveren.sz.mediasdk.editpage.entity;

import java.io.Serializable;

/**
 * The sound of an edited video: whether the medias' own sound is kept (and plays at all), the
 * volume factors (0–1) of that sound, of the music, of a stitched video's sound and of a duet's
 * other video, whether the user moved the original or music volume, the music's kind (as the
 * export reports it: 3 = none chosen, the video's sound may be split off), the voice effect and mute.
 */
public class SSZEditAudioAttribute implements Serializable {
    private boolean keepVideoSound = true;
    private boolean useVideoSound = true;
    private float originalVolume = 1f;
    private float bgmVolume = 1f;
    private float stitchVolume = 1f;
    private float duetVolume = 1f;
    private boolean originalVolumeChanged;
    private boolean bgmVolumeChanged;
    private int musicType;
    private int voiceEffectType;
    private boolean mute;

    public boolean isKeepVideoSound() {
        return keepVideoSound;
    }

    public void setKeepVideoSound(boolean keepVideoSound) {
        this.keepVideoSound = keepVideoSound;
    }

    public boolean isUseVideoSound() {
        return useVideoSound;
    }

    public void setUseVideoSound(boolean useVideoSound) {
        this.useVideoSound = useVideoSound;
    }

    public float getOriginalVolume() {
        return originalVolume;
    }

    public void setOriginalVolume(float originalVolume) {
        this.originalVolume = originalVolume;
    }

    public float getBgmVolume() {
        return bgmVolume;
    }

    public void setBgmVolume(float bgmVolume) {
        this.bgmVolume = bgmVolume;
    }

    public float getStitchVolume() {
        return stitchVolume;
    }

    public void setStitchVolume(float stitchVolume) {
        this.stitchVolume = stitchVolume;
    }

    public float getDuetVolume() {
        return duetVolume;
    }

    public void setDuetVolume(float duetVolume) {
        this.duetVolume = duetVolume;
    }

    public boolean isOriginalVolumeChanged() {
        return originalVolumeChanged;
    }

    public void setOriginalVolumeChanged(boolean originalVolumeChanged) {
        this.originalVolumeChanged = originalVolumeChanged;
    }

    public boolean isBgmVolumeChanged() {
        return bgmVolumeChanged;
    }

    public void setBgmVolumeChanged(boolean bgmVolumeChanged) {
        this.bgmVolumeChanged = bgmVolumeChanged;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public int getVoiceEffectType() {
        return voiceEffectType;
    }

    public void setVoiceEffectType(int voiceEffectType) {
        this.voiceEffectType = voiceEffectType;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
