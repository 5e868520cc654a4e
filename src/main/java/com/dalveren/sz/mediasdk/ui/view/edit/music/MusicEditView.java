/*
 * Drives the background-music editing UI on the edit layer: a slide-up music panel for picking
 * music and setting volumes, and a slide-up trim view for choosing which part of a track plays.
 * onInit must run first, because it looks up the three views and wires the panel callback, the
 * trim action handler and the trim view's audio controller back into this class. Using music from
 * the panel hides the panel and opens the trim view. Confirming or cancelling the trim slides the
 * trim view out and brings the panel back with the resulting trim parameters. Choices are written
 * into the shared entity (music info, trimmer entity, volumes, trimmed flag) and pushed to the
 * compose audio player. Panel show and hide are announced on the default EventBus.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.music;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayerConfig;
import com.dalveren.sz.mediasdk.bgm.panel.MusicPanelView;
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaAudioUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.music.SSZMusicChooseActivity;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.edit.BaseEditHelper;
import com.dalveren.sz.mediasdk.ui.view.edit.BooleanHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.EditTrackReporter;
import com.dalveren.sz.mediasdk.ui.view.edit.IntValueHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.StickerEditLayer;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.SSZDisableMultiFingerView;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * EditView for Music
 */
public class MusicEditView extends BaseEditHelper {

    /**
     * Panel for choosing music and adjusting volumes. It is looked up in onInit and slid in and
     * out by animating its translationY.
     */
    private MusicPanelView musicPanelView;

    /**
     * Trim view, also looked up in onInit. Its visibility decides whether back presses, overlay
     * taps and progress updates act on it.
     */
    private BGMVoiceCutView bgmVoiceCutView;

    /**
     * Overlay made visible once the panel finishes sliding in. A click on it closes the panel
     * unless the trim view is visible.
     */
    private SSZDisableMultiFingerView disableMultiFingerView;

    /**
     * animation of bgm voice cut view
     */
    private ObjectAnimator showAnimator;

    /**
     * Slides the trim view down by 148 dp. It is built on the first hide with a single listener
     * that calls hide() when the slide ends, and then reused.
     */
    private ObjectAnimator hideAnimator;

    /**
     * Pixel height of the music panel, used as the starting translationY when the panel slides in.
     * It stays 0 until showMusicPanelWhenReady measures it after a layout pass.
     */
    private int panelHeight;

    /**
     * True until the music panel has applied a trim result once after being shown.
     */
    private boolean needsInitialAnimation = true;

    /**
     * Constructor
     *
     * @param context  ...
     * @param editView ...
     */
    public MusicEditView(Context context, StickerEditLayer editView) {
        super(context, editView);
    }

    /**
     * Posts a BooleanHolder on the default EventBus. hideMusicPanel passes true when its slide
     * ends, and showMusicPanel passes false when its slide starts.
     */
    private void postMusicPanelEvent(boolean isShow) {
        BooleanHolder effectEvent = new BooleanHolder(isShow);
        EventBus.getDefault().post(effectEvent);
    }

    /**
     * support trim tab and standard tab two video duration
     *
     * @return the video duration
     */
    private long getVideoDuration() {
        // The trimmed duration is used only when both the trimmer entity and its video params
        // exist. Otherwise the full length of the edit layer's media source is returned, whereas
        // getTrimmableDuration falls back to the entity's own duration.
        if (getEntity().getTrimmerEntity() != null && getEntity().getTrimmerEntity().getTrimVideoParams() != null) {
            return getEntity().getTrimmerEntity().getTrimVideoParams().getDuration();
        }
        return getEditLayer().getMediaSource().getmDuration();
    }

    /**
     * Returns the trimmed video duration when trim parameters are present,
     * otherwise the entity's duration; 0 when there is no entity.
     */
    private long getTrimmableDuration() {
        if (getEntity() != null) {
            long creationDuration = getEntity().getDuration();
            if (getEntity().getTrimmerEntity() != null
                    && getEntity().getTrimmerEntity().getTrimVideoParams() != null) {
                return getEntity().getTrimmerEntity().getTrimVideoParams().getDuration();
            }
            return creationDuration;
        }
        return 0;
    }

