/*
 * Lets the user record voice takes over a trimmed section of a video and hands the edited list of
 * takes back through an EventBus event. onCreate reads the entity from the intent, then builds the
 * composed audio player, the title bar, the thumbnail strip and the video player in that order,
 * each relying on the range and lists set before it. Player and strip callbacks keep a shared
 * position in source-video milliseconds (videoProgress), which decides whether the record box is
 * enabled. Checking the box starts a microphone recording, and unchecking it closes the take into
 * a pending list. Undo trims or removes the newest take that overlaps the range, looking at
 * pending takes first. Confirm merges pending takes into the saved list, while leaving with
 * changes asks before discarding them.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.dialog.Dialog2;
import com.dalveren.sdk.util.Callback2;
import com.dalveren.sz.mediacamera.recorder.MediaRecorderController;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.achievers.STAnimationRender;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.VoiceoverListEvent;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchAdapterHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.OnNotchCallBack;
import com.dalveren.sz.mediasdk.mediautils.utils.view.SSZSystemGestureHelper;
import com.dalveren.sz.mediasdk.playerwrapper.SSZExoPlayerViewSDKImpl;
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.ui.view.voiceover.VoicePointView;
import com.dalveren.sz.mediasdk.util.AdaptRegionUtils;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;
import com.dalveren.sz.mediasdk.util.WrapperManager;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.mediasdk.voiceover.AudioComposePlayer;
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView;
import com.dalveren.sz.mediasdk.voiceover.TrackableCheckBox;
import com.dalveren.sz.mediaplayer.contracts.MediaPlayerApi;
import com.dalveren.sz.wrapper.SSZExoPlayerWrapperView;
import com.dalveren.sz.wrapper.VideoPlayCallbackDefaults;
import com.dalveren.videorecorder.audioprocessor.AudioConfig;
import com.dalveren.videorecorder.audioprocessor.AudioFormatConfig;
import com.dalveren.videorecorder.audioprocessor.AudioPlayConsumer;
import com.dalveren.videorecorder.audioprocessor.AudioProducer;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.audioprocessor.DefaultAudioComposer;
import com.dalveren.videorecorder.audioprocessor.FfmpegAudioProducer;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.videoengine.render.GifRenderer;
import com.dalveren.videorecorder.videoengine.render.ImageRenderer;
import com.dalveren.videorecorder.videoengine.renderable.FileRenderable;
import com.dalveren.videorecorder.videoengine.renderable.ListRenderable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import bolts.Task;

/**
 * Implements the notch callback so the title bar can be moved below a cutout. The range, take
 * lists and playback flags below are instance state shared by the UI handlers and the player
 * callbacks.
 */
public class SSZMediaVoiceOverActivity extends MediaBaseActivity implements OnNotchCallBack {

    private static final String                          LOG_TAG                    = SSZMediaVoiceOverActivity.class.getSimpleName();

    private MediaTrimTopView                             trimTopView;
    private SSZVoiceoverMediaFrameView                   frameView;
    private SSZExoPlayerViewSDKImpl                            player;
    private TrackableCheckBox recordCheckBox;
    private CheckBox                                     keepSoundCheckBox;
    private TrackingReporter                             trackHelper;
    private MediaEditBottomBarEntity                     editEntity;
    private ImageView                                    undoButton;
    private VoicePointView                               voicePointView;
    private TextView                                     hintText;
    /**
     * Current position in the source video, in ms. It is written by player progress, strip drags,
     * undo and the end-of-range paths, and a take's start and end are always taken from this
     * field.
     */
    private volatile long                                videoProgress              = 0;

    /**
     * Set once the strip is dragged; only read for the page summary in pauseAndReport.
     */
    private boolean                                      movedSlider;
    /**
     * Set when the player reports a pause toggle; only used in the summary.
     */
    private boolean                                      stoppedVideo;
    private boolean                                      playedVideo;

    /**
     * Created lazily on the first take, reused for later takes, and released in pauseAndReport.
     */
    private MediaRecorderController                      voiceRecorder              = null;
    /**
     * Reused across takes: each start only swaps its path, and finishRecordingRange stores a copy,
     * so later takes never change entries already in the pending list.
     */
    private SSZMediaVoiceoverData currentVoiceover;
    /**
     * Directory for new take files, kept with a trailing separator so a timestamp file name can be
     * appended directly.
     */
    private String                                       voiceoverDir;

    /**
     * Set by onPause when it stopped an active take, so the following onResume leaves playback
     * alone.
     */
    private boolean                                      checkedBeforePause         = false;
    /**
     * Starts true so the onResume that follows onCreate does nothing; onPause sets it again when
     * the video was not playing.
     */
    private boolean                                      skipNextResume             = true;
    /**
     * Display size after rotation, passed to the trim params and thumbnail loading; stays 0 when
     * the metadata has no size.
     */
    private int                                          videoWidth                 = 0;
    private int                                          videoHeight                = 0;

    /**
     * Duration from metadata, overwritten by the duration the player reports.
     */
    private long                                         videoDuration              = 0;
    /**
     * Absolute bounds of the trimmed range in ms. Every strip ratio is (t - startPosition) /
     * (endPosition - startPosition), and the audio composer's timeline begins at startPosition.
     */
    private long                                         startPosition              = 0;
    private long                                         endPosition                = 0;
    /**
     * Absolute start of the take being recorded. It is set only after the recorder starts, or set
     * to endPosition when recording is asked for at the end.
     */
    private long                                         rangeStart;
    /**
     * Whether the video's own sound may be kept; when false the keep-sound box is hidden and the
     * posted event always reports false.
     */
    private boolean                                      useVideoSound              = false;
    /**
     * Snapshot of the list as it arrived, made of separate objects built from each entry, so
     * in-place trims by undo on the live entries do not reach it; restored on discard.
     */
    private final List<SSZMediaVoiceoverData>            initialVoiceoverList       = new ArrayList<>();
    /**
     * Saved takes: the entity's list at entry plus pending takes merged on confirm; undo may trim,
     * split or remove its entries.
     */
    private final List<SSZMediaVoiceoverData>            voiceoverList              = new CopyOnWriteArrayList<>();
    /**
     * Files of saved takes removed by undo. They are deleted only on confirm, so a discard that
     * restores the snapshot still finds them.
     */
    private final List<String>                           newFilePaths               = new ArrayList<>();
    /**
     * Pending takes removed by undo whose files were deleted at once; reported as undone in the
     * summary.
     */
    private final List<SSZMediaVoiceoverData>            deletedRecordList          = new ArrayList<>();
    /**
     * Saved takes removed by undo; reported as undone in the summary.
     */
    private final List<SSZMediaVoiceoverData>            keptRecordList             = new ArrayList<>();
    /**
     * Takes recorded during this visit and not yet merged. Undo looks here first, and a non-empty
     * list counts as unsaved work on exit.
     */
    private final List<SSZMediaVoiceoverData>            pendingRecordList          = new CopyOnWriteArrayList<>();
    /**
     * Set when undo changed a saved take, which forces the exit dialog.
     */
    private boolean                                      hasChanges                 = false;
    /**
     * Plays the composed audio: takes registered under the voiceOver key and optional music under
     * the music key, kept in step with the video by seek, pause and resume calls.
     */
    private AudioComposePlayer                     audioPlayer;
    /**
     * True between the play-started and buffering-start callbacks; the record box is enabled only
     * while it is true.
     */
    private volatile boolean                             isPlayStarted              = false;
    private volatile boolean                             isDragging                 = false; // 标记用户是否正在拖动
    private volatile boolean                             resumePlayAfterDrag        = false; // 标记拖动结束后是否恢复播放
    private volatile boolean                             seekingFromUndo            = false; // 标记是否正在执行undo操作
    /**
     * Position handed to the player by getResumePosition; -1 means none, and it is cleared when a
     * drag ends.
     */
    private int pendingSeekPosition             = -1;
    /**
     * One-shot flag: the next seekPlayer call also calls play() and clears it.
     */
    private boolean pauseOnSeek                 = false;

