/*
 * Drives an AudioComposer from a private HandlerThread, so preparing, reading, seeking and
 * releasing run on that one thread in the order they are posted. Playback is a self-reposting tick
 * that calls readAudio every 7 ms until the composer reports it has ended. Pausing removes the
 * pending tick and resuming runs it again. The state field records not prepared, prepared, playing
 * or paused, and onStart uses it to decide whether to prepare first.
 */
package com.dalveren.sz.videoengine.decode.audio;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoengine.contracts.PlaybackControl;
import com.dalveren.videorecorder.audioprocessor.AudioComposer;
import com.dalveren.sz.audioplayer.AudioPlayer;

/**
 * Plays audio from an AudioComposer on a dedicated handler thread.
 */
public class AudioMediaCodecPlayer implements PlaybackControl {

    private static final String TAG = AudioPlayer.class.getSimpleName();
    /**
     * Sets STATE_PLAYING on each run and reposts itself after 7 ms while the composer has not
     * ended; once ended, nothing reschedules it until onResume or onStart.
     */
    private final Runnable playbackTick = new Runnable() {
          @Override
          public void run(){
            state = STATE_PLAYING;
            if (player != null){
                player.readAudio();
                if (!player.isEnded()){
                    handler.postDelayed(playbackTick, 7);
                }
            }
          }
  };

    private AudioComposer player;
    private int state = STATE_NOT_PREPARED;
    private Handler handler;

    private static final int STATE_NOT_PREPARED = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSE = 4;

    public AudioMediaCodecPlayer(AudioComposer player){
        this.player = player;
        HandlerThread thread = new HandlerThread("SSZAudioMediaCodecPlayer");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void onStop(){
        if (handler != null){
            // Posted at the front so the composer is released before any queued ticks or seeks
            // run; those are then removed before the looper quits.
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (player != null){
                        player.release();
                        player = null;
                    }
                    handler.removeCallbacksAndMessages(null);
                    handler.getLooper().quit();
                }
            });
            final Looper looper = handler.getLooper();
            handler.post(() -> {
              MediaLog.d(TAG, "Quitting audio thread.");
              looper.quit();
            });
        }
    }

    /**
     * Returns true once the work is posted, before prepare has run; state becomes STATE_PREPARED
     * only if the composer prepares.
     */
    public boolean prepare(){
        if (handler != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (player != null && player.prepare(false)) {
                        state = STATE_PREPARED;
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onPause(){
        if (handler != null){
            // Front of the queue so the pause takes effect before pending work; removing all
            // callbacks drops the next tick and also any still-queued prepare, start or seek
            // runnable.
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacksAndMessages(null);
                    state = STATE_PAUSE;
                }
            });
        }
    }

    @Override
    public void onResume(){
        if (handler != null){
            // Runs the tick whatever the state, so reading restarts even from STATE_PAUSE.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    playbackTick.run();
                }
            });
        }
    }

    @Override
    public void onStart(){
        prepare();
        // Queued after prepare's runnable on the same thread, so state is STATE_PREPARED here
        // unless prepare failed, in which case it retries; a paused or playing player is left
        // alone.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_NOT_PREPARED) {
                    if (player != null && player.prepare(false)) {
                        playbackTick.run();
                    }
                } else if (state == STATE_PREPARED) {
                    playbackTick.run();
                }
            }
        });
    }


    @Override
    public void seekTo(final long pos){
        if (handler != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (player != null){
                        player.seekTo(pos);
                    }
                }
            });
        }
    }
}