    /**
     * Closes the trim view without applying its result. The panel is shown again with the trim
     * params already stored on the music info, or null when there is no music, so the panel gets
     * the earlier selection.
     */
    private void onTrimCancel(TrimAudioParams trimParams) {
        // Playback is restarted only if the user moved the trim range. The pause that follows runs
        // in every case, so playback ends up paused before the trim view slides out.
        if (bgmVoiceCutView.hasUserTrimAction()) {
            getPickEditView2().startPlayback(true);
        }
        getPickEditView2().pause();
        hideTrimView(true);
        showMusicPanelWhenReady(getEntity().getMusicInfo() == null ? null
                : getEntity().getMusicInfo().trimAudioParams, true);
        // chooseFlag combines the cancelled params' reset flag, the entity's stored trimmed flag
        // and whether the user trimmed. Here the result is only reported; it is not written back
        // to the entity as in onTrimConfirm.
        boolean musicTrimmed = EditTrackReporter.chooseFlag(trimParams.getNeedResetSelectionStartTime(), getEntity().getMusicTrimmed(), bgmVoiceCutView.hasUserTrimAction());
        TrimVideoParams trimVideoParams = getEntity().getTrimmerEntity() == null ? null
                : getEntity().getTrimmerEntity().getTrimVideoParams();
        // The offset is overwritten with the trimmed video's left edge only when the video has
        // trim params, so the reported offset matches the trimmed video.
        if (trimVideoParams != null) {
            trimParams.setMusicPlayTimeOffsetVideo(trimVideoParams.getChooseLeftTime());
        }
        // The position is reported 1-based: entity position 0 is sent as 1.
        EditTrackReporter.reportMusicEditWithParams(
                getBiTrack(),
                identifyId,
                getEntity(),
                "music_trim_cancel",
                getEntity().getPosition() + 1,
                trimParams,
                trimVideoParams,
                musicTrimmed);
    }

    /**
     * Commits a confirmed trim. The trim view slides out, the panel slides in with hasTrimEdit
     * true so it applies the new params when its slide ends, and the params are stored on the
     * trimmer entity and the music info.
     */
    private void onTrimConfirm(TrimAudioParams trimAudioParams) {
        boolean isNeedResetSelectionStart;
        // The previous reset flag must be read here, before setTrimAudioParams below replaces the
        // stored params. Read afterwards, it would come from the new params instead.
        if (getEntity().getTrimmerEntity() != null && getEntity().getTrimmerEntity().getTrimAudioParams() != null) {
            isNeedResetSelectionStart = getEntity().getTrimmerEntity().getTrimAudioParams().getNeedResetSelectionStartTime();
            MediaLog.d("SSZEditMusicView", "handleTrimConfirm: isNeedResetSelectionStart = " + isNeedResetSelectionStart);
        } else {
            isNeedResetSelectionStart = false;
        }
        // Passing false skips the playback restart that hideTrimView performs for a cancel.
        hideTrimView(false);
        showMusicPanelWhenReady(trimAudioParams, true);
        // Without music info nothing is stored; only the trimmed flag and the report below are
        // updated.
        if (getEntity().getMusicInfo() != null) {
            // With a trimmer entity, the music offset follows the trimmed video's left edge.
            if (getEntity().getTrimmerEntity() != null) {
                if (getEntity().getTrimmerEntity().getTrimVideoParams() != null) {
                    trimAudioParams.setMusicPlayTimeOffsetVideo(getEntity().getTrimmerEntity()
                            .getTrimVideoParams().getChooseLeftTime());
                }
                getEntity().getTrimmerEntity().setTrimAudioParams(trimAudioParams);
            } else {
                // With no trimmer entity yet, a new one is created to hold the params. The offset
                // is not set in this branch.
                SSZTrimmerEntity sszTrimmerEntity = new SSZTrimmerEntity();
                sszTrimmerEntity.setTrimAudioParams(trimAudioParams);
                getEntity().setTrimmerEntity(sszTrimmerEntity);
            }

            // update music info
            getEntity().getMusicInfo().trimAudioParams = trimAudioParams;

            // Reload the music when its file no longer exists
            File musicFile = new File(getEntity().getMusicInfo().musicPath);
            // A missing file triggers a toast and asks the panel to load the music again. The
            // params just stored are kept.
            if (!musicFile.exists()) {
                ToastUtils.showShortToastImportant(context, MediaResourceIds.musicFileMissingTip);
                musicPanelView.loadMusic(getEntity().getMusicInfo());
            }
        }
        // Unlike the cancel path, the combined flag is saved on the entity, so later chooseFlag
        // calls start from it.
        boolean musicTrimmed = EditTrackReporter.chooseFlag(
                isNeedResetSelectionStart,
                getEntity().getMusicTrimmed(),
                bgmVoiceCutView.hasUserTrimAction());
        getEntity().setMusicTrimmed(musicTrimmed);
        EditTrackReporter.reportMusicEdit(
                getBiTrack(),
                identifyId,
                getEntity(),
                "music_trim_confirm",
                getEntity().getPosition() + 1);
    }

