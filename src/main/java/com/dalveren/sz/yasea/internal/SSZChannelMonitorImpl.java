/*
 * Receives push-channel callbacks and keeps the latest statistics in fields that the getters
 * return. Some callbacks also notify two outlets. The inherited sendMsg delivers an event code to
 * the listener, and mPushHandler, when set, receives empty messages identified only by their what
 * code. Each callback stores its value before notifying, so a receiver that calls a getter sees
 * the new value. Apart from mSampleBytes the fields are plain, unsynchronized variables. Several
 * callbacks do nothing.
 */
package com.dalveren.sz.yasea.internal;

import android.os.Handler;
import android.os.SystemClock;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.yasea.contract.monitor.SSZChannelMonitor;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicLong;

public class SSZChannelMonitorImpl extends AbstractMonitor implements SSZChannelMonitor {

    private static final String TAG = "SSZChannelMonitorImpl";

    /**
     * A second handler, separate from the one passed to the constructor. It stays null until
     * setPushlishHandler is called, and every send checks for null, so messages are dropped until
     * then.
     */
    private Handler mPushHandler;
    private double mVideoBitrate;
    private double mAudioBitrate;
    private int mVideoCacheLen = 0;
    private int mAudioCacheLen = 0;
    private int mVideoDropedFrameNum = 0;
    private int mAudioDropedFrameNum = 0;
    private double mVideoEncFps;
    private double mVideoSendFps;
    private int mVideoGopSize;
    private String serverIp;
    private String serverInfo;

    /**
     * Counts bytes added by onBytesTransferred since the last getTransformSpeed call. getAndSet
     * reads and resets in one atomic step, so bytes added during a read fall into the next window
     * instead of being lost.
     */
    private AtomicLong mSampleBytes = new AtomicLong();
    /**
     * Start of the current measuring window in elapsedRealtime milliseconds. It is 0 until the
     * first getTransformSpeed call, so the first window reaches back to boot.
     */
    private long mLastSampleTime = 0;

    public SSZChannelMonitorImpl(Handler mHandler) {
        super(mHandler);
    }

    /**
     * The exception itself is not used. Each exception callback sends the same empty message 24 to
     * the push handler, and most of them send nothing to the listener.
     */
    private void handleException(Exception e) {
        if (mPushHandler != null) {
            mPushHandler.sendEmptyMessage(24);
        }
    }

    /**
     * 获取当前推流的音频码率
     */
    public double getAudioBitrate() {
        return mAudioBitrate;
    }

    /**
     * 获取当前音频缓存数目
     */
    public int getAudioCacheLen() {
        return mAudioCacheLen;
    }

    /**
     * 获取当前推流过程中音频发送端发送失败被主动丢弃的帧数
     */
    public int getAudioDropedFrameNum() {
        return mAudioDropedFrameNum;
    }


    public String getServerInfo() {
        return serverInfo;
    }

    public String getServerIp() {
        return serverIp;
    }

    /**
     * 获取当前推流的传输速度
     */
    public int getTransformSpeed() {
        // Drains the byte counter and converts it to bits per second, then divides by 1024. For
        // example, 128000 bytes over 1000 ms gives 128000*8*1000/1000 = 1024000, and the method
        // returns 1000.
        long curTime = SystemClock.elapsedRealtime();
        int speed = (int) (mSampleBytes.getAndSet(0) * 8 * 1000.0F / (curTime - mLastSampleTime));
        // Each call starts a new window, so the result depends on how often callers poll.
        mLastSampleTime = curTime;

        return speed / 1024;
    }

    /**
     * 获取当前推流的视频码率
     */
    public double getVideoBitrate() {
        return mVideoBitrate;
    }

    /**
     * 获取当前视频缓存数目
     */
    public int getVideoCacheLen() {
        return mVideoCacheLen;
    }

    /**
     * 获取当前推流过程中视频发送端发送失败被主动丢弃的帧数
     */
    public int getVideoDropedFrameNum() {
        return mVideoDropedFrameNum;
    }

    /**
     * 获取当前推流的视频编码帧率
     */
    public double getVideoEncodeFps() {
        return mVideoEncFps;
    }

    /**
     * 获取当前推流过程中的video gop size
     *
     * @return 返回当前的video gop size
     */
    public int getVideoGopSize() {
        return mVideoGopSize;
    }

