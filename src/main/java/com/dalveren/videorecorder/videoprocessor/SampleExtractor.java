package com.dalveren.videorecorder.videoprocessor;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dalveren.sz.ffmpeg.FfmpegExtractor;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads the samples of a media file: with the platform MediaExtractor, or with the native ffmpeg
 * extractor on devices whose MediaExtractor is known to misread (DeviceFilter) when ffmpeg is
 * there. Both take the same calls.
 */
public class SampleExtractor {

    private final MediaExtractor mediaExtractor;
    private final FfmpegExtractor ffmpegExtractor;

    public SampleExtractor(boolean useFfmpeg) {
        if (useFfmpeg && FfmpegLibrary.isAvailable()) {
            ffmpegExtractor = new FfmpegExtractor();
            mediaExtractor = null;
        } else {
            mediaExtractor = new MediaExtractor();
            ffmpegExtractor = null;
        }
    }

    public void setDataSource(String path) throws IOException {
        if (ffmpegExtractor != null) {
            ffmpegExtractor.setDataSource(path);
        } else {
            mediaExtractor.setDataSource(path);
        }
    }

    public int getTrackCount() {
        return ffmpegExtractor != null ? ffmpegExtractor.getTrackCount() : mediaExtractor.getTrackCount();
    }

    public MediaFormat getTrackFormat(int index) {
        return ffmpegExtractor != null ? ffmpegExtractor.getTrackFormat(index) : mediaExtractor.getTrackFormat(index);
    }

    public void selectTrack(int index) {
        if (ffmpegExtractor != null) {
            ffmpegExtractor.selectTrack(index);
        } else {
            mediaExtractor.selectTrack(index);
        }
    }

    public void unselectTrack(int index) {
        if (ffmpegExtractor != null) {
            ffmpegExtractor.unselectTrack(index);
        } else {
            mediaExtractor.unselectTrack(index);
        }
    }

    /**
     * mode is one of MediaExtractor's SEEK_TO_* (the ffmpeg extractor numbers them alike).
     */
    public void seekTo(long timeUs, int mode) {
        if (ffmpegExtractor != null) {
            ffmpegExtractor.seekTo(timeUs, mode);
        } else {
            mediaExtractor.seekTo(timeUs, mode);
        }
    }

    public int readSampleData(ByteBuffer buffer, int offset) {
        return ffmpegExtractor != null ? ffmpegExtractor.readSampleData(buffer, offset) : mediaExtractor.readSampleData(buffer, offset);
    }

    public long getSampleTime() {
        return ffmpegExtractor != null ? ffmpegExtractor.getSampleTime() : mediaExtractor.getSampleTime();
    }

    public int getSampleFlags() {
        return ffmpegExtractor != null ? ffmpegExtractor.getSampleFlags() : mediaExtractor.getSampleFlags();
    }

    public int getSampleTrackIndex() {
        return ffmpegExtractor != null ? ffmpegExtractor.getSampleTrackIndex() : mediaExtractor.getSampleTrackIndex();
    }

    public boolean advance() {
        return ffmpegExtractor != null ? ffmpegExtractor.advance() : mediaExtractor.advance();
    }

    /**
     * True while a sample of a selected track is left to read.
     */
    public boolean hasSample() {
        return getSampleTrackIndex() >= 0;
    }

    public void release() {
        if (ffmpegExtractor != null) {
            ffmpegExtractor.release();
        } else {
            mediaExtractor.release();
        }
    }
}