    /**
     * Returns early without a job, because the chooser's global config comes from it. Otherwise
     * the panel closes as a non-trim exit, which hides the overlay and posts IntValueHolder(2),
     * before the chooser activity starts.
     */
    private void openMusicChooser() {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(identifyId);
        if (job == null) {
            return;
        }
        hideMusicPanel(false);

        TrimVideoParams trimVideoParams = getEntity().getTrimmerEntity() == null ? null : getEntity().getTrimmerEntity().getTrimVideoParams();
        // The context is cast to Activity, so this class must be built with an Activity context
        // for the launch to succeed.
        SSZMusicChooseActivity.launchForResult((Activity) context, job.getGlobalConfig(), getEntity().getMusicInfo(), 2, getEntity().getPosition() + 1, trimVideoParams, getEntity().getDuration());
    }

    /**
     * Passing true leaves the overlay visible and posts no IntValueHolder. The trim view then
     * opens for the chosen music.
     */
    private void onMusicChosen(MusicInfo musicInfo) {
        hideMusicPanel(true);
        showTrimView(musicInfo);
    }

    /**
     * Frees the trim view's audio. onBackPressed queues this through the edit layer.
     */
    private void resetTrimView() {
        bgmVoiceCutView.releaseAudio();
    }

    private void showTrimView(MusicInfo musicInfo) {
        // The animator is built once and reused. It slides the trim view from 148 dp below its
        // place, converted to pixels, up to 0.
        if (showAnimator == null) {
            showAnimator = ObjectAnimator
                    .ofFloat(bgmVoiceCutView, "translationY",
                            new float[]{ScreenUtils.dip2px(context, 148), 0});
            showAnimator.setDuration(300L);
        }

        // Listeners are cleared and re-added on every call because the new listener captures this
        // call's musicInfo. Without the clear, an earlier listener would also fire and load the
        // previous music.
        showAnimator.removeAllListeners();
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Loading happens when the slide starts, so the music file's duration and the
                // player position are read at that moment.
                long musicTotalDuration = MediaAudioUtil.getDuration(musicInfo.musicPath);
                long playerPosition = getEditLayer().getMediaSource().getCurrentPosition();
                // Where the trim selection starts, relative to the music
                long startShowMusicTimeByEditRange;

                TrimAudioParams trimParam = musicInfo.trimAudioParams;
                // With trim params, the start is the player position minus the music's offset,
                // floored at 0: offset 2000 and position 5000 give 3000, while offset 6000 gives
                // 0. With only trim video params, it is the position minus the trimmed video's
                // left edge: left edge 1000 and position 5000 give 4000. Otherwise the raw
                // position is used.
                if (trimParam != null) {
                    if (trimParam.getMusicPlayTimeOffsetVideo() >= playerPosition) {
                        startShowMusicTimeByEditRange = 0;
                    } else {
                        startShowMusicTimeByEditRange = playerPosition - musicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo();
                    }
                } else if (getEntity().getTrimmerEntity() != null
                        && getEntity().getTrimmerEntity().getTrimVideoParams() != null) {
                    startShowMusicTimeByEditRange =
                            playerPosition - getEntity()
                                    .getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
                } else {
                    startShowMusicTimeByEditRange = playerPosition;
                }
                bgmVoiceCutView.loadMusicWithOffset(
                        musicInfo,
                        musicTotalDuration,
                        startShowMusicTimeByEditRange,
                        false,
                        getVideoDuration(),
                        getMinDurationSeconds(), getTrimmableDuration());
                // The view is made visible only after loading, so isTrimViewVisible turns true
                // once the slide begins.
                bgmVoiceCutView.setVisibility(View.VISIBLE);
            }


