/*
 * Re-encodes an audio track by passing its compressed samples through an SZFfmpegAudio decoder set
 * to the config's sample rate and channel count, with an AudioEncoder bound to the shared muxer.
 * run() calls setUp(), which opens a MediaExtractor on the source, records input format details,
 * seeks to startMicros and starts the decoder and the encoder. feedDecoder() then reads samples
 * and queues them into the decoder until the source ends, a sample passes endMicros or the thread
 * is interrupted. The worker registers itself as the decoder's callback, and release() stops and
 * frees the extractor, decoder and encoder once run() finishes.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioFfmpegWorker extends BaseWorkerThread implements SZFfmpegAudio.ISZFfmpegAuidoCallback {
    private static final String TAG = "AudioReencodeWorker";
    private static final boolean VERBOSE = false;
    private final AudioConfig mConfig;
    private final Muxer muxer;
    /**
     * Start offset handed to AudioEncoder; it is 0 unless the four-argument constructor is used.
     */
    private long mAudioStartAddMicros = 0;
    private AudioEncoder audioEncoder;
    MediaExtractor audioExtractor;
    SZFfmpegAudio audioDecoder;
    boolean audioExtractorDone = false;
    int inputRate;
    /**
     * The -1 values mark channel counts and sample sizes that setUp has not yet read or chosen.
     */
    int inputChannelCount = -1;
    int inputByteNumber = -1;
    int audioExtractorIndex;
    int outRate;
    int outputChannelCount = -1;
    int outputByteNumer = -1;
    private ByteBuffer buffer;
    /**
     * Counts loop passes in feedDecoder, including passes that had no sample data.
     */
    private int audioExtractedFrameCount = 0;
    private int audioDecodedFrameCount = 0;
    private final ProcessHandler handler;
    /**
     * outputProgress sends progress only on every STEP-th call.
     */
    private static final int STEP = 10;
    private int loopCount = 0;

    private long startEncodeTime = 0;
    /**
     * Milliseconds of elapsed realtime spent reading and queuing samples, summed in feedDecoder
     * and reported after it returns.
     */
    private long zEncodeTime = 0;


    public AudioFfmpegWorker(AudioConfig audioConfig, Muxer muxer, ProcessHandler handler) {
        super(TAG);
        this.mConfig = audioConfig;
        this.handler = handler;
        this.muxer = muxer;
        this.mAudioStartAddMicros = 0;
    }

    public AudioFfmpegWorker(AudioConfig audioConfig, Muxer muxer, ProcessHandler handler, long mAudioStartAddMicros) {
        super(TAG);
        this.mConfig = audioConfig;
        this.handler = handler;
        this.muxer = muxer;
        this.mAudioStartAddMicros = mAudioStartAddMicros;
    }

    /**
     * Runs until advance() reports no more samples, the thread is interrupted or a sample passes endMicros.
     * zEncodeTime adds up read and queue time only for samples with a non-negative size, but every
     * pass is counted as extracted.
     */
    private void feedDecoder() {
        while (!audioExtractorDone && !isInterrupted()) {
            startEncodeTime = SystemClock.elapsedRealtime();
            int size = audioExtractor.readSampleData(buffer, 0);

            long pts = audioExtractor.getSampleTime();
            // An endMicros of 0 or less turns the cut-off off. The break skips advance(), so
            // audioExtractorDone stays false.
            if (mConfig.endMicros > 0 && pts > mConfig.endMicros) {
                break;
            }
            if(size >= 0){
                audioDecoder.queueInputBuffer(buffer,0,size,pts,audioExtractor.getSampleFlags());
                zEncodeTime += (SystemClock.elapsedRealtime() - startEncodeTime);
            }
            // advance() returns false when no samples remain, which ends the loop at its next
            // check.
            audioExtractorDone = !audioExtractor.advance();

            audioExtractedFrameCount ++;
        }
    }

    @Override
    public void run() {
        try {
            if (setUp()) {
                feedDecoder();
                handler.putReportInt(23, 0);
                handler.putReportLong(25, zEncodeTime);
                // Interruption is reported as a cancel; otherwise sendStart signals that feeding
                // has finished.
                if (isInterrupted()) {
                    if (handler != null) {
                        handler.sendCancel();
                    }
                } else {
                    if (handler != null) {
                        handler.sendStart();
                    }
                }
            } else {
                // setUp returns false without sending an error when no codec is found or the input
                // format is null, so this message is then the only signal.
                if (handler != null) {
                    handler.sendErrorMessage("AudioReencodeWorker setup faile, the audioreencoder has not audio or filepath is error");
                }
            }
        } catch (Exception e) {
            MediaLog.d(TAG, "AudioReencodeWorker run with Exception:" + Log.getStackTraceString(e));
            if (handler != null) {
                handler.putReportInt(14, 2007);
                handler.putReportString(13, "AudioReencodeWorker run with Exception:" + Log.getStackTraceString(e));
                handler.sendError(e);
            }
        }
        // Runs after success and after any caught Exception, so the extractor, decoder and encoder
        // are freed in both cases.
        release();
    }

    private void outputProgress() {
        this.loopCount++;
        if (this.loopCount % STEP == 0) {
            long outPTSMicros = audioEncoder.getPts() ;
            // Uses the encoder's current timestamp: getPts 4,000,000, startMicros 0 and
            // outputDuration 8,000,000 give 50.
            int p = (int) (((float)(outPTSMicros -
                    mConfig.startMicros) / mConfig.outputDuration) * 100);
            if(null != handler) {
                handler.sendProgress(p);
            }
        }
    }

    @Override
    public boolean setUp() {
        try {
            audioExtractor = createExtractor(mConfig.sourcePath);
            audioExtractorIndex = CodecUtils.findAudioTrack(audioExtractor);
            // Returns true without creating the decoder, encoder or buffer, so release() finds
            // them null.
            if (audioExtractorIndex < 0) {
                return true;
            }
            MediaFormat inputFormat = audioExtractor.getTrackFormat(audioExtractorIndex);
            if (null == inputFormat) {
                handler.putReportInt(14, 2002);
                handler.putReportString(13, "mediaFormat = null");
                return false;
            }

            // getInteger throws when the key is missing, and the outer catch turns that into a
            // failed setup.
            inputChannelCount = inputFormat.getInteger("channel-count");
            handler.putReportInt(13, inputChannelCount);

            // These reads only feed reports; the inner catch keeps a missing key from failing
            // setup.
            try {
                if (inputFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                    int inputVideoBitRate = inputFormat.getInteger(MediaFormat.KEY_BIT_RATE);
                    handler.putReportInt(12, inputVideoBitRate);
                }
                String inputVideoMime = inputFormat.getString(MediaFormat.KEY_MIME);
                handler.putReportString(12, inputVideoMime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Bytes per input sample come from the PCM encoding when it is given; otherwise 2 is
            // assumed.
            if (inputFormat.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                inputByteNumber = CodecUtils.getBytesPerSample(inputFormat.getInteger(MediaFormat.KEY_PCM_ENCODING));
            } else {
                inputByteNumber = 2;
            }

            inputRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);

            // Starts reading at the sync sample at or before startMicros.
            audioExtractor.seekTo(mConfig.startMicros, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

            // Reverses the config's mask mapping: 12 gives 2 channels and any other mask gives 1;
            // output samples are taken as 2 bytes.
            outputChannelCount = mConfig.channelMask == 12 ? 2 : 1;
            outputByteNumer = 2;

            MediaFormat mediaFormat = MediaFormat.createAudioFormat(
                    mConfig.mimeType, mConfig.sampleRate, outputChannelCount);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mConfig.bitrate);
            // The AAC profile key is set only for AAC output.
            if (mConfig.mimeType.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
                mediaFormat.setInteger(MediaFormat.KEY_PROFILE, mConfig.profile);
            }

            outRate = mConfig.sampleRate;
            String codecType = CodecUtils.findCodecName(mConfig.mimeType);
            // Setup fails when no codec for the output mime type is found, before the buffer,
            // decoder or encoder is created.
            if (codecType == null) {
                return false;
            }

            int maxInputSize = inputFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ?
                    inputFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 64 * 1024;
            buffer = ByteBuffer.allocateDirect(maxInputSize).order(ByteOrder.nativeOrder());

            audioDecoder = new SZFfmpegAudio(outRate, outputChannelCount);
            audioDecoder.setCallback(this);
            // Codec-specific data from the track format, when present, is given to the decoder
            // before start().
            ByteBuffer csd0 = inputFormat.getByteBuffer("csd-0");
            if (csd0 != null) {
                audioDecoder.setInitialData(csd0);
            }
            audioDecoder.start();

            // The encoder gets the whole config, the muxer and the start offset; its type is then
            // reported through setTranscodeType.
            audioEncoder = new AudioEncoder(mConfig, muxer,mAudioStartAddMicros);
            audioEncoder.start();
            handler.setCoverType(SSZAVProcessType.TYPE_FFMPEG);
            handler.setTranscodeType(audioEncoder.getEncoderType());
            return true;
        } catch (Exception e) {
            MediaLog.d(TAG, "AudioReencodeWorker setUp with Exception:" + Log.getStackTraceString(e));
            if (handler != null) {
                handler.putReportInt(14, 2004);
                handler.putReportString(13, "AudioReencodeWorker setUp with Exception:" + Log.getStackTraceString(e));
                handler.sendError(e);
            }
        }

        return false;
    }

    @Override
    public void onAudioFrame(long frameData, int frameSize, long timestampUs, int eof) {
    }

    @Override
    public void onAudioOutputFormatChange(int sampleRate, int channelCount) {

    }

    private void release() {
        // One try covers all three releases, so an exception while freeing the extractor also
        // leaves the decoder and encoder unreleased.
        try {
            if (null != audioExtractor) {
                audioExtractor.release();
                audioExtractor = null;
            }
            if(audioDecoder!=null){
                // The decoder is stopped before it is released.
                audioDecoder.stop();
                audioDecoder.release();
                audioDecoder = null;
            }
            if (null != audioEncoder) {
                audioEncoder.stop();
                audioEncoder = null;
            }

        } catch (Exception e) {
            MediaLog.d(TAG, "AudioCopyWorker release error!" + e.getMessage());
        }
    }
}
