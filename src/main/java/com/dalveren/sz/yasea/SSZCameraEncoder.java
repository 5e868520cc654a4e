/*
 * Manages three encoders (audio, video and SEI) as one unit and feeds them frames for publishing.
 * The Builder collects the configs, callback, monitor and publisher, and then calls init() to
 * create the encoders. start() must succeed before frames are encoded; until then, and whenever
 * the publisher reports it cannot push, the onGet*Frame handlers drop frames. Config and bitrate
 * setters only record a pending change. The next frame handled on that stream applies it, and the
 * monitor hears the outcome by stream type: 0 for audio, 1 for video, 2 for SEI.
 */
package com.dalveren.sz.yasea;

import android.os.Build;

import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.contract.monitor.SSZEncodeMonitor;
import com.dalveren.sz.yasea.encode.SSChanelCallback;
import com.dalveren.sz.yasea.encode.SSZAudioEncoder;
import com.dalveren.sz.yasea.encode.SSZSeiEncoder;
import com.dalveren.sz.yasea.encode.SSZVideoEncoder;

public class SSZCameraEncoder {
    private static final String TAG = "SSZCameraEncoder";

    // 录制相关参数
    private boolean mCameraFaceFront = true;
    private SSZAudioEncoder mAudioEncoder;
    private SSZVideoEncoder mVideoEncoder;
    private SSZSeiEncoder mSeiEncoder;
    /**
     * True only after all three encoders have started. It gates the frame handlers and stop().
     */
    private boolean mIsEncoding = false;
    private SSZPublisher mPublisher;
    private SSZEncodeMonitor sszEncodeMonitor;
    /**
     * Stays 0 until the first full window of GOP frames has been measured.
     */
    private double mSamplingFps;
    private int videoFrameCount;
    private long lastTimeMillis;
    /**
     * Set by setAudioConfig() and cleared by the next PCM frame, so the change is applied on the
     * thread that encodes.
     */
    private volatile boolean mAudioEncoderConfigChanged = false;
    private volatile boolean mVideoEncoderConfigChanged = false;
    /**
     * A value of 0 means no bitrate change is pending. Any positive value is applied once by the
     * next video frame.
     */
    private int mNewBitrate = 0;
    /**
     * Instances come only from Builder.builder(), which sets the publisher and monitor before
     * calling init().
     */
    private SSZCameraEncoder() {

    }

    // 每累计一个 GOP 的帧数计算一次采样 fps
    private void calcSamplingFps() {
        if (videoFrameCount == 0) {
            // The first frame of a window only records the start time. Example with a GOP of 30:
            // this frame sets the count to 1.
            lastTimeMillis = System.nanoTime() / 1000000;
            videoFrameCount++;
        } else {
            videoFrameCount++;
            // With a GOP of 30, the 30th frame closes the window. If 1000 ms have passed since the
            // first frame, the result is 30 * 1000.0 / 1000 = 30.0 fps.
            if (videoFrameCount >= mVideoEncoder.getGop()) {
                long diffTimeMillis = System.nanoTime() / 1000000 - lastTimeMillis;
                mSamplingFps = (videoFrameCount * 1000.0) / diffTimeMillis;
                // Resetting the count makes the next frame start a new window with a fresh start
                // time.
                videoFrameCount = 0;
            }
        }
    }

    /**
     * Returns false before init(), when no video encoder exists yet.
     */
    public boolean canHardEncode() {
        return mVideoEncoder != null && mVideoEncoder.canHardEncode();
    }

    // type: 0 音频, 1 视频
    public int getEncoderFormat(int type) {
        // Returns 0 for any type other than 0 or 1, and when the matching encoder is null.
        if (type == 0) {
            if (mAudioEncoder != null) {
                return mAudioEncoder.getFormat();
            }
        } else if (type == 1) {
            if (mVideoEncoder != null) {
                return mVideoEncoder.getFormat();
            }
        }
        return 0;
    }

    public String getEncoderInfo(int type) {
        if (type == 1) {
            return mVideoEncoder.getEncoderInfo();
        } else if (type == 0) {
            return mAudioEncoder.getEncoderInfo();
        }
        // Any type other than 0 or 1 falls through to this placeholder string.
        return "unknown-encoder";
    }

    public int getGop() {
        return mVideoEncoder.getGop();
    }

