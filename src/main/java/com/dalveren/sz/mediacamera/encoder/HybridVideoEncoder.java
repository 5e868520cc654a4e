/*
 * Encodes raw video frames with either an Android MediaCodec hardware encoder or a native software
 * encoder reached through SSZEncoderUtils, and hands every encoded packet to an
 * Encoder.EncoderListener. startEncoder builds a MediaFormat, and setupEncoder picks a path from
 * config.bFrames, falling back to the other path on failure and writing the path that won back
 * into config.bFrames. After that, encodeFrame sends each frame to the hardware or the software
 * path by the same field. stopEncoder tears down whichever native context or codec is open, and
 * restartEncoder chains stop and start.
 */
package com.dalveren.sz.mediacamera.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.CodecOutputBuffer;
import com.dalveren.sz.mediacamera.contracts.RawFrame;
import com.dalveren.sz.mediacamera.contracts.encoder.Encoder;
import com.dalveren.sz.mediacamera.contracts.encoder.EncoderCallback;
import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoutils.SSZEncoderUtils;

import java.nio.ByteBuffer;

public class HybridVideoEncoder implements Encoder {

    private static final String TAG = "SSZMediaVideoEncoder";

    /**
     * Set by chooseColorFormat; null when no encoder supports config.mimeType.
     */
    private MediaCodecInfo codecInfo;
    private MediaCodec mediaCodec;
    private Encoder.EncoderListener callback;
    /**
     * Handle returned by initJniVideoContext; a value above 0 means a native context is open, and
     * 0 means none is.
     */
    private long nativeContext;
    private VideoConfig2 config;
    private MediaFormat mediaFormat;
    /**
     * Direct buffer the software encoder writes each encoded packet into; its size is
     * config.minBitrate * config.frameRate bytes.
     */
    private ByteBuffer softOutputBuffer;
    private ByteBuffer i420Buffer;
    /**
     * Reused for every frame: the hardware path fills it from dequeueOutputBuffer and the software
     * path from softEncodeDirectBuffer.
     */
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Result of chooseColorFormat: -1 when no encoder exists, 0 when none of the YUV420 formats in
     * range is offered.
     */
    private int colorFormat;
    private EncoderCallback listener;

    /**
     * Only stores its arguments; startEncoder must succeed before encodeFrame is called.
     */
    public HybridVideoEncoder(VideoConfig2 config, Encoder.EncoderListener callback, EncoderCallback listener) {
        this.config = config;
        this.callback = callback;
        this.listener = listener;
    }

    private int chooseColorFormat() {
        codecInfo = findCodecInfo(null);
        if (codecInfo == null) {
            return -1;
        }

        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(config.mimeType);
        int colorFormat = 0;
        // Keeps the largest value from COLOR_FormatYUV420Planar (19) through
        // COLOR_FormatYUV420SemiPlanar (21); for example, a codec offering 21 and 19 yields 21.
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int fmt = capabilities.colorFormats[i];
            MediaLog.i(TAG, String.format("vencoder %s supports color fomart 0x%x(%d)",
                codecInfo.getName(), fmt, fmt));

            // choose YUV for h.264, prefer the bigger one.
            if (fmt >= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                && fmt <= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                && fmt > colorFormat) {
                colorFormat = fmt;
            }
        }

        // log the supported profiles and levels.
        for (int i = 0; i < capabilities.profileLevels.length; i++) {
            MediaCodecInfo.CodecProfileLevel profile = capabilities.profileLevels[i];
            MediaLog.i(TAG,
                String.format("vencoder %s support profile %d, level %d", codecInfo.getName(),
                    profile.profile, profile.level));
        }

