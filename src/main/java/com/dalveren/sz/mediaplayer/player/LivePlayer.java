/*
 * Wraps a single ExoPlayer session behind start, stop, pause and resume calls and reports what
 * happens to a PlayerEventListener. startPlay tears down any earlier session and encodes the URL.
 * It then builds a BasePlayer through the shared PlayerBuilder (DefaultLivePlayer for play types 0
 * and 1, ExoLivePlayer otherwise), assembles the SimpleExoPlayer from that player's components and
 * attaches it to the video view. Two self-reposting runnables on the main-looper handler push
 * statistics and, for play types 2, 3, 5 and 6, progress events. resume starts them, and
 * cancelTasks or stopPlay removes them. setOptions, setVideoView and a context must be in place
 * before startPlay, or it returns -2.
 */
package com.dalveren.sz.mediaplayer.player;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Clock;
import com.dalveren.sz.mediaplayer.contracts.PlayerConfig;
import com.dalveren.sz.mediaplayer.contracts.PlayerConfigOptions;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.sz.mediaplayer.player.errorhandler.SszLoadErrorPolicy;
import com.dalveren.sz.mediaplayer.player.listeners.NoOpPlayerListener;
import com.dalveren.sz.mediaplayer.player.listeners.PlaybackMetricsCollector;
import com.dalveren.sz.mediaplayer.player.listeners.PlayerAnalyticsListener;
import com.dalveren.sz.mediaplayer.player.listeners.PlayerErrorListener;
import com.dalveren.sz.mediaplayer.player.listeners.TransferEventListener;
import com.dalveren.sz.mediaplayer.renders.audio.BgmMixingProcessor;
import com.dalveren.sz.mediaplayer.utils.ResourceMonitor;
import com.dalveren.sz.mediaplayer.view.SSZMediaVideoPlayerView;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.lang.ref.WeakReference;

/**
 * Drives an ExoPlayer instance for live and on-demand playback and reports
 * progress and network status to the listener.
 */
public class LivePlayer {
    private Context context;

    protected SimpleExoPlayer exoPlayer;

    private int renderMode;
    private int rotation;
    private SSZMediaVideoPlayerView videoView;
    private String url;
    private int playType;
    /**
     * Playback volume in the 0 to 1 range, kept so that unmuting and each new session restore it.
     */
    private float volume = 1f;
    /**
     * elapsedRealtime of the last pause taken while playing. A value of 0 means no pause is
     * pending, and resumeAfterPause uses a non-zero value to skip ahead.
     */
    private long lastPauseTime;
    private PlayerEventListener listener;
    private PlayerBuilder builder;
    private Handler handler;
    private BgmMixingProcessor audioSink;
    private BasePlayer player;

    private PlayerConfigOptions options;

    /**
     * Passed to setPlayWhenReady in startPlay. configurePlayer forces it back to true for play
     * types 0 and 1.
     */
    private boolean autoPlay = true;

    /**
     * Created once per LivePlayer and reused, so removeCallbacks always finds the pending post of
     * the same object.
     */
    private ProgressTask progressTask = new ProgressTask(this);
    private StatsTask statsTask = new StatsTask(this);

