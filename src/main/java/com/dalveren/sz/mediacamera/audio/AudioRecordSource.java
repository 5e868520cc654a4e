package com.dalveren.sz.mediacamera.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediacamera.audio.utils.PlaybackClock;
import com.dalveren.sz.mediacamera.config.AudioConfig;
import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.RawFrame;
import com.dalveren.sz.mediacamera.contracts.source.MediaSource;
import com.dalveren.sz.mediacamera.contracts.source.SourceCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The microphone as an audio source: start() opens an AudioRecord with the config's rate and
 * channels (16-bit PCM) and a thread reads it in blocks of 20 ms; each block goes to the frame
 * listener as an audio frame (onSourceStopped, as the playback controller delivers its blocks),
 * stamped in microseconds since the start, and its loudness (dB of the block's mean square, 0 for
 * silence) to the volume listener on the main thread. The open result and read failures go to the
 * source callback as audio source events (type 0). stop() ends the thread and frees the recorder.
 */
public class AudioRecordSource implements MediaSource {

    private static final String TAG = "AudioRecordSource";
    private static final int BLOCK_MS = 20;

    /** The loudness of each recorded block. */
    public interface VolumeListener {
        void onVolume(float volume);
    }

    private final SourceCallback sourceCallback;
    private volatile AudioConfig config;
    /** Stamps the blocks, at the recording speed (as the camera's frame source stamps its frames). */
    private final PlaybackClock clock = new PlaybackClock();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile MediaSource.SourceLifecycleListener frameListener;
    private volatile VolumeListener volumeListener;
    private AudioRecord audioRecord;
    private Thread readThread;

    public AudioRecordSource(Context context, SourceCallback callback, AudioConfig config) {
        this.sourceCallback = callback;
        this.config = config;
    }

    public void setFrameListener(MediaSource.SourceLifecycleListener listener) {
        this.frameListener = listener;
    }

    /** The settings of the next start. */
    public void updateConfig(AudioConfig audioConfig, VideoConfig2 videoConfig) {
        this.config = audioConfig;
    }

    /** The recording speed: the blocks' time stamps run at this many times wall time. */
    public void setSpeed(float speed) {
        clock.speed = speed;
    }

    public void setVolumeListener(VolumeListener listener) {
        this.volumeListener = listener;
    }

    @Override
    public synchronized void start() {
        if (readThread != null) {
            return;
        }
        int channelMask = config.channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int blockBytes = config.sampleRate * config.channelCount * 2 * BLOCK_MS / 1000;
        int minBytes = AudioRecord.getMinBufferSize(config.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channelMask,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBytes, blockBytes) * 2);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                record = null;
            } else {
                record.startRecording();
            }
        } catch (RuntimeException e) {
            MediaLog.e(TAG, "open failed: " + e);
            record = null;
        }
        if (record == null) {
            if (sourceCallback != null) {
                sourceCallback.onSourceOpenFail(0);
            }
            return;
        }
        audioRecord = record;
        if (sourceCallback != null) {
            sourceCallback.onSourceOpenSuccess(0);
        }
        final AudioRecord reading = record;
        final int size = blockBytes;
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(reading, size);
            }
        }, "SSZAudioRecordSource");
        readThread.start();
    }

    private void readLoop(AudioRecord record, int blockBytes) {
        clock.reset();
        while (!Thread.currentThread().isInterrupted()) {
            ByteBuffer block = ByteBuffer.allocateDirect(blockBytes).order(ByteOrder.nativeOrder());
            int read = record.read(block, blockBytes);
            if (read < 0) {
                MediaLog.e(TAG, "read failed: " + read);
                if (sourceCallback != null) {
                    sourceCallback.onSourceRecordFail(0);
                }
                return;
            }
            if (read == 0) {
                continue;
            }
            block.limit(read);
            clock.update();
            long ptsUs = clock.position;
            MediaSource.SourceLifecycleListener listener = frameListener;
            if (listener != null) {
                listener.onSourceStopped(new RawFrame(1, block, 0, read, ptsUs, -1));
            }
            final VolumeListener volume = volumeListener;
            if (volume != null) {
                final float db = loudness(block, read);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        volume.onVolume(db);
                    }
                });
            }
        }
    }

    /** 10 log10 of the mean square of the 16-bit samples; 0 for silence. */
    static float loudness(ByteBuffer block, int bytes) {
        int samples = bytes / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short s = block.getShort(i * 2);
            sum += (double) s * s;
        }
        double meanSquare = sum / samples;
        return meanSquare < 1 ? 0 : (float) (10 * Math.log10(meanSquare));
    }

    @Override
    public synchronized void stop() {
        if (readThread != null) {
            readThread.interrupt();
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException e) {
                    MediaLog.w(TAG, "stop: " + e.getMessage());
                }
            }
            try {
                readThread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            readThread = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}