    public SSZSize getOutputSize() {
        if (mVideoEncoder != null) {
            return mVideoEncoder.getOutputSize();
        }
        return null;
    }

    public double getmSamplingFps() {
        return mSamplingFps;
    }

    /**
     * Creates new encoders that share one callback and one monitor, but does not start them.
     * start() calls init() and start() on each encoder.
     */
    public void init(SSZVideoConfig videoConfig, SSZAudioConfig audioConfig, SSChanelCallback callback, SSZEncodeMonitor monitor) {
        this.mAudioEncoder = new SSZAudioEncoder(audioConfig, callback, monitor);
        this.mVideoEncoder = new SSZVideoEncoder(videoConfig, callback, monitor);
        this.mSeiEncoder = new SSZSeiEncoder(callback, monitor);
    }

    /**
     * Reports the same value as canHardEncode().
     */
    public boolean isEnabled() {
        return canHardEncode();
    }

    public boolean isSoftEncoder() {
        if (mVideoEncoder != null) {
            return mVideoEncoder.isSoftEncoder();
        }
        return false;
    }

    /**
     * 监听和获取 SSZAVFrame
     */

    public void onGetPcmFrame(SSZAVFrame.SSZAudioFrame audioFrame) {
        // Frames that arrive before start() succeeds, or while the publisher cannot push, are
        // dropped without being encoded.
        if (!this.mIsEncoding || mPublisher == null || !mPublisher.canPush()) {
            return;
        }
        if (mAudioEncoder != null) {
            // A pending config is applied before this frame is encoded. The flag is cleared
            // whether rebot succeeds or fails, so a failed change is not retried.
            if (mAudioEncoderConfigChanged) {
                if (mAudioEncoder.rebot(false)) {
                    if (sszEncodeMonitor != null) {
                        sszEncodeMonitor.onChangeConfigSuccess(0);
                    }
                } else {
                    if (sszEncodeMonitor != null) {
                        sszEncodeMonitor.onChangeConfigError(0);
                    }
                }
                mAudioEncoderConfigChanged = false;
            }

            // If encoding fails, the encoder is rebotted and the failure is reported as type 0.
            // The frame itself is not encoded again.
            if (!mAudioEncoder.encode(audioFrame, false)) {
                mAudioEncoder.rebot(true);
                if (sszEncodeMonitor != null) {
                    sszEncodeMonitor.onEncodeFrameFail(0);
                }
            }
        }
    }

    public void onGetRgbaFrame(SSZAVFrame.SSZVideoFrame videoFrame) {
        if (!this.mIsEncoding || mPublisher == null || !mPublisher.canPush()) {
            return;
        }
        if (mVideoEncoder != null) {
            // A pending video config is applied first, in the same way as on the audio path, with
            // the outcome reported as type 1.
            if (mVideoEncoderConfigChanged) {
                if (mVideoEncoder.rebot(false)) {
                    if (sszEncodeMonitor != null) {
                        sszEncodeMonitor.onChangeConfigSuccess(1);
                    }
                } else {
                    if (sszEncodeMonitor != null) {
                        sszEncodeMonitor.onChangeConfigError(1);
                    }
                }
                mVideoEncoderConfigChanged = false;
            }

            if (mNewBitrate > 0) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    // Only a successful changeBitrate call is reported to the monitor.
                    if (mVideoEncoder.changeBitrate(mNewBitrate)) {
                        if (sszEncodeMonitor != null) {
                            sszEncodeMonitor.onChangeBitrateSuccess();
                        }
                    }
                } else {
                    if (mVideoEncoder.rebot(false)) {
                        if (sszEncodeMonitor != null) {
                            sszEncodeMonitor.onChangeConfigSuccess(1);
                        }
                    } else {
                        if (sszEncodeMonitor != null) {
                            sszEncodeMonitor.onChangeConfigError(1);
                        }
                    }
                }
                // Cleared on every path, so each requested bitrate is attempted exactly once.
                mNewBitrate = 0;
            }
            
