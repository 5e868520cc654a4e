/*
 * Plays an audio URL on a dedicated handler thread, using either an FFmpeg-based or a
 * MediaCodec-based AudioPlayer. play stores the URL and posts prepareTask, which builds a player
 * through dispatchState and starts playTask. playTask then calls feed every 5 ms until the player
 * reports the end. stop, resume, seekTo and release only post work to that thread, so the player
 * is built, fed and torn down there. Position and playing checks can read the volatile player and
 * state from other threads. release quits the thread, and the next play creates a new one.
 */
package com.dalveren.sz.audioplayer;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

public class AudioMediaPlayer {
    private String url;
    private volatile AudioPlayer player;
    private PlaybackListener listener;
    private boolean looping;
    /**
     * Null once the release task has run. stop, resume, seekTo and release then do nothing, while
     * play starts a new thread.
     */
    private volatile Handler handler;

    private final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            // Clearing the queue drops the next scheduled playTask, which is what halts the
            // feeding loop; resume restarts it.
            handler.removeCallbacksAndMessages(null);
            state = 4;
        }

    };

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            state = 3;
            if (player != null) {
                player.feed();
                if (!player.isEnded()) {
                    // Each pass feeds the player once and reposts itself 5 ms later, so the loop
                    // runs until the player ends or the queue is cleared.
                    handler.postDelayed(playTask, 5);
                } else {
                    state = 4;
                }
            }
        }
    };

    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            playTask.run();
        }
    };

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            state = 1;
            dispatchState();
        }
    };

    // playback state: 1 idle, 3 playing, 4 stopped
    private volatile int state = 1;

    public AudioMediaPlayer(Context context) {
        initHandler();
    }

    private void initHandler() {
        // init audio handler
        HandlerThread audioPlayThread = new HandlerThread("ShopeeAudioMediaPlayer");
        audioPlayThread.start();
        handler = new Handler(audioPlayThread.getLooper());
    }

    /**
     * Any previous player is released first, so only one decoder and audio sink stay referenced. A
     * failed setup releases the new player and returns false, letting dispatchState fall back.
     */
    private boolean setUpFfmpegPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        AudioPlayer ffmpegPlayer = new FfmpegAudioPlayer(url, listener, looping);
        boolean ready = ffmpegPlayer.setUp();
        if (ready) {
            MediaLog.d("VIVIEN", "ffmpegPlayer setUp Ok");
            player = ffmpegPlayer;
            return true;
        } else {
            MediaLog.d("VIVIEN", "ffmpegPlayer setUp failed");
            ffmpegPlayer.release();
        }
        return false;
    }

    private boolean setUpMediaCodecPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        AudioPlayer mediaCodecPlayer = new MediaCodecAudioPlayer(url, listener, looping);
        boolean ready = mediaCodecPlayer.setUp();
        if (ready) {
            MediaLog.d("VIVIEN", "mediaCodecPlayer setUp Ok");
            player = mediaCodecPlayer;
            return true;
        } else {
            MediaLog.d("VIVIEN", "mediaCodecPlayer setUp failed");
        }
        return false;
    }

    /**
     * State 1 rebuilds the player from url, trying FFmpeg first and MediaCodec only if that fails.
     * If both fail, player stays null and playTask is not started.
     */
    private void dispatchState() {
        if (state == 2) {
            playTask.run();
        } else if (state == 1) {
            boolean ffmpegResult = setUpFfmpegPlayer();
            if (!ffmpegResult) {
                setUpMediaCodecPlayer();
            }
            if (player != null) {
                playTask.run();
            }
        }
    }

    public int getCurrentPositionMs() {
        if (player != null) {
            // Player positions are in microseconds; for example, 2,500,000 becomes 2500 ms. The
            // method returns -1 before a player exists.
            long current = TimeUnit.MICROSECONDS.toMillis(player.getCurrentPosition());
            return (int) current;
        }
        return -1;
    }

    /**
     * Runs on the calling thread with its own MediaExtractor, so it does not depend on playback
     * having started. If several audio tracks report durationUs, the last one wins. The result is
     * 0 when none does.
     */
    public long getDurationMs() {
        long duration = 0;
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(url);
            int trackCount = mediaExtractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                String mime = trackFormat.getString("mime");
                if (mime != null && mime.startsWith("audio/") && trackFormat.containsKey("durationUs")) {

                    duration = trackFormat.getLong("durationUs");
                }
            }
            duration = TimeUnit.MICROSECONDS.toMillis(duration);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaExtractor.release();
        }
        return duration;
    }

    public boolean isLooping() {
        return looping;
    }

    /**
     * True only while a player exists and playTask has run since the last prepare, stop or end of
     * stream.
     */
    public boolean isPlaying() {
        if (player == null) {
            return false;
        } else {
            return state == 3;
        }
    }

    public void stop() {

        if (handler != null) {
            // Posted at the front so it runs before any feeding or seek work already queued.
            handler.postAtFrontOfQueue(stopTask);
        }
    }

    public void release() {
        if (handler != null) {
            // Runs ahead of queued work. It then clears the queue, quits the looper and drops the
            // handler, so the thread ends.
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    url = null;
                    state = 1;
                    handler.removeCallbacksAndMessages(null);
                    MediaLog.d("SSZAudioMediaPlayer", "Quitting audio thread.");
                    handler.getLooper().quit();
                    handler = null;
                }
            });
        }
    }

    /**
     * Restarts the feeding loop after stop. The player keeps its position, since stop does not
     * touch it.
     */
    public void resume() {
        if (handler != null) {
            handler.post(resumeTask);
        }
    }

    public void seekTo(long timeMs) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (player != null) {
                        // Read before seeking. If the stream had ended, the feeding loop has
                        // already stopped, so it is restarted after the seek. Otherwise a running
                        // loop simply continues from the new position.
                        boolean ended = player.isEnded();
                        if (player != null) {
                            player.seekTo(timeMs);
                        }
                        if (ended) {
                            playTask.run();
                        }
                    }
                }
            });
        }
    }

    /**
     * The listener is handed to a player when dispatchState builds it, so a change here reaches
     * only players created by later play calls.
     */
    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 once the request is queued and -1 for a null or empty URL. Work still queued for
     * an earlier URL is dropped before preparing the new one.
     */
    public int play(String url) {
        if (!TextUtils.isEmpty(url)) {
            MediaLog.d("VIVIEN", "Audio Start Play with Url:" + url);
            this.url = url;
            if (handler == null) {
                initHandler();
            }
            handler.removeCallbacksAndMessages(null);
            handler.post(this.prepareTask);
            return 0;
        } else {
            MediaLog.e("SSZAudioMediaPlayer", "start play error when url is empty ");
            return -1;
        }
    }

    public interface PlaybackListener {

        void onSeekCompleted();

        void onInputEnded();

        void onError();

        void onPrepared();

    }


}
