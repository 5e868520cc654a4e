/*
 * Hosts a full-screen editor where the user sets when each sticker on a video is shown. launch
 * packs the edit entity, a trim range taken from the video's own trim, the selected sticker and
 * the sticker list into an Intent. onCreate and initData unpack them, fill in missing video
 * metadata, turn each sticker's stored time range into normalized slider positions, and hand
 * everything to SSZMediaStickerDurationView. Background music comes from a MixAudioPlayer
 * registered under sourceTag, and the MediaTrimViewAction callbacks keep it in step with the
 * video. Confirming posts a DurationTrimData on EventBus; leaving reports interaction flags and
 * per-sticker statistics through the TrackingReporter.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.dialog.Dialog2;
import com.dalveren.sdk.util.Callback2;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayer;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayerConfig;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayerManager;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaAudioUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchAdapterHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.OnNotchCallBack;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationTrimData;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerDurationView;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam;
import com.dalveren.sz.mediasdk.util.AdaptRegionUtils;
import com.dalveren.sz.mediasdk.util.WrapperManager;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Implements OnNotchCallBack so NotchAdapterHelper can report the cutout geometry, which
 * onNotchPropertyCallback turns into the duration view's top margin.
 */
public class SSZMediaStickerDurationActivity extends MediaBaseActivity implements OnNotchCallBack {

    /**
     * Holds the video preview, trim bar and sticker overlay, and does most of the screen's work.
     * It comes from the layout in onCreate before initData configures it.
     */
    private SSZMediaStickerDurationView durationView;

    /**
     * Key under which the audio player and wrapper are registered with MixAudioPlayerManager and
     * WrapperManager. Every exit path that tears down removes both with this same key.
     */
    public static String sourceTag = "SSZMediaStickerDurationActivity";

    /**
     * Trim range of the whole video, read from the "trim" extra. When a dimension is missing,
     * initData writes the width, height and range into this same object.
     */
    private TrimVideoParams trimParams;
    /**
     * Range shown for the selected sticker. It is either a clone of trimParams or, when the
     * selected sticker is found in the list, that entry's own params.
     */
    private TrimVideoParams stickerTrimParams;
    private StickerVm currentStickerVm; //当前进入将要进行特效处理的贴纸
    /**
     * Every sticker with its time range. initData rewrites each entry's params in place, and
     * onConfirm posts this same list in DurationTrimData.
     */
    private List<SSZMediaStickerTrimParam> stickerTrimParamList;
    /**
     * Empty until initData reads the "jobid" extra, and sent with every tracking report.
     */
    private String jobId = "";
    /**
     * Stays null when no trim params arrive. In that case onResume skips both the file check and
     * the resume.
     */
    private String videoPath = null;
    /**
     * Video length in milliseconds from the file's metadata. It is read only when a dimension was
     * missing, otherwise it stays 0.
     */
    private long videoDuration = 0;
    private TrackingReporter trackReporter;
    /**
     * Edit entity from the "source" extra. It stays null when that extra is absent or of another
     * type, and then the music, tracking, mute and volume steps all skip.
     */
    private MediaEditBottomBarEntity bottomBarEntity;
    //bgm
    private MusicInfo musicInfo;
    /**
     * Obtained from MixAudioPlayerManager in onCreate after initData has run. It is released
     * through the manager on exit and directly in onPause when finishing.
     */
    private MixAudioPlayer audioPlayer;
    /**
     * Set once by startPlayback and never cleared. It decides whether a play request first seeks
     * to the trim offset or just continues.
     */
    private boolean isPlaybackStarted;
    /**
     * Offset into the music last computed in onRangeSelected. The first startPlayback seeks here.
     */
    private int trimOffset;
    /**
     * Defaults to empty when the extra is missing, and goes back unchanged in DurationTrimData.
     */
    private String identifyId;

    /**
     * Each of these five flags turns true on the first matching interaction and never goes back.
     * reportTrimStats sends them as booleans.
     */
    private boolean stoppedVideo;
    private boolean playedVideo;
    private boolean adjustedTrimmer;
    private boolean movedFocusFrame;
    private boolean movedSlider;



    /**
     * Gives the base activity the job id, which is empty until initData runs.
     */
    @Override
    protected String getJobId2() {
        return jobId;
    }

    /**
     * Returns true in both branches, so this method always consumes the back press. With unsaved
     * sticker changes it only shows the exit dialog and leaves the decision to that dialog.
     * Otherwise it cancels, frees the wrapper and player under sourceTag, finishes and reports
     * stats.
     */
    @Override
    protected boolean onBackPressed2() {
        if (durationView.hasStickerChanged()) {
            showExitDialog();
            if (bottomBarEntity != null) {
                // A picture type starting with "image" is reported as "photo" and anything else as
                // "video". Every tracking call in this class uses the same mapping.
                String mediatype = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
                trackReporter.reportLabelEvent(jobId, mediatype, getEditPosition());
            }
        } else {
            // A cancelled result with no data tells the caller that nothing changed.
            setResult(Activity.RESULT_CANCELED, null);
            WrapperManager.getInstance().removeWrapper(sourceTag);
            MixAudioPlayerManager.getInstance().releasePlayer(sourceTag);
            finish();
            // These stats are reported after finish(). finish only schedules the teardown, so the
            // fields they read are still intact.
            reportTrimStats();
            reportStickerStats();
        }
        return true;
    }