            // The frame is counted before encoding, so it adds to the sampled fps even if encoding
            // fails.
            calcSamplingFps();
            // On failure the monitor is notified before rebot(true), the reverse of the order used
            // on the audio path.
            if (!mVideoEncoder.encode(videoFrame, false)) {
                if (sszEncodeMonitor != null) {
                    sszEncodeMonitor.onEncodeFrameFail(1);
                }
                mVideoEncoder.rebot(true);
            }
        }
    }

    public void onGetSeiFrame(SSZAVFrame.SSZSeiFrame seiFrame) {
        if (!this.mIsEncoding || mPublisher == null || !mPublisher.canPush()) {
            return;
        }
        if (mSeiEncoder != null) {
            // Sei fail, do nothing
            if (!mSeiEncoder.encode(seiFrame, false)) {
                if (sszEncodeMonitor != null) {
                    sszEncodeMonitor.onEncodeFrameFail(2);
                }
            }
        }
    }

    public void setAudioConfig(SSZAudioConfig config) {
        // The encoder receives the config now, but the restart waits for the next PCM frame.
        // init() must already have run.
        mAudioEncoder.setAudioConfig(config);
        mAudioEncoderConfigChanged = true;
    }

    public void setVideoConfig(SSZVideoConfig videoConfig) {
        // The restart is deferred to the next video frame, as on the audio path.
        mVideoEncoder.setVideoConfig(videoConfig);
        mVideoEncoderConfigChanged = true;
    }

    /**
     * Sdk大于 KITKAT 通过 changeBitrate 来切换码率
     * 否则直接重启编码器
     * @param config
     */
    public void setVideoConfigBitrate(SSZVideoConfig config) {
        mVideoEncoder.setVideoConfig(config);
        // Only the bitrate is marked as pending. If config.bitrate is 0 or less, nothing is
        // applied by the video path.
        mNewBitrate = config.bitrate;
    }

    /**
     * 编码模块的生命周期控制
     */

    public  boolean start() {
        // Encoders start in the order audio, video, SEI. If a later one fails, the earlier ones
        // are stopped and mIsEncoding stays false. A call while already encoding just returns
        // true.
        if (!mIsEncoding) {
            // Each encoder's init() runs just before its start(), so a repeated start() after
            // stop() initialises the encoders again.
            this.mAudioEncoder.init();
            if (!this.mAudioEncoder.start()) {
                return false;
            }
            this.mVideoEncoder.init();
            if (!this.mVideoEncoder.start()) {
                this.mAudioEncoder.stop();
                return false;
            }
            this.mSeiEncoder.init();
            if (!this.mSeiEncoder.start()) {
                this.mAudioEncoder.stop();
                this.mVideoEncoder.stop();
                return false;
            }
            mIsEncoding = true;
        }
        return mIsEncoding;
    }

    public void stop() {
        // This is a no-op unless start() succeeded; a failed start() stops the encoders it
        // started itself.
        if (mIsEncoding) {
            if (this.mAudioEncoder != null) {
                this.mAudioEncoder.stop();
            }
            if (this.mVideoEncoder != null) {
                this.mVideoEncoder.stop();
            }
            if (this.mSeiEncoder != null) {
                this.mSeiEncoder.stop();
            }
            mIsEncoding = false;
        }
    }


    /**
     * The setters can be called in any order. Fields that are never set are passed to init() as
     * null.
     */
    public static class Builder {
        private SSZVideoConfig _videoConfig;
        private SSZAudioConfig _audioConfig;
        private SSChanelCallback _callback;
        private SSZEncodeMonitor _sszEncodeMonitor;
        private SSZPublisher _publisher;


        /**
         * Every call creates a new SSZCameraEncoder with its own new encoders. The same monitor is
         * stored on the encoder and also passed to each sub-encoder through init().
         */
        public SSZCameraEncoder builder() {
            SSZCameraEncoder encoder = new SSZCameraEncoder();
            encoder.mPublisher = _publisher;
            encoder.sszEncodeMonitor = _sszEncodeMonitor;
            encoder.init(_videoConfig, _audioConfig, _callback, _sszEncodeMonitor);
            return encoder;
        }

        public Builder setAudioConfig(SSZAudioConfig config) {
            _audioConfig = config;
            return this;
        }

        public Builder setEncodeCallback(SSChanelCallback callback) {
            _callback = callback;
            return this;
        }

        public Builder setMonitor(SSZEncodeMonitor monitor) {
            _sszEncodeMonitor = monitor;
            return this;
        }

        public Builder setPublisher(SSZPublisher publisher) {
            _publisher = publisher;
            return this;
        }

        public Builder setVideoConfig(SSZVideoConfig config) {
            _videoConfig = config;
            return this;
        }
    }
}
