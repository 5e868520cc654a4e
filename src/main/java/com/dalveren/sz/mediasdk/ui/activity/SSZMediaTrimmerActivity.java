/*
 * Runs the screen where a user picks a time range of a video while background music, sticker
 * overlays and a magic effect play in step with it. onCreate builds the views and the shared
 * MixAudioPlayer, which is registered under TAG, and then calls initData to read the Intent extras
 * into the trim, music and edit state. The trim view reports playback and drag events through
 * trimActionListener, which moves the audio range and sets the action flags. Close, back and
 * confirm lead to a discard dialog, a TrimmerManager dispatch or an immediate finish, and each
 * exit reports tracking events and releases the player stored under TAG.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonObject;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.dialog.Dialog2;
import com.dalveren.sdk.util.Callback2;
import com.dalveren.sz.mediaplayer.utils.MediaPlayerManager;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.achievers.STAnimationRender;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayer;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayerConfig;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayerManager;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaAudioUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchAdapterHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.OnNotchCallBack;
import com.dalveren.sz.mediasdk.mediautils.utils.view.SSZSystemGestureHelper;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;
import com.dalveren.sz.mediasdk.trim.SSZMediaTrimView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.StringHolder;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.EditTrackReporter;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerManager;
import com.dalveren.sz.mediasdk.util.AdaptRegionUtils;
import com.dalveren.sz.mediasdk.util.WrapperManager;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.videoengine.render.GifRenderer;
import com.dalveren.videorecorder.videoengine.render.ImageRenderer;
import com.dalveren.videorecorder.videoengine.renderable.FileRenderable;
import com.dalveren.videorecorder.videoengine.renderable.ListRenderable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频裁剪
 */
public class SSZMediaTrimmerActivity extends MediaBaseActivity implements OnNotchCallBack {

    /**
     * Key under which this screen's player wrapper and MixAudioPlayer are stored in their
     * managers; generatePlayer, getPlayer, releasePlayer and removeWrapper all look it up by this
     * value.
     */
    public static String TAG = "SSZMediaTrimmerActivity";

    private SSZMediaTrimView mediaTrimView;
    /**
     * Identifies the media job; it is compared with finish broadcasts, used to look up the minimum
     * duration, and sent with every tracking event.
     */
    private String jobId = "";
    /**
     * False until startPlayback has run once; the first run only resumes the prepared audio, and
     * later runs restart it from 0.
     */
    private boolean firstPlayDone;
    private long videoDuration = 0; //视频总长度 （该视频duration , 毫秒）
    /**
     * Trim state read from the "trim" extra; initData may fill in its size and right range before
     * it is handed to the trim view.
     */
    private TrimVideoParams trimVideoParams;
    private MixAudioPlayer mixAudioPlayer;
    /**
     * Audio trim settings that are edited while this screen is open and attached to the trimmer
     * entity on confirm; they stay null when the edit entity has no music.
     */
    private TrimAudioParams audioParams;
    private MusicInfo musicInfo;
    /**
     * Value of the "from_source" extra (0 when absent) that selects the exit flow: 0 and 2 ask for
     * confirmation before discarding, any other value leaves at once, and 1 gives the
     * "media_library" tracking label.
     */
    private int fromSource;
    /**
     * Parcelable "source" extra; it is passed back unchanged to TrimmerManager on confirm and is
     * only used further when it is a MediaEditBottomBarEntity.
     */
    private Object source;
    private TrackingReporter trackingReporter;
    private MediaEditBottomBarEntity editEntity;
    /**
     * When set, discarding from the confirm dialog sets result code 101 before finishing.
     */
    private boolean keyReseek;
    /**
     * Fixed at 1 in this class and sent as the source value of the trim-actions report.
     */
    private int trackSource = 1;
    /**
     * Set only when initData accepts the trim params; onResume plays only when it is non-null, and
     * checks that the file still exists first.
     */
    private String videoPath = null;
    /*
        action report flags
     */
    private boolean playedVideo;
    /**
     * Like the other action flags, each one only changes from false to true during a visit, and
     * only resetTrackFlags clears them.
     */
    private boolean stoppedVideo;
    private boolean movedSlider;
    private boolean movedFocusFrame;
    private boolean adjustedTrimmer;
    /**
     * Template id from the extras; when it is non-empty the trim view is put in repeat mode.
     */
    private String templateId;
    /**
     * Set on any activity result and never cleared; after it is set, reportTrimResult uses the
     * page label "media_edit_back".
     */
    private boolean returnedFromEdit;

    /**
     * Clears the action flags after a return from the edit screen, so the next action report
     * covers only what happened after that return.
     */
    private void resetTrackFlags() {
        playedVideo = false;
        stoppedVideo = false;
        movedSlider = false;
        adjustedTrimmer = false;
        movedFocusFrame = false;
    }

