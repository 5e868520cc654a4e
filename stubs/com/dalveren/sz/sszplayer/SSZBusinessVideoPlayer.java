package com.dalveren.sz.sszplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaBean;
import com.dalveren.sz.player.base.BaseVideoView;
import com.dalveren.sz.player.business.listeners.BusinessPlayerListener;
import com.dalveren.sz.player.config.VideoConfiguration;
import com.dalveren.sz.player.controller.PlayerController;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTimeRange;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sspplayer.SSPMediaPlayer;
import com.dalveren.sz.sspplayer.command.SSPClipTimeUpdateCommand;
import com.dalveren.sz.sspplayer.multiple.SSPMultiVideoView;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.audioprocessor.AudioTrackData;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoengine.renderable.RenderableScene;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the business video player over the SSP engine (the native editor/player engine,
 * not served). It plays the page's timeline on the engine's player stand-in (a clock, no frames
 * drawn: the render view is a plain black view in the page's container), follows the page's
 * lifecycle (pause holds playback, destroy releases it), reports progress every 20 ms while
 * playing, and keeps the track volumes the page sets. Command 102 answers the timeline; command
 * 103 moves a clip ({@link SSPClipTimeUpdateCommand}: the display start stays).
 * Given the page's media as data sources, it plays them through the app's SSP multi-clip view
 * ({@link SSPMultiVideoView}, in the container, with the page's components over it) instead, and
 * hands its calls on to that view.
 */
public class SSZBusinessVideoPlayer implements LifecycleEventObserver {
    public static final int COMMAND_TIMELINE = 102;
    public static final int COMMAND_CLIP_TIME_CHANGE = 103;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_ENDED = 5;

    private static final long PROGRESS_INTERVAL = 20L;
    /** The SSP view's events: the video's size (KEY_WIDTH/KEY_HEIGHT/KEY_ROTATION), a progress tick. */
    private static final int EVENT_SIZE = 3912;
    private static final int EVENT_PROGRESS = 2005;

    private final Context context;
    private final SSPMediaPlayer mediaPlayer = new SSPMediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Float> trackVolumes = new HashMap<>();
    private final List<String> audioPaths = new ArrayList<>();
    private SSPEditorTimeline timeline = new SSPEditorTimeline();
    private BusinessPlayerListener playerListener;
    private PlayerEventListener playEventListener;
    private ViewGroup container;
    private View renderView;
    private boolean autoPlay = true;
    private boolean released;
    private long startPosition;
    private boolean loop;
    private SSPMultiVideoView videoView;
    private RenderableScene transitionEffects;
    private AudioTrackData bgm;
    private List<AudioTrackData> voiceovers = new ArrayList<>();
    private int voiceEffect;
    private final PlayerController components;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!mediaPlayer.isPlaying()) {
                return;
            }
            BusinessPlayerListener listener = playerListener;
            if (listener != null) {
                listener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public SSZBusinessVideoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPlayEventListener(this::onEngineEvent);
        components = new PlayerController(context);
    }

    /**
     * The page's media: from now on they play through an SSP multi-clip view, which takes the
     * player's container, loop, auto-play, start, track volumes and components.
     */
    public void setDataSources(List<MediaBean> dataSources) {
        if (videoView == null) {
            videoView = new SSPMultiVideoView(context);
            VideoConfiguration configuration = new VideoConfiguration();
            configuration.autoPlay = autoPlay;
            configuration.looping = loop;
            configuration.startPosition = startPosition;
            configuration.trackVolumes.putAll(trackVolumes);
            videoView.setConfiguration(configuration);
            videoView.setPlayerEventListener(new ViewEvents());
            videoView.setController(components);
            if (renderView != null && renderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) renderView.getParent()).removeView(renderView);
            }
            renderView = videoView;
            if (container != null) {
                addRenderView(container);
            }
        }
        videoView.setMediaSourceList(dataSources);
    }

    /** The page's layers over the video (cover, play control, snapshot), in the page's order. */
    public void setComponents(List<? extends PlayerController> list) {
        if (list != null) {
            for (PlayerController component : list) {
                components.addComponent(component);
            }
        }
    }

    public SSPMultiVideoView getVideoView() {
        return videoView;
    }

    /**
     * The transition effects over the video (the effects page's scene, type 8): the multi-clip view
     * turns them into its effect clips; the plain engine draws none and only keeps them.
     */
    public void updateTransitionEffects(RenderableScene scene) {
        transitionEffects = scene;
        if (videoView != null) {
            videoView.setEffectInfo(scene);
        }
    }

    public RenderableScene getTransitionEffects() {
        return transitionEffects;
    }

    /*
     * The edit page's updates. With the SSP multi-clip view they go to it (sources, effect info,
     * background music, voice-overs, voice effect); on the engine's player they change the
     * timeline's clips: main clips (type 0) one after another, the background music (type 1) and
     * the voice-overs (type 2), times in seconds. Effects are drawn by the engine only, so the plain
     * engine keeps them.
     */

    /** The media's played parts, in order (after a trim of one of them). */
    public void updateTrimSegments(List<MediaBean> segments) {
        List<MediaBean> list = segments == null ? new ArrayList<>() : segments;
        if (videoView != null) {
            videoView.setMediaSourceList(list);
            return;
        }
        List<SSPEditorClip> clips = new ArrayList<>();
        double displayStart = 0;
        for (MediaBean bean : list) {
            long end = bean.trimEnd >= 0 ? bean.trimEnd : bean.duration;
            double duration = Math.max(0, end - bean.trimStart) / 1000.0;
            SSPEditorClip clip = new SSPEditorClip(bean.path, 0);
            clip.setClipRange(new SSPEditorTimeRange(bean.trimStart / 1000.0, duration));
            clip.setDisplayRange(new SSPEditorTimeRange(displayStart, duration));
            clip.setVoiceEffect(voiceEffect);
            clips.add(clip);
            displayStart += duration;
        }
        replaceClips(0, clips);
    }

    /** The music played with the video (an empty path: none). */
    public void updateAudioProducer(AudioSegment data) {
        bgm = data == null || data.path.isEmpty() ? null : new AudioTrackData(data.path, toMillis(data.startMicros),
                data.endMicros == Long.MAX_VALUE ? -1L : toMillis(data.endMicros), toMillis(data.trimStartMicros),
                data.trimEndMicros >= Long.MAX_VALUE / 1000 ? -1L : toMillis(data.trimEndMicros));
        if (videoView != null) {
            videoView.getVideoConfiguration().bgm = bgm;
            videoView.setBGM(bgm);
            return;
        }
        List<SSPEditorClip> clips = new ArrayList<>();
        if (bgm != null) {
            clips.add(audioClip(bgm, 1));
        }
        replaceClips(1, clips);
    }

    public AudioTrackData getBgm() {
        return bgm;
    }

    /** The recorded voice-overs, each where it plays on the video. */
    public void updateVoiceover(List<AudioTrackData> list) {
        voiceovers = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (videoView != null) {
            videoView.getVideoConfiguration().voiceOverList = voiceovers;
            videoView.setVoiceOverList(voiceovers);
            return;
        }
        List<SSPEditorClip> clips = new ArrayList<>();
        for (AudioTrackData data : voiceovers) {
            SSPEditorClip clip = audioClip(data, 2);
            clip.setVoiceEffect(voiceEffect);
            clips.add(clip);
        }
        replaceClips(2, clips);
    }

    /** The effects over the video: magic, stickers, duet, transitions (a group of them). */
    public void updateEffects(Renderable info) {
        if (videoView != null) {
            videoView.getVideoConfiguration().effectInfo = info;
            videoView.setEffectInfo(info);
        }
    }

    /** The voice effect on the video's own sound and the voice-overs (0: none). */
    public void updateVoiceEffect(int type) {
        voiceEffect = type;
        if (videoView != null) {
            videoView.getVideoConfiguration().voiceEffect = type;
            videoView.setVoiceEffect(type);
            return;
        }
        for (SSPEditorClip clip : timeline.getAllClips()) {
            if (clip.getType() == 0 || clip.getType() == 2) {
                clip.setVoiceEffect(type);
            }
        }
        mediaPlayer.updateTimeline(timeline);
    }

    private static long toMillis(long micros) {
        return micros / 1000L;
    }

    /** An audio clip at its place on the video (an end of -1: to the video's end) playing its part of the file. */
    private SSPEditorClip audioClip(AudioTrackData data, int type) {
        double start = data.mStartTime / 1000.0;
        double end = data.mEndTime < 0 ? Math.max(timeline.duration(), start) : data.mEndTime / 1000.0;
        double clipStart = data.mClipStart / 1000.0;
        double clipDuration = data.mClipEnd < 0 ? end - start : Math.min(end - start, (data.mClipEnd - data.mClipStart) / 1000.0);
        SSPEditorClip clip = new SSPEditorClip(data.mPath, type);
        clip.setDisplayRange(new SSPEditorTimeRange(start, Math.max(0, clipDuration)));
        clip.setClipRange(new SSPEditorTimeRange(clipStart, Math.max(0, clipDuration)));
        return clip;
    }

    private void replaceClips(int type, List<SSPEditorClip> clips) {
        timeline.removeClips(timeline.getClipsByType(type));
        for (SSPEditorClip clip : clips) {
            timeline.addClip(clip);
        }
        mediaPlayer.updateTimeline(timeline);
    }

    public BusinessPlayerListener getPlayerListener() {
        return playerListener;
    }

    public void setPlayerListener(BusinessPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public PlayerEventListener getPlayEventListener() {
        return playEventListener;
    }

    public void setPlayEventListener(PlayerEventListener playEventListener) {
        this.playEventListener = playEventListener;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (videoView != null) {
            videoView.getVideoConfiguration().autoPlay = autoPlay;
        }
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
        if (videoView != null) {
            videoView.getVideoConfiguration().startPosition = startPosition;
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        mediaPlayer.setLooping(loop);
        if (videoView != null) {
            videoView.setLooping(loop);
        }
    }

    /** Puts the render view into the container, filling it until the video's size is known. */
    public void attachContainer(ViewGroup container) {
        if (renderView != null && renderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
        }
        this.container = container;
        if (container == null) {
            return;
        }
        if (videoView == null) {
            renderView = new View(context);
            renderView.setBackgroundColor(Color.BLACK);
        }
        addRenderView(container);
    }

    private void addRenderView(ViewGroup container) {
        container.addView(renderView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setTimeline(SSPEditorTimeline timeline) {
        this.timeline = timeline == null ? new SSPEditorTimeline() : timeline;
        mediaPlayer.updateTimeline(this.timeline);
    }

    /** Prepares the engine; when ready the page hears the sizes and onPrepared, then play starts if auto-play. */
    public void initPlayer() {
        released = false;
        if (videoView != null) {
            videoView.prepare();
            return;
        }
        mediaPlayer.updateTimeline(timeline);
        mediaPlayer.prepareAsync();
    }

    public void follow(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_PAUSE:
                if (videoView != null) {
                    videoView.notifyOnPause();
                } else {
                    mediaPlayer.onPause();
                }
                break;
            case ON_RESUME:
                if (videoView != null) {
                    videoView.notifyOnResume();
                } else {
                    mediaPlayer.onResume();
                }
                break;
            case ON_DESTROY:
                source.getLifecycle().removeObserver(this);
                release();
                break;
            default:
                break;
        }
        BusinessPlayerListener listener = playerListener;
        if (listener != null) {
            listener.onPlayStateChanged(source.getLifecycle().getCurrentState());
        }
    }

    public void start() {
        if (released) {
            return;
        }
        if (videoView != null) {
            videoView.start();
        } else {
            mediaPlayer.start();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        } else {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return videoView != null ? videoView.isPlaying() : mediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return !isPlaying();
    }

    /** Seeks to the position in ms; the stand-in has no key frames, so every seek is exact. */
    public void seekTo(long positionMs, boolean accurate) {
        if (videoView != null) {
            videoView.seekTo(positionMs, accurate);
        } else {
            mediaPlayer.seekTo(positionMs);
        }
        BusinessPlayerListener listener = playerListener;
        if (listener != null) {
            listener.onProgress(getCurrentPosition(), getDuration());
        }
    }

    public long getCurrentPosition() {
        return videoView != null ? videoView.getCurrentPosition() : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return videoView != null ? videoView.getDuration() : mediaPlayer.getDuration();
    }

    /** A track's volume factor (1 = as recorded); TRACK_VIDEO, TRACK_BGM, TRACK_MIC, TRACK_OVER_LAY. */
    public void setTrackVolume(String track, float volume) {
        trackVolumes.put(track, volume);
        if (videoView != null) {
            videoView.getVideoConfiguration().trackVolumes.put(track, volume);
            videoView.setVolume(track, volume);
        }
    }

    public float getTrackVolume(String track) {
        Float volume = trackVolumes.get(track);
        return volume == null ? 1f : volume;
    }

    /** The audio files played over the video (music, voice-over), in the page's order. */
    public void setAudioPaths(List<String> paths) {
        audioPaths.clear();
        if (paths != null) {
            audioPaths.addAll(paths);
        }
    }

    public List<String> getAudioPaths() {
        return new ArrayList<>(audioPaths);
    }

    public void setMute(boolean mute) {
        if (videoView != null) {
            videoView.setMute(mute);
        } else {
            mediaPlayer.getPlayerController().setMute(mute);
        }
    }

    /** Shows the render view at the video's size in the container. */
    public void setVideoViewDimensions(int width, int height) {
        if (renderView == null || width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = renderView.getLayoutParams();
        params.width = width;
        params.height = height;
        renderView.setLayoutParams(params);
    }

    public Bitmap snapshot() {
        return videoView != null ? videoView.snapshot() : mediaPlayer.getPlayerController().dumpCurrentFrame();
    }

    /** What the engine holds under the key: 102 the timeline. */
    public Object getExtra(int key) {
        if (videoView != null) {
            return key == COMMAND_TIMELINE ? videoView.exeCommand(key) : null;
        }
        return key == COMMAND_TIMELINE ? timeline : null;
    }

    public Object sendCommand(int command, Object... args) {
        if (videoView != null) {
            return videoView.exeCommand(command, args == null ? new Object[0] : args);
        }
        if (command == COMMAND_TIMELINE) {
            return timeline;
        }
        if (command == COMMAND_CLIP_TIME_CHANGE && args != null && args.length > 0
                && args[0] instanceof SSPClipTimeUpdateCommand) {
            SSPClipTimeUpdateCommand param = (SSPClipTimeUpdateCommand) args[0];
            SSPEditorClip clip = timeline.findClipById(param.getClipId());
            if (clip != null) {
                clip.setDisplayRange(new SSPEditorTimeRange(clip.getDisplayRange().getStart(), param.getDisplayDuration()));
                clip.setClipRange(new SSPEditorTimeRange(param.getClipStart(), param.getClipDuration()));
                mediaPlayer.updateTimeline(timeline);
            }
        }
        return null;
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        handler.removeCallbacks(progress);
        mediaPlayer.release();
        if (videoView != null) {
            videoView.release();
        }
        if (renderView != null && renderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
        }
        renderView = null;
    }

    /** The SSP view's states and events, told to the page as the engine's are. */
    private final class ViewEvents implements PlayerEventListener {
        @Override
        public void onPlayerStateChanged(int state) {
            BusinessPlayerListener listener = playerListener;
            if (listener != null && state == BaseVideoView.STATE_PREPARED) {
                listener.onPrepared();
            } else if (listener != null && state == BaseVideoView.STATE_PLAYING) {
                listener.onStart();
            }
            if (playEventListener != null && state >= STATE_PLAYING) {
                playEventListener.onPlayerStateChanged(state);
            }
        }

        @Override
        public void onPlayEvent(int event, Bundle bundle) {
            BusinessPlayerListener listener = playerListener;
            if (listener != null && event == EVENT_SIZE && bundle != null) {
                int width = bundle.getInt("KEY_WIDTH");
                int height = bundle.getInt("KEY_HEIGHT");
                int rotation = bundle.getInt("KEY_ROTATION");
                listener.onVideoSizeChanged(width, height, rotation);
                boolean turned = rotation % 180 != 0;
                listener.onSizeChanged(turned ? height : width, turned ? width : height);
            } else if (listener != null && event == EVENT_PROGRESS) {
                listener.onProgress(getCurrentPosition(), getDuration());
            } else if (listener != null && event == SSPMediaPlayer.EVENT_COMPLETED) {
                listener.onProgress(getDuration(), getDuration());
                listener.onCompletion();
            }
            if (playEventListener != null) {
                playEventListener.onPlayEvent(event, bundle);
            }
        }
    }

    private void onEngineEvent(int event, Bundle argument) {
        BusinessPlayerListener listener = playerListener;
        switch (event) {
            case SSPMediaPlayer.EVENT_PREPARED:
                int[] size = videoSize();
                if (listener != null) {
                    listener.onVideoSizeChanged(size[0], size[1], size[2]);
                    boolean turned = size[2] % 180 != 0;
                    listener.onSizeChanged(turned ? size[1] : size[0], turned ? size[0] : size[1]);
                    listener.onPrepared();
                }
                if (startPosition > 0) {
                    mediaPlayer.seekTo(startPosition);
                }
                if (autoPlay) {
                    start();
                }
                break;
            case SSPMediaPlayer.EVENT_PLAY_STATE:
                boolean playing = argument != null && argument.getBoolean(SSPMediaPlayer.KEY_ISPLAYING, false);
                handler.removeCallbacks(progress);
                if (playing) {
                    handler.post(progress);
                    if (listener != null) {
                        listener.onStart();
                    }
                }
                if (playEventListener != null) {
                    playEventListener.onPlayerStateChanged(playing ? STATE_PLAYING : STATE_PAUSED);
                }
                break;
            case SSPMediaPlayer.EVENT_COMPLETED:
                if (listener != null) {
                    listener.onProgress(mediaPlayer.getDuration(), mediaPlayer.getDuration());
                    listener.onCompletion();
                }
                if (playEventListener != null) {
                    playEventListener.onPlayerStateChanged(STATE_ENDED);
                }
                break;
            default:
                break;
        }
        if (playEventListener != null) {
            playEventListener.onPlayEvent(event, argument);
        }
    }

    /**
     * Width, height and rotation of the video: a single main clip's own; several clips are shown
     * in 9:16, as the engine composes them.
     */
    private int[] videoSize() {
        List<SSPEditorClip> main = timeline.getClipsByType(0);
        if (main.size() == 1) {
            SSPEditorClip clip = main.get(0);
            return new int[]{clip.getMediaStream().width, clip.getMediaStream().height, clip.getMediaStream().rotate};
        }
        return main.isEmpty() ? new int[]{0, 0, 0} : new int[]{9, 16, 0};
    }
}