    /**
     * 获取当前推流的视频帧率
     */
    public double getVideoSendFps() {
        return mVideoSendFps;
    }

    @Override
    public void onBytesTransferred(int bytes) {
        // Only accumulates. The rate is computed lazily when getTransformSpeed is called.
        mSampleBytes.addAndGet(bytes);
    }

    /**
     * 通道音频码率发生变更时的回调
     *
     * @param audioBitrate 当前的音频码率
     */
    @Override
    public void onChannelAudioBitrateChanged(double audioBitrate) {
        mAudioBitrate = audioBitrate;
    }

    /**
     * 通道音频缓存数目发生变更时的回调,通过SSZLivePusher的getAudioCacheLen()方法可以获取相同的内容
     *
     * @param cachePacketNum 当前音频缓存数目
     */
    @Override
    public void onChannelAudioCachePacketNum(int cachePacketNum) {
        mAudioCacheLen = cachePacketNum;
    }

    /**
     * 通道推流过程中音频发送端发送失败被主动丢弃的帧数发生变更时的回调,通过SSZLivePusher的getAudioDropedFrameNum()方法可以获取相同的内容
     *
     * @param frameNum 当前失败被主动丢弃的帧数
     */
    @Override
    public void onChannelAudioDropedFrameNum(int frameNum) {
        mAudioDropedFrameNum = frameNum;
    }

    /**
     * 通道开始推流时的回调
     *
     * @param serverInfo 连接成功的server info
     * @param peerIp     建立连接的server ip
     */
    @Override
    public void onChannelBeginPush(String serverInfo, String peerIp) {
        ShopeeLog.info("YaPushListener", "get onChannelConnected:" + serverInfo);
        // The address and info are stored before the event is posted, so a listener that queries
        // getServerIp or getServerInfo from its callback gets this connection's values.
        this.serverIp = peerIp;
        this.serverInfo = serverInfo;
        // Begin-push goes to both outlets: code 1002 to the listener and 23 to the push handler.
        sendMsg(1002, null);
        if (mPushHandler != null) {
            mPushHandler.sendEmptyMessage(23);
        }
    }

    /**
     * Connect失败时的回调
     *
     * @param serverInfo 失败的server info
     */
    @Override
    public void onChannelConnectFailure(String serverInfo) {
        ShopeeLog.info("YaPushListener", "get onChannelConnectFailure:" + serverInfo);
        // Connect failure, DNS error and handshake failure all send message 22 to the push handler
        // and differ only in the listener code: 3002, 3001 and 3003.
        sendMsg(3002, null);
        if (mPushHandler != null) {
            mPushHandler.sendEmptyMessage(22);
        }
    }

    /**
     * 通道建立连接时的回调
     */
    @Override
    public void onChannelConnected() {
        sendMsg(1001, null);
    }

    /**
     * 通道建立连接的时的回调
     *
     * @param serverInfo 建立连接的server info
     */
    @Override
    public void onChannelConnecting(String serverInfo) {
        ShopeeLog.info("YaPushListener", "get onChannelConnecting:" + serverInfo);
    }

    /**
     * Dns解析失败时的回调
     */
    @Override
    public void onChannelDnsError() {
        sendMsg(3001, null);
        if (mPushHandler != null) {
            mPushHandler.sendEmptyMessage(22);
        }
    }

    /**
     * 通道传输音频中的回调
     */
    @Override
    public void onChannelAudioStreaming() {

    }

    /**
     * 通道断开的回调
     */
    @Override
    public void onChannelDisconnected() {

    }

    /**
     * 通道握手失败的回调
     */
    @Override
    public void onChannelHandShakeFail() {
        sendMsg(3003, null);
        if (mPushHandler != null) {
            mPushHandler.sendEmptyMessage(22);
        }
    }

    /**
     * 通道IO异常的回调
     */
    @Override
    public void onChannelIOException(IOException e) {
        handleException(e);
    }

    /**
     * 通道地址错误的回调
     *
     * @param addr 错误通道地址
     */
    @Override
    public void onChannelIllegalAddress(String addr) {
        // Reaches only the listener. The push handler is not told about an illegal address.
        sendMsg(-1313, null);
    }

    /**
     * 通道IllegalArgumentException异常的回调
     */
    @Override
    public void onChannelIllegalArgumentException(IllegalArgumentException e) {
        handleException(e);
    }

    /**
     * 通道IllegalStateException异常的回调
     */
    @Override
    public void onChannelIllegalStateException(IllegalStateException e) {
        handleException(e);
    }

