/*
 * Encodes PCM audio frames to AAC with either an Android MediaCodec encoder or a native encoder
 * reached through SSZEncoderUtils, reporting output through SSZEncodeCallback. init must come
 * before encode, since frame timestamps are measured from the time it records; start then picks
 * and sets up an encoder, allocates the native output buffer and announces the MediaFormat, and
 * stop releases both encoders. Each output frame's timestamp is smoothed by adjustPts, and both
 * paths fill and pass the one shared mBuffInfo, so a callback must use it before the next encode.
 * rebot runs stop and start again, optionally forcing the native encoder.
 */
package com.dalveren.sz.yasea.encode;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZAudioStream;
import com.dalveren.sz.yasea.contract.SSZEncoder;
import com.dalveren.sz.yasea.contract.monitor.SSZEncodeMonitor;
import com.dalveren.sz.yasea.util.SSZAudioUtils;
import com.dalveren.szconfigurationcenter.LegacyDeviceList;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SSZAudioEncoder implements SSZEncoder {

    private final static String TAG = "SSZAudioEncoder";

    /**
     * Reused for every output frame of both encoders and handed to the callback as is.
     */
    private MediaCodec.BufferInfo mBuffInfo = new MediaCodec.BufferInfo();
    private MediaCodec encoder;
    private MediaFormat audioFormat;
    private SSZAudioConfig mConfig;
    private SSZEncodeCallback mCallback;

    /**
     * Direct buffer the native encoder is given for output; allocated only when useSoftEncoder is
     * set after setup.
     */
    private ByteBuffer       saveAacBuffer;
    /**
     * Native encoder handle from aacOpen; above zero means open, 0 means closed.
     */
    private long             aacContext;
    /**
     * Time base in microseconds recorded by init.
     */
    private long mPresentTimeUs;
    private final SSZEncodeMonitor sszEncodeMonitor;

    /**
     * smoothed presentationTimeUs of the last encoded frame, negative before the first frame.
     */
    private double savedPts = -1;
    /**
     * Correction added to each 1024-sample step; set by adjustPts and kept until set again.
     */
    private double deltaPts = 0;

    public SSZAudioEncoder(SSZAudioConfig config, SSZEncodeCallback callback, SSZEncodeMonitor sszEncodeMonitor) {
        mConfig = config;
        mCallback = callback;
        this.sszEncodeMonitor = sszEncodeMonitor;
    }

    /**
     * add pts to mBuffInfo.<br/>
     * each encoded frame advances the pts by 1024 samples, corrected toward the
     * presentationTimeUs of the input data.
     * @param presentationTimeUs the origin audio presentationTimeUs.
     */
    private void adjustPts(long presentationTimeUs) {
        if (savedPts < 0) {
            savedPts = presentationTimeUs;
        } else {
            // Later frames advance by the duration of 1024 samples plus deltaPts, at least 1 µs;
            // at 44100 Hz the base step is 1e6 / 44100 * 1024 ≈ 23220 µs.
            double delta = 1000000.0 / mConfig.sampleRate * 1024 + deltaPts;
            savedPts = savedPts + (delta > 0 ? delta : 1);
        }

        // Input more than 300 ms ahead snaps to it; 100–300 ms ahead sets deltaPts to a fifth of
        // the gap, so a 150000 µs gap adds 30000 µs to following steps; any lag behind sets a
        // negative fifth that shortens them, and a gap of 0–100 ms leaves deltaPts unchanged.
        if (presentationTimeUs - savedPts > 300000) {
            savedPts = presentationTimeUs;
        } else if (presentationTimeUs - savedPts > 100000) {
            deltaPts = (presentationTimeUs - savedPts) / 5;
        } else if (presentationTimeUs < savedPts) {
            deltaPts = (presentationTimeUs - savedPts) / 5;
        }
        mBuffInfo.presentationTimeUs = (long) savedPts;
    }

    /**
     * encode raw data to aac data with the software encoder.
     */
    private void encodeSoftAacData(byte[] data, int offset, int size, long presentationTimeUs) {
        // The native call returns the encoded byte count; zero or less means no output for this
        // input, so timestamps and callbacks are skipped.
        int encodeSize = SSZEncoderUtils.aacSoftEncode(aacContext, mBuffInfo, saveAacBuffer, data,
                offset, size, presentationTimeUs);
        if (encodeSize > 0) {
            adjustPts(presentationTimeUs);
            onSoftEncodedData(encodeSize, mBuffInfo.presentationTimeUs);
        }
    }

    /**
     * after encoder started, initiate the Buffers.<br/>
     * for software encoder, allocate outData buffer for the aac encoder.
     */
    private void initBufferAfterSetUp() {
        if (mConfig.useSoftEncoder) {
            // ENCODING_PCM_16BIT is 2, giving 3072 bytes for stereo and 1536 for mono.
            int len = (mConfig.channel == AudioFormat.CHANNEL_IN_STEREO ?
                    2 : 1) * 768 * AudioFormat.ENCODING_PCM_16BIT;
            saveAacBuffer = ByteBuffer.allocateDirect(len);
        }
    }

    private void onEncodedAacFrame(ByteBuffer bb, MediaCodec.BufferInfo vebi) {
        mCallback.onEncodeSuccess(this, new SSZAudioStream(bb, vebi));
    }

    /**
     * The argument is ignored; the value equals MediaFormat.MIMETYPE_AUDIO_AAC.
     */
    public String getCodeCName(int i) {
        return "audio/mp4a-latm";
    }

    /**
     * Affects later setup and timestamp steps only; a running encoder is not reconfigured.
     */
    public void setAudioConfig(SSZAudioConfig audioConfig) {
        mConfig = audioConfig;
    }

    @Override
    public boolean encode(SSZAVFrame srcFrame, boolean isKeyFrame) {
        SSZAVFrame.SSZAudioFrame frame = (SSZAVFrame.SSZAudioFrame)srcFrame;
        boolean continueEncode = true;
        // Microseconds since init.
        long pts = (System.nanoTime() / 1000) - mPresentTimeUs;
        if (!mConfig.useSoftEncoder) {
            try {
                ByteBuffer[] inBuffers = encoder.getInputBuffers();
                ByteBuffer[] outBuffers = encoder.getOutputBuffers();

                // A timeout of -1 waits without limit for a free input buffer, so this call can
                // block.
                int inBufferIndex = encoder.dequeueInputBuffer(-1);
                if (inBufferIndex >= 0) {
                     ByteBuffer bb = inBuffers[inBufferIndex];
                     ((Buffer) bb).clear();
                     bb.put(frame.avData, frame.offset, frame.size);
                     encoder.queueInputBuffer(inBufferIndex, 0, frame.size, pts, 0);
                 }

                 // Drains without waiting. The first negative index of any kind ends the drain; any
                 // other than INFO_TRY_AGAIN_LATER is reported through onEncodeFail.
                 for (; continueEncode;) {
                     int index = encoder.dequeueOutputBuffer(mBuffInfo, 0);// no timeout
                     if (index >= 0) {
                         // The time the codec reported is replaced by the smoothed value derived
                         // from this input's pts before the frame is passed on.
                         adjustPts(pts);
                         onEncodedAacFrame(outBuffers[index], mBuffInfo);
                         encoder.releaseOutputBuffer(index, false);
                     } else {
                         if (index != MediaCodec.INFO_TRY_AGAIN_LATER) {
                             mCallback.onEncodeFail(this, null);
                         }
                         break;
                     }
                }
            } catch (Exception e) {
                // Any codec error makes encode return false.
                e.printStackTrace();
                continueEncode = false;
            }
        } else {
            // The native path always returns true.
            encodeSoftAacData(frame.avData, frame.offset, frame.size, pts);
        }
        return continueEncode;
    }

    @Override
    public String getEncoderInfo() {
        // Reads as bitRate | sampleRate | channels, e.g. 64000 | 44100 | 2.
        return "" +
        (mConfig.bitRate + " | " + mConfig.sampleRate +
                " | " + (mConfig.channel == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1));
    }

    @Override
    public int getFormat() {
        return 0;
    }

    @Override
    public void init() {
        mPresentTimeUs = System.nanoTime()/1000;
    }

    /**
     * Publishes the first size bytes of saveAacBuffer with the given timestamp, flags cleared.
     */
    @SuppressWarnings("deprecation")
    public void onSoftEncodedData(int size, long presentationTimeUs) {
        ((Buffer) saveAacBuffer).position(0);
        ((Buffer) saveAacBuffer).limit(size);
        // The slice shares storage with saveAacBuffer, which is passed again to the next native
        // call.
        ByteBuffer duplicate = saveAacBuffer.slice();
        mBuffInfo.offset = 0;
        mBuffInfo.size = size;
        mBuffInfo.presentationTimeUs = presentationTimeUs;
        mBuffInfo.flags = 0;

        mCallback.onEncodeSuccess(this, new SSZAudioStream(duplicate, mBuffInfo));
    }

    @Override
    public boolean rebot(boolean useSoftEncoder) {
        // Passing true forces the native encoder; false keeps the current choice in mConfig.
        stop();

        if (useSoftEncoder && mConfig != null) {
            mConfig.useSoftEncoder = useSoftEncoder;
        }

        return start();
    }

    /**
     * set up the encoder and report the result to the monitor.
     */
    @Override
    public boolean start() {
        // The buffer is allocated only after setup because setup may flip useSoftEncoder; on
        // failure any native context still open is closed.
        if (setUpEncoderByConfig()) {
            initBufferAfterSetUp();
            mCallback.onAudioEncodeReady(audioFormat);
            if (sszEncodeMonitor != null) {
                sszEncodeMonitor.onEncoderStart(0);
            }
            return true;
        }

        if (aacContext > 0) {
            SSZEncoderUtils.aacClose(aacContext);
            aacContext = 0;
        }

        if (sszEncodeMonitor != null) {
            sszEncodeMonitor.onEncodeFail(0);
        }
        return false;
    }

    /**
     * release the hardware encoder and the software aac context.
     */
    @Override
    public void stop() {
        if (encoder != null) {
            try {
                // encoder is released and set to null even when stop fails.
                encoder.stop();
            } catch (Exception e) {
                ShopeeLog.error(TAG, "AudioEncoder stop failed." + e.getMessage());
            } finally {
                encoder.release();
                encoder = null;
            }
        }

        // The handle is zeroed so a second stop skips the close.
        if (aacContext > 0) {
            SSZEncoderUtils.aacClose(aacContext);
            aacContext = 0;
        }
    }

    private boolean setUpEncoderByConfig() {
        // Returning false here makes start report failure.
        if (mCallback == null || mConfig == null) {
            return false;
        }

        String audioMime = getCodeCName(mConfig.codec);
        int channelCount = mConfig.channel == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        audioFormat = MediaFormat.createAudioFormat(audioMime, mConfig.sampleRate, channelCount);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, mConfig.bitRate);
        // Input buffers are sized at twice the PCM buffer size from SSZAudioUtils.
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,
                (int) (SSZAudioUtils.getPcmBufferSize(mConfig) * 2f));
        // AAC-LC
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

        // media type 0 is audio; encode type 1 is hardware, 2 is software
        boolean isLegacyDevice = LegacyDeviceList.isLegacyDevice();
        // The native encoder goes first when the config asks for it or the device is on the legacy
        // list, otherwise the hardware one; useSoftEncoder changes only when the second choice is
        // used, and only the first attempt's failure is reported to the monitor.
        if (mConfig.useSoftEncoder || isLegacyDevice) {
            if (setUpSoftEncoder()) {
                if (sszEncodeMonitor != null) sszEncodeMonitor.onEncoderSetupSucc(0, 2);
                return true;
            } else {
                if (sszEncodeMonitor != null) sszEncodeMonitor.onEncoderSetupFail(0, 2);
            }
            if (setUpHardEncoder()) {
                mConfig.useSoftEncoder = false;
                if (sszEncodeMonitor != null) sszEncodeMonitor.onEncoderSetupSucc(0, 1);
                return true;
            }
        } else {
            if (setUpHardEncoder()) {
                if (sszEncodeMonitor != null) sszEncodeMonitor.onEncoderSetupSucc(0, 1);
                return true;
            } else {
                if (sszEncodeMonitor != null) sszEncodeMonitor.onEncoderSetupFail(0, 1);
            }
            if (setUpSoftEncoder()) {
                mConfig.useSoftEncoder = true;
                if (sszEncodeMonitor != null) sszEncodeMonitor.onEncoderSetupSucc(0, 2);
                return true;
            }
        }

        return false;
    }

    private boolean setUpHardEncoder() {
        try {
            // On failure the partly built codec is released and cleared, leaving no encoder for
            // stop to release.
            encoder = MediaCodec.createEncoderByType(getCodeCName(mConfig.codec));
            encoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            return true;
        } catch (Exception e) {
            ShopeeLog.error(TAG, "create aencoder failed.");
            e.printStackTrace();
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
            return false;
        }
    }

    private boolean setUpSoftEncoder() {
        // Opens with sample rate, channel count 1 or 2, and bit rate; a handle of 0 or less counts
        // as failure.
        aacContext = SSZEncoderUtils.aacOpen(mConfig.sampleRate,
                mConfig.channel == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1, mConfig.bitRate);
        if (aacContext <= 0) {
            ShopeeLog.warn(TAG, "aacOpen failed");
            return false;
        }
        return true;
    }

    @Override
    public void enableHardwareAccelerate(boolean enable) {
        // do nothing
    }
}