            // The trim start is reported only after the slide finishes, together with the MD5 of
            // the music file.
            @Override
            public void onAnimationEnd(Animator animation) {
                // report music trim start
                getBiTrack().reportRecordStart(identifyId, getDisplayPosition(),
                        musicInfo.musicId, musicInfo.title, musicInfo.duration, "media_edit_music", FileUtils.getFileMD5(musicInfo.musicPath));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // A running slide is left alone. The swapped listener then receives only the end callback,
        // so this call does not load the new music.
        if (!showAnimator.isRunning()) {
            showAnimator.start();
        }
    }

    /**
     * Reports the range of music used. Without trim params it runs from 0 to the music's duration.
     * Otherwise it runs from selectionStart to selectionStart plus trimDuration: start 10000 and
     * duration 15000 give 10000 to 25000. Both values are sent as strings.
     */
    private void trackTrimEdit(MusicInfo selectedMusicInfo) {
        long startTime = 0;
        long endTime = selectedMusicInfo.duration;
        TrimAudioParams trimAudioParams = selectedMusicInfo.trimAudioParams;
        if (trimAudioParams != null) {
            startTime = trimAudioParams.getSelectionStart();
            endTime = trimAudioParams.getSelectionStart() + trimAudioParams.getTrimDuration();
        }
        TrackManager.getInstance().trackTemplateUse(identifyId, getDisplayPosition(), this.jobId, "video_edit_page",
                TrackPageUtils.getCurrentPageName(), identifyId, "",
                selectedMusicInfo.musicId, selectedMusicInfo.title, selectedMusicInfo.duration,
                selectedMusicInfo.authorId, null, selectedMusicInfo.isLocalMusic ? "" : "hot",
                String.valueOf(startTime), String.valueOf(endTime), selectedMusicInfo.musicId,
                "media_edit_music", FileUtils.getFileMD5(selectedMusicInfo.musicPath));
    }

    /**
     * Minimum duration from the job's camera config, in seconds
     *
     * @return the minimum duration, or 0 without a job
     */
    public int getMinDurationSeconds() {
        // Integer division truncates, so a minimum of 3500 gives 3.
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(identifyId);
        if (job == null) {
            return 0;
        }
        return job.getGlobalConfig().getCameraConfig().getMinDuration() / 1000;
    }