    /**
     * 通道网络恢复的回调
     */
    @Override
    public void onChannelNetworkResume() {

    }

    /**
     * 通道网络质量差的回调
     */
    @Override
    public void onChannelNetworkWeak() {
        // Only the listener hears about a weak network. onChannelNetworkResume sends nothing to
        // balance it.
        sendMsg(1101, null);
    }

    /**
     * 通道停止推流的回调
     */
    @Override
    public void onChannelStopped() {

    }

    /**
     * 通道SocketException异常的回调
     */
    @Override
    public void onChannelSocketException(SocketException e) {
        // The one exception callback that also tells the listener. IO, argument and state
        // exceptions reach only the push handler through handleException.
        sendMsg(3005, null);
        handleException(e);
    }

    /**
     * 通道视频码率发生变更时的回调,通过SSZLivePusher的getVideoBitrate()方法可以获取相同的内容
     *
     * @param videoBitrate 当前的视频码率
     */
    @Override
    public void onChannelVideoBitrateChanged(double videoBitrate) {
        mVideoBitrate = videoBitrate;
        // Message 21 is sent after the field update, so a handler that reads getVideoBitrate gets
        // the new value.
        if (mPushHandler != null) {
            mPushHandler.sendEmptyMessage(21);
        }

        // The value is treated as bits per second and scaled to kbps for logging. For example,
        // 1500000 logs as 1500.000000 kbps. Zero or negative input fails the kbps > 0 test and is
        // logged raw with a bps label.
        double kbps = videoBitrate / 1000;
        if (kbps > 0) {
            ShopeeLog.verbose(TAG, String.format("Video Bitrate: %f kbps", kbps));
        } else {
            ShopeeLog.verbose(TAG, String.format("Video Bitrate: %f bps", videoBitrate));
        }
    }

    /**
     * 通道视频缓存数目发生变更时的回调,通过SSZLivePusher的getVideoCacheLen()方法可以获取相同的内容
     *
     * @param cachePacketNum 当前视频缓存数目
     */
    @Override
    public void onChannelVideoCachePacketNum(int cachePacketNum) {
        mVideoCacheLen = cachePacketNum;
    }

    /**
     * 通道推流过程中视频发送端发送失败被主动丢弃的帧数发生变更时的回调,通过SSZLivePusher的getVideoDropedFrameNum()方法可以获取相同的内容
     *
     * @param frameNum 当前失败被主动丢弃的帧数
     */
    @Override
    public void onChannelVideoDropedFrameNum(int frameNum) {
        mVideoDropedFrameNum = frameNum;
    }

    /**
     * 通道视频编码帧率发生变更时的回调,通过SSZLivePusher的getVideoEncodeFps()方法可以获取相同的内容
     *
     * @param frameRate 当前的视频编码帧率
     */
    @Override
    public void onChannelVideoEncodeFpsChanged(double frameRate) {
        mVideoEncFps = frameRate;
    }

    /**
     * 通道视频编码帧率过低的回调
     */
    @Override
    public void onChannelVideoEncoderFrameRateLow(double frameRate) {
        // The frame rate argument is neither stored nor forwarded. The push handler receives only
        // the bare code 1107.
        if (mPushHandler != null) {
            mPushHandler.sendEmptyMessage(1107);

        }
    }

    /**
     * 通道视频Gop改变时的回调
     *
     * @param gop 视频Gop的帧数
     */
    @Override
    public void onChannelVideoGopSize(int gop) {
        mVideoGopSize = gop;
    }

    /**
     * 通道传输视频中的回调
     */
    @Override
    public void onChannelVideoStreaming() {

    }

    /**
     * 通道视频发送帧率发生变更时的回调,通过SSZLivePusher的getVideoSendFps ()方法可以获取相同的内容
     *
     * @param videoFps 当前的视频帧率
     */
    @Override
    public void onChannelVideoSendFpsChanged(double videoFps) {
        // Stored, logged, then signalled to the push handler as message 20.
        mVideoSendFps = videoFps;
        ShopeeLog.verbose(TAG, String.format("Output Fps: %f", videoFps));
        if (mPushHandler != null) {
            mPushHandler.sendEmptyMessage(20);
        }
    }

    public void setPushlishHandler(Handler mPushHandler) {
        this.mPushHandler = mPushHandler;
    }
}
