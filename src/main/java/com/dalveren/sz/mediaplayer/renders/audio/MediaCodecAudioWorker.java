/*
 * Decodes a background file with Android MediaCodec in synchronous mode for the mixer. setUp()
 * reads the track's rate, channels and encoding, seeks to startUs and starts a decoder chosen by
 * MIME type. Each process() call feeds at most one extracted sample and then drains at most one
 * output buffer, waiting up to 1000 µs for each. Decoded buffers go straight to the sink's
 * onDecodedBuffer() before the worker releases them. Timestamps move onto a running timeline that
 * grows by the loop length each time the extractor passes loopEndUs or reaches the end of the file
 * and jumps back to startUs.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaUtils;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;

import java.io.IOException;
import java.nio.ByteBuffer;

class MediaCodecAudioWorker implements AudioWorker{

    private final String sourcePath;
    private final AudioFrameSink listener;
    private final int outputTrack;
    /**
     * A presentation time above this queues end of stream.
     */
    private long endTimeUs;
    private long startUs;
    /**
     * The source time at which reading jumps back to startUs.
     */
    private long loopEndUs;
    
    
    private SampleExtractor extractor;
    private int trackIndex;
    private MediaCodec codec;
    private int pcmEncoding;
    private int channelCount;
    private int sampleRate;
    /**
     * Set once end of stream is queued, which stops feedInput().
     */
    boolean endOfInput = false;
    /**
     * Set once the decoder returns its end-of-stream buffer, which stops drainOutput().
     */
    boolean outputEndOfStream = false;

    /**
     * The older buffer arrays, indexed by the dequeue results. The output array is refreshed on
     * INFO_OUTPUT_BUFFERS_CHANGED.
     */
    private ByteBuffer[] inputBuffers = null;
    private ByteBuffer[] outputBuffers = null;
    private MediaCodec.BufferInfo bufferInfo = null;

    /**
     * Grows by loopEndUs - startUs at each jump back to startUs.
     */
    private long timeOffsetUs = 0;

    public MediaCodecAudioWorker(String path, AudioFrameSink listener, int outputTrack, long endTime, long startUs, long endUs) {
        this.sourcePath = path;
        this.endTimeUs = endTime;
        this.startUs = startUs;
        this.loopEndUs = endUs;
        this.listener = listener;
        this.outputTrack = outputTrack;
    }

    @Override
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

            channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            pcmEncoding = format.containsKey(MediaFormat.KEY_PCM_ENCODING) ? format.getInteger(MediaFormat.KEY_PCM_ENCODING) : AudioFormat.ENCODING_PCM_16BIT;
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            extractor.seekTo(startUs, 0);

            codec = createCodec(format);
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();

            bufferInfo = new MediaCodec.BufferInfo();

            return true;

        } catch (Exception e) {
            MediaLog.d("AudioSimpleDecoder", "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * Feeds first and drains second, moving at most one buffer each way per call.
     */
    public void process() {
        feedInput();
        drainOutput();
    }

    private MediaCodec createCodec(MediaFormat mediaFormat) throws IOException {
        // The decoder is chosen by MIME type and configured with no surface and no crypto.
        MediaCodec codec = MediaCodec.createDecoderByType(MediaUtils.getMimeTypeFor(mediaFormat));
        codec.configure(mediaFormat, null, null, 0);
        codec.start();
        return codec;
    }

    private void drainOutput() {
        if (!outputEndOfStream) {
            // Waits up to 1000 µs. INFO_TRY_AGAIN_LATER means nothing was output this call.
            int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 1000);

            switch (outputBufferIndex) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    // The new format is fetched and ignored, so the getters keep the values from
                    // setUp().
                    codec.getOutputFormat();
                    break;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    outputBuffers = codec.getOutputBuffers();
                    break;
                default:
                    // Codec-config buffers are released without being delivered.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        codec.releaseOutputBuffer(outputBufferIndex, false);
                        break;
                    }
                    // The end-of-stream buffer is still delivered, and the processor then adds its
                    // own end marker.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputEndOfStream = true;
                    }
                    if (listener != null) {
                        // bufferInfo is reused on every dequeue, and the buffer is released right
                        // after this call, so the sink must finish with both before returning.
                        listener.onDecodedBuffer(outputBuffers[outputBufferIndex], bufferInfo, outputTrack, AudioFormatMapper.mapMixerFlagsV3(pcmEncoding));
                    }
                    codec.releaseOutputBuffer(outputBufferIndex, false);
            }
        }
    }

    private void feedInput() {
        if (!endOfInput) {
            int inputBufferIndex = codec.dequeueInputBuffer(1000);
            // -1 means no input buffer was freed within 1000 µs, and the sample is read on a later
            // call.
            if (inputBufferIndex != -1) {
                ByteBuffer buffer = inputBuffers[inputBufferIndex];
                int sampleSize = extractor.readSampleData(buffer, 0);
                long sampleTimeUs = extractor.getSampleTime();
                long presentationTimeUs = sampleTimeUs - startUs + timeOffsetUs;
                // Example: a sample at 3,000,000 with startUs 2,000,000 and offset 8,000,000 gives
                // 9,000,000.
                if (presentationTimeUs > endTimeUs) {
                    endOfInput = true;
                    codec.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else if (sampleTimeUs > loopEndUs) {
                    // Past the loop end: jump back to the loop start and shift the timeline.
                    extractor.seekTo(startUs, 0);
                    timeOffsetUs += (loopEndUs - startUs);
                } else {
                    // The flags are read before advance(), which moves the extractor on to the
                    // next sample.
                    int sampleFlags = extractor.getSampleFlags();
                    if (!extractor.advance()) {
                        // End of file: loop back and keep the decoder running.
                        extractor.seekTo(startUs, 0);
                        timeOffsetUs += (loopEndUs - startUs);
                        // The end-of-stream bit is cleared so the decoder keeps running at the end
                        // of the file.
                        sampleFlags &= ~MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                    }
                    // A negative size means no sample data, and nothing is queued.
                    if (sampleSize >= 0) {
                        codec.queueInputBuffer(inputBufferIndex, 0, sampleSize, presentationTimeUs, sampleFlags);
                    }
                }
            }
        }
    }

    @Override
    public void release() {
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }
        } catch (Exception e) {
            MediaLog.d("AudioSimpleDecoder", "AudioCopyWorker release error!");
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
        return pcmEncoding;
    }
}