    /**
     * hide music panel
     */
    public void hideMusicPanel(boolean hasTrimEditAction) {
        // A new animator is made on every call. It slides the panel from 0 down by the panel's
        // current height.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(musicPanelView, "translationY", new float[]{0, musicPanelView.getHeight()});
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // On a non-trim exit the overlay is hidden at once. When the trim view is opening,
                // the overlay stays.
                if (!hasTrimEditAction) {
                    disableMultiFingerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is hidden only when the slide ends. Then IntValueHolder(2) is posted
                // for a non-trim exit, and the panel event with true is posted for every hide.
                musicPanelView.hidePanel();
                if (!hasTrimEditAction) {
                    EventBus.getDefault().post(new IntValueHolder(2));
                }
                postMusicPanelEvent(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * hide trim audio
     */
    public void hideTrimView(boolean hasUserTrimAction) {
        // Playback restarts only when the caller asks for it and the user actually moved the trim
        // range. The confirm path passes false.
        if (bgmVoiceCutView.hasUserTrimAction() && hasUserTrimAction) {
            getPickEditView2().startPlayback(true);
        }
        // The listener is attached only once, because it captures nothing that changes between
        // calls.
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator
                    .ofFloat(bgmVoiceCutView, "translationY",
                            new float[]{0, ScreenUtils.dip2px(context, 148)});
            hideAnimator.setDuration(300L);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    bgmVoiceCutView.hide();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        // A hide requested while one is running does not restart it.
        if (!hideAnimator.isRunning()) {
            hideAnimator.start();
        }
    }

    /**
     * whether trim view visible
     *
     * @return ...
     */
    public boolean isTrimViewVisible() {
        return bgmVoiceCutView.getVisibility() == View.VISIBLE;
    }

    /**
     * is music panel visible
     *
     * @return ...
     */
    public boolean isMusicPanelVisible() {
        return musicPanelView.getVisibility() == View.VISIBLE;
    }

    public void updateTrimProgress(float progress) {
        if (bgmVoiceCutView != null) {
            // Progress is forwarded only while the trim view exists and is visible; otherwise it
            // is dropped.
            if (bgmVoiceCutView.getVisibility() == View.VISIBLE) {
                bgmVoiceCutView.updateProgress(progress);
            }
        }
    }

    public void setPanelOffset(boolean start, float positionOffset) {
        musicPanelView.setSeekState(start, positionOffset);
    }

    /**
     * Slides the music panel in
     */
    public void showMusicPanel(TrimAudioParams trimAudioParams, boolean hasTrimEdit) {
        // Before the panel is refreshed, the music info's volume is reset from the entity's volume
        // bar progress, so the panel starts from the stored value.
        if (getEntity().getMusicInfo() != null) {
            getEntity().getMusicInfo().volume = getEntity().getMusicVolumeBarProgress();
        }
        musicPanelView.setJobId(identifyId);
        musicPanelView.setBusinessId(this.jobId);
        musicPanelView.updateMusic(getEntity().getMusicInfo(), getEntity().isCanSetOriginalVolume());
        // Once the first show has applied its trim result, every later show clears the panel's
        // music right after updating it. The flag is private and is not set back to true anywhere
        // in this class.
        if (!needsInitialAnimation) {
            musicPanelView.clearMusic();
        }
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(musicPanelView, "translationY", new float[]{panelHeight, 0});
        animator.setDuration(300L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When the slide starts, the panel event with false is posted and the page for the
                // entity's position is shown.
                postMusicPanelEvent(false);
                musicPanelView.showPage(getEntity().getPosition());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Apply the trim result on the first show or after a trim edit
                if (needsInitialAnimation || hasTrimEdit) {
                    musicPanelView.setTrimResult(trimAudioParams, hasTrimEdit);
                    // Clearing the flag here makes later shows without a trim edit skip
                    // setTrimResult.
                    needsInitialAnimation = false;
                }
                // The overlay is shown only after the slide ends, so its close-on-click takes
                // effect only from then on.
                disableMultiFingerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Releases the trim view's audio when the trim view is visible
     */
    public void onBackPressed() {
        // The release is queued through postSafely rather than run at once. Nothing happens while
        // the trim view is hidden.
        if (bgmVoiceCutView.getVisibility() == View.VISIBLE) {
            getEditLayer().postSafely(this::resetTrimView);
        }
    }

    /**
     * Restore BGM Trim popup according to user edited content
     */
    public void restoreTrimView(MusicInfo musicInfo, long durationMs) {
        // Unlike showTrimView, the caller supplies the music duration, the selection starts at 0
        // and the fourth argument is true. The view's visibility is not changed here.
        bgmVoiceCutView.loadMusicWithOffset(
                musicInfo,
                durationMs,
                0,
                true,
                getVideoDuration(),
                getMinDurationSeconds(), getTrimmableDuration());
    }

    public void setOriginalVolume(float volume) {
        musicPanelView.setOriginalVolume(volume);
    }

    public boolean isTrimValid() {
        if (bgmVoiceCutView != null) {
            return bgmVoiceCutView.isPlayerControlDisabled();
        } else {
            return true;
        }
    }

    /**
     * Shows the music panel, measuring its height first when it is not known yet
     */
    public void showMusicPanelWhenReady(TrimAudioParams trimAudioParams, boolean hasTrimEdit) {
        // A non-positive height means the panel was never measured. The panel is made INVISIBLE so
        // it takes part in layout while unseen, and the show runs in a posted task after layout,
        // once getHeight returns the real value.
        if (panelHeight <= 0) {
            musicPanelView.setVisibility(View.INVISIBLE);
            musicPanelView.post(new Runnable() {
                @Override
                public void run() {
                    panelHeight = musicPanelView.getHeight();
                    showMusicPanel(trimAudioParams, hasTrimEdit);
                }
            });
        } else {
            // Once the height is measured, the cached value is reused without another post.
            showMusicPanel(trimAudioParams, hasTrimEdit);
        }
    }

    /**
     * Listener of action
     */
    public class TrimActionHandler implements BGMVoiceCutView.TrimActionListener {

        /**
         * Outer class, leaking prevention
         */
        private final WeakReference<MusicEditView> outerRef;

        /**
         * Constructor
         */
        public TrimActionHandler(MusicEditView editEntity) {
            outerRef = new WeakReference<>(editEntity);
        }

        /**
         * Preview callback
         *
         * @param musicInfo Selected music information
         */
        @Override
        public void onPreview(MusicInfo musicInfo, TrimAudioParams trimAudioParams) {
            // A preview is handled as a cancel of the trim. The effect use is then tracked with
            // the chosen music's details.
            MusicEditView presenter = outerRef.get();
            if (presenter != null) {
                presenter.onTrimCancel(trimAudioParams);
                TrackManager.getInstance().trackEffectApply(identifyId, getDisplayPosition(), jobId, "video_edit_page",
                        TrackPageUtils.getCurrentPageName(), identifyId, "",
                        musicInfo.musicId, musicInfo.title, musicInfo.authorId,
                        null, musicInfo.isLocalMusic ? "" : "hot", musicInfo.duration, "media_edit_music", FileUtils.getFileMD5(musicInfo.musicPath));
            }
        }

        /**
         * Retry callback
         *
         * @param musicInfo Selected music information
         */
        @Override
        public void onRetry(MusicInfo musicInfo) {
            MusicEditView presenter = outerRef.get();
            if (presenter != null) {
                // Retry hands the music back to the panel's list.
                presenter.musicPanelView.addMusicInfo(musicInfo);
            }
        }

        /**
         * Confirm callback
         *
         * @param musicInfo Selected music information
         */
        @Override
        public void onConfirm(MusicInfo musicInfo) {
            MusicEditView presenter = outerRef.get();
            if (presenter != null) {
                // Confirm stores the music's trim params, and then the selected range is tracked
                // from the same params.
                presenter.onTrimConfirm(musicInfo.trimAudioParams);
                presenter.trackTrimEdit(musicInfo);
            }
        }
    }

    /**
     * Listener Interface
     */
    public static class MusicPanelCallbackImpl implements MusicPanelView.MusicPanelCallback {

        /**
         * Outer class, leaking prevention
         */
        private final WeakReference<MusicEditView> outerRef;

        /**
         * Constructor
         *
         * @param editEntity ref of structure
         */
        public MusicPanelCallbackImpl(MusicEditView editEntity) {
            outerRef = new WeakReference<>(editEntity);
        }

        @Override
        public void onMusicVolumeChange(float originalVolume, float musicVolume,
                                    boolean stopTracking) {
            if (outerRef.get() != null) {
                MusicEditView presenter = outerRef.get();
                // Values are persisted on the entity only when dragging stops: the music volume, a
                // changed flag, and the bar progress taken from originalVolume. Intermediate moves
                // skip this step.
                if (stopTracking) {
                    presenter.getEntity().setMusicVolume(musicVolume);
                    presenter.getEntity().setMusicVolumeChanged(true);
                    presenter.getEntity().setMusicVolumeBarProgress(originalVolume);
                }
                // Every move, dragging or not, updates the music info and the live player. The
                // player takes a whole percent rounded up, so 0.333 becomes 34.
                if (presenter != null && presenter.getEntity().getMusicInfo() != null) {
                    presenter.getEntity().getMusicInfo().volume = musicVolume;
                    if (presenter.getPickEditView2() != null
                            && presenter.getPickEditView2().getAudioComposePlayer() != null) {
                        presenter.getPickEditView2().getAudioComposePlayer()
                                .setMusicVolume((int) Math.ceil(musicVolume * 100));
                    }
                }
            }
        }

        /**
         * Confirm selected music callback
         *
         * @param musicInfo ...
         */
        @Override
        public void onMusicChosen(MusicInfo musicInfo, int musicCounts) {
            if (outerRef.get() != null) {
                MusicEditView presenter = outerRef.get();
                // The trimmed flag is reset first, for any choice including no music.
                outerRef.get().getEntity().setMusicTrimmed(false);

                if (presenter != null) {
                    // No music selected
                    if (musicInfo == null) {
                        // Clearing the music and rebuilding the track from the entity removes
                        // music from playback, and seeking to 0 rewinds it.
                        presenter.getEntity().setMusicInfo(null);
                        presenter.getPickEditView2().getAudioComposePlayer()
                                .switchMusic(MixAudioPlayerConfig.buildMusicTrack(outerRef.get().getEntity()));
                        presenter.getPickEditView2().getAudioComposePlayer().seekTo(0);
                    } else {
                        // Only a state of 4 is applied; any other state leaves the entity and the
                        // player untouched.
                        if (musicInfo.state == 4) {
                            if (presenter.getEntity().getTrimmerEntity() != null) {
                                presenter.getEntity().getTrimmerEntity().setTrimAudioParams(musicInfo.trimAudioParams);
                                if (presenter.getEntity().getTrimmerEntity().getTrimAudioParams() != null) {
                                    // The copied params are reset so the music starts at its
                                    // beginning. The offset is set to the trimmed video's left
                                    // edge, or to 0 when there are no trim video params.
                                    long musicPlayTimeOffsetVideo = (presenter.getEntity().getTrimmerEntity() != null && presenter.getEntity().getTrimmerEntity().getTrimVideoParams() != null)
                                            ? presenter.getEntity().getTrimmerEntity().getTrimVideoParams().getChooseLeftTime() : 0;
                                    presenter.getEntity().getTrimmerEntity().getTrimAudioParams().setMusicPlayTimeOffsetVideo(musicPlayTimeOffsetVideo);
                                    presenter.getEntity().getTrimmerEntity().getTrimAudioParams().setSelectionStartByTrimmerOffsetTime(0);
                                    presenter.getEntity().getTrimmerEntity().getTrimAudioParams().setNeedRestSelectionStartTime(false);
                                    presenter.getEntity().getTrimmerEntity().getTrimAudioParams().setSelectionStart(0);
                                }
                            }
                            // The music info must be set on the entity before buildMusicTrack
                            // runs, because the track is built from the entity.
                            presenter.getEntity().setMusicInfo(musicInfo);
                            presenter.getPickEditView2().getAudioComposePlayer()
                                    .switchMusic(MixAudioPlayerConfig.buildMusicTrack(presenter.getEntity()));
                            presenter.getPickEditView2().getAudioComposePlayer().seekTo(0);
                            // The volume here is truncated to a whole percent, so 0.505 becomes
                            // 50.
                            presenter.getPickEditView2().getAudioComposePlayer()
                                    .setMusicVolume((int) (100 * presenter.getEntity().getMusicVolume()));
                            presenter.getPickEditView2().startPlayback(true);

                            TrackManager.getInstance().trackCropApply(outerRef.get().jobId, "video_edit_page",
                                    TrackPageUtils.getCurrentPageName(), outerRef.get().identifyId, "",
                                    musicInfo.musicId, musicInfo.title, musicInfo.authorId,
                                    String.valueOf(musicCounts), musicInfo.isLocalMusic ? "" : "hot");
                        }
                    }
                }
            }
        }

        /**
         * Request to cut music
         *
         * @param musicInfo Selected music information
         */
        @Override
        public void onMusicUsed(MusicInfo musicInfo) {
            outerRef.get().onMusicChosen(musicInfo);
        }

        /**
         * Opens the music chooser
         */
        @Override
        public void onAllMusicClick() {
            if (outerRef.get() != null) {
                outerRef.get().openMusicChooser();
            }
        }

        @Override
        public void onMusicSelected(MusicInfo musicInfo) {
            if (outerRef.get() != null) {
                MusicEditView presenter = outerRef.get();
                if (presenter != null) {
                    // Clears the music, rebuilds the track from the entity, rewinds it and leaves
                    // playback paused, then tracks the selected music.
                    presenter.getEntity().setMusicInfo(null);
                    presenter.getPickEditView2().getAudioComposePlayer()
                            .switchMusic(MixAudioPlayerConfig.buildMusicTrack(outerRef.get().getEntity()));
                    presenter.getPickEditView2().getAudioComposePlayer().seekTo(0);
                    presenter.getPickEditView2().getAudioComposePlayer().pause();
                    TrackManager.getInstance().trackCaptionAdd(presenter.jobId, "video_edit_page",
                            TrackPageUtils.getCurrentPageName(), presenter.identifyId,
                            "", musicInfo.musicId, musicInfo.title, musicInfo.authorId,
                            "", musicInfo.isLocalMusic ? "" : "hot", String.valueOf(musicInfo.duration));
                }
            }
        }

        @Override
        public void onOriginalVolumeChanged(float progress) {
            if (outerRef.get() != null) {
                MusicEditView presenter = outerRef.get();
                if (presenter != null) {
                    // The volume and its changed flag are always stored. The media source gets the
                    // change only when it exists and video sound is kept.
                    presenter.getEntity().setVolume(progress);
                    presenter.getEntity().setVolumeChanged(true);
                    if (presenter.getEditLayer().getMediaSource() != null
                            && presenter.getEntity().isKeepVideoSound()) {
                        presenter.getEditLayer().getMediaSource().setVolume(progress);
                    }
                }
            }
        }

        @Override
        public float getProgressRate() {
            // Returns 0 once the edit view is gone.
            if (outerRef.get() != null) {
                return outerRef.get().getEntity().getMusicVolumeBarProgress();
            }
            return 0;
        }

        @Override
        public void onMusicVolumeChanged(float musicVolume) {

        }

        @Override
        public void onProgressRateChanged(float progress) {

        }

        @Override
        public int getMusicLibValue() {
            if (outerRef.get() != null) {
                // Reports the minimum duration in whole seconds, or 0 once the edit view is gone.
                return outerRef.get().getMinDurationSeconds();
            }

            return 0;
        }
    }


    @Override
    public void onInit() {
        // super.onInit runs first, and then the views are looked up. Every other method uses these
        // fields, so onInit must run before any of them.
        super.onInit();
        musicPanelView = getEditLayer().findViewById(IdRes.musicPanelView);
        bgmVoiceCutView = getEditLayer().findViewById(IdRes.bgmVoiceCutView);
        disableMultiFingerView = getEditLayer().findViewById(IdRes.disableMultiFingerView);
        // Both callbacks hold this view only through a weak reference.
        MusicPanelCallbackImpl eventCallbackImpl = new MusicPanelCallbackImpl(this);
        musicPanelView.setMusicPanelCallback(eventCallbackImpl);
        TrimActionHandler actionListener = new TrimActionHandler(this);
        bgmVoiceCutView.setTrimAction(actionListener);

        disableMultiFingerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the overlay close the panel as a non-trim exit, but are ignored while
                // the trim view is shown.
                if (bgmVoiceCutView.getVisibility() != View.VISIBLE) {
                    hideMusicPanel(false);
                }
            }
        });

        //BGMVoiceCutView Audition Control Callback
        bgmVoiceCutView.setAudioPlayController(new BGMVoiceCutView.AudioPlayController() {
            @Override
            public void onPlayStart() {
                // Audition plays through the compose player directly.
                getPickEditView2().getAudioComposePlayer().play();
            }

            @Override
            public long getPlayPosition() {
                if (getEntity().getMusicInfo() != null) {
                    return getEntity().getMusicInfo().getDurationMs();
                }
                return 0;
            }

            @Override
            public void onPlayStop() {
                // Stopping pauses the compose player and resumes the pick edit view.
                getPickEditView2().getAudioComposePlayer().pause();
                getPickEditView2().resume();
            }

            @Override
            public void onSeek(long seekTimeInMilliseconds, boolean isSeekDone) {
                MediaLog.i("SSZEditMusicView", "seekTo onAudioSought: seekTimeInMilliseconds " + seekTimeInMilliseconds + " soughtByUser " + isSeekDone);
                if (getPickEditView2().getAudioComposePlayer() != null) {
                    // Reset the data source at the sought position and play it from its start
                    getPickEditView2().getAudioComposePlayer()
                            .switchMusic(MixAudioPlayerConfig.buildMusicTrackAt(getEntity(), seekTimeInMilliseconds));
                    getPickEditView2().getAudioComposePlayer().seekTo(0);
                }
                // Playback starts only once the seek is finished. Intermediate seeks only rebuild
                // the source.
                if (isSeekDone) {
                    getPickEditView2().startPlayback(false);
                }
            }

            @Override
            public void onFileReady(String path) {

            }
        });
    }
}
