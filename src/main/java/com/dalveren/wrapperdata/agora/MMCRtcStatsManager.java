/*
 * Collects local and remote RTC statistics and turns them into numbers and short display strings.
 * Update methods forward engine stats into an MMCRtcLocalData, or route network speeds by uid to
 * the local or remote holder, and getters read back from those holders; local getters return 0 for
 * any category not yet updated. Server addresses are resolved on background threads into a map
 * guarded by this object's monitor, so getServerIp and the resolver thread share one lock.
 */
package com.dalveren.wrapperdata.agora;

import com.dalveren.sszrtc.monitor.stats.LocalAudioStats;
import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;
import com.dalveren.sszrtc.monitor.stats.RtcStats;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.utils.CpuUsageMonitor;
import com.dalveren.wrapperdata.agora.localdata.MMCRtcLocalData;
import com.dalveren.wrapperdata.agora.remotedata.MMCRtcRemoteData;

import java.util.HashMap;

public class MMCRtcStatsManager {

    private static final String TAG = "MMCRtcStatsManager";

    private MMCRtcLocalData mmcLocalData = new MMCRtcLocalData();
    private MMCRtcRemoteData mmcRemoteData = new MMCRtcRemoteData();
    /**
     * Maps a host string to its resolved address; it is read and written only while holding this
     * manager's monitor.
     */
    private final HashMap<String, String> mServerIpMap = new HashMap();

    public String getAudioInfo() {
        // Formats as bitrate | sample rate | channels; before any audio stats arrive this yields
        // "0 | 0 | 0".
        StringBuilder sb = new StringBuilder();
        sb .append(mmcLocalData.getAudioSendBitrate())
                .append(" | ")
                .append(mmcLocalData.getAudioSendSampleRate())
                .append(" | ")
                .append(mmcLocalData.getAudioChannel());
        return sb.toString();
    }

    public int getAudioSendBitrate() {
        return mmcLocalData.getAudioSendBitrate();
    }

    public String getCpuUsageFormat() {
        StringBuilder sb = new StringBuilder();
        // Casting truncates each CPU figure, so app 12.7 and total 45.2 format as "12/45%".
        sb .append((int) mmcLocalData.getCpuApp())
                .append("/")
                .append((int) mmcLocalData.getCpuTotal())
                .append("%");
        return sb.toString();
    }

    public int getEncodedVideoFps() {
        return mmcLocalData.getEncodeVideoFps();
    }

    public int getGatewayRtt() {
        return mmcLocalData.getGatewayRtt();
    }

    public int getLastMileDelay() {
        return mmcLocalData.getLastMileDelay();
    }

    public int getPushVideoHeight() {
        return mmcLocalData.getPushHeight();
    }

    public int getPushVideoWidth() {
        return mmcLocalData.getPushWidth();
    }

    public int getRecvLossRate() { return mmcLocalData.getRecvLossRate(); }

    public int getRecvNetworkSpeed() {
        return mmcRemoteData.getRecvNetworkSpeed();
    }

    public String getRemoteAudioInfo(int uid) {
        return mmcRemoteData.getRemoteAudioInfo(uid);
    }

    public int getRemoteAudioSendBitrate(int uid) { return mmcRemoteData.getRemoteAudioSendBitrate(uid); }

    public int getRemoteVideoBitrate(int uid) {
        return mmcRemoteData.getRemoteVideoBitrate(uid);
    }

    public int getRemoteVideoFps(int uid) {
        return mmcRemoteData.getPlayRemoteVideoFps(uid);
    }

    public int getRemoteVideoHeight(int uid) {
        return mmcRemoteData.getRemoteVideoHeight(uid);
    }

    public String getRemoteVideoInfo(int uid) {
        return mmcRemoteData.getRemoteVideoInfo(uid);
    }

    public int getRemoteVideoWidth(int uid) {
        return mmcRemoteData.getRemoteVideoWidth(uid);
    }

    public int getSendLossRate() { return mmcLocalData.getSendLossRate(); }

    /**
     * Returns an empty string, not null, for a host that is unknown or whose resolution has not
     * finished yet.
     */
    public synchronized CharSequence getServerIp(String host) {
        String serverIp = mServerIpMap.get(host);
        if (serverIp == null) {
            return "";
        }
        return serverIp;
    }

    public int getTxNetworkSpeed() {
        return mmcLocalData.getTxNetworkSpeed();
    }

    public String getVideoInfo() {
        StringBuilder sb = new StringBuilder();
        // Formats as push width | push height | encode bitrate, e.g. 720, 1280 and 1500 give "720
        // | 1280 | 1500".
        sb .append(mmcLocalData.getPushWidth())
                .append(" | ")
                .append(mmcLocalData.getPushHeight())
                .append(" | ")
                .append(mmcLocalData.getVideoEncodeBitrate());
        return sb.toString();
    }

    public int getVideoSendBitrate() {
        return mmcLocalData.getVideoSendBitrate();
    }

    public void updateLocalAudioStats(LocalAudioStats localAudioStats) {
        mmcLocalData.updateAudioData(localAudioStats);
    }

    public void updateLocalRtcStats(RtcStats localTotalData) {
        // Each call refreshes the local totals from the latest RtcStats snapshot, creating the
        // holder on first use.
        mmcLocalData.updateLocalTotalData(localTotalData);
    }

    public void updateLocalVideoStats(LocalVideoStats localVideoStats) {
        mmcLocalData.updateVideoData(localVideoStats);
    }

    public void updateNetworkStats(int uid, int txNetworkSpeed, int recvNetworkSpeed) {
        // uid 0 denotes the local user; any other uid goes to the remote data.
        if (uid == 0) {
            mmcLocalData.updateNetworkData(uid, txNetworkSpeed, recvNetworkSpeed);
        } else {
            mmcRemoteData.updateNetworkData(uid, txNetworkSpeed, recvNetworkSpeed);
        }
    }

    public synchronized void updateServerIp(String serverIp) {
        // Once a host has a resolved entry it is not looked up again.
        String ip = mServerIpMap.get(serverIp);
        if (ip != null) {
            return;
        }
        // Resolve the address off the calling thread and cache it
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lookup runs on the new thread without the lock, so a slow resolution blocks
                // neither the caller nor getServerIp; only the map write takes the monitor.
                String serverIpResolve = CpuUsageMonitor.resolveHostAddress(serverIp);
                synchronized (MMCRtcStatsManager.this) {
                    mServerIpMap.put(serverIp, serverIpResolve);
                }
                ShopeeLog.log(TAG, "updateServerIp, serverIp: "+ serverIpResolve);
            }
        }).start();
    }
}
