/*
 * Sets up AAC encoding for the format described by config. It prefers the platform MediaCodec
 * encoder and falls back to a native handle from SSZEncoderUtils when that encoder cannot be
 * created or started. start() chooses the path, sizes the native output buffer when the fallback
 * is used, and adds the format to the muxer as the audio track. getEncoderType reports which path
 * was taken, and stop releases whichever resources are held.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.SampleType;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;

import java.nio.ByteBuffer;

public class AudioEncoder {
    private final AudioConfig config;
    private final Muxer muxer;
    private MediaCodec codec;
    private MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private long pts;
    private MediaFormat format;
    private long aacHandle;
    ByteBuffer aacBuffer;
    private boolean useFdkAac = false;

    public AudioEncoder(AudioConfig config, Muxer muxer, long ptsOffset) {
        this.config = config;
        this.muxer = muxer;
    }

    private void allocateBuffer() {
        if (useFdkAac) {
            // Only the stereo input mask gives two channels; every other mask counts as mono.
            int channel = config.channelMask == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
            // 768 × 2 bytes per channel, i.e. 3,072 bytes for stereo.
            aacBuffer = ByteBuffer.allocateDirect(768 * 2 * channel);
        }
    }

    private boolean configureEncoder() {
        if (config == null) {
            return false; // 配置为null则不进行编码
        }
        int channelCount = config.channelMask == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, config.sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
        // Input size is twice the AudioRecord minimum buffer for 16-bit PCM at this rate and mask.
        int minBufferSize = AudioRecord.getMinBufferSize(config.sampleRate, config.channelMask, AudioFormat.ENCODING_PCM_16BIT);
        int maxInputSize = (int) (minBufferSize * 2.0F);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

        // useFdkAac is set only here, so allocateBuffer and getEncoderType give meaningful results
        // only after configureEncoder has run.
        if (startMediaCodec()) {
            useFdkAac = false;
            return true;
        } else {
            if (openAac()) {
                useFdkAac = true;
                return true;
            } else {
                return false;
            }
        }
    }

    private boolean startMediaCodec() {
        try {
            codec = MediaCodec.createEncoderByType(getMimeType());
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return true;
        } catch (Exception e) {
            MediaLog.e("SSZAudioEncoder", "create aencoder failed.");
            e.printStackTrace();
            // A codec that was created but not configured or started is released and nulled, so
            // codec stays null unless the MediaCodec path works.
            if (codec != null) {
                codec.release();
                codec = null;
            }
            return false;
        }
    }

    private boolean openAac() {
        int channel = config.channelMask == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        aacHandle = SSZEncoderUtils.aacOpen(config.sampleRate, channel, config.bitrate);
        // A handle of zero or less means the native open failed; start and stop use the same test
        // to decide whether a handle is held.
        if (aacHandle <= 0) {
            MediaLog.d("SSZAudioEncoder", "aacOpen failed");
            return false;
        }
        return true;
    }

    public String getMimeType() {
        return  MediaFormat.MIMETYPE_AUDIO_AAC;
    }

    public SSZAVProcessType getEncoderType(){
        return useFdkAac ? SSZAVProcessType.TYPE_LIBFDKAAC : SSZAVProcessType.TYPE_MEDIACODEC;
    }

    public long getPts() {
        return pts;
    }

    public boolean start() {
        if (configureEncoder()) {
            allocateBuffer();
            // The track is added only after an encoder path has succeeded; on failure the muxer is
            // left untouched.
            muxer.addTrack(format, SampleType.AUDIO);
            return true;
        } else {
            if (aacHandle > 0) {
                SSZEncoderUtils.aacClose(aacHandle);
                aacHandle = 0;
            }
            return false;
        }
    }

    public void stop() {
        if (codec != null) {
            try {
                // If stop throws, release in finally still runs, and nulling codec makes a second
                // stop a no-op for it.
                codec.stop();
            } catch (Exception e) {
                MediaLog.e("SSZAudioEncoder", "AudioEncoder stop failed." + e.getMessage());
            } finally {
                codec.release();
                codec = null;
            }
        }

        if (aacHandle > 0) {
            SSZEncoderUtils.aacClose(aacHandle);
            aacHandle = 0;
        }
    }
}
