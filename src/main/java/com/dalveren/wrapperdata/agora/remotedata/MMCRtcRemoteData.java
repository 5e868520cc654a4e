/*
 * Collects per-uid video, audio and network figures in three SparseArrays keyed by uid and answers
 * display queries from them. Video and audio entries are only read here, by single-uid lookups or
 * by a sum over every entry. Network entries are only written, through updateNetworkData. Every
 * single-uid getter turns a missing uid into 0 or an empty string rather than null.
 */
package com.dalveren.wrapperdata.agora.remotedata;

import android.util.SparseArray;

import com.dalveren.wrapperdata.agora.MMCRtcNetworkData;

public class MMCRtcRemoteData {

    /**
     * SparseArray.get returns null for an absent key, which is why each getter below checks for
     * null before reading.
     */
    private SparseArray<MMCRtcRemoteVideoData> mVideoData = new SparseArray<>();
    private SparseArray<MMCRtcRemoteAudioData> mAudioDdata = new SparseArray<>();
    private SparseArray<MMCRtcNetworkData> mNetworkData = new SparseArray<>();

    public int getPlayRemoteVideoFps(int uid) {
        MMCRtcRemoteVideoData data = mVideoData.get(uid);
        if (data != null) {
            return data.getDecoderOutputFrameRate();
        }
        return 0;
    }

    /**
     * Sums receivedBitrate over every audio entry and then every video entry. For example, audio
     * 48 and 32 plus video 800 gives 880. Empty maps give 0.
     */
    public int getRecvNetworkSpeed() {
        int audioSize = mAudioDdata.size();
        int total = 0;
        for (int audioIndex = 0; audioIndex < audioSize; audioIndex++) {
            MMCRtcRemoteAudioData audioData = mAudioDdata.valueAt(audioIndex);
            total += audioData.getReceivedBitrate();
        }
        int videoSize = mVideoData.size();
        int v = 0;
        for (int videoIndex = 0; videoIndex < videoSize; videoIndex++) {
            MMCRtcRemoteVideoData videoData = mVideoData.valueAt(videoIndex);
            v += videoData.getReceivedBitrate();
        }
        // Plain int addition, so a sum past Integer.MAX_VALUE wraps to a negative number instead
        // of failing.
        return total + v;
    }

    public String getRemoteAudioInfo(int uid) {
        MMCRtcRemoteAudioData data = mAudioDdata.get(uid);
        if (data != null) {
            // Joins bitrate, sample rate and channel count with " | ", for example 64 | 48000 | 2.
            return data.getReceivedBitrate() + " | " + data.getReceivedSampleRate() + " | " + data.getNumChannels();
        }
        return "";
    }

    /**
     * Returns the stored receivedBitrate for uid, the same value getRemoteAudioInfo shows first,
     * or 0 when uid has no audio entry.
     */
    public int getRemoteAudioSendBitrate(int uid) {
        MMCRtcRemoteAudioData data = mAudioDdata.get(uid);
        if (data != null) {
            return data.getReceivedBitrate();
        }
        return 0;
    }

    public int getRemoteVideoBitrate(int uid) {
        MMCRtcRemoteVideoData data = mVideoData.get(uid);
        if (data != null) {
            return data.getReceivedBitrate();
        }
        return 0;
    }

    public int getRemoteVideoHeight(int uid) {
        MMCRtcRemoteVideoData data = mVideoData.get(uid);
        if (data != null) {
            return data.getHeight();
        }
        return 0;
    }

    public String getRemoteVideoInfo(int uid) {
        MMCRtcRemoteVideoData data = mVideoData.get(uid);
        if (data != null) {
            // Joins width, height and bitrate with " | ", for example 1280 | 720 | 900.
            return data.getWidth() + " | " + data.getHeight() + " | " + data.getReceivedBitrate();
        }
        return "";
    }

    public int getRemoteVideoWidth(int uid) {
        MMCRtcRemoteVideoData data = mVideoData.get(uid);
        if (data != null) {
            return data.getWidth();
        }
        return 0;
    }

    /**
     * Updates the existing entry in place when uid is already present, so repeated calls for one
     * uid keep a single object. Otherwise it creates and stores a new entry.
     */
    public void updateNetworkData(int uid, int txQuality, int rxQuality) {
        MMCRtcNetworkData data = mNetworkData.get(uid);
        if (data != null) {
            data.update(uid, txQuality, rxQuality);
        } else {
            MMCRtcNetworkData networkData = new MMCRtcNetworkData(uid, txQuality, rxQuality);
            mNetworkData.put(uid, networkData);
        }
    }


}
