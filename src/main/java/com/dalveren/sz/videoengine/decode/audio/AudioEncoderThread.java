/*
 * Runs an AudioComposer to completion on its own thread. It prepares once, then calls readAudio
 * until the returned value exceeds the end time or the thread is interrupted. It then releases the
 * composer and notifies the listener. onStart and onStop start and stop that thread, and pause,
 * resume and seek do nothing.
 */
package com.dalveren.sz.videoengine.decode.audio;

import com.dalveren.sz.videoengine.EngineHandler;
import com.dalveren.sz.videoengine.contracts.PlaybackControl;
import com.dalveren.videorecorder.audioprocessor.AudioComposer;

public class AudioEncoderThread extends Thread implements PlaybackControl {

    private AudioComposer composer;
    private final long endTimeUs;
    private final EngineHandler listener;

    public AudioEncoderThread(AudioComposer composer, EngineHandler listener, long duration) {
        super("SSZAudioEncoderProcessor");
        this.composer = composer;
        this.listener = listener;
        this.endTimeUs = duration;
    }

    public boolean processFrame() {
        if (composer != null && composer.prepare(false)) {
            return true;
        }
        return false;

    }


    @Override
    public void run() {
        super.run();

        // If composer is null or prepare fails, the read loop is skipped, but release and
        // postRendering still run.
        boolean prepared = processFrame();

        // read audio until interrupted or past the end time
        while (prepared && !isInterrupted()) {
            if (composer.readAudio() > endTimeUs) {
                break;
            }
        }
        if (composer != null) {
            composer.release();
        }
        if (listener != null) {
            listener.postRendering();
        }
    }
    @Override
    public void onStop() {
        // Blocks the caller until run has released the composer; if the caller is interrupted
        // while joining, its interrupt flag is restored.
        if (isAlive()) {
            try {
                interrupt();
                join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void onStart() {
        // As with any Thread, this can succeed only once.
        start();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void seekTo(long pos) {
    }
}
