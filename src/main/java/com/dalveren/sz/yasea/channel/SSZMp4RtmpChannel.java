package com.dalveren.sz.yasea.channel;

import com.dalveren.sz.yasea.contract.SSZEncoder;
import com.dalveren.sz.yasea.contract.SSZSize;

import java.util.ArrayList;
import java.util.List;

/**
 * The publisher's channel: the local MP4 recording and, once set, the RTMP push, fed by the same
 * encoders.
 */
public class SSZMp4RtmpChannel {

    private final SSZMp4Channel mMp4Channel;
    private SSZLibrtmpChannel mRtmpChannel;

    public SSZMp4RtmpChannel(SSZMp4Channel mp4Channel) {
        mMp4Channel = mp4Channel;
    }

    public void useLibrtmp(SSZLibrtmpChannel rtmpChannel) {
        mRtmpChannel = rtmpChannel;
    }

    /** The channels the encoders feed: recording first, then the push. */
    public List<SSZEncoder.SSZEncodeCallback> toChannelList() {
        List<SSZEncoder.SSZEncodeCallback> list = new ArrayList<>();
        if (mMp4Channel != null) {
            list.add(mMp4Channel);
        }
        if (mRtmpChannel != null) {
            list.add(mRtmpChannel);
        }
        return list;
    }

    public void startPush(String url, SSZSize size) {
        if (mRtmpChannel != null) {
            mRtmpChannel.start(url, size);
        }
    }

    public void stopPush() {
        if (mRtmpChannel != null) {
            mRtmpChannel.stop();
        }
    }

    public void setOutputSize(SSZSize size) {
        if (mRtmpChannel != null) {
            mRtmpChannel.setOutputSize(size);
        }
    }

    public int startRecord(String path) {
        return mMp4Channel != null ? mMp4Channel.start(path) : -3;
    }

    public void stopRecord() {
        if (mMp4Channel != null) {
            mMp4Channel.stop();
        }
    }

    public void aboutRecord() {
        if (mMp4Channel != null) {
            mMp4Channel.abort();
        }
    }

    public void pause() {
        if (mMp4Channel != null) {
            mMp4Channel.pause();
        }
        if (mRtmpChannel != null) {
            mRtmpChannel.pause();
        }
    }

    public void resume() {
        if (mMp4Channel != null) {
            mMp4Channel.resume();
        }
        if (mRtmpChannel != null) {
            mRtmpChannel.resume();
        }
    }
}