        MediaLog.i(TAG,
            String.format("vencoder %s choose color format 0x%x(%d)", codecInfo.getName(),
                colorFormat, colorFormat));
        return colorFormat;
    }

    // choose the video encoder by name.
    private MediaCodecInfo findCodecInfo(String name) {
        // Scans every registered codec, skips decoders and compares MIME types case-insensitively;
        // returns null when nothing matches.
        int nbCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < nbCodecs; i++) {
            MediaCodecInfo mci = MediaCodecList.getCodecInfoAt(i);
            if (!mci.isEncoder()) {
                continue;
            }

            String[] types = mci.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (!types[j].equalsIgnoreCase(config.mimeType)) {
                    continue;
                }

                MediaLog.i(TAG, String.format("vencoder %s types: %s", mci.getName(), types[j]));

                // select the first matching codec when no name is given.
                if (name == null) {
                    return mci;
                }

                // select the target codec by name.
                if (mci.getName().contains(name)) {
                    return mci;
                }
            }
        }

        return null;
    }

    /**
     * Must run after setupEncoder, because setupEncoder rewrites config.bFrames and that field
     * decides which buffers exist.
     */
    private void allocateBuffers() {
        if (config.bFrames != 1) {
            softOutputBuffer = ByteBuffer.allocateDirect(config.minBitrate * config.frameRate);
        }

        // Holds a converted I420 frame of width*height*3/2 bytes, using minBitrate and frameRate
        // as the two dimensions; for 1280 and 720 that is 1382400 bytes.
        if (getColorFormat() == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
            i420Buffer = ByteBuffer.allocateDirect(
                config.minBitrate * config.frameRate * 3 / 2
            );
        }
    }

    private boolean encodeHardwareFrame(RawFrame frame, long timestampUsec) {
        try {
            ByteBuffer bb = frame.data;
            // Frames with flags 17 are first converted into i420Buffer, and the converted frame is
            // read from position 0; any other frame is read from its own offset.
            if (frame.flags == 17) {
                SSZMediaNativeUtils.directByteBufferToI420(bb, i420Buffer, config.minBitrate, config.frameRate);
                bb = i420Buffer;
                bb.position(0);
                bb.limit(frame.size);
            } else {
                bb.position(frame.offset);
                bb.limit(frame.offset + frame.size);
            }

            // The arrays are fetched before dequeuing so that the returned indices can be looked
            // up in them.
            ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
            ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();

            // feed the encoder with yuv frame, got the encoded 264 es stream.
            int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);
            // A timeout of -1 blocks until the codec frees an input buffer, so a negative index is
            // not expected here.
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(bb);
                mediaCodec.queueInputBuffer(inputBufferIndex, 0, frame.size, timestampUsec, 0);
            }

            while (true) {
                // A timeout of 0 makes this drain non-blocking; any negative index, including
                // format-changed and try-again codes, ends the loop.
                int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
                if (outputBufferIndex < 0) {
                    break;
                }
                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                // The listener receives the codec's own buffer, so it is handed over before
                // releaseOutputBuffer gives that buffer back to the codec.
                emitOutput(outputBuffer, bufferInfo);
                mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
            }
            callback.onFrameDropped(this, frame);
        } catch (Exception ex) {
            // Any exception from conversion or the codec makes this method return false instead of
            // propagating.
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Wraps the buffer and metadata with type 2 in a CodecOutputBuffer; the same bufferInfo object
     * is passed on every call.
     */
    private void emitOutput(ByteBuffer bb, MediaCodec.BufferInfo info) {
        callback.onPacketEncoded(this, new CodecOutputBuffer(
            2, bb, info
        ));
    }

    /**
     * Any mode other than 1 reports planar YUV420, because that is the input layout set by
     * applySoftConfig; mode 1 reports the format the hardware codec was configured with.
     */
    public int getColorFormat() {
        if (config.bFrames != 1) {
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        }
        return colorFormat;
    }

    public boolean restartEncoder(boolean downgrade) {
        stopEncoder();
        if (downgrade && config != null) {
            // Mode 0 sends setupEncoder down the software path first, so the hardware codec is
            // used only if the software encoder fails to open.
            config.bFrames = 0;
        }
        return startEncoder();
    }

    /**
     * encodeFrame reads config on each call, so a replacement changes frame dispatch at once but
     * changes codec setup only at the next startEncoder.
     */
    public void setConfig(VideoConfig2 config) {
        this.config = config;
    }

    public boolean startEncoder() {
        // create a mediacodec to encoder.
        if (setupEncoder()) {
            config.sequenceNumber = getColorFormat();
            // config.sequenceNumber receives the input color format that callers must supply.
            allocateBuffers();
            callback.onVideoEncodeReady(mediaFormat);

            if (listener != null) {
                listener.onEncoderStart(1);
            }

            return true;
        }

        // A failed software attempt can leave its native context open, so it is closed here before
        // the failure is reported.
        if (nativeContext > 0) {
            SSZEncoderUtils.closeJniVideoContext(nativeContext);
            nativeContext = 0;
        }
        if (callback != null && config != null) {
            if (listener != null) {
                listener.onEncodeFail(1);
            }
        }

        return false;
    }

    public void stopEncoder() {
        // The native encoder and its context are closed only in the software modes, with the
        // encoder closed before its context.
        if (config.bFrames != 1) {
            if (nativeContext > 0) {
                SSZEncoderUtils.closeSoftEncoder(nativeContext);
                SSZEncoderUtils.closeJniVideoContext(nativeContext);
                nativeContext = 0;
            }

        }

        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (Exception e) {
                MediaLog.e(TAG, "VideoEncoder stop failed." + e.getMessage());
            } finally {
                // The codec is released and the field cleared even when stop fails.
                mediaCodec.release();
                mediaCodec = null;
            }
        }
    }

    /**
     * Mode 1 goes to MediaCodec, and every other value goes to the native encoder.
     */
    public boolean encodeFrame(RawFrame frame) {
        boolean status = config.bFrames != 1 ?
            encodeSoftwareFrame(frame, frame.timestampUs) :
            encodeHardwareFrame(frame, frame.timestampUs);
        return status;
    }

    public void onRelease() {

    }

    /**
     * Writes whatever chooseColorFormat returned into the format, including -1 or 0.
     */
    private void prepareColorFormat() {
        colorFormat = chooseColorFormat();
        MediaLog.d("VIVIEN", "the hard coder colorformat is :" + colorFormat);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
    }

    /**
     * Requires nativeContext to be set first, which initSoftEncoder does right before calling
     * this.
     */
    private void applySoftConfig() {
        int profile = mapProfile(config.profile);
        // config.bufferSize is passed as the level here, as it is for KEY_LEVEL in createFormat.
        int level = config.bufferSize;

        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);

        SSZEncoderUtils.setEncoderConfig(nativeContext, profile, level, config.minBitrate,
            config.frameRate,
            config.maxBitrate,
            config.keyFrameInterval,
            config.bitrate,
            config.preset);
    }

    /**
     * Returns true when an encoder is running, with config.bFrames set to 1 for hardware, 2 for
     * the elegant software mode or 0 for plain software; with mode 3 it follows the same
     * hardware-first branch as mode 1.
     */
    private boolean setupEncoder() {
        //检查非空
        if (callback == null || config == null) {
            return false;
        }

        createFormat();

        //根据编码模式(软编, 硬编)生成编码器
        boolean elegant = config.bFrames == 2;

        // Below API 21 this branch falls through to the software path.
        if (config.bFrames == 1 || config.bFrames == 3) { // 优先硬编
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The colorFormat check only catches -1; a value of 0 still counts as success.
                if (!startHardwareCodec() || colorFormat < 0) {

                    // 失败处理
                    listener.onEncoderSetupFail(1, 1);

                    // The elegant flag was taken before any mode change, so a requested mode 3
                    // retries in software as mode 0.
                    if (initSoftEncoder(elegant)) {
                        config.bFrames = elegant ? 2 : 0;

                        // 成功回调处理
                        listener.onEncoderSetupSucc(1, config.bFrames);
                        listener.onVideoHWEncoderFailed(config.bFrames);
                        return true;
                    }

                    return false;
                }
                config.bFrames = 1;

                // 成功回调处理
                listener.onEncoderSetupSucc(1, config.bFrames);
                return true;
            }
            // API级别不够21, 使用软编
        }
        // 软编
        if (initSoftEncoder(elegant)) {
            config.bFrames = elegant ? 2 : 0;
            // 成功回调处理
            listener.onEncoderSetupSucc(1, config.bFrames);
            return true;
        }

        // 失败处理
        listener.onEncoderSetupFail(1, elegant ? 2 : 0);

        // The failed software context is closed before the hardware attempt so that it is not
        // leaked.
        if (nativeContext > 0) {
            SSZEncoderUtils.closeJniVideoContext(nativeContext);
            nativeContext = 0;
        }

        //软编失败, 则切到硬编
        if (startHardwareCodec()) {
            config.bFrames = 1;
            // 成功回调处理
            listener.onEncoderSetupSucc(1, config.bFrames);
            listener.onVideoSW2HWEncoder();
            return true;
        }

        return false;
    }

    /**
     * When no encoder matches, codecInfo is null and getName throws inside the try block, so this
     * method returns false.
     */
    private boolean startHardwareCodec() {
        prepareColorFormat();
        try {
            mediaCodec = MediaCodec.createByCodecName(codecInfo.getName());
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
            MediaLog.w(TAG, "create MediaCodec win.");
        } catch (Exception e) {
            MediaLog.e(TAG, "create vencoder failed.");
            e.printStackTrace();
            if (mediaCodec != null) {
                mediaCodec.release();
                mediaCodec = null;
            }
            return false;
        }
        return true;
    }

    private void createFormat() {
        // minBitrate and frameRate fill createVideoFormat's width and height arguments, and
        // bitrate, maxBitrate and keyFrameInterval fill the bit-rate, frame-rate and
        // I-frame-interval keys.
        mediaFormat = MediaFormat.createVideoFormat(config.mimeType, config.minBitrate, config.frameRate);

        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);

        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, config.maxBitrate);

        // Integer division of two config values; for example, 60 / 30 gives 2, and a maxBitrate of
        // 0 throws ArithmeticException.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.keyFrameInterval / config.maxBitrate);

        // KEY_PROFILE is set only from API 21, and KEY_LEVEL only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaFormat.setInteger(MediaFormat.KEY_LEVEL, config.bufferSize);
            }
            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, config.profile);
        }
    }

    /**
     * The flag picks the native context variant as 1 or 0; config is pushed in before the encoder
     * is opened.
     */
    private boolean initSoftEncoder(boolean show) {
        nativeContext = SSZEncoderUtils.initJniVideoContext(show ? 1 : 0);
        applySoftConfig();

        boolean ret = SSZEncoderUtils.openSoftEncoder(nativeContext);
        if (ret) {
            return true;
        }
        return false;
    }

    private boolean encodeSoftwareFrame(RawFrame frame, long timestampUsec) {
        ByteBuffer bb = frame.data;
        // A null data buffer skips the position setup and is passed to the native encoder as it
        // is.
        if (frame.flags == 17) {
            SSZMediaNativeUtils.directByteBufferToI420(bb, i420Buffer, config.minBitrate, config.frameRate);
            bb = i420Buffer;
            bb.position(0);
            bb.limit(frame.size);
        } else if (bb != null) {
            bb.position(frame.offset);
            bb.limit(frame.offset + frame.size);
        }

        // A converted frame starts at 0 in i420Buffer, while an unconverted one starts at its own
        // offset.
        int offset = frame.flags == 17 ? 0 : frame.offset;
        // 808596553 is the FourCC "I420"
        int count = SSZEncoderUtils.softEncodeDirectBuffer(nativeContext, bufferInfo, softOutputBuffer, bb,
                offset, timestampUsec, 808596553, 808596553, config.minBitrate, config.frameRate,
                false, 0);

        // A count of 0 or less means no packet was produced for this frame, so nothing is emitted;
        // slice shares content from 0 to count without copying it.
        if (count > 0) {
            softOutputBuffer.position(0);
            softOutputBuffer.limit(count);
            emitOutput(softOutputBuffer.slice(), bufferInfo);
        }

        // The native result is not checked, so the software path reports success for every frame.
        return true;
    }

    // MediaCodec profile -> native encoder profile
    private int mapProfile(int profile) {
        // Values 1, 2 and 8 map to 1, 2 and 3, and any other value falls back to 1; for example, 4
        // yields 1.
        if (profile == 1) {
            return 1;
        } else if (profile == 2) {
            return 2;
        } else if (profile == 8) {
            return 3;
        }
        return 1;
    }

}
