/*
 * Decodes a background file with a native FFmpeg decoder for the mixer. setUp() opens the audio
 * track that CodecUtils finds, seeks to startUs and starts an SZFfmpegAudio decoder built for the
 * sample rate and channel count the caller passed; the getters report those same values back. Each
 * process() call reads one compressed sample, moves its time onto a running timeline and queues
 * it. Decoded PCM arrives in onAudioFrame() and goes to the sink as a native address tagged with
 * outputTrack. When a sample passes endUs, the extractor jumps back to startUs and the timeline
 * grows by the window length.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import android.media.AudioFormat;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class FfmpegAudioWorker implements SZFfmpegAudio.ISZFfmpegAuidoCallback, AudioWorker {

    private final String sourcePath;
    private final AudioFrameSink listener;
    private final int outputTrack;
    /**
     * A presentation time above this sets endOfStream in process().
     */
    private long maxDurationUs;

    
    private SampleExtractor extractor;
    private int trackIndex;
    private SZFfmpegAudio ffmpegDecoder;
    private ByteBuffer inputBuffer;
    /**
     * Read from the track, or 16-bit when the key is absent. It only picks the code sent to the
     * sink, while getEncoding() reports 16-bit regardless.
     */
    private int pcmEncoding;
    private long startUs;
    private long endUs;
    private int channelCount;
    private int sampleRate;
    /**
     * While true, process() does nothing.
     */
    boolean endOfStream = false;

    /**
     * Grows by one loop length at each jump back to startUs.
     */
    private long timeOffsetUs = 0;

    public FfmpegAudioWorker(String path, AudioFrameSink listener, int outputTrack, long endTime, long startUs, long endUs, int sampleRate, int channelCount) {
        this.sourcePath = path;
        maxDurationUs = endTime;
        this.startUs = startUs;
        this.endUs = endUs;
        this.listener = listener;
        this.outputTrack = outputTrack;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    /**
     * Returns false when no audio track is found, the format is null, the MIME type has no codec
     * name, or any call throws, including a missing rate or channel key.
     */
    public boolean setUp() {
        try {
            extractor = new SampleExtractor(false);
            extractor.setDataSource(sourcePath);
            trackIndex = CodecUtils.findAudioTrack(extractor);
            if (trackIndex < 0)
                return false;

            MediaFormat format = extractor.getTrackFormat(trackIndex);
            if (format == null)
                return false;

            // The decoder output keeps the configured sample rate and channel count;
            // the track values are only required to be present.
            format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            pcmEncoding = format.containsKey(MediaFormat.KEY_PCM_ENCODING) ? format.getInteger(MediaFormat.KEY_PCM_ENCODING) : AudioFormat.ENCODING_PCM_16BIT;
            format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // Positions the extractor at the loop start before the first process().
            extractor.seekTo(startUs, 0);

            String mime = format.getString(MediaFormat.KEY_MIME);
            String codecName = AudioFormatMapper.mimeToCodecName(mime);
            if (TextUtils.isEmpty(codecName)) {
                release();
                return false;
            }

            // Without KEY_MAX_INPUT_SIZE the buffer holds 65,536 bytes.
            int inputSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                    ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                    : 64 * 1024;
            inputBuffer = ByteBuffer.allocateDirect(inputSize).order(ByteOrder.nativeOrder());

            ffmpegDecoder = new SZFfmpegAudio(codecName, sampleRate, channelCount);
            ffmpegDecoder.setCallback(this);

            // Codec-specific data, when the track has it, goes to the decoder before start().
            ByteBuffer csd0 = format.getByteBuffer("csd-0");
            if (csd0 != null) {
                ffmpegDecoder.setInitialData(csd0);
            }

            // Started only after the callback and the initial data are in place.
            ffmpegDecoder.start();
            return true;

        } catch (Exception e) {
            MediaLog.d("AudioReencodeWorker", "AudioReencodeWorker setUp with Exception:" + Log.getStackTraceString(e));
            return false;
        }
    }

    public void process() {
        if (!endOfStream) {
            int sampleSize = extractor.readSampleData(inputBuffer, 0);
            long sampleTimeUs = extractor.getSampleTime();
            // Example: a sample at 1,500,000 with startUs 1,000,000 and offset 0 gives 500,000.
            long presentationTimeUs = sampleTimeUs - startUs + timeOffsetUs;

            if (presentationTimeUs > maxDurationUs) {
                endOfStream = true;
            } else if (sampleTimeUs > endUs) {
                // Past the loop end: jump back to the loop start and shift the timeline.
                extractor.seekTo(startUs, 0);
                // Example: startUs 1,000,000 and endUs 5,000,000 add 4,000,000, so the next sample
                // at 1,000,000 maps to 4,000,000.
                timeOffsetUs += (endUs - startUs);
                // Returns before advance(), because the seek already positioned the extractor.
                return;
            } else if (sampleSize >= 0) {
                // A negative size means no sample was read, and nothing is queued.
                inputCount++;
                ffmpegDecoder.queueInputBuffer(inputBuffer, 0, sampleSize, presentationTimeUs, extractor.getSampleFlags());
            }

            endOfStream = !extractor.advance();

            if (endOfStream) {
                extractor.seekTo(startUs, 0);
                timeOffsetUs += (endUs - startUs);
            }

            inputCount++;
        }
    }

    private int inputCount = 0;
    private int outputCount = 0;
    @Override
    public void onAudioFrame(long addr, int size, long pts, int flags) {
        outputCount ++;
        if (listener != null) {
            listener.onDecodedAddress(addr, size, pts, outputTrack, AudioFormatMapper.mapMixerFlagsV3(pcmEncoding));
        }
    }

    @Override
    public void onAudioOutputFormatChange(int sampleRate, int channelCount) {
        MediaLog.d("AudioReencodeWorker", "onAudioOutputFormatChange:" + sampleRate + " ,channelCount:" + channelCount);
    }


    @Override
    public void release() {
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            if (ffmpegDecoder != null) {
                ffmpegDecoder.stop();
                ffmpegDecoder.release();
                ffmpegDecoder = null;
            }
        } catch (Exception e) {
            MediaLog.d("AudioReencodeWorker", "AudioCopyWorker release error!" + e.getMessage());
        }
    }


    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int getChannelCount() {
        return channelCount;
    }

    @Override
    public void flush() {
        if (extractor != null) {
            extractor.seekTo(startUs, 0);
        }
    }

    @Override
    public int getEncoding() {
        return AudioFormat.ENCODING_PCM_16BIT;
    }
}