    /**
     * Order matters here. The view is looked up and given its action handler before initData
     * configures it. The audio player is created only after initData has read the edit entity it
     * is prepared from.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_sticker_duration);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNavigationBarColor exists only from API 21, hence the version check.
            getWindow().setNavigationBarColor(getResources().getColor(MediaSdkColors.navigation_bar_color));
        }
        trackReporter = TrackEventSender.getTracker();
        durationView = findViewById(IdRes.sticker_duration_view);
        durationView.setMediaTrimViewAction(trimViewAction);
        // Registers this activity for notch callbacks, and onNotchPropertyCallback then applies
        // the top margin.
        NotchAdapterHelper.getInstance().fullScreenUseStatusForActivityOnCreate(this, this);
        initData();
        MixAudioPlayerManager.getInstance().generatePlayer(this, sourceTag);
        audioPlayer = MixAudioPlayerManager.getInstance().getPlayer(sourceTag);
        // bottomBarEntity is passed as is and may be null when no "source" extra was given.
        audioPlayer.prepare(MixAudioPlayerConfig.buildMixConfig(bottomBarEntity));
        // The player is started here and paused by the delayed task below. After that, audio plays
        // again only through startPlayback or the view callbacks.
        audioPlayer.play();
        //不能不写 ！！ 第一次进入这个页面音乐在播放， 应该在10毫秒后暂停
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                audioPlayer.pause();
            }
        }, 10);

        // Sends one opening event with two JSON arrays built from the incoming list: the text of
        // each text sticker and the id of each other sticker.
        if (bottomBarEntity != null) {
            String mediatype = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
            JsonArray stickerIdsArrayList = new JsonArray();
            JsonArray textContentsArrayList = new JsonArray();
            if (stickerTrimParamList != null) {
                for (SSZMediaStickerTrimParam sstp : stickerTrimParamList) {
                    StickerVm stickerVm = sstp.getStickerVm();

                    // A sticker counts as text only if its type code is Text and it is also a
                    // TextEditInfo. Anything else, including a Text code on another class, is
                    // listed by id.
                    if (stickerVm.getType() == StickerType.Text.code && stickerVm instanceof TextEditInfo) {

                        textContentsArrayList.add(((TextEditInfo) stickerVm).getText());
                    } else {
                        stickerIdsArrayList.add(stickerVm.id);
                    }
                }
            }
            trackReporter.reportMusicArrays(jobId, mediatype, getEditPosition(), stickerIdsArrayList, textContentsArrayList, true);
        }
    }

    @Override
    protected void onDestroy() {
        // No teardown happens here; onPause does it when the activity is finishing.
        super.onDestroy();
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty property) {
        // The region is computed from the notch geometry, and only its top margin is used.
        AdaptRegion adaptRegion = AdaptRegionUtils.calculateAdaptRegionWithCancel(this, property);
        durationView.setTopMargin(adaptRegion.getMarginTop());
    }


    /**
     * Pauses the view on every pause, but pauses the music only while the trim menu is open,
     * matching onResume, which restarts it only in that state. When the activity is finishing, the
     * view and player are also released here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        durationView.pauseForBackground();
        if(durationView.isTrimMenuOpen()){
            audioPlayer.pause();
        }
        if (isFinishing()) {
            durationView.release();
            audioPlayer.release();
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Checks the video file each time the screen comes back. If the file is gone, the no-file
     * dialog ends the screen instead of resuming the view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoPath != null) {
            File f = new File(videoPath);
            if (f.exists()) {
                durationView.resumeFromBackground();

                // Music resumes only if initData kept a music file and the trim menu is open. The
                // first start goes through startPlayback so the offset is applied.
                if (musicInfo != null && durationView.isTrimMenuOpen()) {
                    if (!isPlaybackStarted)
                        startPlayback();
                    else
                        audioPlayer.play();
                }
            } else {
                showNoFileDialog();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies full-screen status, with this activity as the callback, each time the window
        // regains focus.
        if (hasFocus)
            NotchAdapterHelper.getInstance().fullScreenUseStatus(this, this);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean isResumeRefreshEnabled() {
        return true;
    }

    /**
     * On the first call it marks playback started, resumes the player, and seeks to trimOffset, or
     * to 0 when the offset is 0 or negative. Later calls only seek to 0, which is how
     * onLoopRestart rewinds the music. Example: with trimOffset 3000, the first call resumes and
     * seeks to 3000, and each later call seeks to 0.
     */
    public void startPlayback() {
        if (!isPlaybackStarted) {
            isPlaybackStarted = true;
            audioPlayer.resume();
            if (trimOffset > 0)
                audioPlayer.seekTo(trimOffset);
            else
                audioPlayer.seekTo(0);
        } else
            audioPlayer.seekTo(0);

    }

    /**
     * Receives playback and slider events from the duration view. It keeps the music player in
     * step with the video and sets the flags that reportTrimStats sends.
     */
    private class MediaTrimViewAction implements SSZMediaStickerDurationView.MediaTrimViewAction {

