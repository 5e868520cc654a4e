package com.dalveren.sz.yasea.encode;

import android.media.MediaFormat;

import com.dalveren.sz.yasea.contract.SSZAVStream;
import com.dalveren.sz.yasea.contract.SSZEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the encoders' output to every channel of the list (the local recording and the push), in
 * list order.
 */
public class SSChanelCallback implements SSZEncoder.SSZEncodeCallback {

    private final List<SSZEncoder.SSZEncodeCallback> mChannels;

    public SSChanelCallback(List<SSZEncoder.SSZEncodeCallback> channels) {
        mChannels = new ArrayList<>(channels);
    }

    @Override
    public void onEncodeSuccess(SSZEncoder encoder, SSZAVStream stream) {
        for (SSZEncoder.SSZEncodeCallback channel : mChannels) {
            channel.onEncodeSuccess(encoder, stream);
        }
    }

    @Override
    public void onEncodeFail(SSZEncoder encoder, SSZAVStream stream) {
        for (SSZEncoder.SSZEncodeCallback channel : mChannels) {
            channel.onEncodeFail(encoder, stream);
        }
    }

    @Override
    public void onAudioEncodeReady(MediaFormat audioFormat) {
        for (SSZEncoder.SSZEncodeCallback channel : mChannels) {
            channel.onAudioEncodeReady(audioFormat);
        }
    }

    @Override
    public void onVideoEncodeReady(MediaFormat videoFormat) {
        for (SSZEncoder.SSZEncodeCallback channel : mChannels) {
            channel.onVideoEncodeReady(videoFormat);
        }
    }

    @Override
    public void onSeiEncodeReady() {
        for (SSZEncoder.SSZEncodeCallback channel : mChannels) {
            channel.onSeiEncodeReady();
        }
    }
}
