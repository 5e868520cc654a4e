/*
 * Queues encoded H.264 video, audio and SEI buffers from caller threads and sends them over RTMP
 * through SZRtmpFlvMuxer on a single worker thread, reporting rates, cache sizes, drops and
 * failures to an SSZChannelMonitor. The publish methods append to a shared tag cache under this
 * object's monitor, trim that cache when it backs up, and then wake the worker through mFrameLock.
 * start() spawns the worker, which connects and then drains the cache in arrival order until it is
 * interrupted or the muxer disconnects. connect() reads the URL and size set by url() and
 * videoSize(), so those must be set before start(); stop() clears the caches, ends the worker and
 * closes the muxer.
 */
package com.dalveren.sz.yasea.szlibrtmp;

import android.media.MediaFormat;
import android.os.SystemClock;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.yasea.contract.monitor.SSZChannelMonitor;
import com.dalveren.szconfigurationcenter.ConfigManager;

import java.net.SocketException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SZRtmpPublisher implements IRtmpListener {

    private static final String TAG = "SZRTMP_Publisher";
    /**
     * Reporting windows below are in milliseconds of SystemClock.elapsedRealtime().
     */
    private static final int CTS_OFFSET_IN_MS = 0;
    private static final int UPLOAD_BINDWIDTH_REPORT_INTERVAL_IN_MS = 2_000;
    /**
     * Encoder frame rate below this raises a low-frame-rate alert, but only once more than
     * SSP_INVALID_ENCODER_NUMBER frames have been encoded.
     */
    private static final int SSP_SOFTWARE_MIN_ENCODER_FRAME_RATE = 10;
    private static final int SSP_INVALID_ENCODER_NUMBER = 500;
    private static final int SSP_GOP_SIZE_REPORT_TIME = 2_000;
    private static final int UPLOAD_NETWORK_REPORT_INTERVAL_IN_MS = 2_000;
    /**
     * The state becomes RUNNING only after a successful connect(); the worker refuses to push in
     * any other state, and stop() returns early once the state is STOPPED.
     */
    enum STATE {IDLE, RUNNING, STOPPED}
    SSZChannelMonitor mRtmpMonitorHandler;
    private SZRtmpFlvMuxer   mFlvMuxer;
    private STATE mState;
    /**
     * Set true in the constructor; while it is true, the QoS trimming in both
     * newQosProcessRtmpBuffer variants is allowed to drop cached tags.
     */
    private boolean mNeedToDropGop = false;
    private String mUrl;
    private int mWidth, mHeight;
    private double mEncodedFps = 0;
    private int mVideoFramesOfEncoded = 0;
    private int mTotalVideoFrameOfEncoded = 0, mTotalAudioFrameOfEncoded = 0;
    private long mLastEncodedFpsTime = 0;
    private int videoFrameCount = 0;
    private int videoDataLength = 0;
    private long mLastBWReportedTime =0;
    private double mVideoUploadBindwidthInKBps = 0;
    private double mUploadFps = 0;
    private long mLastFpsReportedTime =0;
    private long mLastGopSizeReportedTime = 0;
    /**
     * Value of mTotalVideoFrameOfEncoded at the last IDR that calVideoGopSize counted, used as the
     * start point of the next GOP length.
     */
    private int mVideoIFramePoint;
    private int mAudioDataLength = 0;
    private int mAudioFrameCount = 0;
    private long mAudioLastTimeMillis = 0;
    private double mAudioUploadBindwidthInKBps = 0;
    private long mLastVideoEncDts = 0;
    private long mCurVideoSendDts = 0;
    private long mDropTotFrameNum = 0;
    private long mDropVideoFrameNum = 0;
    private long mDropAudioFrameNum = 0;
    private boolean mNeedVideoKeyFrame = false;
    private long mTotVideoFrameNum = 0;
    private long mInvalidTime = 0;
    private long mLastNetworReportedTime = 0;
    /**
     * Used only by drop strategy 1: set when trimming leaves the cache ending in dropped non-IDR
     * frames or removes IDR/SPS frames. While either flag is set, putEncodedDataV2_0 turns away
     * new frames until an IDR or SPS arrives.
     */
    private boolean isDrop_P_Frame = false;
    private boolean isDrop_I_Frame = false;

    /**
     * Producers notifyAll on this lock after queuing a frame; the worker waits on it for up to 500
     * ms when the cache is empty, so the 500 ms is also how long an interrupt or disconnect can go
     * unnoticed.
     */
    private final Object mFrameLock = new Object();
    private Thread worker;

    /**
     * FIFO of tags waiting to be sent. It is guarded by synchronized(this), and
     * videoFrameCacheNumber and audioFrameCacheNumber are kept equal to its video and audio tag
     * counts.
     */
    private List<BufferData> mFlvTagCache = new LinkedList<>();
    /**
     * SEI payloads from publishSeiData; the worker takes one of these each time it writes a
     * non-IDR frame.
     */
    private List<BufferData> mSeiCache = new LinkedList<>();
    private boolean mNetworkWeak = false;
    private int mQosDropFrameThreshold = 15;
    /**
     * Cleared by stop() so that write failures during shutdown are not reported as socket
     * exceptions.
     */
    private volatile boolean isInPushing = false;
    /**
     * Read from configuration; the value 1 selects putEncodedDataV2_0, and any other value selects
     * putEncodedData's original trimming.
     */
    private int dropFrameStrategy = 0;

    private int videoFrameCacheNumber = 0;
    private int audioFrameCacheNumber = 0;

    /**
     * Result holder for getH264NaluType: whether an Annex B start code was found and its length, 3
     * or 4 bytes.
     */
    private class SrsAnnexbSearch {
        public int nb_start_code = 0;
        public boolean match = false;
    }

    public SZRtmpPublisher(SSZChannelMonitor monitor) {
        mFlvMuxer = new SZRtmpFlvMuxer(this);
        mRtmpMonitorHandler = monitor;
        mState = STATE.IDLE;
        mNeedToDropGop = true;
        mVideoIFramePoint = 0;

        // The push-count setting from ConfigManager is read once here, so a change takes effect
        // only for publishers created afterwards.
        dropFrameStrategy = ConfigManager.getInstance().getPushCount();
        ShopeeLog.info(TAG, "dropFrameStrategy:  " + dropFrameStrategy);
    }

    /**
     * The local names are crossed: sampleCount holds the sample rate and sampleRate holds the
     * channel count. initAudioFormat therefore receives the sample rate first and the channel
     * count second.
     */
    public void addAudioTrack(MediaFormat audioFormat) {
        int sampleRate = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int sampleCount = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        mFlvMuxer.initAudioFormat(sampleCount, sampleRate);
    }

    /**
     * Counts every encoded video frame and, once a window of at least 2000 ms has passed, reports
     * frames per second. For example, 50 frames over 2000 ms gives 50 * 1000 / 2000 = 25 fps. The
     * start time is re-taken whenever the running total is 0, which happens after
     * initCountAndTime() or connect() reset it.
     */
    private void calVideoEncoderFps() {
        long curTime = SystemClock.elapsedRealtime();
        if (mTotalVideoFrameOfEncoded == 0) {
            mLastEncodedFpsTime = SystemClock.elapsedRealtime();
        }
        mVideoFramesOfEncoded++;
        mTotalVideoFrameOfEncoded++;
        long duration = curTime - mLastEncodedFpsTime;
        if (duration >= UPLOAD_NETWORK_REPORT_INTERVAL_IN_MS) {
            mEncodedFps = mVideoFramesOfEncoded * 1000.0 / duration;
            if (mRtmpMonitorHandler != null) {
                mRtmpMonitorHandler.onChannelVideoEncodeFpsChanged(mEncodedFps);
            }
            mVideoFramesOfEncoded = 0;
            mLastEncodedFpsTime = curTime;

            // The low-rate alert is held back for the first 500 frames, which keeps start-up
            // slowness from being reported.
            if ((mTotalVideoFrameOfEncoded > SSP_INVALID_ENCODER_NUMBER) && (mEncodedFps < SSP_SOFTWARE_MIN_ENCODER_FRAME_RATE)) {
                mRtmpMonitorHandler.onChannelVideoEncoderFrameRateLow(mEncodedFps);
            }
        }
    }

    /**
     * Must run after calVideoEncoderFps so that the running total already includes this frame. At
     * most one IDR is counted per 2000 ms window. For example, if the last counted IDR was frame
     * 30 and the next counted one is frame 90, the reported GOP is 60. An IDR that arrives inside
     * the window is skipped, so the next figure spans back to the last counted IDR.
     */
    private void calVideoGopSize(byte[] data) {
        long curTime = SystemClock.elapsedRealtime();
        if (curTime - mLastGopSizeReportedTime >= SSP_GOP_SIZE_REPORT_TIME) {
            int nalType = getH264NaluType(data);
            if (nalType == 5) /// 5 is i frame
            {
                int curIFramePoint = mTotalVideoFrameOfEncoded;
                int gopSize = curIFramePoint - mVideoIFramePoint;
                mVideoIFramePoint = curIFramePoint;
                if (gopSize > 0) {
                    mRtmpMonitorHandler.onChannelVideoGopSize(gopSize);
                }
                mLastGopSizeReportedTime = curTime;
            }
        }
    }

    /**
     * Called by the encoder side with one Annex B video access unit. The dts is the millisecond
     * timestamp passed to the muxer.
     */
    public void publishVideoData(byte[] data, int offset, int size, int timestamp) {
        mLastVideoEncDts = timestamp;
        calVideoEncoderFps();
        calVideoGopSize(data);
        // This is captured before putEncodedData, because reportNetworkStatus inside it may reset
        // mLastNetworReportedTime and hide how long it has been since the last report.
        long lastNetworkReportedTime = mLastNetworReportedTime;

        // A true result means the cache passed 50 tags and non-IDR frames were trimmed. If that
        // happens more than 2000 ms after the last drop report, the network is flagged weak; a
        // later put that needs no trimming reports the resume once.
        if (putEncodedData(new BufferData(data, offset, size, timestamp, 9))) {
            long currentTime = SystemClock.elapsedRealtime();

            if ((currentTime - lastNetworkReportedTime) > UPLOAD_NETWORK_REPORT_INTERVAL_IN_MS) {
                mRtmpMonitorHandler.onChannelNetworkWeak();
                mNetworkWeak = true;
            }
        } else {
            if (mNetworkWeak) {
                mRtmpMonitorHandler.onChannelNetworkResume();
                mNetworkWeak = false;
            }
        }

        synchronized (mFrameLock) {
            mFrameLock.notifyAll();
        }
    }

    /**
     * Audio frames count toward the 240-frame total that arms QoS trimming, but they take no part
     * in the weak-network decision.
     */
    public void publishAudioData(byte[] data, int offset, int size, int timestamp) {
        mTotalAudioFrameOfEncoded++;

        putEncodedData(new BufferData(data, offset, size, timestamp, 8));
        synchronized (mFrameLock) {
            mFrameLock.notifyAll();
        }
    }

    /**
     * SEI payloads are not sent by themselves; they are attached to the next non-IDR video frame
     * the worker writes.
     */
    public void publishSeiData(byte[] data, int offset, int size, int timestamp) {
        synchronized (this) {
            mSeiCache.add(new BufferData(data, offset, size, timestamp,  10));
        }
    }

    public void videoSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void url(String url) {
        mUrl = url;
    }

    /**
     * Values of 5 or less are ignored, and the default of 15 stays in place.
     */
    public void setQosDropFrameThreshold(int count) {
        if (count > 5) {
            mQosDropFrameThreshold = count;
        }
    }

    /**
     * Timers and counters are reset on the calling thread before the worker exists, so the report
     * windows start from this call.
     */
    public void start() {
        initCountAndTime();

        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // connect() blocks on the muxer's open and reports its own failure to the monitor,
                // so the thread just exits here.
                if (!connect()) {
                    return;
                }

                if (mState != STATE.RUNNING) {
                    ShopeeLog.error(TAG, "state is not correct:" + mState);
                    return;
                }

                isInPushing = true;

                BufferData data;
                boolean isFrameSentError = false;
                // The outer loop ends on interrupt or when the muxer reports it is disconnected.
                // The inner loop drains everything currently queued before the thread waits again.
                while (!worker.isInterrupted()) {
                    if (!mFlvMuxer.isConnected()) {
                        ShopeeLog.error(TAG, "mFlvMuxer is not connected.");
                        break;
                    }

                    while (!mFlvTagCache.isEmpty() && !worker.isInterrupted()) {
                        data = getEncodedData();

                        // After one send failure, the tags still queued are dequeued but no longer
                        // written.
                        if (data != null && !isFrameSentError) {
                            if (9 == data.flvTagType) {
                                mTotVideoFrameNum++;
                                // Send-side rates are measured from tags as they are taken off the
                                // queue, apart from the encoder-side figures in
                                // calVideoEncoderFps.
                                calcVideoFpsAndBitrateNew(data.size, data.dts);
                            } else if (8 == data.flvTagType) {
                                calcAudioBitrateNew(data.size, data.dts);
                            }

                            int ret = 0;
                            int nalType;
                            if (9 == data.flvTagType) {
                                nalType = getH264NaluType(data.byteBuffer);
                                // Only non-IDR frames carry a pending SEI. IDR, SPS or unmatched
                                // buffers go out plainly, and their SEI stays queued for the next
                                // non-IDR frame.
                                if (nalType == 1) {/// 1 is non-IDR
                                    BufferData seiData = getSeiData();
                                    if (seiData != null) {
                                        ret = mFlvMuxer.writeVideoWithSei(data.byteBuffer, data.offset, data.size, data.dts,
                                                seiData.byteBuffer, seiData.offset, seiData.size);
                                    } else {
                                        ret = mFlvMuxer.writeVideo(data.byteBuffer, data.offset, data.size, data.dts);
                                    }
                                } else {
                                    ret = mFlvMuxer.writeVideo(data.byteBuffer, data.offset, data.size, data.dts);
                                }

                                // Only result -20 counts as a network error (see
                                // isRtmpNetWorkError), and only while isInPushing is still true.
                                // Any other result is reported as normal streaming.
                                if (isRtmpNetWorkError(ret) && isInPushing) {
                                    isFrameSentError = true;
                                    mRtmpMonitorHandler.onChannelSocketException(new SocketException("video send failed"));
                                    break;
                                } else {
                                    mRtmpMonitorHandler.onChannelVideoStreaming();
                                }
                            } else if (8 == data.flvTagType) {
                                ret = mFlvMuxer.writeAudio(data.byteBuffer, data.offset, data.size, data.dts);
                                if (isRtmpNetWorkError(ret) && isInPushing) {
                                    isFrameSentError = true;
                                    mRtmpMonitorHandler.onChannelSocketException(new SocketException("audio send failed"));
                                    break;
                                } else {
                                    mRtmpMonitorHandler.onChannelAudioStreaming();
                                }
                            } else if (10 == data.flvTagType) {
                                mFlvMuxer.writeSei(data.byteBuffer, data.offset, data.size, data.dts);
                            } else {
                                ShopeeLog.warn(TAG, "Not support type:" + data.flvTagType);
                            }
                        }
                    }

                    // The wait is skipped after a send error, so the loop goes straight back to
                    // checking the connection and the interrupt flag.
                    if (!isFrameSentError) {
                        synchronized (mFrameLock) {
                            try {
                                mFrameLock.wait(500);
                            } catch (InterruptedException ex) {
                                // Catching InterruptedException clears the thread's interrupt
                                // flag, so it is set again here to make the while condition end
                                // the loop.
                                worker.interrupt();
                            }
                        }
                    }
                }
            }
        });
        worker.start();
    }

    /**
     * Repeated calls do nothing after the first. The order matters: the caches are emptied and the
     * muxer is stopped before the worker is joined, and close() comes only after the join, so the
     * worker has exited before the muxer is closed.
     */
    public void stop() {
        if (mState == STATE.STOPPED) {
            return;
        }
        mState = STATE.STOPPED;

        // A disconnect is reported only when the muxer is not connected at the time of the stop
        // call.
        if (!mFlvMuxer.isConnected()) {
            mRtmpMonitorHandler.onChannelDisconnected();
        }
        mRtmpMonitorHandler.onChannelStopped();

        // This is cleared before the caches and muxer are touched, so a write that fails while
        // shutting down does not raise onChannelSocketException.
        isInPushing = false;

        synchronized (this) {
            mFlvTagCache.clear();
            mSeiCache.clear();
        }

        mFlvMuxer.stop();
        audioFrameCacheNumber = 0;
        videoFrameCacheNumber = 0;
        mDropAudioFrameNum = 0;
        mDropVideoFrameNum = 0;
        isDrop_P_Frame = false;
        isDrop_I_Frame = false;

        if (worker != null) {
            worker.interrupt();
            try {
                worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                worker.interrupt();
            }
            worker = null;
        }

        mFlvMuxer.close();
    }

    /**
     * Pops the oldest tag under this object's monitor and updates the matching cache counter. It
     * reports both counters on every successful pop and returns null when the cache is empty.
     */
    private BufferData getEncodedData() {
        synchronized (this) {
            if (mFlvTagCache.size() > 0) {
                BufferData data = (BufferData) mFlvTagCache.remove(0);
                if (data != null) {
                    if (data.flvTagType == 9) {
                        videoFrameCacheNumber--;
                    } else if (data.flvTagType == 8) {
                        audioFrameCacheNumber--;
                    }
                }

                mRtmpMonitorHandler.onChannelAudioCachePacketNum(audioFrameCacheNumber);
                mRtmpMonitorHandler.onChannelVideoCachePacketNum(videoFrameCacheNumber);
                return data;
            }
            return null;
        }
    }

    private BufferData getSeiData() {
        synchronized (this) {
            if (mSeiCache.size() > 0) {
                return mSeiCache.remove(0);
            }
            return null;
        }
    }

    /**
     * Reads the H.264 NAL unit type from the first bytes of the array, ignoring any offset. It
     * expects a 4-byte (00 00 00 01) or 3-byte (00 00 01) start code, then takes the low 5 bits of
     * the next byte. For example, 00 00 00 01 65 gives 0x65 & 0x1F = 5 (IDR), and 0x41 gives 1
     * (non-IDR). Without a start code it logs and returns 0, which no caller treats as a frame
     * type. The array needs at least start-code length plus one bytes.
     */
    private int getH264NaluType(byte[] data) {
        // match the 0x00 0x00 0x01 or the 0x00 0x00 0x00 0x01
        int type = 0;
        SrsAnnexbSearch annexb = new SrsAnnexbSearch();
        annexb.match = false;
        annexb.nb_start_code = 0;
        if (data[0] == 0x00 && data[1] == 0x00 && data[2] == 0x00 && data[3] == 0x01) {
            annexb.match = true;
            annexb.nb_start_code = 4;
        } else if (data[0] == 0x00 && data[1] == 0x00 && data[2] == 0x01) {
            annexb.match = true;
            annexb.nb_start_code = 3;
        }

        if (annexb.match && annexb.nb_start_code >= 3) {
            type = data[annexb.nb_start_code] & 0x1F;
            return type;
        } else {
            ShopeeLog.error(TAG, "annexb not match.");
            return type;
        }
    }

    @Override
    public void onConnected() {
        // The muxer calls these listener callbacks during connection setup; each one forwards to
        // the monitor when a monitor is present.
        ShopeeLog.info("VIVIEN", "onConnected");
        if (mRtmpMonitorHandler != null) {
            mRtmpMonitorHandler.onChannelConnected();
        }
    }

    @Override
    public void onHandShaked() {
        ShopeeLog.info("VIVIEN", "onHandShaked");
        if (mRtmpMonitorHandler != null) {
            // The begin-push event carries the URL and frame size along with the server IP that
            // the muxer resolved.
            mRtmpMonitorHandler.onChannelBeginPush("url-" +  mUrl +", width-" + mWidth +"，height-" + mHeight, mFlvMuxer.getServerIp());
        }
    }

    @Override
    public void onStreamOpened() {
        ShopeeLog.info("VIVIEN", "onStreamOpened");
    }

    @Override
    public void onBytesTransferred(int size) {
        if (mRtmpMonitorHandler != null) {
            mRtmpMonitorHandler.onBytesTransferred(size);
        }
    }

    /**
     * Runs on the worker thread. A positive result from open() means success and moves the state
     * to RUNNING. Encoder counters are zeroed either way, so FPS and GOP measurement starts over
     * after connecting.
     */
    private boolean connect() {
        mRtmpMonitorHandler.onChannelConnecting("Connecting");
        int connectResult = mFlvMuxer.open(mUrl, mWidth, mHeight);

        ShopeeLog.info(TAG, "connect end  connectResult: " + connectResult);
        if (connectResult > 0) {
            mState = STATE.RUNNING;
        } else {
            dealRtmpConnectError(connectResult);
        }
        mVideoFramesOfEncoded = 0;
        mLastEncodedFpsTime = 0;
        mTotalVideoFrameOfEncoded = 0;
        mTotalAudioFrameOfEncoded = 0;

        return connectResult > 0;
    }

    /**
     * Sorts a negative open() result into a monitor event, using the name from SZRtmpResult. The
     * listed codes -3, -7, -8, -9, -13 and -14 and every unlisted code all go to
     * onChannelConnectFailure.
     */
    private void dealRtmpConnectError(int connectResult) {
        switch (connectResult) {
            case -22:
            case -23:
            case -24:
                mRtmpMonitorHandler.onChannelIllegalAddress(SZRtmpResult.getName(connectResult));
                break;
            case -12:
                mRtmpMonitorHandler.onChannelHandShakeFail();
                break;
            case -6:
                mRtmpMonitorHandler.onChannelDnsError();
                break;
            case -3:
            case -7:
            case -9:
            case -8:
            case -14:
            case -13:
                mRtmpMonitorHandler.onChannelConnectFailure(SZRtmpResult.getName(connectResult));
                break;
            default:
                mRtmpMonitorHandler.onChannelConnectFailure(SZRtmpResult.getName(connectResult));
        }
    }

    /**
     * Clears all rate counters and starts every report window at the same moment, so the first
     * reports come about 2000 ms after start().
     */
    private void initCountAndTime() {
        mAudioDataLength = 0;
        mAudioFrameCount = 0;
        mAudioLastTimeMillis = 0;
        mAudioUploadBindwidthInKBps = 0;
        videoFrameCount = 0;
        videoDataLength = 0;
        mLastBWReportedTime = 0;
        mVideoUploadBindwidthInKBps = 0;
        mUploadFps = 0;
        mLastFpsReportedTime = 0;
        mTotalVideoFrameOfEncoded = 0;
        mTotalAudioFrameOfEncoded = 0;

        mInvalidTime = SystemClock.elapsedRealtime();
        long curTime = SystemClock.elapsedRealtime();
        mAudioLastTimeMillis = curTime;
        mLastFpsReportedTime = curTime;
        mLastBWReportedTime = curTime;
        mLastNetworReportedTime = curTime;
        mLastGopSizeReportedTime = curTime;
    }

    /**
     * Adds up audio bytes and reports the bitrate once at least 2000 ms has passed. Bytes per
     * millisecond times 1000 times 8 gives bits per second; for example, 16,000 bytes over 2000 ms
     * is 8 * 8000 = 64,000 bps. The frame count only ever grows, so the window start is taken from
     * the first frame only.
     */
    private void calcAudioBitrateNew(int size, int dts) {
        mAudioDataLength = mAudioDataLength + size;
        if (mAudioFrameCount == 0) {
            mAudioLastTimeMillis = SystemClock.elapsedRealtime();
        }

        mAudioFrameCount++;
        long curTime = SystemClock.elapsedRealtime();
        long duration = curTime - mAudioLastTimeMillis;

        if (duration >= UPLOAD_BINDWIDTH_REPORT_INTERVAL_IN_MS) {
            mAudioUploadBindwidthInKBps = mAudioDataLength * 1.0 / duration;
            mRtmpMonitorHandler.onChannelAudioBitrateChanged(mAudioUploadBindwidthInKBps * 1000 * 8);
            mAudioLastTimeMillis = curTime;
            mAudioDataLength = 0;
        }
    }

    /**
     * Runs on the worker thread as each video tag is dequeued. It computes the send bitrate and
     * send fps over separate windows of at least 2000 ms. For example, 500,000 bytes over 2000 ms
     * is 250 bytes/ms * 8000 = 2,000,000 bps, and 60 frames over 2000 ms is 30 fps.
     */
    private void calcVideoFpsAndBitrateNew(int size, int dts) {
        videoDataLength = videoDataLength + size;
        //////////////// video bitrate /////////////////////
        if (mTotalVideoFrameOfEncoded == 0) {
            mLastBWReportedTime = SystemClock.elapsedRealtime();
            mLastFpsReportedTime = SystemClock.elapsedRealtime();
        }
        long curTime = SystemClock.elapsedRealtime();
        if (curTime - mLastBWReportedTime >= UPLOAD_BINDWIDTH_REPORT_INTERVAL_IN_MS) {
            mVideoUploadBindwidthInKBps = videoDataLength * 1.0 / (curTime - mLastBWReportedTime);
            mRtmpMonitorHandler.onChannelVideoBitrateChanged(mVideoUploadBindwidthInKBps * 1000 * 8);
            mLastBWReportedTime = curTime;
            videoDataLength = 0;
        }
        //////////////// video sending fps /////////////////////

        videoFrameCount++;
        long fpsDuration = curTime - mLastFpsReportedTime;
        if (fpsDuration >= UPLOAD_BINDWIDTH_REPORT_INTERVAL_IN_MS) {
            mUploadFps = videoFrameCount * 1000.0 / (fpsDuration);
            mRtmpMonitorHandler.onChannelVideoSendFpsChanged(mUploadFps);
            videoFrameCount = 0;
            mLastFpsReportedTime = curTime;
        }
    }

    /**
     * Every window longer than 2000 ms, this reports the audio and video frames dropped by QoS
     * trimming since the last report, then zeroes both counts.
     */
    private void reportNetworkStatus() {
        long curTime = SystemClock.elapsedRealtime();

        long duration = curTime - mLastNetworReportedTime;

        if (duration > UPLOAD_BINDWIDTH_REPORT_INTERVAL_IN_MS) {
            mRtmpMonitorHandler.onChannelAudioDropedFrameNum((int) mDropAudioFrameNum);
            mRtmpMonitorHandler.onChannelVideoDropedFrameNum((int) mDropVideoFrameNum);
            mLastNetworReportedTime = curTime;
            mDropAudioFrameNum = 0;
            mDropVideoFrameNum = 0;
        }
    }

    // return true: indicate need to report network weak
    private boolean newQosProcessRtmpBuffer2_0() {
        // Used by drop strategy 1. Nothing is trimmed until more than 240 frames have been
        // encoded. Each later stage runs only while the cache still holds more than 50 tags: first
        // non-IDR frames go, then IDR and SPS frames, then all audio. Each removal adjusts the
        // matching cache counter and drop count.
        boolean needNotifyNetworkWeak = false;
        /// start to drop frames when reach gop threshold
        if ((mNeedToDropGop) && ((mTotalVideoFrameOfEncoded + mTotalAudioFrameOfEncoded) > 240)) {
            if (mFlvTagCache.size() > 50) {
                // tracks whether non-idr frames were dropped after the last other video frame
                boolean droppedPFrame = false;
                Iterator<BufferData> iter = mFlvTagCache.iterator();
                while (iter.hasNext()) {
                    BufferData data = iter.next();

                    if (data.flvTagType == 9) {
                        int nalType = getH264NaluType(data.byteBuffer);
                        if (nalType == 1)// non_idr
                        {
                            iter.remove();
                            droppedPFrame = true;
                            mDropVideoFrameNum++;
                            videoFrameCacheNumber--;
                        } else {
                            // Any other video tag resets the flag, so it ends up true only when
                            // the last video tag in the cache was a dropped non-IDR frame.
                            droppedPFrame = false;
                        }
                    }
                }

                isDrop_P_Frame = droppedPFrame;
                // The weak-network signal depends only on the first stage having run, whether or
                // not any frame was actually removed.
                needNotifyNetworkWeak = true;
            }

            if (mFlvTagCache.size() > 50) {
                Iterator<BufferData> iter = mFlvTagCache.iterator();
                while (iter.hasNext()) {
                    BufferData data = iter.next();
                    if (data.flvTagType == 9) {
                        int nalType = getH264NaluType(data.byteBuffer);
                        if ((nalType == 5) || (nalType == 7)) {// idr and sps
                            iter.remove();
                            isDrop_I_Frame = true;
                            mDropVideoFrameNum++;
                            videoFrameCacheNumber--;
                        }
                    }
                }
            }

            if (mFlvTagCache.size() > 50) {
                Iterator<BufferData> iter = mFlvTagCache.iterator();
                while (iter.hasNext()) {
                    BufferData data = iter.next();
                    if (data.flvTagType == 8) {
                        iter.remove();
                        mDropAudioFrameNum++;
                        audioFrameCacheNumber--;
                    }
                }
            }
        }
        return needNotifyNetworkWeak;
    }

    // return true: indicate need to report network weak
    private boolean newQosProcessRtmpBuffer() {
        // Same staged trimming as newQosProcessRtmpBuffer2_0, but it sets no drop flags, so frames
        // that arrive later are queued as usual.
        boolean needNotifyNetworkWeak = false;
        /// start to drop frames when reach gop threshold
        if ((mNeedToDropGop) && ((mTotalVideoFrameOfEncoded + mTotalAudioFrameOfEncoded) > 240))
        {
            if (mFlvTagCache.size() > 50)
            {
                Iterator<BufferData> iter = mFlvTagCache.iterator();
                while (iter.hasNext()) {
                    BufferData data = iter.next();

                    if (data.flvTagType == 9) {
                        int nalType = getH264NaluType(data.byteBuffer);
                        if (nalType == 1)// non_idr
                        {
                            mDropVideoFrameNum++;
                            videoFrameCacheNumber--;
                            iter.remove();
                        }
                    }
                }

                needNotifyNetworkWeak = true;
            }

            if (mFlvTagCache.size() > 50)
            {
                Iterator<BufferData> iter = mFlvTagCache.iterator();
                while (iter.hasNext()) {
                    BufferData data = iter.next();
                    if (data.flvTagType == 9) {
                        int nalType = getH264NaluType(data.byteBuffer);
                        if ((nalType == 5) || (nalType == 7))// idr sps
                        {
                            mDropVideoFrameNum++;
                            videoFrameCacheNumber--;
                            iter.remove();
                        }
                    }
                }
            }

            if (mFlvTagCache.size() > 50)
            {
                Iterator<BufferData> iter = mFlvTagCache.iterator();
                while (iter.hasNext()) {
                    BufferData data = iter.next();
                    if (data.flvTagType == 8) {
                        iter.remove();
                        mDropAudioFrameNum++;
                        audioFrameCacheNumber--;
                    }
                }
            }
        }
        return needNotifyNetworkWeak;
    }

    /**
     * Appends the tag and trims the cache under this object's monitor. Counter reporting and the
     * drop report happen outside the lock. It returns true when the first trimming stage ran.
     */
    private boolean putEncodedData(BufferData data) {
        if (dropFrameStrategy == 1) {
            return putEncodedDataV2_0(data);
        }
        boolean needNotifyNetworkWeak = false;
        synchronized (this) {
            mFlvTagCache.add(data);

            if (data.flvTagType == 9) {
                videoFrameCacheNumber++;
            } else if (data.flvTagType == 8) {
                audioFrameCacheNumber++;
            }
            needNotifyNetworkWeak = newQosProcessRtmpBuffer();
        }

        mRtmpMonitorHandler.onChannelAudioCachePacketNum(audioFrameCacheNumber);
        mRtmpMonitorHandler.onChannelVideoCachePacketNum(videoFrameCacheNumber);

        /////////////////////////////// report network status /////////////////////////////////////////
        reportNetworkStatus();
        return needNotifyNetworkWeak;
    }

    /**
     * While a drop flag is set, non-IDR frames are rejected early. That early return skips the
     * counter reports and reportNetworkStatus and returns false. An IDR or SPS clears both flags
     * and is queued; video frames of any other type are neither queued nor allowed to clear the
     * flags.
     */
    private boolean putEncodedDataV2_0(BufferData data) {
        boolean needNotifyNetworkWeak = false;
        synchronized (this) {
            if (data.flvTagType == 9) {
                if (isDrop_P_Frame || isDrop_I_Frame) {
                    int nalType = getH264NaluType(data.byteBuffer);
                    if (nalType == 1) {
                        return needNotifyNetworkWeak;
                    } else if ((nalType == 5) || (nalType == 7)) {
                        mFlvTagCache.add(data);
                        isDrop_P_Frame = false;
                        isDrop_I_Frame = false;
                        videoFrameCacheNumber++;
                    }
                } else {
                    videoFrameCacheNumber++;
                    mFlvTagCache.add(data);
                }
            } else if (data.flvTagType == 8) {
                mFlvTagCache.add(data);
                audioFrameCacheNumber++;
            }

            needNotifyNetworkWeak = newQosProcessRtmpBuffer2_0();
        }

        mRtmpMonitorHandler.onChannelAudioCachePacketNum(audioFrameCacheNumber);
        mRtmpMonitorHandler.onChannelVideoCachePacketNum(videoFrameCacheNumber);

        /////////////////////////////// report network status /////////////////////////////////////////
        reportNetworkStatus();
        return needNotifyNetworkWeak;
    }


    /**
     * Only -20 is treated as a network failure; every other result, including other negative
     * values, is treated as sent.
     */
    private boolean isRtmpNetWorkError(int retResult) {
        if (retResult == -20) {
            return true;
        }
        return false;
    }

    /**
     * Counters are updated under this object's monitor but read here without it, so a caller may
     * see a value that is briefly out of date.
     */
    public int getVideoFrameCacheNumber() {
        return videoFrameCacheNumber;
    }

    public int getAudioFrameCacheNumber() {
        return audioFrameCacheNumber;
    }
}
