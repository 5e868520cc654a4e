/*
 * Describes one audio file placed on the timeline between a start and an end time, with a trim
 * window inside the file; times are given in milliseconds and stored in microseconds.
 */
package com.dalveren.videorecorder.audioprocessor;

import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;

/**
 * 待播放的音频信息。
 */
public class AudioSegment implements Comparable<AudioSegment> {

    /**
     * 音频文件
     */
    public final String path;

    /**
     * 开始时间
     */
    public final long startMicros;

    /**
     * 结束时间
     */
    public final long endMicros;

    /**
     * 裁剪开始
     */
    public long trimStartMicros;

    /**
     * 裁剪结束
     */
    public long trimEndMicros;

    /**
     * Without a trim window the whole file is used: trim start 0 and trim end Long.MAX_VALUE.
     */
    public AudioSegment(String path, long startMilli, long endMilli) {
        this(path, startMilli, endMilli, 0, Long.MAX_VALUE);
    }

    public AudioSegment(String path, long startMilli, long endMilli, long trimStartMilli, long trimEndMilli) {
        this.path = path;
        this.startMicros = TimeUnit.MILLISECONDS.toMicros(startMilli);
        // An end of exactly Long.MAX_VALUE is also kept without conversion.
        if (endMilli <= 0 || endMilli == Long.MAX_VALUE) {   // endMilli <= 0 代表无穷大
            this.endMicros = Long.MAX_VALUE;
        } else {
            this.endMicros = TimeUnit.MILLISECONDS.toMicros(endMilli);
        }
        this.trimStartMicros = TimeUnit.MILLISECONDS.toMicros(trimStartMilli);
        this.trimEndMicros = TimeUnit.MILLISECONDS.toMicros(trimEndMilli);
    }

    @Override
    public int compareTo(AudioSegment o) {
        // Orders segments by start time.
        return Long.compare(startMicros, o.startMicros);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality and hash use only the path, so two segments of the same file at different times
        // are equal, while compareTo orders by start time; indexOf in
        // FfmpegAudioProducer.removeSegment matches by file this way.
        if (o == null || AudioSegment.class != o.getClass()) return false;
        AudioSegment that = (AudioSegment) o;
        return path.equals(that.path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "SSZAudioProducerData{" +
                "mPath='" + path + '\'' +
                ", mStartMicroTime=" + startMicros +
                ", mEndMicroTime=" + endMicros +
                ", mTrimStartMicroTime=" + trimStartMicros +
                ", mTrimEndMicroTime=" + trimEndMicros +
                '}';
    }
}