    /**
     * Starts this screen for a result with request code 108, passing the entity under the key that
     * initData reads.
     */
    public static void launch(Activity activity, MediaEditBottomBarEntity mediaEditBottomBarEntity) {
        Intent intent = new Intent(activity, SSZMediaVoiceOverActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("voiceover_entity", mediaEditBottomBarEntity);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, 108);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public boolean isResumeRefreshEnabled() {
        return false;
    }

    /**
     * Back goes through the same change check as the close button.
     */
    @Override
    public void onBackPressed() {
        onExitRequested();
    }

    /**
     * Init order matters: initData sets the range and lists that initAudioComposer and
     * initFrameView read. The keep-sound listener is attached last, so the setChecked call in
     * initData does not send a click report.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_voiceover);

        trimTopView = findViewById(IdRes.top_view);
        frameView = findViewById(IdRes.voiceover_frame_view);
        player = findViewById(IdRes.voiceover_player_view);
        recordCheckBox = findViewById(IdRes.cb_voice_recorder);
        keepSoundCheckBox = findViewById(IdRes.cb_keep_video_sound);
        undoButton = findViewById(IdRes.iv_undo);
        voicePointView = findViewById(IdRes.voice_point_view);
        hintText = findViewById(IdRes.tv_voiceover_hint);

        // The navigation bar colour can only be set from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(MediaSdkColors.voiceover_navigation_bar));
        }

        this.trackHelper = TrackEventSender.getTracker();
        NotchAdapterHelper.getInstance().fullScreenUseStatusForActivityOnCreate(this, this);

        // Leaves at once when the media manager reports no job.
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            finish();
            return;
        }

        initData();
        initAudioComposer();
        initTopView();
        initFrameView();
        initPlayer();
        initKeepSoundListener();
    }

    /**
     * Reads the entity, the video metadata, the trimmed range and the take lists. It finishes when
     * the extras are missing or the trim range is empty or inverted.
     */
    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        editEntity = (MediaEditBottomBarEntity) bundle.get("voiceover_entity");
        if (editEntity == null) {
            finish();
            return;
        }

        // Takes are written to the job's temp directory.
        voiceoverDir = MediaPathUtil.getTmpDir(this, editEntity.getJobId()) + File.separator;

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(editEntity.getPath());
        String widthString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String heightString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // Rotation stays 0 below API 17 or when parsing fails. A failed duration parse leaves
        // videoDuration at 0 and also skips the rotation read.
        int rotationDegrees = 0;
        try {
            videoDuration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rotationDegrees = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            }
        } catch (Exception e) {
            e.printStackTrace();
            rotationDegrees = 0;
        }
        if (!TextUtils.isEmpty(heightString) && !TextUtils.isEmpty(widthString)) {
            // A 90 or 270 degree rotation swaps the stored size; for example, 1920x1080 rotated 90
            // gives 1080 wide by 1920 high.
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                videoWidth = Integer.parseInt(heightString);
                videoHeight = Integer.parseInt(widthString);
            } else {
                videoWidth = Integer.parseInt(widthString);
                videoHeight = Integer.parseInt(heightString);
            }
        }

        SSZTrimmerEntity trimmerEntity = editEntity.getTrimmerEntity();
        // With trim params the range comes from the trimmer and the position starts at its start;
        // without them the whole duration is used.
        if (trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null) {
            startPosition = trimmerEntity.getVideoStartTime();
            endPosition = trimmerEntity.getVideoEndTime();
            if (startPosition >= endPosition) {
                MediaLog.e(LOG_TAG, String.format("mStartPosition = %d, mEndPosition = %d", startPosition, endPosition));
                finish();
                return;
            }
            videoProgress = startPosition;
        } else {
            startPosition = 0;
            endPosition = videoDuration;
        }
        MediaLog.i(LOG_TAG, String.format("initData, mStartPosition = %d, mEndPosition = %d", startPosition, endPosition));

        long videoInitDuration = editEntity.getVideoInitDuration();
        // The page-view report gets the shorter of the metadata duration and the entity's initial
        // duration, cast to int, and a 1-based position.
        long useVideoDuration = Math.min(videoDuration, videoInitDuration);
        trackHelper.reportVoiceoverPageView(editEntity.getJobId(), (int) useVideoDuration, editEntity.getPosition() + 1, true);

        voiceoverList.addAll(editEntity.getVoiceoverList());

        // Each snapshot entry is a new object built from the live one, so setRange and setTrim
        // calls on live entries leave it unchanged.
        for (SSZMediaVoiceoverData data:voiceoverList) {
            initialVoiceoverList.add(new SSZMediaVoiceoverData(data));
        }

        // The undo button is shown only when some take overlaps the range.
        if (hasNoVoiceoverInRange()) {
            undoButton.setVisibility(View.INVISIBLE);
        } else {
            undoButton.setVisibility(View.VISIBLE);
        }

        useVideoSound = editEntity.isUseVideoSound();
        // The tracks are scanned only when the entity allows video sound. The first track whose
        // MIME type starts with audio/ is logged with its sample rate and channel count.
        if (useVideoSound) {
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(editEntity.getPath());
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    if (!TextUtils.isEmpty(mime)) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        if (mime.startsWith("audio/")) {
                            useVideoSound = true;
                            try {
                                int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                                int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                                MediaLog.d(LOG_TAG, String.format("video sound: index = %d, sampleRate = %d, channelCnt = %d", i, sampleRate, channelCount));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The box state comes from the entity even when the box is then hidden.
        keepSoundCheckBox.setChecked(editEntity.isKeepVideoSound());
        if (!useVideoSound) {
            keepSoundCheckBox.setVisibility(View.GONE);
            if (audioPlayer != null) {
                player.setMute(true);
            }
        }
    }

    /**
     * Toggling re-evaluates the video mute: the video is muted when the box is unchecked or a take
     * is recording.
     */
    private void initKeepSoundListener() {
        keepSoundCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            trackHelper.reportKeepVideoSoundClick(editEntity.getJobId(), editEntity.getPosition() + 1, isChecked);
            player.setMute(shouldMute(isChecked));
            if (audioPlayer != null) {
                player.setMute(shouldMute(isChecked));
            }
        });
    }

    /**
     * Draws saved takes as strip highlights and then wires the strip and button callbacks. For
     * example, range 2000..12000 with a take at 4000..6000 gives ratios 0.2 to 0.4.
     */
    private void initFrameView() {
        float startRatio;
        float endRatio;

        for (SSZMediaVoiceoverData data:voiceoverList) {
            startRatio = (float) (data.getStartMillTime() - startPosition) / (endPosition - startPosition);
            endRatio = (float) (data.getEndMillTime() - startPosition) / (endPosition - startPosition);
            frameView.setHighlightRange(new MediaTrimHighlightView.Range2<>(startRatio, endRatio));
        }
        SSZSystemGestureHelper.setSystemGestureEnabled(frameView, false);
        frameView.setVoiceoverMediaFrameViewListener(new SSZVoiceoverMediaFrameView.FrameViewListener() {

            // Ends a drag by clearing the pending resume position and, when the video was playing
            // at drag start, calling pausePlayerForEdit. The composed audio resumes only if it was
            // playing then and playback has started.
            @Override
            public void onDragEnd() {
                isDragging = false;
                if (player != null) {
                    pendingSeekPosition = -1;
                    if (frameView.isPlayStateWhenDrag()) {
                        pausePlayerForEdit();
                    }
                }
                if (audioPlayer != null && frameView.isPlayStateWhenDrag() && isPlayStarted) {
                    audioPlayer.resume();
                }
            }

            // Strip positions are absolute, but the composed audio timeline begins at
            // startPosition, so the audio seek subtracts it. With startPosition 2000, a drag to
            // 5000 seeks the audio to 3000.
            @Override
            public void onProgressChanged(long currentPosition, boolean isDragging, boolean isDragEnd) {
                if (player != null) {
                    seekPlayer(currentPosition);
                }
                if (audioPlayer != null) {
                    audioPlayer.seekTo(currentPosition - startPosition);
                }
                updateHintText(currentPosition);
                videoProgress = currentPosition;
                movedSlider = true;
            }

            // Remembers whether the video was playing so onDragEnd can restore it; the composed
            // audio stays paused for the whole drag.
            @Override
            public void onDragStart() {
                isDragging = true;
                if (player != null) {
                    frameView.setPlayStateWhenDrag(player.isPlayerPlaying());
                    player.play();
                }
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
            }

            // Rewinds the video to startPosition and the audio to 0. If a take was recording or
            // playback stopped at the end, the take is closed and recording stays disabled with
            // the end hint; otherwise the position is reset to the start and the hint refreshed.
            @Override
            public void onPlayStateChanged(boolean stopAtEnd) {
                MediaLog.d(LOG_TAG, String.format("onSeekToVideoOriginPos stopAtEnd = %b, mCbVoiceRecorder.isChecked() = %b", stopAtEnd, recordCheckBox.isChecked()));
                if (audioPlayer != null) {
                    audioPlayer.seekTo(0);
                    audioPlayer.pause();
                }
                seekPlayer(startPosition);
                player.play();
                // Unchecking before disabling runs onRecordCheckChanged, which closes the take at
                // the current videoProgress.
                if (recordCheckBox.isChecked() || stopAtEnd) {
                    recordCheckBox.setChecked(false);
                    recordCheckBox.setEnabled(false);
                    hintText.setText(MediaResourceIds.voiceover_hint_reach_end);
                } else {
                    videoProgress = startPosition;
                    updateHintText(startPosition);
                }
            }
        });
        recordCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onRecordCheckChanged(buttonView, isChecked));
        recordCheckBox.setOnDisableClickListener(v -> onRecordDisabledClick(v));

        recordCheckBox.setOnClickListener(v -> onRecordClick(v));

        undoButton.setOnClickListener(v -> onUndoClick(v));
    }

    private void initTopView() {
        trimTopView.getTvTitle().setText(MediaResourceIds.voiceover_page_title);
        trimTopView.getTvTitle().setVisibility(View.VISIBLE);
        trimTopView.setNextMode(false);
        trimTopView.setMediaTopViewCallback(new MediaTrimTopView.Callback2() {
            // Unchecks first so an active take is closed into pendingRecordList before the merge.
            // It then posts the merged list, deletes files of saved takes that undo removed, and
            // finishes.
            @Override
            public void onConfirm() {
                trackHelper.reportConfirmClick(editEntity.getJobId(), editEntity.getPosition() + 1);
                if (recordCheckBox.isChecked()) {
                    recordCheckBox.setChecked(false);
                }
                player.play();
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
                voiceoverList.addAll(pendingRecordList);
                // Video sound counts as kept only when the box is checked and the video may use
                // its sound.
                VoiceoverListEvent event = new VoiceoverListEvent(voiceoverList, keepSoundCheckBox.isChecked() && useVideoSound);
                EventBus.getDefault().post(event);
                if (newFilePaths.size() > 0) {
                    for (String path:newFilePaths) {
                        try {
                            new File(path).delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                finish();
            }

            @Override
            public void close() {
                trackHelper.reportCloseClick(editEntity.getJobId(), editEntity.getPosition() + 1);
                onExitRequested();
            }
        });
    }

    /**
     * Attaches a player wrapper registered under LOG_TAG, which pauseAndReport removes again. It
     * applies the magic effect and sticker renderers, loads the video without autoplay and
     * installs the callbacks that drive the position, hints and take boundaries.
     */
    private void initPlayer() {
        WrapperManager.getInstance().createWrapper(this, 3, false, false, LOG_TAG);
        player.setPlayer(WrapperManager.getInstance().getWrapper(LOG_TAG));

        // Mute and volume start from the entity and are set again further down from the keep-sound
        // box and the recording state.
        if (editEntity != null) {
            player.setMute(!editEntity.isKeepVideoSound());
            if (editEntity.isKeepVideoSound()) {
                player.setVolume(editEntity.getVolume());
            }
        }

        SSZMediaMagicEffectEntity mediaMagicEffectEntity = null;
        if (editEntity != null) {
            mediaMagicEffectEntity = editEntity.getMagicEffectEntity();
        }

        if (mediaMagicEffectEntity != null) {
            //使用高级特效
            applyMagicEffect(mediaMagicEffectEntity.getMagicMode(), mediaMagicEffectEntity.getMagicPath());
        }
        //使用动态贴纸
        MediaRenderEntity mMediaRenderEntity = null;
        if (editEntity != null) {
            mMediaRenderEntity = editEntity.getMediaRenderEntity();
        }
        if (null != mMediaRenderEntity) {
            List<StickerCompressEntity> stickerLists = mMediaRenderEntity.getStickerCompressEntityList();
            List<RenderEffect> effectList = new ArrayList<>();
            for (StickerCompressEntity entity : stickerLists) {
                long startRenderTime = 0;
                long endRenderTime = Integer.MAX_VALUE;
                // A sticker without a valid window (start below 0 or end not above 0) is drawn
                // from 0 to Integer.MAX_VALUE.
                if (entity.getStartTime() >= 0 && entity.getEndTime() > 0) {
                    startRenderTime = entity.getStartTime();
                    endRenderTime = entity.getEndTime();
                }
                if (entity.isGif()) {
                    effectList.add(new GifRenderer(startRenderTime, endRenderTime, entity.getPath(), entity.getRealDstPoints(), 1));
                } else {
                    effectList.add(new ImageRenderer(startRenderTime, endRenderTime, entity.getPath(), entity.getRealDstPoints(), 1));
                }
            }
            ListRenderable effect = new ListRenderable(effectList);
            player.setEffect(effect);
        }

        player.setLoadingEnabled(false);
        player.setAutoPlay(false);
        player.setVideoPath(editEntity.getPath());
        player.setMute(shouldMute(keepSoundCheckBox.isChecked()));
        player.setVideoPlayCallback(new SSZExoPlayerWrapperView.VideoPlayCallback() {
            @Override
            public boolean shouldResume() {
                return true;
            }

            @Override
            public boolean enableLoop() {
                return VideoPlayCallbackDefaults.enableLoop(this);
            }

            @Override
            public void onVideoRenderStart() {
                VideoPlayCallbackDefaults.onVideoRenderStart(this);
            }

            // Hands the player the position set by undo or by onPlayerEventReceived, or -1 when
            // none is pending.
            @Override
            public long getResumePosition() {
                return pendingSeekPosition;
            }

            // A pause closes any active take and pauses the audio, and a resume resumes the audio.
            // Both update the drag-restore state and a summary flag.
            @Override
            public void onPlayToggled(boolean paused) {
                if (paused) {
                    frameView.setPlayStateWhenDrag(false);
                    if (recordCheckBox.isChecked()) {
                        recordCheckBox.setChecked(false);
                    }
                    if (audioPlayer != null) {
                        audioPlayer.pause();
                    }
                    stoppedVideo = true;
                } else {
                    frameView.setPlayStateWhenDrag(true);
                    if (audioPlayer != null) {
                        audioPlayer.resume();
                    }
                    playedVideo = true;
                }
            }

            // Keeps videoDuration equal to what the player reports, and shrinks endPosition when
            // the real duration is shorter, so the range never runs past the end. The field
            // videoProgress is clamped and stored before updateHintText, so a take stopped there
            // ends at this position.
            @Override
            public void onProgress(long position, long duration) {
                if (duration != videoDuration) {
                    videoDuration = duration;
                }
                if (duration < endPosition) {
                    MediaLog.w(LOG_TAG, "get realDuration, reset end, realDuration = " + duration);
                    endPosition = duration;
                    frameView.setRangeTime(startPosition, endPosition);
                }
                videoProgress = position;
                if (videoProgress > endPosition) {
                    videoProgress = endPosition;
                }

                frameView.updateProgress(position, recordCheckBox.isChecked());
                updateHintText(videoProgress);
                if (recordCheckBox.isChecked()) {
                    // While recording, the highlight grows to the current ratio; for example, 7000
                    // in 2000..12000 gives 0.5.
                    frameView.setHighlightProgress((float) (videoProgress - startPosition) / (endPosition - startPosition));
                }
            }

            // Sends the video to startPosition and posts play() to run after this callback
            // returns. The audio is paused and rewound to 0, which matches startPosition on the
            // composer timeline.
            @Override
            public void onFirstFrame() {
                seekPlayer(startPosition);
                player.post(new Runnable() {
                    @Override
                    public void run() {
                        player.play();
                    }
                });
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
                if (audioPlayer != null) {
                    audioPlayer.seekTo(0);
                }
                frameView.updateProgress(startPosition, recordCheckBox.isChecked());
            }

            // Clearing isPlayStarted keeps later updateHintText calls from enabling the record box
            // until play starts again. The UI work is posted to the UI thread. If buffering hits
            // during a drag, the audio is paused and marked to resume in onPlayStartedCallback.
            @Override
            public void onBufferingStart() {
                isPlayStarted = false;
                runOnUiThread(() -> {
                    recordCheckBox.setEnabled(false);
                    if (isDragging) {
                        resumePlayAfterDrag = true;
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.pause(); // 立即暂停音频
                        }
                    }
                });
            }

            @Override
            public void onBufferingEnd() {

            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            // Every event code is handled the same way: the audio is paused and rewound, the next
            // seek also calls play(), and the resume position becomes startPosition. While
            // recording, videoProgress is set to endPosition before unchecking, so the take closes
            // at the range end.
            @Override
            public void onPlayerEventReceived(MediaPlayerApi player, int eventCode, Bundle bundle) {
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
                pauseOnSeek = true;
                pendingSeekPosition = (int) startPosition;
                if (audioPlayer != null) {
                    audioPlayer.seekTo(0);
                }
                if (recordCheckBox.isChecked()) {
                    frameView.updateProgress(endPosition, true);
                    videoProgress = endPosition;
                    recordCheckBox.setChecked(false);
                    recordCheckBox.setEnabled(false);
                    hintText.setText(MediaResourceIds.voiceover_hint_reach_end);
                } else {
                    videoProgress = startPosition;
                    frameView.updateProgress(startPosition, true);
                    updateHintText(startPosition);
                }
            }

            // Builds the strip's trim params either from the trimmer or from the video path, a
            // 1000 ms minimum and the display size. It then forces the selection to the current
            // range, normalized 0 to 1.
            @Override
            public void onVideoPrepared(int duration) {
                MediaLog.i(LOG_TAG, "onVideoPrepared, duration = " + duration);
                TrimVideoParams params = new TrimVideoParams();
                if (editEntity.getTrimmerEntity() != null && editEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                    params = editEntity.getTrimmerEntity().getTrimVideoParams();
                } else {
                    params.setVideoPath(editEntity.getPath());
                    params.setTrimMinTime(1000L);
                    params.setWidth(videoWidth);
                    params.setHeight(videoHeight);
                }
                params.setTrimMaxTime(endPosition - startPosition);
                params.setLeftRange(startPosition);
                params.setRightRange(endPosition);
                params.setChooseLeftTime(startPosition);
                params.setChooseRightTime(endPosition);
                params.setNormalizedMinValue(0.0);
                params.setNormalizedMaxValue(1.0);
                frameView.setTrimParams(params);
                frameView.setRangeTime(startPosition, endPosition);
                // The range is split by 9 for thumbnails. A 10000 ms range gives 1111 ms, so
                // thumbnails end at endPosition - 500; a 4000 ms range gives 444 ms, so they end
                // at endPosition.
                long frameInterval = (endPosition - startPosition) / 9L;
                Log.d(LOG_TAG, "onVideoPrepared: frameInterval = " + frameInterval);
                // with a wide enough interval, the last thumbnail is taken 500ms before the end
                long endOffset = frameInterval <= 500L ? 0L : 500L;
                long frameEnd = endPosition - endOffset;
                frameView.loadThumbnails(Uri.parse(editEntity.getPath()), videoWidth, videoHeight, startPosition, frameEnd);
            }

            // Marks playback as started and refreshes the hint, which can re-enable recording.
            // Audio resumes only for a drag interrupted by buffering, and not right after an undo,
            // which leaves audio paused; the undo flag is cleared here.
            @Override
            public void onPlayStartedCallback() {
                isPlayStarted = true;
                runOnUiThread(() -> {
                    updateHintText(videoProgress);
                    if (audioPlayer != null && frameView.isPlayStateWhenDrag() && !isDragging && resumePlayAfterDrag && !seekingFromUndo) {
                        resumePlayAfterDrag = false;
                        audioPlayer.resume();
                    }
                    if (seekingFromUndo) {
                        seekingFromUndo = false;
                    }
                });
            }

        });
        player.startPlay();
    }

    /**
     * Seeks to seekPosition and then installs the effect: a FileRenderable for any mode other than
     * 1, or an STAnimationRender inside a ListRenderable for mode 1.
     */
    private void setMagicEffect(int magicMode, int seekPosition, String magicPath, boolean loop) {
        if (player != null) {
            seekPlayer(seekPosition);
        }
        if (player != null) {
            if (magicMode != 1) {
                player.setEffect(new FileRenderable(magicPath, loop));
            } else {
                List<RenderEffect> effectList = new ArrayList<>();
                effectList.add(new STAnimationRender(0L, 65535L, magicPath, 2, null, true));
                ListRenderable effect = new ListRenderable(effectList, 3);
                player.setEffect(effect);
            }
        }
    }

    private void setMagicEffectFromStart(int magicMode, String magicPath, boolean loop) {
        setMagicEffect(magicMode, 0, magicPath, loop);
    }

    /**
     * Seeks to the trim's chosen left time when trim params exist and that time is not negative,
     * and to 0 otherwise.
     */
    private void applyMagicEffect(int magicMode, String magicPath) {
        TrimVideoParams trimVideoParams = null;
        if (editEntity != null && editEntity.getTrimmerEntity() != null && editEntity.getTrimmerEntity().getTrimVideoParams() != null) {
            trimVideoParams = editEntity.getTrimmerEntity().getTrimVideoParams();
        }
        if (trimVideoParams != null && trimVideoParams.getChooseLeftTime() >= 0) {
            setMagicEffect(magicMode, (int) trimVideoParams.getChooseLeftTime(), magicPath, true);
        } else {
            setMagicEffectFromStart(magicMode, magicPath, true);
        }
    }

    /**
     * Closes an active take and remembers doing so, and notes a video that is not playing so
     * onResume will not restart it. It then calls play() and pauses the audio. Reporting and
     * release happen only when the activity is finishing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (recordCheckBox.isChecked()) {
            checkedBeforePause = true;
            recordCheckBox.setChecked(false);
        }
        if (!player.isPlayerPlaying()) {
            // not playing, no need to resume
            skipNextResume = true;
        }

        player.play();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }

        if (isFinishing()) {
            pauseAndReport();
        }
    }

    /**
     * Does nothing after a pause that stopped a take, or when skipNextResume is set, clearing
     * whichever flag was used. Otherwise a started player gets pausePlayerForEdit, one not yet
     * started gets startPlay, and the audio resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (checkedBeforePause) {
            checkedBeforePause = false;
        } else if (skipNextResume) {
            skipNextResume = false;
        } else {
            if (player.isStarted()) {
                pausePlayerForEdit();
            } else {
                player.startPlay();
            }
            if (audioPlayer != null) {
                audioPlayer.resume();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            NotchAdapterHelper.getInstance().fullScreenUseStatus(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Walks the list from its last entry back, acts only on the newest take overlapping
     * startPosition..endPosition, and then stops. The part inside the range is cut away. Returns
     * the position to seek to, or -1 when nothing overlaps or there is no audio player;
     * indexOffset maps list indexes to strip highlight indexes.
     */
    private long undoRecord(List<SSZMediaVoiceoverData> voiceoverList, int indexOffset, boolean isFromFinalList) {
        if (audioPlayer == null) {
            return -1;
        }
        long ret = -1;
        int size = voiceoverList.size();
        SSZMediaVoiceoverData tmpData;
        AudioProducer voiceOverProducer = audioPlayer.getProducer("voiceOver");
        // size is decremented before use, so it is the index of tmpData and, with indexOffset
        // added, of its highlight.
        while (size-- > 0) {
            tmpData = voiceoverList.get(size);
            long start = tmpData.getStartMillTime();
            long end = tmpData.getEndMillTime();
            if (start >= endPosition || end <= startPosition) {
                continue;
            }
            // The take covers the whole range. For example, a take at 1000..15000 with range
            // 2000..12000 keeps 1000..2000 with trim 0..1000, and a new entry 12000..15000 trimmed
            // from 11000 is inserted after it.
            if (start < startPosition && end > endPosition) {
                tmpData.setRange(start, startPosition);
                tmpData.setTrim(0, startPosition - start);
                int index = voiceoverList.indexOf(tmpData);
                SSZMediaVoiceoverData data = new SSZMediaVoiceoverData(tmpData.getPath(), endPosition, end);
                data.setTrim(endPosition - start, Long.MAX_VALUE);
                voiceoverList.add(index + 1, data);
                frameView.setHighlightAlpha(indexOffset + size);
                if (voiceOverProducer != null) {
                    // The segment is removed by path and reinserted at the returned index, so the
                    // producer keeps its order.
                    int i = voiceOverProducer.removeSegment(tmpData.getPath());
                    voiceOverProducer.insertSegment(i, new AudioSegment(tmpData.getPath(), tmpData.getStartMillTime(), tmpData.getEndMillTime(), tmpData.getTrimStartMillTime(), tmpData.getTrimEndMillTime()));
                    voiceOverProducer.insertSegment(i + 1, new AudioSegment(data.getPath(), data.getStartMillTime(), data.getEndMillTime(), data.getTrimStartMillTime(), data.getTrimEndMillTime()));
                }
                ret = startPosition;
            } else if (start < startPosition && end > startPosition) {
                // The take starts before the range and ends inside it, so only the head before
                // startPosition is kept and playback returns to startPosition.
                tmpData.setRange(start, startPosition);
                tmpData.setTrim(0, startPosition - start);
                frameView.setHighlightAlpha(indexOffset + size);
                if (voiceOverProducer != null) {
                    int i = voiceOverProducer.removeSegment(tmpData.getPath());
                    voiceOverProducer.insertSegment(i, new AudioSegment(tmpData.getPath(), tmpData.getStartMillTime(), tmpData.getEndMillTime(), tmpData.getTrimStartMillTime(), tmpData.getTrimEndMillTime()));
                }
                ret = startPosition;
            } else if (start < endPosition && end > endPosition) {
                // The take starts inside the range and ends after it, so only the tail from
                // endPosition is kept, trimmed by the skipped length; the seek target is the
                // take's old start.
                tmpData.setRange(endPosition, end);
                tmpData.setTrim(endPosition - start, Long.MAX_VALUE);
                frameView.setHighlightAlpha(indexOffset + size);
                if (voiceOverProducer != null) {
                    int i = voiceOverProducer.removeSegment(tmpData.getPath());
                    voiceOverProducer.insertSegment(i, new AudioSegment(tmpData.getPath(), tmpData.getStartMillTime(), tmpData.getEndMillTime(), tmpData.getTrimStartMillTime(), tmpData.getTrimEndMillTime()));
                }
                ret = start;
            } else {
                // The take lies fully inside the range and is removed. Its file is handled only
                // when no other saved-list entry shares the path: deletion is deferred to confirm
                // for saved takes and done now for pending ones.
                String path = tmpData.getPath();
                if (!TextUtils.isEmpty(path) && !hasOtherRecordWithPath(path, this.voiceoverList, tmpData)) {
                    if (isFromFinalList) {
                        newFilePaths.add(path);
                        keptRecordList.add(tmpData);
                    } else {
                        try {
                            new File(path).delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        deletedRecordList.add(tmpData);
                    }
                }
                voiceoverList.remove(tmpData);
                if (voiceOverProducer != null) {
                    voiceOverProducer.removeSegment(path);
                }
                frameView.setHighlightAlpha(indexOffset + size);
                ret = tmpData.getStartMillTime();
            }
            break;
        }
        MediaLog.d(LOG_TAG, "undoVoiceover ret = " + ret);
        return ret;
    }

    /**
     * The parameter is the keep-sound state, not the field. The video is muted when sound is not
     * kept or while a take records; kept sound with no take recording gives false.
     */
    private boolean shouldMute(boolean useVideoSound) {
        return !useVideoSound || recordCheckBox.isChecked();
    }

    private void pausePlayerForEdit() {
            player.pausePlayer();
    }

    /**
     * Seeks the video. If onPlayerEventReceived set pauseOnSeek, this seek also calls play() once
     * and clears the flag.
     */
    private void seekPlayer(long position) {
        player.seekTo(position);
        if (pauseOnSeek) {
            player.play();
            pauseOnSeek = false;
        }
    }

    /**
     * Sends the page summary, then stops the player and releases the wrapper, the recorder and the
     * audio player. It runs only from onPause when finishing. Saved takes are listed with is_undo
     * false, and kept and deleted undone takes with is_undo true.
     */
    private void pauseAndReport() {
        JsonObject params = new JsonObject();
        JsonArray recordListJA = new JsonArray();
        try {
            params.addProperty("stopped_video", stoppedVideo);
            params.addProperty("played_video", playedVideo);
            params.addProperty("moved_focus_frame", false);
            params.addProperty("moved_slider", movedSlider);

            // Reported times are relative to the entity's initial chosen left time, or absolute
            // when there is no entity.
            long initStartTs = editEntity != null ? editEntity.getVideoInitChooseLeftTime() : 0;
            for (SSZMediaVoiceoverData data : voiceoverList) {
                appendRecordJson(recordListJA, data, initStartTs, false);
            }
            for (SSZMediaVoiceoverData data : keptRecordList) {
                appendRecordJson(recordListJA, data, initStartTs, true);
            }
            for (SSZMediaVoiceoverData data : deletedRecordList) {
                appendRecordJson(recordListJA, data, initStartTs, true);
            }
        } catch (JsonIOException e) {
            e.printStackTrace();
        }

            if (editEntity != null) {
                trackHelper.reportVoiceoverPageSummary(editEntity.getJobId(), params, editEntity.getPosition() + 1, recordListJA);
            }
        player.stopPlayer();
        WrapperManager.getInstance().removeWrapper(LOG_TAG);
        frameView.refreshFrames();
        MediaRecorderController recorder = voiceRecorder;
        if (recorder != null) {
            recorder.release();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    /**
     * in_video is true when the take overlaps the range. With range 2000..12000, a take at
     * 1000..2500 gives true and one at 12000..13000 gives false.
     */
    private void appendRecordJson(JsonArray recordListJA, SSZMediaVoiceoverData data, long initStartTs, boolean isUndo) {
        JsonObject recordJO = new JsonObject();
        recordJO.addProperty("start_time", data.getStartMillTime() - initStartTs);
        recordJO.addProperty("end_time", data.getEndMillTime() - initStartTs);
        recordJO.addProperty("is_undo", isUndo);
        recordJO.addProperty("in_video", data.getEndMillTime() > startPosition && data.getStartMillTime() < endPosition);
        recordListJA.add(recordJO);
    }

    /**
     * True only when there is no pending take and no saved take overlaps the range. Any pending
     * take counts, whatever its times.
     */
    private boolean hasNoVoiceoverInRange() {
        if (voiceoverList.size() <= 0 && pendingRecordList.size() <= 0) {
            return true;
        }
        boolean result = true;
        for (SSZMediaVoiceoverData data:voiceoverList) {
            // 有语音片段的任意片段与所剪裁的视频片段存在交集，则有语音
            if ((data.getEndMillTime() > startPosition && data.getStartMillTime() <= startPosition)
                || (data.getStartMillTime() < endPosition && data.getEndMillTime() >= endPosition)
                || (data.getStartMillTime() >= startPosition && data.getEndMillTime() <= endPosition)
                || (data.getStartMillTime() <= startPosition && data.getEndMillTime() >= endPosition)) {
                result = false;
                break;
            }
        }
        if (pendingRecordList.size() > 0) {
            result = false;
        }
        return result;
    }

    /**
     * Skips curData by equals and reports whether any other entry uses the same file, so undo does
     * not delete a file still used by another entry.
     */
    private boolean hasOtherRecordWithPath(String path, List<SSZMediaVoiceoverData> voiceoverList, SSZMediaVoiceoverData curData) {
        boolean find = false;
        for (SSZMediaVoiceoverData data:voiceoverList) {
            if (data.equals(curData)) {
                continue;
            }
            if (path.equals(data.getPath())) {
                find = true;
                break;
            }
        }
        return find;
    }

    // 根据当前进度更新提示文字和录制按钮状态
    private void updateHintText(long videoProgress) {
        // Takes cover the half-open span from start to end. With a take at 4000..6000, position
        // 6000 may record and 5999 may not.
        boolean hasNoTemp = true;
        // 优先检查语音点，已有语音点位置不能录
        for (SSZMediaVoiceoverData data : voiceoverList) {
            if (videoProgress >= data.getStartMillTime() && videoProgress < data.getEndMillTime()) {
                hasNoTemp = false;
                hintText.setText(MediaResourceIds.voiceover_hint_already_recorded);
                break;
            }
        }
        if (hasNoTemp) {
            for (SSZMediaVoiceoverData data : pendingRecordList) {
                if (videoProgress >= data.getStartMillTime() && videoProgress < data.getEndMillTime()) {
                    hasNoTemp = false;
                    hintText.setText(MediaResourceIds.voiceover_hint_already_recorded);
                    break;
                }
            }
        }

        // 检查是否已到视频区间末尾
        if (videoProgress >= endPosition) {
            hasNoTemp = false;
            hintText.setText(MediaResourceIds.voiceover_hint_reach_end);
        }

        // 更新录制状态和UI
        if (hasNoTemp) {
            hintText.setText(MediaResourceIds.voiceover_hint_can_record);
        } else if (recordCheckBox.isChecked()) {
            // When a take runs into a blocked spot, play() is called and the audio paused here.
            // The uncheck below then closes the take at the field videoProgress.
            player.play();
            if (audioPlayer != null) {
                audioPlayer.pause();
            }
        }

        // 更新录制按钮状态
        recordCheckBox.setEnabled(hasNoTemp && isPlayStarted);

        // 如果当前正在录制但进入了禁止区域，停止录制
        if (recordCheckBox.isChecked() && !hasNoTemp) {
            // Unchecking runs onRecordCheckChanged, which ends the take through
            // finishRecordingRange.
            recordCheckBox.setChecked(false);
        }
    }

    /**
     * Fed by the recorder's volume listener; the float level is truncated to int for the meter.
     */
    private void updateVoicePoint(float volume) {
        voicePointView.addLevel((int) volume);
    }

    /**
     * Deletes each non-empty path on a bolts background thread and clears the given list
     * afterwards. Callers pass a copy, so they can clear their own list at once without sharing it
     * with the background loop.
     */
    private void deleteFilesAsync(List<SSZMediaVoiceoverData> list) {
        if (list.size() <= 0) {
            return;
        }
        Task.callInBackground(() -> {
            for (SSZMediaVoiceoverData data:list) {
                String path = data.getPath();
                if (!TextUtils.isEmpty(path)) {
                    try {
                        new File(path).delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            list.clear();
            return null;
        });
    }

    /**
     * Closes an active take first so it counts as pending. Leaves directly, posting the list, when
     * there is no pending take, no undo change and the keep-sound box still matches the entity.
     * Otherwise it shows the discard dialog and pauses the audio.
     */
    private void onExitRequested() {
        if (recordCheckBox.isChecked()) {
            recordCheckBox.setChecked(false);
        }
        boolean keepVideoSoundBeforeEnter = editEntity.isKeepVideoSound();
        if (pendingRecordList.size() > 0 || hasChanges || keepVideoSoundBeforeEnter != keepSoundCheckBox.isChecked()) {
            showExitDialog(true);
            player.play();
            if (audioPlayer != null) {
                audioPlayer.pause();
            }
        } else {
            VoiceoverListEvent event = new VoiceoverListEvent(voiceoverList, keepSoundCheckBox.isChecked() && useVideoSound);
            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Result 1 discards: pending files are deleted in the background, the saved list is rebuilt
     * from the snapshot, the keep-sound box is reset, and the list is posted before closing.
     * Results 0 and 2 only report a cancel. newFilePaths is left as is, so files of saved takes
     * removed by undo stay for the restored list.
     */
    private void showExitDialog(boolean isExitRequested) {
        trackHelper.reportExitDialogShow(editEntity.getJobId(), "video", editEntity.getPosition() + 1);

        Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder();
        builder.setTitle(ResourceHelper.getString(MediaResourceIds.voiceover_exit_dialog_title));
        builder.setMessage(ResourceHelper.getString(MediaResourceIds.voiceover_exit_dialog_message));
        builder.setCancelable(isExitRequested);
        builder.setPositiveText(ResourceHelper.getString(MediaResourceIds.voiceover_exit_dialog_discard));

        Dialog2 dialog2 = builder.build();
        ShopeeSdk.getModules().getDialog().showDialog(this, dialog2, new Callback2<Integer>() {
            @Override
            public void onResult(Integer i) {
                switch (i) {
                    case 0:
                        trackHelper.reportExitDialogCancel(editEntity.getJobId(), "video", editEntity.getPosition() + 1);
                        break;

                    case 2:
                        trackHelper.reportExitDialogCancel(editEntity.getJobId(), "video", editEntity.getPosition() + 1);
                        break;

                    case 1:
                        trackHelper.reportExitDialogDiscard(editEntity.getJobId(), "video", editEntity.getPosition() + 1);
                        deleteFilesAsync(new ArrayList<>(pendingRecordList));
                        pendingRecordList.clear();
                        hasChanges = false;
                        voiceoverList.clear();
                        voiceoverList.addAll(initialVoiceoverList);
                        keptRecordList.clear();

                        keepSoundCheckBox.setChecked(editEntity.isKeepVideoSound());
                        VoiceoverListEvent event = new VoiceoverListEvent(voiceoverList, keepSoundCheckBox.isChecked() && useVideoSound);
                        EventBus.getDefault().post(event);
                        finish();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Wrapped for Task.callInBackground so that stopping the recorder runs off the calling thread.
     */
    private Void stopRecordingTask() throws Exception {
        voiceRecorder.stopRecord();
        return null;
    }

    /**
     * Closes the current take at videoProgress, dropping a take that did not move forward, such as
     * one started at endPosition. Otherwise it stops the recorder in the background, clamps the
     * end, adds a copy to pendingRecordList, adds the segment to the voiceOver producer so it
     * plays back, and draws the strip range.
     */
    private void finishRecordingRange() {
        if (videoProgress <= rangeStart) {
            MediaLog.w(LOG_TAG, String.format("avoid bad case, mRangeStart = %d, mVideoProgress = %d", rangeStart, videoProgress));
            return;
        }
        if (voiceRecorder != null) {
            Task.callInBackground(() -> stopRecordingTask());
        }
        if (videoProgress > endPosition) {
            videoProgress = endPosition;
        }
        currentVoiceover.setRange(rangeStart, videoProgress);
        pendingRecordList.add(new SSZMediaVoiceoverData(currentVoiceover));

        AudioProducer currentProducer = null;
        if (audioPlayer != null) {
            // Music was enabled while recording; it is turned off again, and the video mute is
            // re-evaluated now that the box is unchecked.
            audioPlayer.setProducerEnabled("music", false);
            player.setMute(shouldMute(keepSoundCheckBox.isChecked()));
            currentProducer = audioPlayer.getProducer("voiceOver");
        }
        if (currentProducer != null) {
            currentProducer.addSegment(new AudioSegment(currentVoiceover.getPath(), rangeStart, videoProgress));
        }

        undoButton.setVisibility(View.VISIBLE);

        // For example, a take at 4000..7000 in range 2000..12000 spans 0.2 to 0.5 on the strip.
        float start = (float) (rangeStart - startPosition) / (endPosition - startPosition);
        float end = (float) (videoProgress - startPosition) / (endPosition - startPosition);
        frameView.setDragRange(new MediaTrimHighlightView.Range2<>(start, end));

        player.setMute(shouldMute(keepSoundCheckBox.isChecked()));
    }

    /**
     * Pending takes are undone before saved ones. Pending highlights follow the saved ones on the
     * strip, hence the offset voiceoverList.size(); only an undo on the saved list sets
     * hasChanges.
     */
    private void onUndoClick(View v) {
        if (voiceoverList.size() <= 0 && pendingRecordList.size() <= 0) {
            return;
        }
        trackHelper.reportUndoClick(editEntity.getJobId(), editEntity.getPosition() + 1);

        long ret = undoRecord(pendingRecordList, voiceoverList.size(), false);
        if (ret < 0) {
            ret = undoRecord(voiceoverList, 0, true);
            hasChanges = ret >= 0;
        }
        // On success the video and audio move to the returned position, which also becomes the
        // resume position. seekingFromUndo keeps onPlayStartedCallback from resuming the audio.
        if (ret >= 0) {
            seekPlayer(ret);
            pendingSeekPosition = (int) ret;
            player.play();
            if (audioPlayer != null) {
                audioPlayer.seekTo(ret);
                audioPlayer.pause();
                seekingFromUndo = true;
            }
            updateHintText(ret);
            frameView.updateProgress(ret, true);
            videoProgress = ret;
        }
        if (hasNoVoiceoverInRange()) {
            undoButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs after the checked state has flipped. A click that stopped a take also calls play() and
     * pauses the composed audio.
     */
    private void onRecordClick(View v) {
        trackHelper.reportRecordClick(editEntity.getJobId(), editEntity.getPosition() + 1, true);
        CheckBox checkBox = (CheckBox) v;
        if (!checkBox.isChecked()) {
            player.play();
            if (audioPlayer != null) {
                audioPlayer.pause();
            }
        }
    }

    /**
     * The composer spans endPosition - startPosition ms from startPosition, so audio positions are
     * relative to startPosition. Producers are registered under voiceOver and music, the keys
     * later used by undoRecord, finishRecordingRange and onRecordCheckChanged, and prepare() runs
     * after all of them are added.
     */
    private void initAudioComposer() {
        AudioFormatConfig format = new AudioFormatConfig(44100, 2, 2);
        AudioPlayConsumer consumer = new AudioPlayConsumer(format);
        DefaultAudioComposer composer = new DefaultAudioComposer(consumer, startPosition, endPosition - startPosition);
        AudioConfig config = new AudioConfig(44100, 2, 2, (int) editEntity.getVolume() * 100);
        // The video's audio is laid over the range using the entity volume.
        AudioSegment segment = new AudioSegment(editEntity.getPath(), startPosition, endPosition);
        List<AudioSegment> segmentList = new ArrayList<>();
        segmentList.add(segment);
        new FfmpegAudioProducer(config, segmentList, composer);

        config = new AudioConfig(44100, 2, 2);
        segmentList = new ArrayList<>();
        // Saved and pending takes become segments that carry their placement and trim windows.
        for (SSZMediaVoiceoverData data:voiceoverList) {
            segmentList.add(new AudioSegment(data.getPath(), data.getStartMillTime(), data.getEndMillTime(), data.getTrimStartMillTime(), data.getTrimEndMillTime()));
        }
        for (SSZMediaVoiceoverData data:pendingRecordList) {
            segmentList.add(new AudioSegment(data.getPath(), data.getStartMillTime(), data.getEndMillTime(), data.getTrimStartMillTime(), data.getTrimEndMillTime()));
        }
        audioPlayer = new AudioComposePlayer(composer, false, false, null);
        FfmpegAudioProducer voiceOverProducer = new FfmpegAudioProducer(config, segmentList, composer);
        audioPlayer.addProducer("voiceOver", voiceOverProducer);

        if (editEntity.getMusicInfo() != null && editEntity.getMusicInfo().musicPath != null) {
            // The music source window is trim start plus duration, or selection start plus trim
            // duration when trim params exist; for example, trim start 3000 and duration 15000
            // give 3000..18000. It plays across the whole range.
            long soundStartTime = editEntity.getMusicInfo().getTrimStartTime();
            long soundEndTime = (editEntity.getMusicInfo().getTrimStartTime() + editEntity.getMusicInfo().getDurationMs());
            if (editEntity.getMusicInfo().trimAudioParams != null) {
                soundStartTime = editEntity.getMusicInfo().trimAudioParams.getSelectionStart();
                soundEndTime = (editEntity.getMusicInfo().trimAudioParams.getSelectionStart() + editEntity.getMusicInfo().trimAudioParams.getTrimDuration());
            }
            String soundPath = editEntity.getMusicInfo().musicPath;
            config = new AudioConfig(44100, 2, 2, (int) (editEntity.getMusicVolume() * 100.0F));
            segmentList = new ArrayList<>();
            segment = new AudioSegment(soundPath, startPosition, endPosition, soundStartTime, soundEndTime);
            segmentList.add(segment);
            FfmpegAudioProducer musicProducer = new FfmpegAudioProducer(config, segmentList, composer);
            audioPlayer.addProducer("music", musicProducer);
        }
        audioPlayer.prepare();
    }

    private void onRecordDisabledClick(View v) {
        trackHelper.reportRecordClick(editEntity.getJobId(), editEntity.getPosition() + 1, false);
    }

    /**
     * Checking the box starts a take at videoProgress, and unchecking it closes the take. At or
     * past endPosition, rangeStart is set to endPosition and nothing starts, so the later uncheck
     * drops the empty take.
     */
    private void onRecordCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            pausePlayerForEdit();

            if (videoProgress >= endPosition) {
                MediaLog.w(LOG_TAG, String.format("avoid bad case, mVideoProgress = %d, mEndPosition = %d", videoProgress, endPosition));
                rangeStart = endPosition;
                return;
            }
            undoButton.setVisibility(View.INVISIBLE);
            if (audioPlayer != null) {
                audioPlayer.resume();
            }
            // A zero-width highlight at the current ratio marks where the take begins, and the
            // seek bar stays locked while recording.
            final float dragPosition = (float) (videoProgress - startPosition) / (endPosition - startPosition);
            frameView.setHighlightRange(new MediaTrimHighlightView.Range2<>(dragPosition, dragPosition));
            frameView.setSeekBarEnabled(false);

            if (voiceRecorder == null) {
                voiceRecorder = new MediaRecorderController(this);
                voiceRecorder.setOnVolumeListener(volume -> updateVoicePoint(volume));
            }
            // Each take gets its own timestamp-named .aac file in the job directory, created
            // before recording starts.
            String fileName = voiceoverDir + System.currentTimeMillis() + ".aac";
            File file = new File(fileName);
            try {
                File parentDir = file.getParentFile();
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (currentVoiceover == null) {
                currentVoiceover = new SSZMediaVoiceoverData(fileName);
            } else {
                currentVoiceover.setPath(fileName);
            }
            voiceRecorder.setAudioConfig(new com.dalveren.sz.mediacamera.config.AudioConfig.AudioConfigBuilder().build());
            // The video is muted and music enabled for as long as the take lasts.
            player.setMute(true);
            if (audioPlayer != null) {
                audioPlayer.setProducerEnabled("music", true);
            }
            int ret = voiceRecorder.startRecord(fileName);
            // If starting fails, the box stays checked but rangeStart is not updated and the level
            // meter stays hidden.
            if (ret != 0) {
                MediaLog.d(LOG_TAG, "start record voiceover failed! recordRet = " + ret);
                return;
            }
            voicePointView.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.INVISIBLE);
            // rangeStart is set only after a successful start.
            rangeStart = videoProgress;
        } else {
            frameView.setSeekBarEnabled(true);
            voicePointView.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            // A take is closed only when the recorder is actually recording.
            if (voiceRecorder != null && voiceRecorder.isRecording()) {
                finishRecordingRange();
            }
        }
    }

    /**
     * Sets the title bar's top margin from the region computed for the cutout.
     */
    @Override
    public void onNotchPropertyCallback(NotchProperty property) {
        AdaptRegion adaptRegion = AdaptRegionUtils.calculateAdaptRegionWithCancel(this, property);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) trimTopView.getLayoutParams();
        layoutParams.topMargin = adaptRegion.getMarginTop();
        trimTopView.setLayoutParams(layoutParams);
    }

    @Override
    protected String getJobId2() {
        // Returns an empty string when the entity was not read.
        return editEntity != null ? editEntity.getJobId() : "";
    }
}