        @Override
        public void onPlayPaused() {
            // The flag is set only once, but the music is paused on every call.
            if (!stoppedVideo) {
                stoppedVideo = true;
            }
            audioPlayer.pause();
        }

        @Override
        public void onPlayStarted() {
            if(!playedVideo){
                playedVideo = true;
            }
            // The first video start goes through startPlayback so the music begins at trimOffset.
            // Later starts just continue from the paused position.
            if (!isPlaybackStarted)
                startPlayback();
            else
                audioPlayer.play();
        }

        @Override
        public void onLoopRestart() {
            // Each video loop restarts the music; once playback has started, this seeks to 0.
            startPlayback();
        }

        /**
         * Progress ticks are ignored; the music is only moved by the seeks in the other callbacks.
         */
        @Override
        public void onPlayProgress(int duration) {
        }

        @Override
        public void onThumbChanged(RangeSeekBarView.Thumb focusthumb) {
            // this callback only records which thumb was moved
            if (focusthumb.equals(RangeSeekBarView.Thumb.MIN) || focusthumb.equals(RangeSeekBarView.Thumb.MAX)) {
                // MIN or MAX means a trim handle moved, and LINE means the slider moved. Any other
                // thumb changes no flag.
                if (!adjustedTrimmer) {
                    adjustedTrimmer = true;
                }
            } else if (focusthumb.equals(RangeSeekBarView.Thumb.LINE)) {
                if (!movedSlider) {
                    movedSlider = true;
                }
            }
        }

        @Override
        public void onRangeSelected(int leftMargin, int decorLeftThumbOffset, int position) {
            // Maps the chosen video position to a place in the music, wrapping around the music's
            // trim time. Example: position 7000, chooseLeftTime 2000 and trim time 4000 give a
            // start of 5000 and a seek to 1000. Nothing happens when there is no music or no trim
            // params.
            if (musicInfo != null && trimParams != null) {
                try {
                    int startTime = (int) (position - trimParams.getChooseLeftTime());
                    int seekto = (int) (startTime % musicInfo.getTrimTime());
                    // Stored so that a first startPlayback seeks to this same place.
                    trimOffset = seekto;
                    audioPlayer.seekTo(seekto);
                    // Plays only while the trim menu is open, in line with onResume and onPause.
                    if (durationView.isTrimMenuOpen()) {
                        audioPlayer.play();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MediaLog.i("==onVideoChange==", e.getMessage());
                }
            }
        }

        @Override
        public void onScrollStateChanged(int action) {
            // Any scroll action, whatever its value, counts as moving the focus frame.
            if(!movedFocusFrame) {
                movedFocusFrame = true;
            }
        }
    }

    /**
     * A public field created with the activity, so it already exists when onCreate hands it to the
     * view.
     */
    public SSZMediaStickerDurationView.MediaTrimViewAction trimViewAction =
            new MediaTrimViewAction();



