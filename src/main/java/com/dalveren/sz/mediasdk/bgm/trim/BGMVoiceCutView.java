/*
 * Shows a background-music trimming panel that switches between loading, error and trim states
 * according to a MusicInfo's state code, and relays the user's selection to a TrimActionListener.
 * The three public load methods funnel into bindMusic. For a ready track, bindMusic builds
 * TrimAudioParams from the track and any earlier trim and hands them to the embedded AudioCutView
 * through startTrim. startTrim registers this view with the process lifecycle observer, and
 * stopAudio unregisters it; stopAudio runs from hide and from setVisibility with GONE or
 * INVISIBLE. So background pause and foreground replay only happen while a trim session is open.
 * The confirm and preview buttons read the selection back through getTrimResult and take player
 * control away from the cut view.
 */
package com.dalveren.sz.mediasdk.bgm.trim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.MediaStyleableIds;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.SSZSystemGestureHelper;
import com.dalveren.sz.mediasdk.trim.view.LoadingView;

/**
 * Implements the process lifecycle listener so playback pauses when the app goes to the background
 * and can restart on return; see onBackground2 and onForeground2.
 */
public class BGMVoiceCutView extends RelativeLayout implements MediaSDKProcessLifecycleObserver.ProcessLifecycleListener {

    private RelativeLayout containerLayout;
    private ImageView previewButton;
    private ImageView confirmButton;
    private TextView retryButton;
    private TextView titleView;
    private LoadingView loadingView;
    private LinearLayout errorLayout;
    private AudioCutView audioCutView;

    private TrimActionListener trimActionListener;
    private MusicInfo musicInfo;
    
    /**
     * Chosen once in the constructor from a styled boolean attribute and applied to
     * containerLayout in initViews; it is final, so it must be assigned before initViews runs.
     */
    private final Drawable containerBackground;
    /**
     * Process-wide observer; this view adds itself in startTrim and removes itself in stopAudio.
     */
    private final MediaSDKProcessLifecycleObserver lifecycleObserver = MediaSDKProcessLifecycleObserver.getInstance();
    
    /**
     * Set in onBackground2 to whether the cut view was animating, and read in onForeground2 to
     * decide whether to restart playback.
     */
    private boolean resumeAfterBackground;
    /**
     * True while the cut view drives the player: set by startTrim, cleared by confirm and preview.
     * Each change is mirrored into audioCutView; stopAudio turns off the cut view's copy but
     * leaves this field as is.
     */
    private boolean audioTrimmerShouldControlPlayer = false;
    private String logTag = "BGMVoiceCutView";

    public BGMVoiceCutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGMVoiceCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        // Reads the background flag; when the attribute is absent, the default true picks the
        // default background. The array is recycled right after reading, as TypedArray requires.
        TypedArray a = context.obtainStyledAttributes(attrs, MediaStyleableIds.voiceCutViewAttrs);
        boolean resourceValBoolean = a.getBoolean(MediaStyleableIds.voiceCutViewBackgroundFlag, true);
        if (resourceValBoolean) {
            containerBackground = ResourcesCompat.getDrawable(getResources(), DrawableRes.cut_view_background_default, null);
        } else {
            containerBackground = ResourcesCompat.getDrawable(getResources(), DrawableRes.cut_view_background_alternate, null);
        }
        a.recycle();
        
