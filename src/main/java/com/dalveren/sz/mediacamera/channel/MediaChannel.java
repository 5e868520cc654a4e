/*
 * Forwards muxing calls to a MuxerWrapper that lives as long as the channel, so a caller adds
 * tracks, starts, writes packets and stops through it. setOutputPath only stores the path; it
 * reaches the wrapper when finishOutput runs, so it must be set before that call. Every forwarding
 * method except setListener checks the wrapper for null; with no wrapper, addTrack yields -1 and
 * finishOutput yields false.
 */
package com.dalveren.sz.mediacamera.channel;

import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;
import com.dalveren.sz.mediacamera.contracts.channel.RecordCallback;

public class MediaChannel implements MuxerChannel {
    private MuxerWrapper muxer;
    private String outputPath;

    public MediaChannel() {
        this(null);
    }

    public MediaChannel(RecordCallback listener) {
        muxer = new MuxerWrapper(listener);
    }

    @Override
    public void writePacket(EncodedPacket packet) {
        if (muxer != null) {
            muxer.writeSampleData(packet.trackIndex, packet.buffer, packet.bufferInfo);
        }
    }

    @Override
    public int addTrack(MediaFormat format) {
        int trackId = -1;
        if (muxer != null) {
            trackId = muxer.addTrack(format);
        }
        return trackId;
    }

    public void start() {
        if (muxer != null) {
            muxer.start();
        }
    }

    public void stop() {
        if (muxer != null) {
            muxer.stop();
        }
    }

    public void setOutputPath(String path) {
        this.outputPath = path;
    }

    public void setListener(RecordCallback listener) {
        muxer.setRecordCallback(listener);
    }

    public boolean finishOutput() {
        boolean ret;
        if (muxer != null) {
            // The path is pushed just before finishing, so the latest setOutputPath value wins,
            // even one set after start.
            muxer.setOutputPath(outputPath);
            ret = muxer.finishOutput();
        } else {
            ret = false;
        }

        return ret;
    }

    public void release() {
        if (muxer != null) {
            muxer.release();
        }
    }
}
