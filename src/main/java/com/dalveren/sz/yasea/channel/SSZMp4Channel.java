package com.dalveren.sz.yasea.channel;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.yasea.contract.SSZAVStream;
import com.dalveren.sz.yasea.contract.SSZEncoder;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * The local recording beside the push: encoded audio and video go into an MP4 file
 * ({@link MediaMuxer}). The muxer starts with the first video key frame once the tracks are known;
 * time paused is cut out of the file's time line.
 */
public class SSZMp4Channel implements SSZEncoder.SSZEncodeCallback {

    private static final String TAG = "SSZMp4Channel";
    public static final int RESULT_OK = 0;
    public static final int ERROR_RECORDING = -2;
    public static final int ERROR_MUXER = -4;

    private final SSZRecordCommon.SSZRecordMonitor mMonitor;
    private MediaFormat mAudioFormat;
    private MediaFormat mVideoFormat;
    private MediaMuxer mMuxer;
    private String mPath;
    private int mVideoTrack = -1;
    private int mAudioTrack = -1;
    private boolean mMuxerStarted;
    private boolean mPaused;
    private long mPauseStartUs = -1;
    private long mPausedTotalUs;
    private long mLastPtsUs;
    private long mLastAudioPtsUs;

    public SSZMp4Channel(SSZRecordCommon.SSZRecordMonitor monitor) {
        mMonitor = monitor;
    }

    /** Starts a recording into {@code path}: 0, or a negative error. */
    public synchronized int start(String path) {
        if (mMuxer != null) {
            return ERROR_RECORDING;
        }
        try {
            mMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            ShopeeLog.error(TAG, "create muxer failed: " + e.getMessage());
            if (mMonitor != null) {
                mMonitor.onRecordError(path, ERROR_MUXER);
            }
            return ERROR_MUXER;
        }
        mPath = path;
        mVideoTrack = -1;
        mAudioTrack = -1;
        mMuxerStarted = false;
        mPaused = false;
        mPauseStartUs = -1;
        mPausedTotalUs = 0;
        mLastPtsUs = 0;
        mLastAudioPtsUs = 0;
        if (mMonitor != null) {
            mMonitor.onRecordStart(path);
        }
        return RESULT_OK;
    }

    /** Ends the recording and keeps the file. */
    public synchronized void stop() {
        String path = mPath;
        boolean written = release();
        if (path != null && mMonitor != null) {
            if (written) {
                mMonitor.onRecordComplete(path);
            } else {
                mMonitor.onRecordError(path, ERROR_MUXER);
            }
        }
    }

    /** Ends the recording and deletes its file. */
    public synchronized void abort() {
        String path = mPath;
        release();
        if (path != null) {
            new File(path).delete();
        }
    }

    public synchronized void pause() {
        if (!mPaused) {
            mPaused = true;
            mPauseStartUs = -1;
        }
    }

    public synchronized void resume() {
        mPaused = false;
    }

    public synchronized boolean isRecording() {
        return mMuxer != null;
    }

    private boolean release() {
        boolean written = mMuxerStarted;
        if (mMuxer != null) {
            try {
                if (mMuxerStarted) {
                    mMuxer.stop();
                }
                mMuxer.release();
            } catch (Exception e) {
                written = false;
                ShopeeLog.error(TAG, "stop muxer failed: " + e.getMessage());
            }
        }
        mMuxer = null;
        mPath = null;
        mMuxerStarted = false;
        return written;
    }

    @Override
    public synchronized void onEncodeSuccess(SSZEncoder encoder, SSZAVStream stream) {
        if (mMuxer == null || stream == null || stream.streamType == SSZAVStream.SEI) {
            return;
        }
        MediaCodec.BufferInfo info = stream.bufferInfo;
        boolean video = stream.streamType == SSZAVStream.VIDEO;
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            if (video && mVideoFormat != null && !mVideoFormat.containsKey("csd-0")) {
                mVideoFormat.setByteBuffer("csd-0", ByteBuffer.wrap(SSZLibrtmpChannel.copyOf(stream)));
            }
            return;
        }
        if (mPaused) {
            if (mPauseStartUs < 0) {
                mPauseStartUs = info.presentationTimeUs;
            }
            return;
        }
        if (mPauseStartUs >= 0) {
            mPausedTotalUs += Math.max(0, info.presentationTimeUs - mPauseStartUs);
            mPauseStartUs = -1;
        }
        if (!mMuxerStarted && !startMuxer(video, info)) {
            return;
        }
        int track = video ? mVideoTrack : mAudioTrack;
        if (track < 0) {
            return;
        }
        long ptsUs = Math.max(video ? mLastPtsUs : mLastAudioPtsUs, info.presentationTimeUs - mPausedTotalUs);
        MediaCodec.BufferInfo out = new MediaCodec.BufferInfo();
        out.set(0, info.size, ptsUs, info.flags);
        try {
            mMuxer.writeSampleData(track, ByteBuffer.wrap(SSZLibrtmpChannel.copyOf(stream)), out);
            if (video) {
                mLastPtsUs = ptsUs;
                if (mMonitor != null) {
                    mMonitor.onRecordedFrame(ptsUs);
                }
            } else {
                mLastAudioPtsUs = ptsUs;
            }
        } catch (Exception e) {
            ShopeeLog.error(TAG, "write sample failed: " + e.getMessage());
        }
    }

    /** Adds the known tracks and starts, at the first video key frame. */
    private boolean startMuxer(boolean video, MediaCodec.BufferInfo info) {
        if (!video || (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0 || mVideoFormat == null) {
            return false;
        }
        try {
            mVideoTrack = mMuxer.addTrack(mVideoFormat);
            if (mAudioFormat != null) {
                mAudioTrack = mMuxer.addTrack(mAudioFormat);
            }
            mMuxer.start();
            mMuxerStarted = true;
        } catch (Exception e) {
            ShopeeLog.error(TAG, "start muxer failed: " + e.getMessage());
            String path = mPath;
            release();
            if (mMonitor != null) {
                mMonitor.onRecordError(path, ERROR_MUXER);
            }
        }
        return mMuxerStarted;
    }

    @Override
    public void onEncodeFail(SSZEncoder encoder, SSZAVStream stream) {
    }

    @Override
    public synchronized void onAudioEncodeReady(MediaFormat audioFormat) {
        mAudioFormat = audioFormat;
    }

    @Override
    public synchronized void onVideoEncodeReady(MediaFormat videoFormat) {
        mVideoFormat = videoFormat;
    }

    @Override
    public void onSeiEncodeReady() {
    }
}
