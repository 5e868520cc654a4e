/*
 * Carries everything needed to build one mix: a list of music placements, a list of voice-over
 * placements, and the overall start and end of the clip range in milliseconds.
 * MixAudioPlayerConfig.buildMixConfig fills it from an edit entity. MixAudioPlayer.prepare reads
 * the two lists, getStartTime and getDuration to build its composer and one producer per list.
 * Each AudioTrackData pairs a trim range inside its source file with a placement range on the
 * timeline and a volume.
 */
package com.dalveren.sz.mediasdk.bgm.audioplayer;

import java.util.List;

/**
 * 封装混音所需的音轨信息，每条音轨包含：
 * <ul>
 *   <li>文件地址</li>
 *   <li>源文件裁剪范围（trimStart~trimEnd）</li>
 *   <li>放置到時間轴的时机（start~end）</li>
 * </ul>
 */
public class MixAudioConfig {

    /** 音乐轨道列表，多首即多条放置信息 */
    private List<AudioTrackData> musicTracks;
    /** 配音轨道列表，多首即多条放置信息 */
    private List<AudioTrackData> voiceOverTracks;

    /** 视频起始时间（毫秒） */
    private long startTime;
    /** 视频结束时间（毫秒） */
    private long endTime;

    /**
     * May be null if never set; MixAudioPlayer.prepare treats null and empty alike.
     */
    public List<AudioTrackData> getMusicTracks() {
        return musicTracks;
    }

    /**
     * Derived from the two bounds and clamped at zero, so an end before the start gives an empty
     * range: start 1000 and end 6000 give 5000, while start 6000 and end 1000 give 0 rather than
     * -5000.
     */
    public long getDuration() {
        long d = endTime - startTime;
        return d > 0 ? d : 0;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<AudioTrackData> getVoiceOverTracks() {
        return voiceOverTracks;
    }


    public void setMusicTracks(List<AudioTrackData> musicTracks) {
        this.musicTracks = musicTracks;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVoiceOverTracks(List<AudioTrackData> voiceOverTracks) {
        this.voiceOverTracks = voiceOverTracks;
    }

    public static class AudioTrackData {

        /**
         * Leaves every field at zero or null; buildMusicTrack fills it through the setters.
         */
        public AudioTrackData() {

        }

        /**
         * Takes the trim range before the placement range, while
         * MixAudioPlayerConfig.createProducerData takes the placement range first, so check
         * argument order when converting between the two.
         */
        public AudioTrackData(String path, long trimStartMillis, long trimEndMillis, long startMillis, long endMillis, int volume) {
            this.path = path;
            this.trimStartMillis = trimStartMillis;
            this.trimEndMillis = trimEndMillis;
            this.startMillis = startMillis;
            this.endMillis = endMillis;
            this.volume = volume;
        }



        /** track路径 */
        private String path;
        /** 音频裁剪开始时间（毫秒，位于源音频文件中） */
        private long trimStartMillis;
        /** 音频裁剪结束时间（毫秒，位于源音频文件中） */
        private long trimEndMillis;
        /** 音频放置开始时间（毫秒，位于轨道开始毫秒开始） */
        private long startMillis;
        /** 音频放置结束时间（毫秒，位于轨道开始毫秒开始） */
        private long endMillis;
        /** 音量 */
        private int volume;

        public String getPath() {
            return path;
        }

        public long getTrimEndMillis() {
            return trimEndMillis;
        }

        public long getEndMillis() {
            return endMillis;
        }

        public long getStartMillis() {
            return startMillis;
        }

        public long getTrimStartMillis() {
            return trimStartMillis;
        }

        /**
         * MixAudioPlayerConfig stores the entity's volume factor times 100 here, so 0.8 becomes
         * 80.
         */
        public int getVolume() {
            return volume;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setTrimEndMillis(long trimEndMillis) {
            this.trimEndMillis = trimEndMillis;
        }

        public void setEndMillis(long endMillis) {
            this.endMillis = endMillis;
        }

        public void setStartMillis(long startMillis) {
            this.startMillis = startMillis;
        }

        public void setTrimStartMillis(long trimStartMillis) {
            this.trimStartMillis = trimStartMillis;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }
}