    /**
     * Whether the sticker's time range overlaps the trimmed video range.
     */
    private boolean isStickerInRange(SSZMediaStickerTrimParam sszMediaStickerTrimParam, MediaEditBottomBarEntity bottomBarEntity) {
        // Without params, the sticker spans 0 to the entity duration. With a trimmer entity, the
        // video runs from its start time to its chosen right time. Both comparisons are strict, so
        // ranges that only touch count as outside. Example: a video of 2000 to 8000 and a sticker
        // of 8000 to 9000 give false.
        long duration = bottomBarEntity.getDuration();
        long videoStartTime;
        long stickerStartTime = 0;
        long stickerEndTime = bottomBarEntity.getDuration();
        //判断这个是否在视频范围内
        if(sszMediaStickerTrimParam!= null && sszMediaStickerTrimParam.getTrimVideoParams()!= null) {
            TrimVideoParams trimVideoParams = sszMediaStickerTrimParam.getTrimVideoParams();
            stickerStartTime = trimVideoParams.getChooseLeftTime();
            stickerEndTime = trimVideoParams.getChooseRightTime();
        }
        videoStartTime = 0;
        if(bottomBarEntity.getTrimmerEntity() != null && bottomBarEntity.getTrimmerEntity().getTrimVideoParams()!= null ) {
            videoStartTime = bottomBarEntity.getTrimmerEntity().getVideoStartTime();
            duration = bottomBarEntity.getTrimmerEntity().getTrimVideoParams().getChooseRightTime();
        }


        if( videoStartTime < stickerEndTime && duration > stickerStartTime){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns the entity position counted from 1, so position 0 gives 1. Without an entity the
     * result is always 1.
     */
    private int getEditPosition() {
        if (bottomBarEntity != null) {
            return 1 + bottomBarEntity.getPosition();
        }
        return 1;
    }


    /**
     * Reads all the launch extras, and with no extras at all the activity finishes at once. The
     * steps run in order: trim params and ids, then music and effect from the entity, then filling
     * in metadata, then per-sticker ranges, and only then is the view configured and the listener
     * attached.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // This object is later edited in place and passed to the view as the whole-video
            // range.
            trimParams = (TrimVideoParams) extras.getSerializable("trim");
            MediaTrimTopView trimTopView = durationView.getMediaTrimTopView();
            if (trimTopView != null) {
                trimTopView.getIvDone().setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(trimParams.getTitle())) {
                    trimTopView.getTvTitle().setText(trimParams.getTitle());
                    trimTopView.getTvTitle().setVisibility(View.VISIBLE);
                }
                // Only the done icon is shown; the next button is hidden on this screen.
                trimTopView.getTvNext().setVisibility(View.GONE);

            }
            jobId = extras.getString("jobid");
            identifyId = extras.getString("identifyId", "");
            currentStickerVm  = (StickerVm) extras.getSerializable("current_stickerVm");
            stickerTrimParamList  = (List<SSZMediaStickerTrimParam>)extras.getSerializable("list_stickerVms");
            // Without a "source" extra, bottomBarEntity and musicInfo stay null, so there is no
            // music playback and no tracking.
            if (extras.containsKey("source")) {
                Parcelable source = extras.getParcelable("source");
                if(source instanceof MediaEditBottomBarEntity){
                    bottomBarEntity = (MediaEditBottomBarEntity)source;
                    musicInfo = bottomBarEntity.getMusicInfo();
                    // Music is kept only when its file exists, and its duration is then read from
                    // the file, replacing any stored value. A missing file drops the music, so no
                    // playback is attempted.
                    if (musicInfo != null && musicInfo.isMusicFileExists()) {
                        musicInfo.durationMs = (int) MediaAudioUtil.getDuration(musicInfo.musicPath);
                    } else {
                        musicInfo = null;
                    }

                    //保留特效信息，回显实现
                    if (bottomBarEntity.getMagicEffectEntity() != null) {
                        SSZMediaMagicEffectEntity magicEffectEntity = bottomBarEntity.getMagicEffectEntity();
                        // An effect with an empty path is not reapplied.
                        if (!TextUtils.isEmpty(magicEffectEntity.getMagicPath())) {
                            durationView.applyEffect(magicEffectEntity.getMagicMode(), magicEffectEntity.getMagicPath(), true);
                        }
                    }
                }
            }
            TrimVideoParams mTrimVideoParams = trimParams;
            if (mTrimVideoParams != null) {
                // videoPath is set only here, and onResume checks this path for the file.
                videoPath = mTrimVideoParams.getVideoPath();
                // Metadata is read only when a dimension is missing, so videoDuration stays 0 when
                // the width and height were passed in. If the duration parse fails, videoDuration
                // stays 0 and the rotation is still read. Missing width or height strings leave both dimensions
                // at 0.
                if (mTrimVideoParams.getHeight() == 0 || mTrimVideoParams.getWidth() == 0) {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(mTrimVideoParams.getVideoPath());
                    String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    int rotate = 0;
                    try {
                        videoDuration = (int)Integer.valueOf(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (Exception e) {
                        MediaLog.d("SSZMediaStickerDurationView", "== duration metadata : " + e.getMessage());
                    }
                    try {
                        // Rotation metadata needs API 17, so older devices keep rotate at 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            rotate = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                        }

                    } catch (Exception e) {
                        MediaLog.d("SSZMediaStickerDurationView", "== rotation metadata : " + e.getMessage());
                    }
                    try {
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int video_width = 0;
                    int video_height = 0;
                    if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
                        // A 90 or 270 degree rotation swaps width and height, so the stored size
                        // matches the frame as displayed. Example: width 1920, height 1080 and
                        // rotate 90 give 1080 by 1920.
                        if (rotate == 90 || rotate == 270) {
                            video_width = Integer.valueOf(height);
                            video_height = Integer.valueOf(width);
                        } else {
                            video_width = Integer.valueOf(width);
                            video_height = Integer.valueOf(height);
                        }
                    }
                    mTrimVideoParams.setWidth(video_width);
                    mTrimVideoParams.setHeight(video_height);
                    // When no right range was given, the whole video becomes the range and the
                    // chosen end is capped at the maximum trim time. Example: a duration of 90000
                    // and a maximum of 60000 give a right range of 90000 and a chosen end of
                    // 60000.
                    if (mTrimVideoParams.getRightRange() <= 0) {
                        long maxTime = Math.min(videoDuration, mTrimVideoParams.getTrimMaxTime());
                        mTrimVideoParams.setRightRange(videoDuration);
                        mTrimVideoParams.setChooseRightTime(maxTime);
                    }

                }
                try {

                    MediaLog.d("SSZMediaStickerDurationView", "== mTrimVideoParams : " + mTrimVideoParams.toString());
                    //根据视频总长度等比例地划分每个视频贴纸的长度范围
                    TrimVideoParams selectedTrimParams = mTrimVideoParams.clone();
                    // Without a selected sticker or a list, the selected range stays the plain
                    // clone of the video range and the loop is skipped.
                    if(currentStickerVm != null && stickerTrimParamList != null) {
                        long startVideoTime = mTrimVideoParams.getChooseLeftTime();
                        long endVideoTime = mTrimVideoParams.getChooseRightTime();
                        // Length of the chosen video range; for example, 2000 to 12000 gives
                        // 10000. It is used as each sticker's maximum length and as the time span
                        // mapped onto the slider width.
                        long stickerDuration = endVideoTime - startVideoTime;
                        for (int i = 0; i < stickerTrimParamList.size(); i++) {
                            SSZMediaStickerTrimParam sszMediaStickerTrimParam = stickerTrimParamList.get(i);
                            TrimVideoParams stickerTrimParams;
                            // A sticker with no range yet gets a clone that covers the chosen
                            // video range fully. Min and line are set to 0, max to 1, the range
                            // bounds to the chosen video times, and the minimum length to 1000.
                            if (sszMediaStickerTrimParam.getTrimVideoParams() == null) {

                                stickerTrimParams = mTrimVideoParams.clone();
                                stickerTrimParams.setNormalizedMaxValue(1d);
                                stickerTrimParams.setNormalizedMinValue(0d);
                                stickerTrimParams.setNormalizedLineValue(0d);
                                stickerTrimParams.setLeftRange(mTrimVideoParams.getChooseLeftTime());
                                stickerTrimParams.setRightRange(mTrimVideoParams.getChooseRightTime());
                                stickerTrimParams.setTrimMinTime(1000);
                                stickerTrimParams.setTrimMaxTime(stickerDuration);
                                sszMediaStickerTrimParam.setTrimVideoParams(stickerTrimParams);

                            } else {
                                //如果贴纸原来就有值
                                stickerTrimParams = sszMediaStickerTrimParam.getTrimVideoParams();
                                MediaLog.d("SSZMediaStickerDurationView", "== stickerTrimParam : " + stickerTrimParams.toString());
                                // A stored range lying wholly outside the chosen video range,
                                // including one that only touches it, is left unchanged and
                                // skipped. Such a sticker cannot become the selected range.
                                if (stickerTrimParams.getChooseRightTime() <= mTrimVideoParams.getChooseLeftTime() ||
                                        stickerTrimParams.getChooseLeftTime() >= mTrimVideoParams.getChooseRightTime()) {
                                    MediaLog.d("SSZMediaStickerDurationView", "== stickerTrimParam 不在有效范围");
                                    continue;
                                }
                                // Slider geometry in pixels: the full track is the screen width
                                // minus 20.5 dp on each side, and 11 dp at each end is reserved
                                // inside it.
                                int padding = ScreenUtils.dip2px(this, 11);
                                float horizonalPadding = ScreenUtils.dip2px(this, 20.5f);
                                int screenWidth = ScreenUtils.getScreenWidth(this);
                                int availableWidth = (int) (screenWidth - horizonalPadding * 2);
                                // Pixels per millisecond: the usable track pixels divided by the
                                // chosen video length.
                                double millisPerPx = (availableWidth - padding * 2) / (double) (stickerDuration);
                                // The sticker range is clipped to the chosen video range before it
                                // is mapped to pixels.
                                long timelineStickerLeft = Math.max(mTrimVideoParams.getChooseLeftTime(), stickerTrimParams.getChooseLeftTime());
                                long timelineStickerRight = Math.min(mTrimVideoParams.getChooseRightTime(), stickerTrimParams.getChooseRightTime());
                                // Example: a track of 1000 px with 30 px padding, a video of 0 to
                                // 10000 and a sticker of 2000 to 6000 give 0.094 px/ms. lineValue
                                // is 188, and right is 188 + 376 + 60 plus the 4 dp margin. With a
                                // 10 px margin that is 634, so v is 0.188 and b is 0.634.
                                double lineValue = (timelineStickerLeft - mTrimVideoParams.getChooseLeftTime()) * millisPerPx;
                                double right = lineValue + (timelineStickerRight - timelineStickerLeft) * millisPerPx + padding * 2;
                                double margin = ScreenUtils.dip2px(this, 4);
                                right = right + margin;
                                double v = lineValue / (double) availableWidth;
                                double b = right / (double) availableWidth;
                                //这是动态可滑动的滑块位置值
                                if (b > 1) {
                                    // If the right edge overflows the track, the span is shifted
                                    // left by the overflow, never below 0, and the right edge is
                                    // pinned to 1. Example: v 0.9 and b 1.2 become v 0.7 and b 1.
                                    // When v is 0, only b is pinned.
                                    if (v > 0) {
                                        v = v - (b - 1);
                                        v = Math.max(0d, v);
                                    }
                                    b = 1;
                                }

                                // Min and line both start at the sticker's left edge.
                                stickerTrimParams.setNormalizedMaxValue(b);
                                stickerTrimParams.setNormalizedMinValue(v);
                                stickerTrimParams.setNormalizedLineValue(v);
                                stickerTrimParams.setTrimMinTime(1000);
                                stickerTrimParams.setTrimMaxTime(stickerDuration);
                                stickerTrimParams.setLeftRange(mTrimVideoParams.getChooseLeftTime());
                                stickerTrimParams.setRightRange(mTrimVideoParams.getChooseRightTime());
                                // The chosen times are replaced by the clipped ones, so a sticker
                                // that reaches past the video range is shortened to fit it.
                                stickerTrimParams.setChooseLeftTime(timelineStickerLeft);
                                stickerTrimParams.setChooseRightTime(timelineStickerRight);


                            }
                            // Matching uses equals. The list's own object then replaces the one
                            // from the extras, so the view and the posted list share the sticker
                            // being edited.
                            if(currentStickerVm.equals( sszMediaStickerTrimParam.getStickerVm())) {
                                currentStickerVm = sszMediaStickerTrimParam.getStickerVm();
                                selectedTrimParams = stickerTrimParams;
                            }
                        }
                        // By this point each entry has params, because null ones were filled in
                        // above.
                        for(int i = 0 ; i < stickerTrimParamList.size(); i++) {
                            MediaLog.d("SSZMediaStickerDurationActivity","initData: sszMediaStickerTrimParam = " +stickerTrimParamList.get(i).getTrimVideoParams().toString());
                        }



                    }

                    // Assigns the field; the local variable with the same name inside the loop
                    // only shadowed it.
                    stickerTrimParams   = selectedTrimParams;
                    MediaLog.d("SSZMediaStickerDurationView", "== mStickerTrimVideoParams : " + stickerTrimParams.toString());
                    // The view gets both the whole-video range and the selected sticker's range.
                    durationView.setTrimVideoParams(trimParams,stickerTrimParams);
                    durationView.setCurrentStickerVm(currentStickerVm);
                    durationView.setSSZMediaStickerTrimParams(stickerTrimParamList);
                    durationView.setMediaEditBottomBarEntity(bottomBarEntity);
                    if (bottomBarEntity != null) {
                        // Video sound is muted unless the entity keeps it, and the volume is
                        // applied only when sound is kept.
                        durationView.setMute(!bottomBarEntity.isKeepVideoSound());
                        if(bottomBarEntity.isKeepVideoSound()) {
                            durationView.setVolume(bottomBarEntity.getVolume());
                        }
                    }
                }catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            durationView.setOnMediaTrimViewListener(new SSZMediaStickerDurationView.MediaTrimViewListener() {
                @Override
                public void onClose() {
                    // Closing reuses the back logic, so unsaved changes bring up the exit dialog.
                    onBackPressed2();
                    if (bottomBarEntity != null) {
                        String mediatype = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
                        trackReporter.reportMusicEvent(jobId, mediatype, getEditPosition());
                    }
                }

                @Override
                public void onConfirm() {
                    // Before posting, each changed sticker's scale is divided by the view's
                    // sticker scale; for example, a scale of 1.5 with a view scale of 0.5 becomes
                    // 3.0. This step is skipped when the list is null or empty or when the scale
                    // is not positive.
                    List<StickerVm> hasChangedStickers = durationView.getHasChangedStickers();
		            float stickerScale = durationView.getStickerScale();
                    if(hasChangedStickers != null && hasChangedStickers.size()>0 && stickerScale > 0) {
                        Iterator<StickerVm> iterator = hasChangedStickers.iterator();
                        while(iterator.hasNext()){
                            StickerVm stickerVm =  iterator.next();
                            MediaLog.d("SSZMediaStickerDurationView","onSaveClick change stickerVm=" + stickerVm + ", stickerScale"+ stickerScale);
                            stickerVm.scale /= stickerScale;
                        }
                    }
                    // Statistics are reported before the event is posted and before the screen
                    // finishes.
                    reportStickerStats();
                    DurationTrimData durationTrimData = new DurationTrimData(identifyId, stickerTrimParamList, hasChangedStickers);
                    for(int i = 0 ; i < stickerTrimParamList.size(); i++) {
                        MediaLog.d("SSZMediaStickerDurationActivity","initData: sszMediaStickerTrimParam = " +stickerTrimParamList.get(i).getTrimVideoParams().toString());
                    }
                    // The edited ranges and changed stickers go back through EventBus, not through
                    // setResult.
                    EventBus.getDefault().post(durationTrimData);

                    WrapperManager.getInstance().removeWrapper(sourceTag);
                    MixAudioPlayerManager.getInstance().releasePlayer(sourceTag);
                    finish();
                    if (bottomBarEntity != null) {
                        String mediatype = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
                        trackReporter.reportMusicEvent(jobId, mediatype, getEditPosition());
                    }
                    reportTrimStats();
                }

            });
        } else {
            // With no extras there is nothing to edit, so the activity closes immediately.
            finish();
        }
    }
    /**
     * Sends the five interaction flags as one JSON payload. It is called when the screen is left
     * by back, by the exit dialog or by confirm.
     */
    private void reportTrimStats(){
        JsonObject jsobj = new JsonObject();
        jsobj.addProperty("stopped_video", stoppedVideo);
        jsobj.addProperty("played_video", playedVideo);
        jsobj.addProperty("adjusted_trimmer", adjustedTrimmer);
        jsobj.addProperty("moved_focus_frame", movedFocusFrame);
        jsobj.addProperty("moved_slider", movedSlider);
        trackReporter.reportPayloadEvent(jobId, jsobj, getEditPosition());
    }

    /**
     * Whatever closes the dialog, the callback sets result 100 and finishes the activity.
     */
    private void showNoFileDialog() {
        Dialog2.DialogBuilder dialogBuilder = new Dialog2.DialogBuilder();
        dialogBuilder.setTitle(ResourceHelper.getString(MediaResourceIds.dialog_title));
        dialogBuilder.setMessage(ResourceHelper.getString(MediaResourceIds.file_not_found_message));
        Dialog2 dialog2 = dialogBuilder.build();
        ShopeeSdk.getModules().getDialog().showDialog(this, dialog2, new Callback2<Integer>() {
            @Override
            public void onResult(Integer integer) {
                setResult(100);
                finish();
            }
        });
    }

    /**
     * The callback index decides what happens. Index 1 discards changes and leaves with the same
     * teardown as a plain back press, while 0 and 2 only report a retry event and keep the screen
     * open.
     */
    private void showExitDialog() {
        Dialog2.DialogBuilder dialogBuilder = new Dialog2.DialogBuilder();
        dialogBuilder.setTitle(ResourceHelper.getString(MediaResourceIds.dialog_title));
        dialogBuilder.setNegativeText(ResourceHelper.getString(MediaResourceIds.exit_dialog_negative));
        dialogBuilder.setCancelable(true);
        dialogBuilder.setMessage(ResourceHelper.getString(MediaResourceIds.exit_dialog_message));
        Dialog2 dialog2 = dialogBuilder.build();
        ShopeeSdk.getModules().getDialog().showDialog(this, dialog2, new Callback2<Integer>() {
            @Override
            public void onResult(Integer which) {
                String mediatype = null;
                switch (which) {
                    case 0:
                        if (bottomBarEntity != null) {
                            mediatype = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
                            trackReporter.reportRetryEvent(jobId, mediatype, getEditPosition());
                        }
                        break;
                    case 1:
                        setResult(Activity.RESULT_CANCELED, null);
                        WrapperManager.getInstance().removeWrapper(sourceTag);
                        MixAudioPlayerManager.getInstance().releasePlayer(sourceTag);
                        finish();
                        reportTrimStats();
                        if (bottomBarEntity != null) {
                            mediatype = !bottomBarEntity.getPictureType().startsWith("image") ? "video" : "photo";
                            trackReporter.reportBannerAction(jobId, mediatype, getEditPosition());
                        }
                        reportStickerStats();
                        break;
                    case 2:
                        if (bottomBarEntity != null) {
                            mediatype = !bottomBarEntity.getPictureType().startsWith("image") ? "video" : "photo";
                            trackReporter.reportRetryEvent(jobId, mediatype, getEditPosition());
                        }
                        return;
                }
            }
        });
    }

    /**
     * Returns the length of the overlap between the sticker's range and the trimmed video range,
     * or 0 when they do not overlap. Without a trimmer entity, the video runs from 0 to the entity
     * duration. Example: a video of 2000 to 8000 and a sticker of 6000 to 10000 give a start of
     * 6000 and an end of 8000, so 2000.
     */
    public long getStickerDurationInVideo(SSZMediaStickerTrimParam sszMediaStickerTrimParam, MediaEditBottomBarEntity bottomBarEntity) {
        long videoEndTime = bottomBarEntity.getDuration();
        long videoStartTime;
        long stickerStartTime = 0;
        long stickerEndTime = bottomBarEntity.getDuration();
        //判断这个是否在视频范围内
        if(sszMediaStickerTrimParam!= null && sszMediaStickerTrimParam.getTrimVideoParams()!= null) {
            TrimVideoParams trimVideoParams = sszMediaStickerTrimParam.getTrimVideoParams();
            stickerStartTime = trimVideoParams.getChooseLeftTime();
            stickerEndTime = trimVideoParams.getChooseRightTime();
        }

        videoStartTime = 0;
        // This value is only logged; the returned value is recomputed from the overlap.
        long duration = 0;
        if(bottomBarEntity.getTrimmerEntity() != null && bottomBarEntity.getTrimmerEntity().getTrimVideoParams()!= null) {
            videoStartTime = bottomBarEntity.getTrimmerEntity().getVideoStartTime();
            videoEndTime = bottomBarEntity.getTrimmerEntity().getTrimVideoParams().getChooseRightTime();
            duration = videoEndTime - videoStartTime;
        }
        MediaLog.d(sourceTag, "getStickerIsInVideo: videoStartTime = " +videoStartTime);
        MediaLog.d(sourceTag, "getStickerIsInVideo: videoEndTime = " +videoEndTime);
        MediaLog.d(sourceTag, "getStickerIsInVideo: stickerStartTime = " +stickerStartTime);
        MediaLog.d(sourceTag, "getStickerIsInVideo: stickerEndTime = " +stickerEndTime);
        MediaLog.d(sourceTag, "getStickerIsInVideo: duration = " +duration);

        if( videoStartTime < stickerEndTime && videoEndTime > stickerStartTime){
            long start = Math.max( stickerStartTime, videoStartTime);
            long end = Math.min(stickerEndTime, videoEndTime);
            duration = end - start;
            return  duration;
        }else{
            return 0;
        }

    }

    /**
     * Sends one payload per sticker. Text stickers fill the text object and leave the sticker
     * object empty, and other stickers do the reverse. The duration is the visible overlap, or 0
     * when isStickerInRange reports the sticker as outside.
     */
    private void reportStickerStats() {
        if (bottomBarEntity != null) {
            String mediatype = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
            if (stickerTrimParamList != null) {
                for (SSZMediaStickerTrimParam sszMediaStickerTrimParam : stickerTrimParamList) {
                    StickerVm stickerVm = sszMediaStickerTrimParam.getStickerVm();

                    JsonObject textPrams = new JsonObject();
                    JsonObject stickerParams = new JsonObject();

                    boolean is_in_video = isStickerInRange(sszMediaStickerTrimParam, bottomBarEntity);
                    long duration = is_in_video ? getStickerDurationInVideo(sszMediaStickerTrimParam, bottomBarEntity) : 0;
                    if (stickerVm.getType() == StickerType.Text.code && stickerVm instanceof TextEditInfo) {
                        TextEditInfo textInfo = (TextEditInfo) stickerVm;
                        textPrams.addProperty("text_content", textInfo.getText());
                        textPrams.addProperty("move_time", textInfo.moveTime);
                        textPrams.addProperty("rotate_time", textInfo.rotateTime);
                        textPrams.addProperty("resize_time", textInfo.resizeTime);
                        textPrams.addProperty("duration", duration);
                        textPrams.addProperty("text_accumulate", textInfo.accumulate);
                        textPrams.addProperty("in_video", is_in_video);

                    } else {
                        stickerParams.addProperty("sticker_id", stickerVm.id);
                        stickerParams.addProperty("move_time", stickerVm.moveTime);
                        stickerParams.addProperty("rotate_time", stickerVm.rotateTime);
                        stickerParams.addProperty("resize_time", stickerVm.resizeTime);
                        stickerParams.addProperty("duration", duration);
                        stickerParams.addProperty("sticker_accumulate", stickerVm.accumulate);
                        stickerParams.addProperty("in_video", is_in_video);
                    }

                    trackReporter.reportInitPayload(jobId, textPrams, mediatype, getEditPosition(), stickerParams);
                }
            }
        }


    }


    /**
     * Builds the range the editor starts from and starts this activity for a result with request
     * code 107. If the entity already has a trim, the range and chosen times equal that trim and
     * the maximum length is its span. Otherwise the range runs from 0 to the entity duration and
     * the choice is capped by a maximum length.
     */
    public static void launch(Activity activity, MediaEditBottomBarEntity bottomBarEntity, int from_source, long minTrimTime, long maxTrimTime, String title, StickerVm currentStickerVm, List<SSZMediaStickerTrimParam> listStickerVms,String identifyId) {
        TrimVideoParams trimVideoParams = new TrimVideoParams();
        trimVideoParams.setVideoPath(bottomBarEntity.getPath());
        trimVideoParams.setNormalizedMinValue(0);
        trimVideoParams.setNormalizedMaxValue(1);

        if (bottomBarEntity.getTrimmerEntity() != null && bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
            TrimVideoParams mSourceTrimParams = bottomBarEntity.getTrimmerEntity().getTrimVideoParams();
            trimVideoParams.setLeftRange(mSourceTrimParams.getChooseLeftTime());
            trimVideoParams.setChooseLeftTime(mSourceTrimParams.getChooseLeftTime());
            trimVideoParams.setRightRange(mSourceTrimParams.getChooseRightTime());
            trimVideoParams.setChooseRightTime(mSourceTrimParams.getChooseRightTime());
            trimVideoParams.setTrimMinTime(1000);
            trimVideoParams.setTrimMaxTime(mSourceTrimParams.getChooseRightTime() - mSourceTrimParams.getChooseLeftTime());
        } else {
            // The default maximum of 60000 is replaced by maxTrimTime only when the minimum is
            // positive and the maximum is above it. For example, 1000 and 30000 give 30000, while
            // a minimum of 0 keeps 60000.
            long max_duration = 60_000;
            if (minTrimTime > 0 && maxTrimTime > minTrimTime) {
                max_duration = maxTrimTime;
            }
            trimVideoParams.setTrimMinTime(1000);
            trimVideoParams.setTrimMaxTime(max_duration);
            trimVideoParams.setLeftRange(0);
            trimVideoParams.setChooseLeftTime(0);
            // The chosen end is the shorter of the duration and the maximum; for example, a
            // duration of 45000 with a maximum of 30000 gives 30000.
            long maxTime = Math.min(bottomBarEntity.getDuration(), max_duration);
            trimVideoParams.setRightRange(bottomBarEntity.getDuration());
            trimVideoParams.setChooseRightTime(maxTime);
        }

        // Only from_source 0 gets the trim button text.
        if (from_source == 0) {
            trimVideoParams.setButtonContent(
                    ResourceHelper.getString(MediaResourceIds.trim_button_content));
        }

        if (!TextUtils.isEmpty(title)) {
            trimVideoParams.setTitle(title);
        }
        trimVideoParams.setLeftResId(DrawableRes.trim_left_icon);

        trimVideoParams.setMute(bottomBarEntity.isMute());
        Intent intent = new Intent(activity, SSZMediaStickerDurationActivity.class);
        Bundle bd = new Bundle();
        bd.putParcelable("source", bottomBarEntity);
        bd.putSerializable("trim", trimVideoParams);
        bd.putInt("from_source", from_source);
        bd.putString("jobid", bottomBarEntity.getJobId());
        // initData looks this sticker up in the list by equals, not by identity.
        bd.putSerializable("current_stickerVm", currentStickerVm);
        // The list is cast to Serializable, so callers must pass a serializable List
        // implementation such as ArrayList.
        bd.putSerializable("list_stickerVms", (Serializable) listStickerVms);
        bd.putString("identifyId",identifyId);
        intent.putExtras(bd);
        activity.startActivityForResult(intent, 107);

    }
}
