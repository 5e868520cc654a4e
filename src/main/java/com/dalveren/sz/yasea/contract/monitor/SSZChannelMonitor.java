package com.dalveren.sz.yasea.contract.monitor;

import java.io.IOException;
import java.net.SocketException;

/**
 * Events of the push channel (connection, streaming, cache and bitrate figures); SSZChannelMonitorImpl turns them into push events.
 */
public interface SSZChannelMonitor {

    void onBytesTransferred(int bytes);
    void onChannelAudioBitrateChanged(double audioBitrate);
    void onChannelAudioCachePacketNum(int cachePacketNum);
    void onChannelAudioDropedFrameNum(int frameNum);
    void onChannelBeginPush(String serverInfo, String peerIp);
    void onChannelConnectFailure(String serverInfo);
    void onChannelConnected();
    void onChannelConnecting(String serverInfo);
    void onChannelDnsError();
    void onChannelAudioStreaming();
    void onChannelDisconnected();
    void onChannelHandShakeFail();
    void onChannelIOException(IOException e);
    void onChannelIllegalAddress(String addr);
    void onChannelIllegalArgumentException(IllegalArgumentException e);
    void onChannelIllegalStateException(IllegalStateException e);
    void onChannelNetworkResume();
    void onChannelNetworkWeak();
    void onChannelStopped();
    void onChannelSocketException(SocketException e);
    void onChannelVideoBitrateChanged(double videoBitrate);
    void onChannelVideoCachePacketNum(int cachePacketNum);
    void onChannelVideoDropedFrameNum(int frameNum);
    void onChannelVideoEncodeFpsChanged(double frameRate);
    void onChannelVideoEncoderFrameRateLow(double frameRate);
    void onChannelVideoGopSize(int gop);
    void onChannelVideoStreaming();
    void onChannelVideoSendFpsChanged(double videoFps);
}