    public LivePlayer(Context ctx) {
        this.context = ctx;
        this.builder = new PlayerBuilder();
        // Bound to the main looper. The ExoPlayer is built on this looper, and every periodic
        // report runs on it.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Gathers one snapshot of network, codec and resource figures, sends it through onNetStatus
     * and reposts itself 2000 ms later, so it keeps running until cancelTasks removes it. Bitrates
     * are divided by 1000 and truncated, so 1,500,000 becomes 1500. VIDEO_DROP, AUDIO_CACHE and
     * SERVER_IP are always sent as fixed values.
     */
    private void reportStats() {
        Bundle bundle = new Bundle();
        bundle.putInt("NET_SPEED",
                (int) ResourceMonitor.getNetworkSpeed(context));
        bundle.putInt("VIDEO_FPS", player.getVideoFps());
        bundle.putInt("VIDEO_GOP", player.getVideoGop());
        bundle.putInt("VIDEO_BITRATE",
                (int) (player.getVideoBitrate() / 1000.0F));
        bundle.putInt("AUDIO_BITRATE",
                (int) (player.getAudioBitrate() / 1000.0F));
        bundle.putInt("VIDEO_DROP", 0);
        bundle.putInt("AUDIO_CACHE", 0);
        bundle.putCharSequence("SERVER_IP", "");
        bundle.putCharSequence("CPU_USAGE",
                ResourceMonitor.getCpuUsage() + "%");
        bundle.putInt("VIDEO_WIDTH", player.getVideoWidth());
        bundle.putInt("VIDEO_HEIGHT", player.getVideoHeight());
        bundle.putString("AUDIO_PLAY_INFO", player.getAudioPlayInfo());
        bundle.putString("VIDEO_PLAY_INFO", player.getVideoPlayInfo());
        bundle.putInt("NET_JITTER", player.getNetJitter());
        if (listener != null) {
            listener.onNetStatus(bundle);
        }
        if (handler != null) {
            handler.postDelayed(statsTask, 2000);
        }
    }

    /**
     * Sends event 2005 with the current position, duration, buffered position and rendered time.
     * It then reposts itself at the options' buffer interval, or after 500 ms when there are no
     * options. Once exoPlayer is null it returns without reposting, which ends the loop.
     */
    private void reportProgress() {
        if (exoPlayer == null)   return;
        long duration;
        long progress ;
        long bufferMs = exoPlayer.getBufferedPosition();
        progress = exoPlayer.getCurrentPosition();
        duration = exoPlayer.getDuration();
        long videoRenderMs = TimeUnit.MICROSECONDS.toMillis(player.getRenderedTimeUs());
        // -9223372036854775807L marks an unknown duration
        if (listener != null && duration != -9223372036854775807L) {
            Bundle bundle = new Bundle();
            // getCurrentPosition is in milliseconds, so the keys without _MS carry whole seconds.
            // A position of 65,400 becomes 65, while the _MS keys below carry 65400 unchanged.
            int progressMs = (int) (progress / 1000);
            int durationMs = (int) (duration / 1000);
            int progress_s = (int) (progress);
            int duration_s = (int) (duration);
            bundle.putInt("EVT_PLAY_PROGRESS", progressMs);
            bundle.putInt("EVT_PLAY_DURATION", durationMs);
            bundle.putInt("EVT_PLAY_PROGRESS_MS", progress_s);
            bundle.putInt("EVT_PLAY_DURATION_MS", duration_s);
            bundle.putInt("EVT_PLAYABLE_DURATION_MS", (int) (bufferMs));
            bundle.putInt("EVT_PLAYABLE_RENDER_MS", (int) videoRenderMs);  // Actual playback duration

            listener.onEvent(2005, bundle);
        }
        if (handler != null) {
            handler.postDelayed(progressTask, options != null ? options.getBufferIntervalMs() : 500);
        }

    }

    // Percent-encodes characters that are not allowed in a URL; an already encoded URL is returned as is.
    private String formatUrl(String url) {
        // Only strings starting with http are encoded. Anything else is just trimmed.
        if (url.startsWith("http")) {
            try {
                final byte[] bytes = url.getBytes("UTF-8");
                StringBuilder sb = new StringBuilder(bytes.length);
                for (int i = 0; i < bytes.length; i++) {
                    // Java bytes are signed, so adding 256 maps negative values to 128..255. Every
                    // UTF-8 byte of a non-ASCII character then falls in the b >= 127 case and is
                    // escaped, so é (bytes C3 A9) becomes %C3%A9.
                    int b = (bytes[i] < 0 ? bytes[i] + 256 : bytes[i]);
                    if (b <= 32 || b >= 127 || b == '\"' || b == '%' || b == '<' || b == '>' || b == '[' || b == '}' || b == '\\' || b == ']' || b == '^' || b == '`' || b == '{' || b == '|') {
                        // A literal percent sign is taken to mean the URL is already encoded. The
                        // untouched input is returned, and whatever was escaped so far is dropped.
                        if (b == '%') {
                            MediaLog.w("SSZLivePlayer", "传入URL已转码");
                            return url;
                        }
                        sb.append(String.format("%%%02X", new Object[]{Integer.valueOf(b)}));
                    } else {
                        sb.append((char) b);
                    }
                }
                url = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url.trim();
    }

    /**
     * Restarts both report loops. Stats first fire after 2500 ms, and progress fires after the
     * buffer interval, only for play types that need it. Removing pending posts first keeps
     * repeated calls from running two copies of the same loop.
     */
    private void scheduleTasks() {
        if (handler != null) {
            handler.removeCallbacks(statsTask);
            handler.postDelayed(statsTask, 2500);
            if (needsProgressUpdate()) {
                handler.removeCallbacks(progressTask);
                handler.postDelayed(progressTask, options != null ? options.getBufferIntervalMs() : 500);
            }
        }
    }

    /**
     * Loads the shared builder with this session's context, options and handler, plus fresh
     * listener, error-policy and audio-sink objects, then creates the BasePlayer from it. The
     * builder is the same instance across sessions and is given new values on each call.
     */
    private void configurePlayer() {
        builder.setContext(context);
        builder.setOptions(options);
        builder.setPlayer(this);
        builder.setTransferListener(new TransferEventListener(handler, listener));
        builder.setErrorListener(new PlayerErrorListener(listener, this));
        builder.setHandler(handler);
        builder.setMetricsCollector(new PlaybackMetricsCollector(handler, listener));
        builder.setErrorPolicy(new SszLoadErrorPolicy(options));
        builder.setAnalyticsListener(new PlayerAnalyticsListener(listener, this));
        builder.setSource(url, playType);
        builder.setNoOpListener(new NoOpPlayerListener(handler,listener));
        // Kept in a field so that releaseAudio can flush it later.
        audioSink = new BgmMixingProcessor();
        builder.setAudioSink(audioSink);

        if ((playType != 0) && (playType != 1)) {
            player = new ExoLivePlayer(builder);
        } else {
            player = new DefaultLivePlayer(builder);
            autoPlay = true;
        }
    }

    /**
     * True for one specific manufacturer and model pair only. setOptions forces subtitles on for
     * that device.
     */
    private boolean isHuaweiDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")
                && Build.MODEL.equalsIgnoreCase("Che2-TL00");
    }


    private void updateVideoPosition(long position) {
        if (videoView != null) {
            videoView.seekTo(position);
        }
    }

    /**
     * A null config is replaced by default options, so options is not null after this call.
     */
    public void setOptions(PlayerConfigOptions config) {
        this.options = config;
        if (config == null) {
            options = new PlayerConfigOptions();
        }
        if (isHuaweiDevice()) {
            options.setShowSubtitle(true);
        }
    }

    public void setRepeatMode(boolean repeatMode) {
        if (exoPlayer != null) {
            // 1 repeats everything, 0 turns repeating off
            exoPlayer.setRepeatMode(repeatMode ? 1 : 0);
        }
    }

    public void setMuted(boolean mute) {
        if (exoPlayer != null) {
            exoPlayer.setVolume(mute ? 0 : volume);
        }
    }

    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
        // Clearing the listener with null also releases the builder.
        if (builder != null && listener == null) {
            builder.release();
        }
    }

    public void setVideoView(SSZMediaVideoPlayerView surfaceView) {
        videoView = surfaceView;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
        if (videoView != null) {
            videoView.setRenderMode(renderMode);
        }
    }

    /**
     * Takes a value from 0 to 100 and divides it as a float, so 50 becomes 0.5 and 33 becomes
     * 0.33.
     */
    public void setVolume(int volume) {
        this.volume = volume / 100f;
        if (exoPlayer != null) {
            exoPlayer.setVolume(this.volume);
        }
    }

    /**
     * Returns 0 on success and -1 for an empty URL or one equal to the current URL ignoring case.
     * It returns -2 when the view, context or options are missing. The -2 check runs after the old
     * session is torn down and the new URL is stored.
     */
    public int startPlay(String url, int playType) {
        MediaLog.d("SSZLivePlayerImpl", "video-mPlayer startPlay " + this);

        if (TextUtils.isEmpty(url)) {
            MediaLog.e("SSZLivePlayerImpl", "start play error when url is empty " + this);
            return -1;
        }

        // Read before the URL comparison because the branch below chooses between a full stopPlay
        // and a bare release.
        boolean isPlaying = isPlaying();
        if (!TextUtils.isEmpty(this.url) && this.url.equalsIgnoreCase(url)) {
            MediaLog.e("SSZLivePlayer", "start play error when new url is the same with old url  " + this);
            return -1;
        }

        if (isPlaying) {
            stopPlay(false);
        } else { //即使不处于 play 状态, 也需要停掉内部状态
            // Only the ExoPlayer is released here. url, the view and any pending reports stay as
            // they were.
            if (exoPlayer != null) {
                exoPlayer.release();
            }
        }
        String tips = "=====  StartPlay url = " + url + " playType = " + playType + " SDKVersion = " + "" + " ,     ======";
        MediaLog.d("SSZLivePlayerImpl", "===========================================================================================================================================================");
        MediaLog.d("SSZLivePlayerImpl", "===========================================================================================================================================================");
        MediaLog.d("SSZLivePlayerImpl", tips);
        MediaLog.d("SSZLivePlayerImpl", "===========================================================================================================================================================");
        MediaLog.d("SSZLivePlayerImpl", "===========================================================================================================================================================");


        // 转码URL，对非法字符进行过滤
        this.url = formatUrl(url);
        this.playType = playType;

        if (videoView == null || context == null || options == null) {
            return -2;
        }
        // Configure the player
        configurePlayer();

        // The renderers factory, load control and media source come from the BasePlayer built in
        // configurePlayer, which must run first. Giving the player the handler's looper ties its
        // callbacks and calls to the main thread.
        exoPlayer = new SimpleExoPlayer.Builder(context, player.createRenderersFactory())
                .setTrackSelector(new DefaultTrackSelector(context))
                .setLoadControl(player.createLoadControl())
                .setBandwidthMeter(player.getBandwidthMeter())
                .setAnalyticsCollector(new AnalyticsCollector(Clock.DEFAULT))
                .setLooper(handler.getLooper())
                .build();

        exoPlayer.addAnalyticsListener(player.getAnalyticsCollector());
        // prepare starts loading at once. setPlayWhenReady then decides whether playback also
        // begins once enough data is buffered.
        exoPlayer.prepare(player.createMediaSource());
        exoPlayer.setPlayWhenReady(autoPlay);
        if (options.isHardwareDecode()) {
            exoPlayer.setRepeatMode(1);
        }
        // Reapplies the stored volume, so a level set between sessions carries over.
        exoPlayer.setVolume(volume);
        videoView.setVisibility(View.VISIBLE);
        videoView.setPlayer(exoPlayer);
        videoView.setRenderMode(renderMode);
        videoView.setRenderRotation(rotation);
        videoView.setPlayerListener(listener);

        return 0;
    }

    /**
     * Returns -1 when no session is active. Clearing url lets the same URL be started again,
     * because startPlay rejects a URL equal to the current one.
     */
    public int stopPlay(boolean clearLastFrame) {
        if (exoPlayer != null) {
            exoPlayer.release();
            cancelTasks();
            if (videoView != null) {
                videoView.hideSurface(clearLastFrame);
            }
            exoPlayer = null;
            url = null;
            return 0;
        } else {
            return -1;
        }
    }


    public void cancelTasks() {
        if (handler != null) {
            handler.removeCallbacks(statsTask);
            handler.removeCallbacks(progressTask);
        }
    }

    /**
     * 获取当前播放进度
     *
     * @return 当前播放进度
     */
    public float getPosition() {
        // Milliseconds from ExoPlayer, widened to float. Returns 0 when no session exists.
        if (exoPlayer != null) {
            return exoPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 获取播放器对应的Render
     *
     * @param index Render的序号
     * @return 当前Render类型
     */
    public int getRendererType(int index) {
        if (exoPlayer != null) {
            return exoPlayer.getRendererType(index);
        }
        return -1;
    }

    public boolean isReady() {
        if (player != null) {
            return player.isReady();
        } else {
            return false;
        }
    }

    public boolean isLiveType() {
        return playType == 3;
    }

    public boolean isFileType() {
        return playType == 1 || playType == 0;
    }

    public boolean isPlaying() {
        ExoPlayer player = exoPlayer;
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Only these play types get the periodic progress loop from scheduleTasks.
     */
    public boolean needsProgressUpdate() {
        return playType == 2 ||
                playType == 3 || playType == 5
                || playType == 6;
    }

    /**
     * Starts the report loops before resuming the BasePlayer. player stays null until some
     * startPlay has reached configurePlayer.
     */
    public void resume() {
        this.scheduleTasks();

        this.player.resume();
    }

    /**
     * Both branches stop playback. The pause time is recorded only when playback was actually
     * running, so resumeAfterPause skips ahead only after a real pause.
     */
    public void pause() {
        if (this.exoPlayer != null) {
            if (this.isPlaying()) {
                this.exoPlayer.setPlayWhenReady(false);
                this.lastPauseTime = SystemClock.elapsedRealtime();
            }else{
                this.exoPlayer.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Asks the audio processor of the last configured session to flush.
     */
    public void releaseAudio() {
        if (audioSink != null) {
            audioSink.requestFlush();
        }
    }

    /**
     * Restarts the current URL from scratch and seeks one millisecond past the given position.
     * stopPlay clears url first, which is what lets startPlay accept the same URL again. The seek
     * is skipped when the restart left no player.
     */
    public void replayFrom(long position) {
        String tmpUrl = this.url;
        int tmpPlayType = this.playType;
        this.stopPlay(true);
        this.startPlay(tmpUrl, tmpPlayType);
        if (this.exoPlayer != null) {
            this.exoPlayer.seekTo(position + 1);
        }
    }

    /**
     * Only sets a flag that is not already set, and only then restarts the stream, seeks to
     * currentTime when it is positive and sends event 3901. With subtitle true the flag is
     * showSubtitle, guarded by isMute. With subtitle false it is debug.
     */
    public void toggleMode(boolean subtitle, int currentTime) {
        boolean restart = false;
        if (subtitle) {
            if (!options.isMute()) {
                options.setShowSubtitle(true);
                restart = true;
            }
        } else {
            if (!options.isDebug()) {
                options.setDebug(true);
                restart = true;
            }
        }
        if (restart) {
            String tmpUrl = this.url;
            int tmpPlayType = this.playType;
            this.stopPlay(true);
            this.startPlay(tmpUrl, tmpPlayType);
            if (currentTime > 0) {
                this.seekTo(currentTime, false);
            }
            if (this.listener != null) {
                this.listener.onEvent(3901, null);
            }
        }
    }

    public void seekTo(long runnable, boolean slient) {
        ExoPlayer player = this.exoPlayer;
        if (player != null) {
            player.seekTo(runnable);
            // With slient true, the video view is also told the new position.
            if (slient) {
                this.updateVideoPosition(runnable);
            }
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSourceConfig(PlayerConfig playerConfig) {
        // Converts the config to options, so the null-handling and device rules of setOptions
        // apply.
        setOptions(PlayerConfigOptions.fromConfig(playerConfig));
    }

    /**
     * For play types 0 and 1, playback moves forward by the time spent paused. Paused at 10,000 ms
     * for 3,000 ms, it seeks to 13,000. lastPauseTime is then reset to 0 so the skip happens once
     * per pause.
     */
    public void resumeAfterPause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);

            boolean isFileMode = isFileType();
            if (isFileMode && lastPauseTime > 0) {
                long currentPauseTime = SystemClock.elapsedRealtime();
                long pauseDuration = currentPauseTime - lastPauseTime;
                long currentPosition = exoPlayer.getCurrentPosition();
                long newPosition = currentPosition + pauseDuration;
                exoPlayer.seekTo(newPosition);
                if (handler != null) {
                    // Posted to the main handler, so event 2009 with the video width and height
                    // from the BasePlayer is sent after this call returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (player != null) {
                                if (listener != null) {
                                    Bundle bundle = new Bundle();
                                    int width = player.getVideoWidth();
                                    int height = player.getVideoHeight();
                                    bundle.putInt("EVT_PARAM1", width);
                                    bundle.putInt("EVT_PARAM2", height);
                                    listener.onEvent(2009, bundle);
                                }
                            }
                        }
                    });
                }
                lastPauseTime = 0;
            }
        }
    }


    //=========================【Private】===========================


    private static class ProgressTask implements Runnable {
        /**
         * Weak, so a posted task does not keep the LivePlayer alive. Once the LivePlayer is
         * collected the task does nothing and the loop ends.
         */
        private WeakReference<LivePlayer> playerRef;

        public ProgressTask(LivePlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void run() {
            if (playerRef != null) {
                LivePlayer player = playerRef.get();
                if (player != null) {
                    player.reportProgress();
                }
            }
        }
    }

    /**
     * Uses the same weak-reference pattern as ProgressTask, but drives reportStats instead.
     */
    private static class StatsTask implements Runnable {
        private WeakReference<LivePlayer> playerRef;

        public StatsTask(LivePlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void run() {
            if (playerRef != null) {
                LivePlayer player = playerRef.get();
                if (player != null) {
                    player.reportStats();
                }
            }
        }
    }
}
