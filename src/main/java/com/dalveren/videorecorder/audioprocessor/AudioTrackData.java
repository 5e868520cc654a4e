package com.dalveren.videorecorder.audioprocessor;

/**
 * One audio track the player mixes in: background music or a recorded voice-over. Where it plays
 * on the video (start/end, ms; an end of -1 runs to the video's end) and which part of the file
 * it plays (clip start/end, ms).
 */
public class AudioTrackData {
    public String mPath;
    public long mStartTime;
    public long mEndTime = -1L;
    public long mClipStart;
    public long mClipEnd = -1L;

    public AudioTrackData() {
    }

    public AudioTrackData(String path, long startTime, long endTime, long clipStart, long clipEnd) {
        mPath = path;
        mStartTime = startTime;
        mEndTime = endTime;
        mClipStart = clipStart;
        mClipEnd = clipEnd;
    }

    @Override
    public String toString() {
        return "AudioTrackData{path=" + mPath + ", start=" + mStartTime + ", end=" + mEndTime
                + ", clipStart=" + mClipStart + ", clipEnd=" + mClipEnd + "}";
    }
}