    /**
     * Must run after mediaTrimView and trackingReporter are assigned in onCreate, because both are
     * used here; with no extras at all the screen finishes at once.
     */
    private void initData() {
        //获取trim 信息
        Bundle data = getIntent().getExtras();
        if (data != null) {
            trimVideoParams = (TrimVideoParams) data.getSerializable("trim");
            fromSource = data.getInt("from_source", 0);
            templateId = data.getString("template_id");
            keyReseek = data.getBoolean("key_reseek");
            // Sources 0 and 2 show the done icon and an optional title in place of the next
            // button.
            if (fromSource == 0 || fromSource == 2) {
                MediaTrimTopView topView = mediaTrimView.getMediaTrimTopView();
                if (topView != null) {
                    topView.getIvDone().setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(trimVideoParams.getTitle())) {
                        topView.getTvTitle().setText(trimVideoParams.getTitle());
                        topView.getTvTitle().setVisibility(View.VISIBLE);
                    }
                    topView.getTvNext().setVisibility(View.GONE);
                }
            }
            jobId = data.getString("jobid");
            if (data.containsKey("source")) {
                source = data.getParcelable("source");
                if (source instanceof MediaEditBottomBarEntity) {
                    editEntity = (MediaEditBottomBarEntity) source;
                    musicInfo = editEntity.getMusicInfo();
                    if (musicInfo != null) {
                        // Refreshes the music length from the file itself, so a stale stored
                        // duration is replaced.
                        if (musicInfo.isMusicFileExists()) {
                            musicInfo.durationMs = (int) MediaAudioUtil.getDuration(musicInfo.musicPath);
                        }
                        if (null != musicInfo.trimAudioParams) {
                            try {
                                // Takes the clone() result of the stored params, and edits on this
                                // screen are attached back to the entity only on confirm; a music
                                // play offset of -1 marks it as unset and is replaced by the trim
                                // start, for example 2000 ms, or 0 when there are no trim params.
                                audioParams = (TrimAudioParams) musicInfo.trimAudioParams.clone();
                                if (audioParams.getMusicPlayTimeOffsetVideo() == -1) {
                                    audioParams.setMusicPlayTimeOffsetVideo(trimVideoParams == null ? 0 : trimVideoParams.getChooseLeftTime());
                                }
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no saved audio trim, fresh params are built and their offset is
                            // set to the current trim start.
                            audioParams = createTrimAudioParams();
                            if (trimVideoParams != null) {
                                audioParams.setMusicPlayTimeOffsetVideo(trimVideoParams.getChooseLeftTime());
                            }
                        }
                    } else {
                        musicInfo = null;
                    }
                    // Source 2 sends the template page view with the entity's raw position rather
                    // than getTrackPosition.
                    if (2 == fromSource) {
                        int position = ((MediaEditBottomBarEntity) source).getPosition();
                        trackingReporter.reportTemplateTrimPageView(jobId, templateId, position, true);
                    }
                    MediaRenderEntity mediaRenderEntity = editEntity.getMediaRenderEntity();
                    if (mediaRenderEntity != null) {
                        List<RenderEffect> renderEffects = buildRenderEffects(mediaRenderEntity);
                        mediaTrimView.setEffect(new ListRenderable(renderEffects));
                    }
                    SSZMediaMagicEffectEntity magicEffectEntity = editEntity.getMagicEffectEntity();
                    if (magicEffectEntity != null) {
                        applyMagicEffect(magicEffectEntity.getMagicMode(), magicEffectEntity.getMagicPath());
                    }
                }
            }
            // Video setup runs only when at least one media job exists; onCreate finishes the
            // screen in the other case.
            if (trimVideoParams != null && SSZMediaManager.getInstance().getMediaJobCount() > 0) {
                MediaLog.d("SSZMediaTrimmerActivity", "SSZMediaTrimmerActivity initData trimVideoParams " + trimVideoParams.toString());
                videoPath = trimVideoParams.getVideoPath();
                // Size and duration are read from the file only when the params lack a width or
                // height, so videoDuration stays 0 when both are given.
                if (trimVideoParams.getHeight() == 0 || trimVideoParams.getWidth() == 0) {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(trimVideoParams.getVideoPath());
                    // The variable names are crossed on purpose: sHeight holds the width key and
                    // sWidth the height key, and the branch below undoes the cross.
                    String sHeight = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//视频宽
                    String sWidth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//视频高
                    int width = 0;
                    int height = 0;
                    int rotation = 0;
                    try {
                        String sDuration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//视频时长
                        videoDuration = Integer.valueOf(sDuration);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // Key 24 is read as the rotation in degrees; a missing or unparsable
                            // value (and a missing duration) falls into the catch, leaving
                            // rotation at 0.
                            String sVideoRotation = media.extractMetadata(24);  // 视频的方向
                            rotation = Integer.parseInt(sVideoRotation);
                        }
                    } catch (Exception e) {
                        rotation = 0;
                    }
                    try {
                        media.release();
                    } catch (Exception ignored) {
                    }
                    if (!TextUtils.isEmpty(sWidth) && !TextUtils.isEmpty(sHeight)) {
                        // The net effect is that a 90 or 270 degree clip swaps its stored size.
                        // For example, a 1920x1080 clip with rotation 90 becomes width 1080 and
                        // height 1920, and with rotation 0 it stays 1920x1080; if either value is
                        // missing, both stay 0.
                        if (rotation == 90 || rotation == 270) {
                            width = Integer.valueOf(sWidth);
                            height = Integer.valueOf(sHeight);
                        } else {
                            height = Integer.valueOf(sWidth);
                            width = Integer.valueOf(sHeight);
                        }
                    }
                    trimVideoParams.setWidth(width);
                    trimVideoParams.setHeight(height);
                    // A missing right range defaults to the whole video, and the selection end is
                    // capped by the max trim time: a 30000 ms video with a 15000 ms max gets right
                    // range 30000 and choose right 15000.
                    if (trimVideoParams.getRightRange() <= 0) {
                        long chooseRight = Math.min(videoDuration, trimVideoParams.getTrimMaxTime());
                        trimVideoParams.setRightRange(videoDuration);
                        trimVideoParams.setChooseRightTime(chooseRight);
                    }
                }
                mediaTrimView.setRepeatMode(!TextUtils.isEmpty(templateId));
                mediaTrimView.setTrimVideoParams(trimVideoParams);
                // Video sound follows the edit entity's keep-sound setting; with no entity, the
                // video plays unmuted at full volume.
                if (editEntity != null) {
                    mediaTrimView.setMute(!editEntity.isKeepVideoSound());
                    if (editEntity.isKeepVideoSound()) {
                        mediaTrimView.setVolume(editEntity.getVolume());
                    }
                } else {
                    mediaTrimView.setMute(false);
                    mediaTrimView.setVolume(1.0f);
                }
                String from = fromSource == 1 ? "media_library" : "media_edit";
                // The page view reports the span between the left and right range, for example
                // 30000 - 0 = 30000 ms.
                int duration = (int) (trimVideoParams.getRightRange() - trimVideoParams.getLeftRange());
                trackingReporter.reportTrimPageView(jobId, duration, from, true, getTrackPosition());
            }
        } else {
            finish();
        }
    }

    /**
     * Returns null when there is no music; the hash key is the file's MD5 for local music and the
     * music id otherwise, and the play offset starts at -1 for initData to replace.
     */
    private TrimAudioParams createTrimAudioParams() {
        TrimAudioParams audioParams = null;
        if (musicInfo != null) {
            String musicId;
            if (musicInfo.isLocalMusic) {
                musicId = FileUtils.getFileMD5(musicInfo.musicPath);
            } else {
                musicId = musicInfo.musicId;
            }
            long duration = MediaAudioUtil.getDuration(musicInfo.musicPath);
            TrimAudioParams.Builder builder = new TrimAudioParams.Builder();
            builder.setFilePath(musicInfo.musicPath);
            builder.setMusicId(musicInfo.musicId);
            builder.setHashKey(musicId);
            builder.setWhiteSegmentDetermined(true);
            builder.setMinTrimLengthInMilliseconds(getMinDuration());
            // Uses videoDuration as it stands at the moment of the call, which depends on whether
            // initData has read it from the file yet.
            builder.setWhiteSegmentLengthInMilliseconds(videoDuration);
            builder.setAudioDuration(duration);
            builder.setSelectionStart(0L);
            builder.setSelectionStartByTrimmerOffsetTime(0L);
            builder.setInvokePlayFile(true);
            builder.setMusicPlayTimeOffsetVideo(-1L);
            builder.setTrimDuration(MediaAudioUtil.getDuration(musicInfo.musicPath));
            audioParams = builder.build();
        }
        return audioParams;
    }

    /**
     * EventBus handler run on the main thread; it closes this screen and its player only when the
     * broadcast value equals this screen's job id, so other jobs' screens stay open.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMediaActivityFinishMsg(StringHolder holder) {
        if (holder != null && !TextUtils.isEmpty(holder.value)) {
            if (holder.value.equals(jobId)) {
                finish();
                MixAudioPlayerManager.getInstance().releasePlayer(TAG);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById, and the action listener is attached before
        // initData loads params into the view.
        setContentView(LayoutIds.activity_media_trimmer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(MediaSdkColors.trimmer_navigation_bar));
        }
        mediaTrimView = findViewById(IdRes.media_trim_view);
        mediaTrimView.setMediaTrimViewAction(trimActionListener);
        // The player wrapper is created under TAG before the trim view is given it as its player
        // callback; onPause removes it again when finishing.
        WrapperManager.getInstance().createWrapper(this, 3, false, true, TAG);
        mediaTrimView.setPlayerCallback(WrapperManager.getInstance().getWrapper(TAG));
        SSZSystemGestureHelper.setSystemGestureEnabled(mediaTrimView.getThumbView(), false);
        trackingReporter = TrackEventSender.getTracker();
        NotchAdapterHelper.getInstance().fullScreenUseStatusForActivityOnCreate(this, this);
        initTrimViewListener();
        initData();
        reportTopViewState();
        // Sources 0 and 2 run full screen; onWindowFocusChanged reapplies the notch settings
        // whenever focus returns.
        if (fromSource == 0 || fromSource == 2) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // With no media jobs the screen finishes, but the rest of onCreate still runs and creates
        // the player.
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            finish();
        }
        // The player is generated after initData so that audioParams is ready, and it is stored on
        // the entity's trimmer entity before the mix config is built from that entity.
        MixAudioPlayerManager.getInstance().generatePlayer(this, TAG);
        if (editEntity != null) {
            SSZTrimmerEntity trimmerEntity = editEntity.getTrimmerEntity();
            if (trimmerEntity == null) {
                trimmerEntity = new SSZTrimmerEntity();
            }
            trimmerEntity.setTrimAudioParams(audioParams);
            editEntity.setTrimmerEntity(trimmerEntity);
        }
        mixAudioPlayer = MixAudioPlayerManager.getInstance().getPlayer(TAG);
        mixAudioPlayer.prepare(MixAudioPlayerConfig.buildMixConfig(editEntity));
        // Audio playback is limited to the previous trim window when there is one, for example
        // start 2000 and duration 6000; otherwise it starts at 0 and uses the entity's full
        // duration, or 0 and 0 with no entity.
        long start = 0;
        long duration = 0;
        if (editEntity != null) {
            duration = editEntity.getDuration();
            SSZTrimmerEntity trimmerEntity = editEntity.getTrimmerEntity();
            if (trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null) {
                start = trimmerEntity.getTrimVideoParams().getChooseLeftTime();
                duration = trimmerEntity.getTrimVideoParams().getDuration();
            }
        }
        // The player is stopped and placed at the start of the new range, and the first play waits
        // for onResume.
        mixAudioPlayer.stop();
        mixAudioPlayer.resetRange(start, duration);
        mixAudioPlayer.seekTo(0);
    }

    // 当前trim选中的视频区间长度
    public int getChooseDuration() {
        int choose = (int) mediaTrimView.getChooseTime();
        if (choose <= 0 && trimVideoParams.getChooseRightTime() > 0) {
            choose = (int) (trimVideoParams.getChooseRightTime() - trimVideoParams.getChooseLeftTime());
        }
        if (choose <= 0) {
            choose = (int) videoDuration;
        }
        return choose;
    }

    /**
     * Reads the minimum from the job's camera config and returns 0 when no job matches jobId.
     */
    public int getMinDuration() {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null) {
            return 0;
        }
        return job.getGlobalConfig().getCameraConfig().getMinDuration();
    }

    /**
     * One-based position used by most reports; it is 1 with no edit entity, and template reports
     * subtract 1 to get the zero-based index.
     */
    private int getTrackPosition() {
        return editEntity != null ? editEntity.getPosition() + 1 : 1;
    }

    private void initTrimViewListener() {
        mediaTrimView.setOnMediaTrimViewListener(new SSZMediaTrimView.TrimViewListener() {

            @Override
            public void onClose() {
                // Sources 0 and 2 ask before discarding, and source 2 reports its template events
                // only when the source is an edit entity; any other source finishes at once, sends
                // both action reports and releases the player.
                switch (fromSource) {
                    case 0:
                        trackingReporter.reportCloseClick(jobId, getTrackPosition());
                        showConfirmDialog(true);
                        trackingReporter.reportDiscardPopupImpression(jobId, getChooseDuration(), getTrackPosition());
                        break;
                    case 2:
                        if (source != null && source instanceof MediaEditBottomBarEntity) {
                            trackingReporter.reportTemplateCloseClick(jobId, templateId, ((MediaEditBottomBarEntity) source).getPosition());
                            trackingReporter.reportTemplateDiscardPopupImpression(jobId, getChooseDuration(), ((MediaEditBottomBarEntity) source).getPosition());
                        }
                        showConfirmDialog(true);
                        break;
                    default:
                        finish();
                        reportTrimResult();
                        reportTrimPayload();
                        trackingReporter.reportLibraryBackClick(jobId, getTrackPosition());
                        MixAudioPlayerManager.getInstance().releasePlayer(TAG);
                        break;
                }

            }

            @Override
            public void onConfirm() {
                // Every confirm marks the result as trimmed and as trimmed from the library,
                // whatever the range.
                SSZTrimmerEntity trimmerEntity = new SSZTrimmerEntity();
                trimmerEntity.setHasTrimmered(true);
                trimmerEntity.setLibraryTrimmered(true);
                // Source 2 dispatches only the video range, without audio params or the
                // trim-result reports.
                if (fromSource == 2) {
                    TrimVideoParams editParam = mediaTrimView.getTrimVideoEditParam();
                    trimmerEntity.setTrimVideoParams(editParam);
                    TrimmerManager.getInstance().dispatchEvent(fromSource, SSZMediaTrimmerActivity.this, trimmerEntity, source);

                    if (source instanceof MediaEditBottomBarEntity) {
                        trackingReporter.reportTemplateConfirmClick(jobId, templateId, ((MediaEditBottomBarEntity) source).getPosition());
                    }
                } else {
                    TrimVideoParams editParam = mediaTrimView.getTrimVideoEditParam();
                    MediaLog.d("SSZMediaTrimmerActivity", "SSZMediaTrimmerActivity onSaveClick editParam " + editParam.toString());
                    trimmerEntity.setTrimVideoParams(editParam);
                    if (null != audioParams) {
                        //根据滑动过才认为裁剪过
                        //当裁剪时间区间与之前相同，即使拖动过seekbar，也认为没有裁剪

                        if (adjustedTrimmer) {
                            boolean trimmed = false;
                            if (editEntity != null) {
                                if (editEntity.getTrimmerEntity() != null && editEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                                    TrimVideoParams trimVideoParams = editEntity.getTrimmerEntity().getTrimVideoParams();
                                    if (editParam.getChooseLeftTime() != trimVideoParams.getChooseLeftTime() ||
                                            editParam.getChooseRightTime() != trimVideoParams.getChooseRightTime()) {
                                        trimmed = true;
                                    }
                                } else {
                                    boolean trimLeft = editParam.getChooseLeftTime() != 0;
                                    boolean trimRight = editParam.getChooseRightTime() != editEntity.getDuration();
                                    if (trimLeft || trimRight) {
                                        trimmed = true;
                                    }
                                }
                            }
                            audioParams.setNeedRestSelectionStartTime(trimmed);
                        }
                        trimmerEntity.setTrimAudioParams(audioParams);
                    }
                    TrimmerManager.getInstance().dispatchEvent(fromSource, SSZMediaTrimmerActivity.this, trimmerEntity, source);
                    reportTrimResult();
                    reportTrimPayload();
                    if (fromSource == 0) {
                        trackingReporter.reportDoneClick(jobId, getTrackPosition());
                    } else {
                        trackingReporter.reportNextClick(jobId, getTrackPosition());
                    }
                    // Source 1 also pauses the music and releases the shared media player.
                    if (fromSource == 1) {
                        mixAudioPlayer.pause();
                        MediaPlayerManager.getInstance(SSZMediaTrimmerActivity.this).release(false);
                    }
                }
                // The edit entity receives the new trimmer entity on every confirm path, and the
                // player under TAG is released last.
                if (editEntity != null) {
                    editEntity.setTrimmerEntity(trimmerEntity);
                    EditTrackReporter.reportMusicEdit(trackingReporter, jobId, editEntity, "video_trim_confirm", editEntity.getPosition() + 1);
                }
                MixAudioPlayerManager.getInstance().releasePlayer(TAG);
            }
        });
    }

    /**
     * Starts the effect at the current trim start when it is known, otherwise at 0.
     */
    public void applyMagicEffect(int magicType, String magicPath) {
        if (trimVideoParams != null && trimVideoParams.getChooseLeftTime() >= 0) {
            applyEffect(magicType, (int) trimVideoParams.getChooseLeftTime(), magicPath, true);
        } else {
            applyDefaultEffect(magicType, magicPath, true);
        }
    }

    public void applyDefaultEffect(int magicType, String magicPath, boolean delay) {
        applyEffect(magicType, 0, magicPath, delay);
    }

    /**
     * Seeks the trim view to the given start first so that the effect lines up with it. Type 1
     * uses an animation renderer wrapped in a list renderable with fixed constants, and any other
     * type loads the path as a file renderable.
     */
    public void applyEffect(int magicType, int startFrame, String path, boolean delay) {
        if (mediaTrimView != null) {
            mediaTrimView.seekPlayer(startFrame, false);
        }
        if (mediaTrimView != null) {
            if (magicType == 1) {
                List<RenderEffect> renderEffects = new ArrayList<>();
                renderEffects.add(new STAnimationRender(0L, 65535L, path, 2, null, true));
                ListRenderable renderable = new ListRenderable(renderEffects, 3);
                mediaTrimView.setEffect(renderable);
            } else {
                mediaTrimView.setEffect(new FileRenderable(path, delay));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result marks the screen as returned from edit. Request 105 with RESULT_OK passes the
        // result up and closes; any other result re-reports the page view and button impressions
        // for the new visit.
        returnedFromEdit = true;
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
                MixAudioPlayerManager.getInstance().releasePlayer(TAG);
            } else {
                int duration = (int) (trimVideoParams.getRightRange() - trimVideoParams.getLeftRange());
                trackingReporter.reportTrimPageView(jobId, duration, "media_edit_back", false, getTrackPosition());
                reportTopViewState();
            }
            resetTrackFlags();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public boolean isResumeRefreshEnabled() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed for sources 0 and 2 and opens the discard dialog; for other sources it
        // reports and then falls through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromSource == 0 || fromSource == 2) {
                trackingReporter.reportCloseClick(jobId, getTrackPosition());
                showConfirmDialog(true);
                if (fromSource == 2) {
                    trackingReporter.reportTemplateDiscardPopupImpression(jobId, getChooseDuration(), getTrackPosition() - 1);
                } else {
                    trackingReporter.reportDiscardPopupImpression(jobId, getChooseDuration(), getTrackPosition());
                }
                return true;
            } else {
                reportTrimResult();
                reportTrimPayload();
                trackingReporter.reportLibraryBackClick(jobId, getTrackPosition());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The argument only controls whether the dialog can be cancelled. Button 1 discards and
     * closes, buttons 0 and 2 only report a cancel, and any other value does nothing.
     */
    public void showConfirmDialog(boolean resume) {
        Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder();
        builder.setPositiveText(ResourceHelper.getString(MediaResourceIds.trim_dialog_positive));
        builder.setNegativeText(ResourceHelper.getString(MediaResourceIds.trim_dialog_negative));
        builder.setCancelable(resume);
        builder.setMessage(ResourceHelper.getString(MediaResourceIds.trim_discard_message));
        Dialog2 dialog = builder.build();
        ShopeeSdk.getModules().getDialog().showDialog(this, dialog, new Callback2<Integer>() {
            @Override
            public void onResult(Integer i) {
                int button = i;
                if (button != 0) {
                    if (button == 1) {
                        // 放弃裁剪并退出
                        if (keyReseek) {
                            setResult(101);
                        }
                        finish();
                        if (fromSource == 2) {
                            trackingReporter.reportTemplateDiscard(jobId, templateId, false);
                            reportTrimPayload();
                            trackingReporter.reportTemplateDiscardConfirm(jobId, getChooseDuration(), getTrackPosition() - 1);
                        } else {
                            reportTrimResult();
                            trackingReporter.reportDiscardConfirm(jobId, getChooseDuration(), getTrackPosition());
                        }
                        MixAudioPlayerManager.getInstance().releasePlayer(TAG);
                        // The cancel report carries both the unconfirmed audio params and the trim
                        // view's current edit range.
                        if (editEntity != null) {
                            EditTrackReporter.reportMusicEditWithParams(trackingReporter, jobId, editEntity, "video_trim_cancel", editEntity.getPosition() + 1, audioParams, mediaTrimView.getTrimVideoEditParam(), editEntity.getMusicTrimmed());
                        }
                        return;
                    }
                    if (button != 2) {
                        return;
                    }
                }
                if (fromSource == 2) {
                    trackingReporter.reportTemplateDiscardCancel(jobId, getChooseDuration(), getTrackPosition() - 1);
                } else {
                    trackingReporter.reportDiscardCancel(jobId, getChooseDuration(), getTrackPosition());
                }
            }
        });
    }

    /**
     * Any button press leaves the screen with result code 100 and releases the player.
     */
    public void showMissingVideoDialog() {
        Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder();
        builder.setPositiveText(ResourceHelper.getString(MediaResourceIds.trim_dialog_positive));
        builder.setMessage(ResourceHelper.getString(MediaResourceIds.trim_video_missing_message));
        Dialog2 dialog = builder.build();
        ShopeeSdk.getModules().getDialog().showDialog(this, dialog, new Callback2<Integer>() {
            @Override
            public void onResult(Integer i) {
                setResult(100);
                finish();
                MixAudioPlayerManager.getInstance().releasePlayer(TAG);
            }
        });
    }

    /**
     * The first call resumes the audio prepared in onCreate. Later calls, such as those on each
     * video loop, restart the audio at 0 of its range, but only once the video frame is ready, so
     * that the two stay in step.
     */
    public void startPlayback() {
        if (!firstPlayDone) {
            firstPlayDone = true;
            mixAudioPlayer.resume();
        } else {
            if (mediaTrimView.isFrameReady()) {
                mixAudioPlayer.seekTo(0);
                mixAudioPlayer.play();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video and audio pause whenever the screen leaves the foreground, but they are
        // released and the wrapper removed only when the screen is finishing, so they survive a
        // trip to another screen.
        mediaTrimView.pauseForBackground();
        mixAudioPlayer.pause();
        if (isFinishing()) {
            mediaTrimView.release();
            mixAudioPlayer.release();
            WrapperManager.getInstance().removeWrapper(TAG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing plays unless initData set a path; a file deleted while the screen was away
        // brings up the missing-video dialog instead.
        if (videoPath != null) {
            if (new File(videoPath).exists()) {
                mediaTrimView.togglePlayback();
                if (!firstPlayDone) {
                    startPlayback();
                } else if (mediaTrimView.isFrameReady() && mixAudioPlayer != null) {
                    mixAudioPlayer.play();
                }
            } else {
                showMissingVideoDialog();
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

    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
        // Moves the trim view below the notch or cutout area that the helper reports.
        AdaptRegion adaptRegion = AdaptRegionUtils.calculateAdaptRegionWithCancel(this, notchProperty);
        mediaTrimView.setTopMargin(adaptRegion.getMarginTop());
    }

    /**
     * Sends an impression for each top-bar button that is visible; the close button uses the
     * capture variant when the source is 0.
     */
    private void reportTopViewState() {
        MediaTrimTopView topView = mediaTrimView.getMediaTrimTopView();
        if (topView != null) {
            if (topView.getIvClose().getVisibility() == View.VISIBLE) {
                if (fromSource == 0) {
                    trackingReporter.reportCaptureCloseButtonImpression(jobId, getTrackPosition());
                } else {
                    trackingReporter.reportCloseButtonImpression(jobId, getTrackPosition());
                }
            }
            if (topView.getIvDone().getVisibility() == View.VISIBLE) {
                trackingReporter.reportDoneButtonImpression(jobId, getTrackPosition());
            }
            if (topView.getTvNext().getVisibility() == View.VISIBLE) {
                trackingReporter.reportNextButtonImpression(jobId, getTrackPosition());
            }
        }
    }

    /**
     * Returns null when there is no entity or no stickers; otherwise it builds one GIF or image
     * renderer per sticker.
     */
    public List<RenderEffect> buildRenderEffects(MediaRenderEntity mediaRenderEntity) {
        if (mediaRenderEntity == null) {
            return null;
        }
        List<StickerCompressEntity> stickerCompressEntityList = mediaRenderEntity.getStickerCompressEntityList();
        List<RenderEffect> renderList = null;
        if (stickerCompressEntityList != null && stickerCompressEntityList.size() > 0) {
            renderList = new ArrayList<>();
            for (StickerCompressEntity entity : stickerCompressEntityList) {
                long startTime = 0;
                // A sticker without a valid window (start below 0 or end not above 0) is shown
                // from 0 to Integer.MAX_VALUE, that is, across the whole video.
                long endTime = Integer.MAX_VALUE;
                if (entity.getStartTime() >= 0 && entity.getEndTime() > 0) {
                    startTime = entity.getStartTime();
                    endTime = entity.getEndTime();
                }
                if (entity.isGif()) {
                    renderList.add(new GifRenderer(startTime, endTime, entity.getPath(), entity.getRealDstPoints(), 1));
                } else {
                    renderList.add(new ImageRenderer(startTime, endTime, entity.getPath(), entity.getRealDstPoints(), 1));
                }
            }
        }
        return renderList;
    }

    /**
     * Sends all five action flags; the page label is "media_library" for source 1, "media_edit"
     * otherwise, and "media_edit_back" after a return from edit.
     */
    private void reportTrimResult() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("stopped_video", stoppedVideo);
        jsonObject.addProperty("played_video", playedVideo);
        jsonObject.addProperty("adjusted_trimmer", adjustedTrimmer);
        jsonObject.addProperty("moved_focus_frame", movedFocusFrame);
        jsonObject.addProperty("moved_slider", movedSlider);
        String pd = fromSource == 1 ? "media_library" : "media_edit";
        if (returnedFromEdit) {
            pd = "media_edit_back";
        }
        trackingReporter.reportTrimActions(jobId, trackSource, jsonObject, pd, getTrackPosition());
    }

    /**
     * Only source 2 sends this report, which carries four flags without adjusted_trimmer and uses
     * the zero-based position.
     */
    private void reportTrimPayload() {
        if (fromSource == 2) {
            JsonObject payload = new JsonObject();
            payload.addProperty("stopped_video", stoppedVideo);
            payload.addProperty("played_video", playedVideo);
            payload.addProperty("moved_slider", movedSlider);
            payload.addProperty("moved_focus_frame", movedFocusFrame);
            trackingReporter.reportTemplateTrimActions(jobId, payload, templateId, getTrackPosition() - 1);
        }
    }

    /**
     * The field is set when the activity object is constructed, so it is already non-null when
     * onCreate passes it to the trim view.
     */
    private SSZMediaTrimView.TrimActionListener trimActionListener = new SSZMediaTrimView.TrimActionListener() {
        @Override
        public void onPlayPaused() {
            if (!stoppedVideo) {
                stoppedVideo = true;
            }
            mixAudioPlayer.pause();
        }

        @Override
        public void onPlayStarted() {
            if (!playedVideo) {
                playedVideo = true;
            }
            // Moves the audio to the video's offset inside the selection: play position 5200 with
            // choose left 3000 seeks to 2200 ms.
            long startTime = (long) mediaTrimView.getCurrentPlayPosition() - mediaTrimView.getChooseLeftTime();
            mixAudioPlayer.seekTo(startTime);
            mixAudioPlayer.play();
        }

        @Override
        public void onPlayLooped() {
            // Each loop of the video restarts the music through startPlayback.
            startPlayback();
        }

        @Override
        public void onTrimRangeFinished(final int startTime, final int endTime, final int leftProgress) {
            // The audio range becomes the new selection, and playback seeks to where the left
            // marker sits in it. With startTime 3000, endTime 9000 and leftProgress 4500, the
            // range is 3000 to 9000 (length 6000) and the seek goes to 1500.
            int offset = leftProgress - startTime;
            try {
                if (musicInfo != null && audioParams != null) {
                    musicInfo.getTrimStartTime();
                    // The music selection start follows the trim start minus the music play
                    // offset, for example 3000 - 1000 = 2000, and is clamped to 0 when the result
                    // is negative.
                    long trimSelectionStart = startTime - audioParams.getMusicPlayTimeOffsetVideo();
                    if (trimSelectionStart <= 0) {
                        trimSelectionStart = 0;
                    }
                    audioParams.setSelectionStartByTrimmerOffsetTime(trimSelectionStart);
                }
                long resetDuration = endTime - startTime;
                mixAudioPlayer.resetRange(startTime, resetDuration);
                mixAudioPlayer.seekTo(offset);
                // Audio restarts only when a frame is ready and the left marker is not at the
                // range end.
                if (mediaTrimView.isFrameReady() && endTime != leftProgress) {
                    mixAudioPlayer.resume();
                }
            } catch (Exception e) {
                e.printStackTrace();
                MediaLog.i("==onVideoChange==", e.getMessage());
            }
        }

        @Override
        public void onProgressChanged(int delay) {

        }

        @Override
        public void onScrollStateChanged(int mCurSel) {
            if (!movedFocusFrame) {
                movedFocusFrame = true;
            }
            // Any nonzero scroll state pauses the audio, so that it does not run on while the
            // frame strip moves.
            if (mCurSel != 0 && mixAudioPlayer != null) {
                mixAudioPlayer.pause();
            }
        }

        @Override
        public void onThumbChanged(RangeSeekBarView.Thumb thumb, boolean pressed) {
            // The MIN and MAX thumbs count as adjusting the trimmer, which is what makes a confirm
            // check whether the range changed; the LINE thumb counts as moving the slider.
            if (thumb.equals(RangeSeekBarView.Thumb.MIN) || thumb.equals(RangeSeekBarView.Thumb.MAX)) {
                adjustedTrimmer = true;
            } else if (thumb.equals(RangeSeekBarView.Thumb.LINE)) {
                movedSlider = true;
            }
            // Releasing any thumb pauses the audio, and pressing the LINE thumb plays it again
            // once a frame is ready.
            if (!pressed) {
                mixAudioPlayer.pause();
            } else if (thumb.equals(RangeSeekBarView.Thumb.LINE) && pressed && mediaTrimView.isFrameReady()) {
                mixAudioPlayer.play();
            }
        }
    };

    @Override
    protected String getJobId2() {
        return jobId;
    }
}