        // initViews must run after containerBackground is set, because it applies it. It must also
        // run before bindClickListeners, which attaches handlers to the buttons it looks up.
        initViews(context);
        bindClickListeners();
    }

    /**
     * Exactly one of the three panels is shown at a time; INVISIBLE keeps the hidden panels'
     * layout space.
     */
    private void showLoading() {
        loadingView.setVisibility(VISIBLE);
        errorLayout.setVisibility(INVISIBLE);
        audioCutView.setVisibility(INVISIBLE);
    }

    private void showCutView() {
        loadingView.setVisibility(INVISIBLE);
        errorLayout.setVisibility(INVISIBLE);
        audioCutView.setVisibility(VISIBLE);
    }

    private void showErrorView() {
        loadingView.setVisibility(INVISIBLE);
        errorLayout.setVisibility(VISIBLE);
        audioCutView.setVisibility(INVISIBLE);
    }

    /**
     * Reads the current selection from the cut view. The trimmer offset is written as 0, and no file
     * path, music ID or hash key is set, so callers get only durations, start, progress and the
     * music-to-video offset.
     */
    private TrimAudioParams getTrimResult() {
        long audioDuration = audioCutView.getAudioDuration();
        long selectionStartTime = audioCutView.getSelectionStart();
        long trimDuration = audioCutView.getTrimDuration();
        long audioProgress = audioCutView.getAudioProgress();
        long musicPlayTimeOffsetVideo = audioCutView.getAudioPlayTimeOffsetVideo();
        return new TrimAudioParams.Builder()
                .setAudioDuration(audioDuration)
                .setTrimDuration(trimDuration)
                .setSelectionStart(selectionStartTime)
                .setAudioProgress(audioProgress)
                .setMusicPlayTimeOffsetVideo(musicPlayTimeOffsetVideo)
                .setSelectionStartByTrimmerOffsetTime(0)
                .build();
    }

    /**
     * Opens a trim session for a ready track. It shows the cut view, gives it player control,
     * passes the video duration and then the params, registers for lifecycle callbacks and
     * disables system gestures on the cut view. videoDuration is -1 when reached from loadMusic or
     * loadMusicForEdit.
     */
    private void startTrim(TrimAudioParams trimAudioParams, long videoDuration) {
        MediaLog.i(logTag, "BGM INFO:" + trimAudioParams);
        showCutView();
        audioTrimmerShouldControlPlayer = true;
        audioCutView.setAudioTrimmerShouldControlPlayer(audioTrimmerShouldControlPlayer);
        audioCutView.setVideoDuration(videoDuration);
        audioCutView.setTrimAudioParams(trimAudioParams);
        lifecycleObserver.addListener(this);
        SSZSystemGestureHelper.setSystemGestureEnabled(audioCutView, false);
    }

    public boolean hasUserTrimAction() {
        return audioCutView.getUserHasTrimAction();
    }

    public void hide() {
        // setVisibility(GONE) below reaches stopAudio again through the override.
        stopAudio();
        setVisibility(GONE);
    }

    @Override
    public void onForeground2() {
        MediaLog.i(logTag, "BGM background foreground bResume: " + resumeAfterBackground);
        if (audioCutView != null && resumeAfterBackground) {
            playAudio();
        }
    }

    @Override
    public void onBackground2() {
        MediaLog.i(logTag, "BGM background foreground bResume: " + resumeAfterBackground);
        if (audioCutView != null) {
            resumeAfterBackground = audioCutView.isAnimating();
            if (resumeAfterBackground) {
                resumeAudio();
            }
        }
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void updateProgress(float progress) {
        if (audioCutView != null) {
            audioCutView.updatePlayProgress(progress);
        }
    }

    /**
     * Forwards to pausePlayback, so this call pauses the cut view; onBackground2 uses it for that.
     */
    public void resumeAudio() {
        if (audioCutView != null) {
            audioCutView.pausePlayback();
        }
    }

    /**
     * Takes player control from the cut view and cancels its animator, then unregisters from the
     * lifecycle observer, which happens even when the cut view is null.
     */
    public void stopAudio() {
        if (audioCutView != null) {
            audioCutView.setAudioTrimmerShouldControlPlayer(false);
            audioCutView.cancelAnimator();
        }
        lifecycleObserver.removeListener(this);
    }

    public void releaseAudio() {
        audioCutView.onVideoPlayCompleted();
    }

    public void playAudio() {
        if (audioCutView != null) {
            audioCutView.startPlayback();
        }
    }

    public void setAudioPlayController(AudioPlayController playController) {
        if (audioCutView != null) {
            audioCutView.setAudioPlayController(playController);
        }
    }
    
    /**
     * Central loader behind the three public load methods. The title is set for any non-null
     * track. The state code then picks the panel: 1 or 2 show loading, 4 starts trimming, 5 or 6
     * show the error panel, and any other value is logged and leaves the current panel unchanged.
     * A null musicInfo only clears the stored track.
     */
    private void bindMusic(MusicInfo musicInfo,
                           long audioDuration,
                           long selectionStartTime,
                           long audioProgress,
                           boolean invokePlayFile,
                           boolean whiteSegmentIsDetermined,
                           long finiteTrimDurationAfterShootingVideo,
                           long minTrimLengthInMilliseconds,
                           long videoDuration) {
        MediaLog.i(logTag, "BGM INFO: " + musicInfo);
        this.musicInfo = musicInfo;
        if (musicInfo != null) {
            titleView.setText(musicInfo.getMusicTitle());
            switch (this.musicInfo.state) {
                case 1:
                case 2:
                    showLoading();
                    break;
                case 4:
                    // Local files are keyed by the MD5 of the file at musicPath, other tracks by
                    // musicId.
                    String audioFileHashKey = musicInfo.isLocalMusic ? FileUtils.getFileMD5(musicInfo.musicPath) : musicInfo.musicId;
                    // An earlier trim, if present, supplies the music-to-video offset, the reset
                    // flag and the trimmer offset; without one, all three fall back to 0 or false.
                    long musicPlayTimeOffsetVideoFromLastTrim = musicInfo.trimAudioParams == null ? 0
                            : musicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo();
                    boolean needResetSelectionStartTime = musicInfo.trimAudioParams != null &&
                                                          musicInfo.trimAudioParams.getNeedResetSelectionStartTime();
                    long selectionStartByTrimmerOffsetTime = musicInfo.trimAudioParams == null ? 0 :
                            musicInfo.trimAudioParams.getSelectionStartByTrimmerOffsetTime();
                    // When the reset flag is set, start, progress and trimmer offset are forced to
                    // 0 and the flag is passed on; for example, selectionStartTime 12000 and
                    // audioProgress 3000 both become 0. Trim duration is not set here, so it keeps
                    // the Builder default Long.MIN_VALUE.
                    TrimAudioParams trimAudioParams = new TrimAudioParams.Builder()
                            .setFilePath(musicInfo.musicPath)
                            .setMusicId(musicInfo.musicId)
                            .setHashKey(audioFileHashKey)
                            .setInvokePlayFile(invokePlayFile)
                            .setMinTrimLengthInMilliseconds(minTrimLengthInMilliseconds)
                            .setWhiteSegmentLengthInMilliseconds(finiteTrimDurationAfterShootingVideo)
                            .setAudioDuration(audioDuration)
                            .setSelectionStart(needResetSelectionStartTime ? 0 : selectionStartTime)
                            .setAudioProgress(needResetSelectionStartTime ? 0 : audioProgress)
                            .setWhiteSegmentDetermined(whiteSegmentIsDetermined)
                            .setMusicPlayTimeOffsetVideo(musicPlayTimeOffsetVideoFromLastTrim)
                            .setNeedResetSelectionStartTime(needResetSelectionStartTime)
                            .setSelectionStartByTrimmerOffsetTime(needResetSelectionStartTime ?
                                    0 : selectionStartByTrimmerOffsetTime)
                            .build();
                    startTrim(trimAudioParams, videoDuration);
                    break;
                case 5:
                case 6:
                    showErrorView();
                    break;
                default:
                    MediaLog.e(logTag, "BGM INFO: mMusicInfo.state " + this.musicInfo.state);
            }
        }
    }

    /**
     * musicInfo must be non-null, because getTrimStartTime is called on it before bindMusic's null
     * check. The white segment is left undetermined with length Long.MAX_VALUE, and video duration
     * is -1. The minimum length is converted from seconds, so 3 becomes 3000 ms.
     */
    public void loadMusic(MusicInfo musicInfo, long audioDuration, long audioProgress,
                          boolean invokePlayFile, long minTrimLengthInSeconds) {
        bindMusic(musicInfo, audioDuration, musicInfo.getTrimStartTime(), audioProgress, invokePlayFile,
                false, Long.MAX_VALUE, TimeUnit.SECONDS.toMillis(minTrimLengthInSeconds), -1);
    }

    /**
     * Same as loadMusic, but marks the white segment as determined with the given finite length in
     * ms; video duration stays -1.
     */
    public void loadMusicForEdit(MusicInfo musicInfo, long audioDuration,
                                 long audioProgress, boolean invokePlayFile, long finiteTrimDurationInMillis,
                                 long minTrimLengthInSeconds) {
        bindMusic(musicInfo, audioDuration, musicInfo.getTrimStartTime(), audioProgress, invokePlayFile,
                true, finiteTrimDurationInMillis, TimeUnit.SECONDS.toMillis(minTrimLengthInSeconds), -1);
    }

    /**
     * Like loadMusicForEdit, but also passes the real video duration on to the cut view.
     */
    public void loadMusicWithOffset(MusicInfo musicInfo, long audioDuration,
                                    long audioProgress, boolean invokePlayFile, long finiteTrimDurationInMillis,
                                    long minTrimLengthInSeconds, long videoDuration) {
        bindMusic(musicInfo, audioDuration, musicInfo.getTrimStartTime(), audioProgress, invokePlayFile,
                true, finiteTrimDurationInMillis, TimeUnit.SECONDS.toMillis(minTrimLengthInSeconds), videoDuration);
    }

    /**
     * False only from startTrim until confirm or preview; true before any session starts, since
     * the field starts false.
     */
    public boolean isPlayerControlDisabled() {
        return !audioTrimmerShouldControlPlayer;
    }

    private void initViews(Context context) {
        // inflate with a non-null root attaches the layout to this view and returns this view, so
        // the lookups below search its children.
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.layout_bgm_voice_cut, this);
        containerLayout = rootView.findViewById(IdRes.container_layout);
        titleView = rootView.findViewById(IdRes.title_view);
        previewButton = rootView.findViewById(IdRes.preview_button);
        confirmButton = rootView.findViewById(IdRes.confirm_button);
        retryButton = rootView.findViewById(IdRes.retry_button);
        audioCutView = rootView.findViewById(IdRes.audio_cut_view);
        errorLayout = rootView.findViewById(IdRes.error_layout);
        loadingView = rootView.findViewById(IdRes.loading_view);
        containerLayout.setBackground(containerBackground);
    }

    private void bindClickListeners() {
        // Retry switches to the loading panel before notifying the listener, and does so even when
        // no listener is set.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (trimActionListener != null) {
                    trimActionListener.onRetry(musicInfo);
                }
            }
        });
        // Does nothing without a listener. Otherwise control is taken from the cut view first,
        // then the selection replaces musicInfo.trimAudioParams, where the next bindMusic reads
        // its offset. musicInfo must be non-null by this point.
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trimActionListener != null) {
                    audioTrimmerShouldControlPlayer = false;
                    audioCutView.setAudioTrimmerShouldControlPlayer(audioTrimmerShouldControlPlayer);
                    musicInfo.trimAudioParams = getTrimResult();
                    MediaLog.i(logTag, "BGM INFO RESULT: " + musicInfo);
                    trimActionListener.onConfirm(musicInfo);
                }
            }
        });
        // Builds a fresh selection for the listener without storing it in musicInfo, and takes
        // player control from the cut view as confirm does.
        previewButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trimActionListener != null) {
                    TrimAudioParams trimAudioParams = getTrimResult();
                    trimAudioParams.setNeedRestSelectionStartTime(trimAudioParams.getNeedResetSelectionStartTime());
                    audioTrimmerShouldControlPlayer = false;
                    audioCutView.setAudioTrimmerShouldControlPlayer(audioTrimmerShouldControlPlayer);
                    trimActionListener.onPreview(musicInfo, trimAudioParams);
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        // Either hiding value, GONE or INVISIBLE, stops audio and unregisters lifecycle callbacks
        // before the change; making the view VISIBLE again neither restarts playback nor
        // re-registers.
        if (visibility == GONE || visibility == INVISIBLE) {
            stopAudio();
        }
        super.setVisibility(visibility);
    }

    /**
     * Receives the panel's button actions; musicInfo is the track last passed to bindMusic.
     */
    public interface TrimActionListener {
        void onPreview(MusicInfo musicInfo, TrimAudioParams trimAudioParams);

        void onRetry(MusicInfo musicInfo);

        void onConfirm(MusicInfo musicInfo);
    }

    /**
     * Handed to the cut view through setAudioPlayController; this class calls none of its methods
     * itself.
     */
    public interface AudioPlayController {
        long getPlayPosition();
        void onPlayStart();
        void onPlayStop();
        void onSeek(long offset, boolean isFromUser);
        void onFileReady(String filePath);
    }

    /**
     * With no listener set, confirm and preview do nothing, while retry still shows loading.
     */
    public void setTrimAction(TrimActionListener trimActionListener) {
        this.trimActionListener = trimActionListener;
    }
}
