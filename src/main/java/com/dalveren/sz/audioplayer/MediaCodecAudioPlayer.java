/*
 * Plays an audio track through Android's MediaCodec in synchronous mode, with a SampleExtractor as
 * the source and AudioPlayer2 as the sink. setUp opens the track, starts a decoder and fetches its
 * buffer arrays. The sink is created later, when the decoder first reports an audio output format.
 * Each feed runs decodeStep, which dequeues at most one input and one output buffer without
 * waiting and then drains local queues. feedInput fills free input buffers from the extractor, and
 * renderOutput writes decoded buffers to the sink. The three lists hold codec buffer indices
 * between dequeue and use and are cleared whenever the codec is flushed.
 */
package com.dalveren.sz.audioplayer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaUtils;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;
import com.dalveren.videorecorder.videoprocessor.internal.audioplay.AudioPlayer2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class MediaCodecAudioPlayer implements AudioPlayer {

    private static final String TAG = "b";

    private ByteBuffer[] inputBuffers;
    private MediaFormat inputFormat;
    private ByteBuffer[] outputBuffers;
    private MediaFormat outputFormat;

    /**
     * Input buffer indices taken from the codec but not yet filled. An index stays at the head
     * until a sample or the end-of-stream marker is queued into it.
     */
    private LinkedList<Integer> availableInputIndices;
    /**
     * Output buffer indices waiting to be written. It is kept in step with pendingOutputInfos, so
     * the heads of both lists describe the same buffer.
     */
    private LinkedList<Integer> pendingOutputIndices;
    private LinkedList<MediaCodec.BufferInfo> pendingOutputInfos;
    private MediaCodec codec;
    private final String sourcePath;
    private final AudioMediaPlayer.PlaybackListener listener;
    private boolean looping;
    /**
     * Bytes of 16-bit PCM per millisecond of the input format, used for the 128 ms buffering limit
     * in feed.
     */
    private int bytesPerMillisecond;

    private boolean outputEnded;
    private boolean inputEnded;
    private AudioPlayer2 audioPlayer;
    private SampleExtractor extractor;
    private int trackIndex;

    public MediaCodecAudioPlayer(String path, AudioMediaPlayer.PlaybackListener listener, boolean looping) {
        sourcePath = path;
        this.listener = listener;
        outputEnded = false;
        inputEnded = false;
        this.looping = looping;
    }

    /**
     * Configured with no surface, no crypto and flag 0, which sets the codec up as a decoder. A
     * failure in configure or start releases the codec before rethrowing.
     */
    private MediaCodec createDecoder(MediaFormat format) throws IOException {
        MediaCodec decoder = MediaCodec.createDecoderByType(MediaUtils.getMimeTypeFor(format));
        try {
            decoder.configure(format, null, null, 0);
            decoder.start();
        } catch (RuntimeException e) {
            decoder.release();
            throw e;
        }
        return decoder;
    }

    /**
     * Only the codec and extractor can exist during setUp, since the sink is created later.
     */
    private void releaseSetUpResources() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    private boolean renderOutput() {
        // Returns true after consuming one buffer, so the caller's loop keeps draining. It returns
        // false when the queue is empty, output has ended, or the head is the end-of-stream
        // buffer.
        if (!outputEnded && !pendingOutputIndices.isEmpty()) {
            int index = pendingOutputIndices.peekFirst();
            MediaCodec.BufferInfo info = pendingOutputInfos.peekFirst();
            // end-of-stream flag
            if ((info.flags & 4) != 0) {
                outputEnded = true;
                return false;
            }
            ByteBuffer buffer;
            if (audioPlayer != null) {
                buffer = outputBuffers[index];
                // Position and limit confine the buffer to the valid bytes. The buffer is released
                // back to the codec only after it has been written, or dropped without a sink.
                buffer.position(info.offset);
                buffer.limit(info.offset + info.size);
                // The timestamp is multiplied by 1000, turning microseconds into nanoseconds; for
                // example, 20,000 becomes 20,000,000.
                audioPlayer.writeBuffer(buffer, info.offset, info.size, info.presentationTimeUs * 1000);
            }
            codec.releaseOutputBuffer(index, false);
            pendingOutputIndices.removeFirst();
            pendingOutputInfos.removeFirst();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the extractor has run out of samples, so decodeStep's loop calls
     * again. With looping, that call reads the first sample after the rewind. Without looping, the
     * end-of-stream buffer is already queued and the call does nothing. Queuing a sample returns
     * false, ending the loop.
     */
    private boolean feedInput() throws MediaCodec.CryptoException, IllegalStateException {
        if (!inputEnded && !availableInputIndices.isEmpty()) {
            int index = availableInputIndices.peekFirst();
            ByteBuffer buffer = inputBuffers[index];
            int sampleTrackIndex = extractor.getSampleTrackIndex();
            // A sample from another track, or a non-positive size from this one, leaves the buffer
            // at the head for a later call without advancing the extractor.
            if (sampleTrackIndex == trackIndex) {
                int sampleSize = extractor.readSampleData(buffer, 0);
                long presentationTimeUs = extractor.getSampleTime();
                int sampleFlag = extractor.getSampleFlags();
                if (sampleSize > 0) {
                    codec.queueInputBuffer(index, 0, sampleSize, presentationTimeUs, sampleFlag);
                    availableInputIndices.removeFirst();
                    extractor.advance();
                    return false;
                }
            } else if (sampleTrackIndex < 0) {
                // no more samples: restart when looping, otherwise end the input
                if (looping) {
                    extractor.seekTo(0, 0);
                } else {
                    if (this.listener != null) {
                        this.listener.onInputEnded();
                    }
                    // An empty buffer flagged end of stream makes the codec emit its own
                    // end-of-stream output, which renderOutput detects to set outputEnded.
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    availableInputIndices.removeFirst();
                    inputEnded = true;
                }
                return true;
            }
        }
        return false;
    }

    private void onOutputFormatChanged() {
        String format = outputFormat.getString("mime");
        String tag = TAG;
        MediaLog.d(tag, "CodecState::onOutputFormatChanged " + format);
        boolean isAudio = format.startsWith("audio/");
        if (isAudio) {
            int sampleRate = outputFormat.getInteger("sample-rate");
            int channels = outputFormat.getInteger("channel-count");
            MediaLog.d(tag, "CodecState::onOutputFormatChanged Audio sampleRate:" + sampleRate + " channels:" + channels);
            // The sink is built only for 1 to 8 channels and 8,000 to 128,000 Hz. Outside that
            // range audioPlayer stays null, and decoded output is released unplayed.
            if (channels >= 1 && channels <= 8 && sampleRate >= 8000 && sampleRate <= 128000) {
                audioPlayer = new AudioPlayer2(sampleRate, channels);
                audioPlayer.start();
            }
        }
    }


    private void flushAudio() {
        if (audioPlayer != null) {
            audioPlayer.flush();
        }
    }

    @Override
    public boolean setUp() {
        try {
            extractor = new SampleExtractor(false);
            extractor.setDataSource(sourcePath);
            trackIndex = CodecUtils.getAudioTrackIndex(extractor);
            if (trackIndex < 0) {
                releaseSetUpResources();
                if (listener != null) {
                    listener.onError();
                }
                return false;
            }
            inputFormat = extractor.getTrackFormat(trackIndex);
            if (inputFormat == null) {
                releaseSetUpResources();
                if (listener != null) {
                    listener.onError();
                }
                return false;
            } else {
                // For example, 48,000 Hz mono gives 2 × 1 × 48000 = 96,000 bytes per second. That
                // is 96 bytes per millisecond and a 12,288-byte limit in feed.
                int bytesPerSecond = 2 * inputFormat.getInteger("channel-count") * inputFormat.getInteger("sample-rate");
                bytesPerMillisecond = bytesPerSecond / 1000;
                codec = createDecoder(inputFormat);
                // The buffer arrays can only be fetched once createDecoder has started the codec.
                refreshBuffers();
                if (codec == null) {
                    if (listener != null) {
                        listener.onError();
                    }
                    return false;
                } else {
                    // The index lists are created only on success, so release and seekTo rely on a
                    // successful setUp.
                    availableInputIndices = new LinkedList<>();
                    pendingOutputIndices = new LinkedList<>();
                    pendingOutputInfos = new LinkedList<>();
                    if (this.listener != null) {
                        // onPrepared is sent only here, once everything is ready.
                        this.listener.onPrepared();
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            releaseSetUpResources();
            if (listener != null) {
                listener.onError();
            }
            String message = "AudioCopyWorker setUp with Exception:" + Log.getStackTraceString(e);
            MediaLog.d(TAG, message);
            return false;
        }
    }

    @Override
    public void feed() {
        // decode only while less than about 128 ms of audio is buffered
        if (audioPlayer != null) {
            if (audioPlayer.getBufferedBytes() < bytesPerMillisecond * 128) {
                decodeStep();
            }
        } else {
            decodeStep();
        }

        flushAudio();
    }

    public void decodeStep() {
        if (!inputEnded) {
            // A timeout of 0 polls without blocking; -1 means no input buffer is free right now.
            int inputIndex = codec.dequeueInputBuffer(0);
            if (inputIndex != -1) {
                availableInputIndices.add(inputIndex);
            }
            while (feedInput()) ;
        }
        if (!outputEnded) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int index = codec.dequeueOutputBuffer(info, 0);
            // -2 reports a new output format, which builds the sink. -3 means the output buffer
            // array was replaced and must be fetched again, and -1 means nothing is ready. Any
            // other value is a buffer index, queued with its own BufferInfo; a fresh info is
            // allocated per call because the list keeps it.
            if (index == -2) {
                outputFormat = codec.getOutputFormat();
                onOutputFormatChanged();
            } else if (index == -3) {
                outputBuffers = codec.getOutputBuffers();
            } else if (index != -1) {
                pendingOutputIndices.add(index);
                pendingOutputInfos.add(info);
            }
            while (renderOutput()) ;
        }
    }

    @Override
    public long getCurrentPosition() {
        // Reports 0 until the sink exists.
        return audioPlayer != null ? audioPlayer.getCurrentPosition() : 0;
    }

    /**
     * When setUp calls this, audioPlayer is still null, so start is not reached there.
     */
    public void refreshBuffers() {
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
        if (audioPlayer != null) {
            audioPlayer.start();
        }
    }

    @Override
    public boolean isEnded() {
        // A missing sink counts as drained, so a stream that never produced a usable output format
        // can still end.
        return inputEnded && outputEnded && (audioPlayer == null || audioPlayer.isDrained());
    }

    @Override
    public void release() {
        // Requires a successful setUp, since the codec, extractor and lists are used without null
        // checks. The sink is stopped first, then the codec is stopped before its buffers and
        // queues are dropped and it is released.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }

        codec.stop();
        inputBuffers = null;
        outputBuffers = null;
        outputFormat = null;
        availableInputIndices.clear();
        pendingOutputIndices.clear();
        pendingOutputInfos.clear();
        availableInputIndices = null;
        pendingOutputIndices = null;
        pendingOutputInfos = null;
        codec.release();
        codec = null;
        extractor.release();
        extractor = null;
    }

    @Override
    public void seekTo(long timeMs) {
        // codec.flush invalidates every dequeued buffer index, so the local queues are emptied
        // with it. Both end flags are then cleared so decoding resumes from the new position.
        if (audioPlayer != null) {
            audioPlayer.reset();
        }

        if (extractor != null) {
            if (codec != null) {
                codec.flush();
                availableInputIndices.clear();
                pendingOutputIndices.clear();
                pendingOutputInfos.clear();
            }
            extractor.seekTo(TimeUnit.MILLISECONDS.toMicros(timeMs), 0);
            inputEnded = false;
            outputEnded = false;
            if (this.listener != null) {
                this.listener.onSeekCompleted();
            }
        }
    }
}
