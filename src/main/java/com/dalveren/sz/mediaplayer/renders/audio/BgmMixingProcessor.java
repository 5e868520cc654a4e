/*
 * Scales the main PCM input's volume and, while a background track is loaded, mixes that track in
 * through a native FfmpegAudioMixer; with no track loaded the input is copied through. The handler
 * made in onConfigure() applies volume, track and rewind requests on its thread. Each queueInput()
 * call puts the main data on mixer track 0 and runs one bgmWorker.process() step. The worker hands
 * its decoded frames to onDecodedBuffer() or onDecodedAddress(), which put them on track 1, and
 * the mixed result is then read into the output buffer. setBgm() tries the preferred decoder first
 * and then the other one.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.BaseAudioProcessor;
import com.dalveren.sz.ffmpeg.FfmpegAudioMixer;
import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BgmMixingProcessor extends BaseAudioProcessor implements AudioFrameSink {

    /**
     * Null until the first onConfigure(), so any request made before that is lost.
     */
    private Handler handler;

    /**
     * Set together with bgmWorker and cleared together with it in releaseBgm(), so a non-null
     * bgmWorker implies a mixer.
     */
    private FfmpegAudioMixer mixer;
    private AudioWorker bgmWorker;
    private ByteBuffer pendingBuffer;
    /**
     * Scales the main input in queueInput(). A value of 100 skips the native call.
     */
    private int primaryVolume = 100;
    /**
     * Scales the decoded background frames in the two sink callbacks. A value of 100 skips
     * scaling.
     */
    private int secondaryVolume = 100;

    /**
     * Posted rather than run directly, so the rewind happens on the handler's thread in order with
     * BGM changes. Before onConfigure() creates the handler, the request is dropped.
     */
    public void requestFlush() {
        if (handler != null) {
            handler.obtainMessage(4).sendToTarget();
        }
    }

    // Messages: 1 sets the main volume, 2 the BGM volume, 3 sets the BGM, 4 rewinds it.
    private static class MixerHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the processor alive; messages that
         * arrive after it is collected are ignored.
         */
        private WeakReference<BgmMixingProcessor> activityRef;

        public MixerHandler(BgmMixingProcessor activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BgmMixingProcessor activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // arg1 carries the new volume. Message 3 takes a BgmConfig in obj, and a null
                    // config or an empty path only releases the current track.
                    case 1:
                        activity.primaryVolume = msg.arg1;
                        break;
                    case 2:
                        activity.secondaryVolume = msg.arg1;
                        break;
                    case 3:
                        activity.setBgm((BgmConfig) msg.obj);
                        break;
                    case 4:
                        activity.flushBgm();
                        break;
                }
            }
        }
    }

    /**
     * The worker decodes at this processor's own rate and channel count. On failure it returns
     * false and leaves mixer and bgmWorker null, because setBgm() released them before the call.
     */
    private boolean tryFfmpegBgm(BgmConfig config) {
        // The fields cross over: config.secondaryVolume becomes the main-input volume and
        // config.primaryVolume the background volume.
        primaryVolume = config.secondaryVolume;
        secondaryVolume = config.primaryVolume;
        // The BGM goes to mixer track 1, while queueInput() feeds the main input on track 0. Long.MAX_VALUE
        // means the BGM never ends on duration and only loops.
        AudioWorker worker = new FfmpegAudioWorker(config.path, this, 1, Long.MAX_VALUE, config.startUs, config.endUs, inputAudioFormat.sampleRate, inputAudioFormat.channelCount);
        if (worker.setUp()) {
            mixer = new FfmpegAudioMixer();
            // The first and last argument groups use this processor's input rate, channels and encoding, and the middle
            // group uses the worker's rate, channels and encoding. Mixer volumes stay at 100
            // because scaling happens before queueing.
            mixer.initMixer(
                    inputAudioFormat.sampleRate, inputAudioFormat.channelCount,
                    AudioFormatMapper.mapMixerFlagsV1(inputAudioFormat.encoding), 100,
                    worker.getSampleRate(),
                    worker.getChannelCount(),
                    AudioFormatMapper.mapMixerFlagsV2(worker.getEncoding()),
                    100,
                    inputAudioFormat.sampleRate, inputAudioFormat.channelCount, AudioFormatMapper.mapMixerFlagsV1(inputAudioFormat.encoding));
            // Assigned after the mixer exists, so that the bgmWorker check in queueInput() also
            // covers the mixer.
            bgmWorker = worker;
            MediaLog.d("ROWAN", "setBgm:" + config.path + " use Ffmpeg sucess");
            return true;
        } else {
            MediaLog.d("ROWAN", "setBgm:" + config.path + " use Ffmpeg failed");
            return false;
        }
    }

    /**
     * Same steps as tryFfmpegBgm(), except that the middle mixer group takes the file's own rate,
     * channels and encoding as reported by MediaCodecAudioWorker.
     */
    private boolean tryMediaCodecBgm(BgmConfig config) {
        primaryVolume = config.secondaryVolume;
        secondaryVolume = config.primaryVolume;
        AudioWorker worker = new MediaCodecAudioWorker(config.path, this, 1, Long.MAX_VALUE, config.startUs, config.endUs);
        if (worker.setUp()) {
            mixer = new FfmpegAudioMixer();
            mixer.initMixer(
                    inputAudioFormat.sampleRate, inputAudioFormat.channelCount,
                    AudioFormatMapper.mapMixerFlagsV1(inputAudioFormat.encoding), 100,
                    worker.getSampleRate(),
                    worker.getChannelCount(),
                    AudioFormatMapper.mapMixerFlagsV2(worker.getEncoding()),
                    100,
                    inputAudioFormat.sampleRate, inputAudioFormat.channelCount, AudioFormatMapper.mapMixerFlagsV1(inputAudioFormat.encoding));
            bgmWorker = worker;
            MediaLog.d("ROWAN", "setBgm:" + config.path + " use MediaCodec sucess");
            return true;
        } else {
            MediaLog.d("ROWAN", "setBgm:" + config.path + " use MediaCodec failed");
            return false;
        }

    }

    /**
     * Rewinds the worker's extractor to the loop start. With no track loaded it does nothing.
     */
    private void flushBgm() {
        if (bgmWorker != null) {
            bgmWorker.flush();
        }
    }

    /**
     * Example: with preferFfmpeg true and an Opus file, the FFmpeg path finds no codec name and
     * the MediaCodec path is tried. If both fail, no track is set and input passes through.
     */
    private void setBgm(BgmConfig bgmConfig) {
        if (bgmConfig == null || TextUtils.isEmpty(bgmConfig.path)) {
            releaseBgm();
            return;
        }
        releaseBgm();
        if (bgmConfig.preferFfmpeg) {
            if (!tryFfmpegBgm(bgmConfig)) {
                tryMediaCodecBgm(bgmConfig);
            }
        } else {
            if (!tryMediaCodecBgm(bgmConfig)) {
                tryFfmpegBgm(bgmConfig);
            }
        }
    }

    /**
     * Safe to call repeatedly. Both fields end up null, which switches queueInput() to
     * pass-through.
     */
    private void releaseBgm() {
        if (bgmWorker != null) {
            bgmWorker.release();
            bgmWorker = null;
        }
        if (mixer != null) {
            mixer.release();
            mixer = null;
        }
    }

    /**
     * Called during bgmWorker.process(), so it runs inside queueInput(). mixer is set here because
     * process() only runs while bgmWorker is set. pcmEncoding is a mapMixerFlagsV3 code.
     */
    @Override
    public void onDecodedBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info, int outputTrack, int pcmEncoding) {
        if (secondaryVolume != 100) {
            SSZMediaNativeUtils.directBufferSetVolume(buffer, info.offset, info.size, secondaryVolume, pcmEncoding);
        }

        mixer.dequeueInputBuffer(buffer, info.offset, info.size, outputTrack);
        // At end of stream a second call with a null buffer and size -1 goes to the mixer on the
        // same track.
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            mixer.dequeueInputBuffer(null, 0, -1, outputTrack);
        }
    }

    @Override
    public void onDecodedAddress(long decodedAddress, int size, long presentationTimeUs, int outputTrack, int pcmEncoding) {
        if (secondaryVolume != 100) {
            SSZMediaNativeUtils.directAddressSetVolume(decodedAddress, size, secondaryVolume, pcmEncoding);
        }
        if (mixer != null) {
            mixer.dequeueInputAddress(decodedAddress, size, outputTrack);
        }
    }

    @Override
    protected void onFlush() {
        super.onFlush();
        MediaLog.d("ROWAN", "onFlush");
    }

    /**
     * Always active, so queueInput() runs even without a background track, and the main volume
     * still applies.
     */
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    protected void onQueueEndOfStream() {
        super.onQueueEndOfStream();
        MediaLog.d("ROWAN", "onQueueEndOfStream");
    }

    /**
     * Frees the worker and the mixer. The handler is kept and reused by a later onConfigure().
     */
    @Override
    protected void onReset() {
        super.onReset();
        releaseBgm();
        MediaLog.d("ROWAN", "onReset!");
    }

    @Override
    public ByteBuffer getOutput() {
        return super.getOutput();
    }

    @Override
    protected AudioFormat onConfigure(AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        // The handler is created in the first onConfigure() call. It uses the calling thread's
        // Looper, and the no-argument Handler constructor throws if that thread has none.
        if (handler == null) {
            handler = new MixerHandler(this);
        }
        // The output keeps the input's rate, channels and encoding.
        return inputAudioFormat;
    }

    // Mixes the BGM into the input when a BGM worker is active; otherwise passes the input through.
    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        // frameCount holds a byte count: position 0 and limit 4096 give 4096.
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int frameCount = (limit - position);

        // Empty input produces no output and is left unconsumed.
        if (frameCount == 0) {
            return;
        }

        // The input is scaled in place, using the mapMixerLayout code for the configured encoding.
        if (primaryVolume != 100) {
            SSZMediaNativeUtils.directBufferSetVolume(inputBuffer, position, frameCount, primaryVolume, AudioFormatMapper.mapMixerLayout(inputAudioFormat.encoding));
        }
        // Both branches end with the input marked fully consumed.
        if (bgmWorker != null) {
            if (frameCount > 0) {
                // The main input goes to track 0, and one decode step then feeds track 1 through
                // the sink callbacks.
                mixer.dequeueInputBuffer(inputBuffer, position, frameCount, 0);
                bgmWorker.process();
            }

            // The buffer is sized to the input's limit, not its remaining bytes: position 1024
            // with limit 4096 asks for 4096. The mixer writes from index 0, and its returned
            // length becomes the output limit.
            ByteBuffer outputBuffer = replaceOutputBuffer(limit);
            int length = mixer.dequeueOutputBuffer(outputBuffer, 0);
            ((Buffer) outputBuffer).position(0);
            ((Buffer) outputBuffer).limit(length);

        } else {
            // Pass-through copies the remaining bytes, then flips the buffer so it reads from 0.
            pendingBuffer = replaceOutputBuffer(frameCount);
            pendingBuffer.put(inputBuffer);
            ((Buffer) pendingBuffer).flip();
        }
        ((Buffer) inputBuffer).position(limit);
    }
}
