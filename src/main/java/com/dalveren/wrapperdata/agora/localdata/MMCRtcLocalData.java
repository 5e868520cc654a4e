/*
 * Holds the most recent local audio, video, session-total and network snapshots, each created on
 * its first update and refreshed in place afterward. Every getter checks its snapshot for null and
 * returns 0 when that category has not been updated yet, so readers can poll before the engine
 * reports anything. getTxNetworkSpeed combines the audio and video holders; the other getters each
 * read a single holder.
 */
package com.dalveren.wrapperdata.agora.localdata;

import com.dalveren.sszrtc.monitor.stats.LocalAudioStats;
import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;
import com.dalveren.sszrtc.monitor.stats.RtcStats;
import com.dalveren.wrapperdata.agora.MMCRtcNetworkData;

public class MMCRtcLocalData {
    /**
     * Each of these stays null until its matching update method runs.
     */
    private MMCRtcLocalAudioData mmcLocalAudioData;
    private MMCRtcLocalTotalData mmcLocalTotalData;
    private MMCRtcLocalVideoData mmcLocalVideoData;

    private MMCRtcNetworkData mmcNetworkData;

    public int getAudioChannel() {
        // Reading before updateAudioData yields 0 channels rather than a NullPointerException.
        if (mmcLocalAudioData != null) {
            return mmcLocalAudioData.getNumChannels();
        }
        return 0;
    }

    public int getAudioSendBitrate() {
        if (mmcLocalAudioData != null) {
            return mmcLocalAudioData.getSentBitrate();
        }
        return 0;
    }

    public int getAudioSendSampleRate() {
        if (mmcLocalAudioData != null) {
            return mmcLocalAudioData.getSentSampleRate();
        }
        return 0;
    }

    public double getCpuApp() {
        // CPU values are doubles; MMCRtcStatsManager.getCpuUsageFormat truncates them to ints for
        // display.
        if (mmcLocalTotalData != null) {
            return mmcLocalTotalData.getCpuAppUsage();
        }
        return 0;
    }

    public double getCpuTotal() {
        if (mmcLocalTotalData != null) {
            return mmcLocalTotalData.getCpuTotalUsage();
        }
        return 0;
    }

    public int getEncodeVideoFps() {
        if (mmcLocalVideoData != null) {
            return mmcLocalVideoData.getEncoderOutputFrameRate();
        }
        return 0;
    }

    public int getGatewayRtt() {
        if (mmcLocalTotalData != null) {
            return mmcLocalTotalData.getGatewayRtt();
        }
        return 0;
    }

    public int getLastMileDelay() {
        if (mmcLocalTotalData != null) {
            return mmcLocalTotalData.getLastmileDelay();
        }
        return 0;
    }

    public int getPushHeight() {
        if (mmcLocalVideoData != null) {
            return mmcLocalVideoData.getEncodedFrameHeight();
        }
        return 0;
    }

    public int getPushWidth() {
        if (mmcLocalVideoData != null) {
            return mmcLocalVideoData.getEncodedFrameWidth();
        }
        return 0;
    }

    public int getRecvLossRate() {
        if (mmcLocalTotalData != null) {
            return mmcLocalTotalData.getRxPacketLossRate();
        }
        return 0;
    }

    public int getSendLossRate() {
        if (mmcLocalTotalData != null) {
            return mmcLocalTotalData.getTxPacketLossRate();
        }
        return 0;
    }

    public int getTxNetworkSpeed() {
        // Sums audio and video sent bitrates, skipping any holder not yet created, e.g. audio 48
        // plus video 1200 gives 1248, or just 48 with no video yet.
        int speed = 0;
        if (mmcLocalAudioData != null) {
            speed += mmcLocalAudioData.getSentBitrate();
        }
        if (mmcLocalVideoData != null) {
            speed +=  mmcLocalVideoData.getSentBitrate();
        }
        return speed;
    }

    public int getVideoEncodeBitrate() {
        if (mmcLocalVideoData != null) {
            return mmcLocalVideoData.getEncodedBitrate();
        }
        return 0;
    }

    public int getVideoSendBitrate() {
        if (mmcLocalVideoData != null) {
            return mmcLocalVideoData.getSentBitrate();
        }
        return 0;
    }

    public void updateAudioData(LocalAudioStats localAudioStats) {
        // Creates the holder on the first call and refreshes that same instance afterward, so
        // there is at most one audio holder.
        if (mmcLocalAudioData == null) {
            mmcLocalAudioData = new MMCRtcLocalAudioData(localAudioStats);
        } else {
            mmcLocalAudioData.fromSSZRtc(localAudioStats);
        }
    }

    public void updateLocalTotalData(RtcStats localTotalData) {
        // Same create-then-refresh pattern for the session totals read by the CPU, RTT, delay and
        // loss getters.
        if (mmcLocalTotalData == null) {
            mmcLocalTotalData = new MMCRtcLocalTotalData(localTotalData);
        } else {
            mmcLocalTotalData.fromSSZRtc(localTotalData);
        }
    }

    public void updateNetworkData(int uid, int txNetworkSpeed, int recvNetworkSpeed) {
        // Through MMCRtcStatsManager.updateNetworkStats this receives only uid 0 calls.
        if (mmcNetworkData == null) {
            mmcNetworkData = new MMCRtcNetworkData(uid, txNetworkSpeed, recvNetworkSpeed);
        } else {
            mmcNetworkData.update(uid, txNetworkSpeed, recvNetworkSpeed);
        }
    }

    public void updateVideoData(LocalVideoStats localVideoStatus) {
        // Same create-then-refresh pattern for video; the push size, encode bitrate and fps
        // getters read this holder.
        if (mmcLocalVideoData == null) {
            mmcLocalVideoData = new MMCRtcLocalVideoData(localVideoStatus);
        } else {
            mmcLocalVideoData.fromSSZRtc(localVideoStatus);
        }
    }
}
