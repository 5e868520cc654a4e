/*
 * Sends each encoded packet to every MuxerChannel in a fixed list. When an encoder reports its
 * output format, each channel gets a new track through addTrack, and the returned indexes are kept
 * per channel in list order, separately for audio and video. Packets then carry the index their
 * channel returned, and packets that arrive before tracks exist are dropped.
 */
package com.dalveren.sz.mediacamera.encoder;

import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.contracts.CodecOutputBuffer;
import com.dalveren.sz.mediacamera.contracts.RawFrame;
import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;
import com.dalveren.sz.mediacamera.contracts.encoder.Encoder;

import java.util.ArrayList;
import java.util.List;

public class ChannelDispatcher implements Encoder.EncoderListener {

    /**
     * Positions in this list line up with positions in both index lists; the list passed in is
     * stored as is.
     */
    private List<MuxerChannel> channels;

    private List<Integer> videoTrackIndexes = new ArrayList<>();
    private List<Integer> audioTrackIndexes = new ArrayList<>();

    public ChannelDispatcher(List<MuxerChannel> channels) {
        this.channels = channels;
    }

    @Override
    public void onPacketEncoded(Encoder encoder, CodecOutputBuffer codeBuffer) {
        if (codeBuffer == null) {
            return;
        }
        List<Integer> trackIndexes = null;
        // Index 1 is audio and 2 is video, matching the 1 that AudioEncoder sets; other indexes
        // are ignored.
        if (codeBuffer.index == 1) {
            trackIndexes = audioTrackIndexes;
        } else if (codeBuffer.index == 2) {
            trackIndexes = videoTrackIndexes;
        }
        // Drops the packet until every channel has a track, e.g. before onAudioEncodeReady or
        // after the channel list changed size.
        if (trackIndexes == null || trackIndexes.size() != channels.size()) {
            return;
        }

        for (int i = 0; i < channels.size(); i++) {
            // Each channel gets its own duplicate, so position changes don't cross channels; the
            // content and bufferInfo are still shared.
            MuxerChannel.EncodedPacket packet = new MuxerChannel.EncodedPacket(trackIndexes.get(i), codeBuffer.buffer.duplicate(), codeBuffer.bufferInfo);
            channels.get(i).writePacket(packet);
        }
    }

    @Override
    public void onFrameDropped(Encoder encoder, RawFrame buffer) {

    }

    @Override
    public void onAudioEncodeReady(MediaFormat trackFormat) {
        // Clearing first lets a restarted encoder register fresh tracks instead of adding to the
        // old indexes.
        audioTrackIndexes.clear();
        for (int i = 0; i < channels.size(); i++) {
            int trackIndex = channels.get(i).addTrack(trackFormat);
            audioTrackIndexes.add(trackIndex);
        }
    }

    @Override
    public void onVideoEncodeReady(MediaFormat trackFormat) {
        videoTrackIndexes.clear();
        for (int i = 0; i < channels.size(); i++) {
            int trackIndex = channels.get(i).addTrack(trackFormat);
            videoTrackIndexes.add(trackIndex);
        }
    }

}
