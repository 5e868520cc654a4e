/*
 * Supplies PCM for one mixer track from a time-ordered list of file segments, producing output
 * each time the composer calls seekTo with its current timestamp.
 */
package com.dalveren.videorecorder.audioprocessor;

import java.util.List;

/**
 * Audio生产者，用于提供wav数据
 */
public interface AudioProducer {
    void addSegment(AudioSegment audioSegment);
    void insertSegment(int index, AudioSegment audioSegment);
    void setSegments(List<AudioSegment> segmentList);
    int removeSegment(String path);

    void setIndex(int index);
    int getIndex();
    void setBitrate(int bitrate);
    int getBitrate();

    void seekTo(long time);   // seekTo pts = startMicro + time
    boolean isReady();
    void release();

    void flush();

    void setMuted(boolean isMute);
    /**
     * Only sets a flag, so the next seekTo call repositions the file reader.
     */
    void markSeekPending();
    long getDuration();
}
