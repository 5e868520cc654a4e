/*
 * Shows a video preview with a chosen magic effect, lets the user pick or clear an effect from a
 * select view, and returns the choice to the caller. launch packs the bottom-bar entity into
 * extras, adding the trimmer and render entities when present. onCreate reads them back, points
 * the preview at the video, applies any saved effect, and prepares a mixed audio player under the
 * shared TAG key. onResume binds the preview to the wrapper registered under TAG and, while
 * mIsShouldResume is set, syncs sound and play state and starts or resumes the background audio.
 * Playback loops by seeking video and audio back to the trim start. Confirming returns the effect
 * with RESULT_OK, and discarding through the back dialog returns RESULT_CANCELED.
 */
package com.dalveren.sz.mediasdk.magic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.dialog.Dialog2;
import com.dalveren.sdk.util.Callback2;
import com.dalveren.sz.mediaplayer.contracts.MediaPlayerApi;
import com.dalveren.sz.mediasdk.R;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayer;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayerConfig;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayerManager;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchAdapterHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.OnNotchCallBack;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils;
import com.dalveren.sz.mediasdk.playerwrapper.SSZExoPlayerViewSDKImpl;
import com.dalveren.sz.mediasdk.ui.activity.MediaBaseActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.util.AdaptRegionUtils;
import com.dalveren.sz.mediasdk.util.WrapperManager;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.wrapper.PlayerController;
import com.dalveren.sz.wrapper.SSZExoPlayerWrapperView;

public class SSZMagicEffectEditActivity extends MediaBaseActivity implements View.OnClickListener,
        OnNotchCallBack {
    /**
     * Key under which both the player wrapper and the mixed audio player are registered with their
     * managers; creation, lookup and removal all use this same value.
     */
    public static String TAG = "MagicEffectEditActivity";

    private SSZExoPlayerViewSDKImpl mPlayerView;
    private ImageView mBackButton;
    private ImageView mConfirmButton;
    private TextView mTitleText;
    private MagicEffectSelectView mMagicSelectView;
    private SSZMediaMagicEffectEntity mSelectedMagicEntity;
    private MediaRenderEntity mMediaRenderEntity;

    private TrackingReporter mTrackingReporter;
    private MediaEditBottomBarEntity mBottomBarEntity;
    private SSZTrimmerEntity mSSZTrimmerEntity;
    /**
     * Assigned only in bindPlayer during onResume; resetPlaybackPosition and syncPlaybackState
     * call through it, so they expect a resume to have happened first.
     */
    private PlayerController mWrapperControl;
    private MixAudioPlayer mAudioPlayer;
    /**
     * Set once startBgmPlayback has reset the audio range, so later syncs only resume the audio
     * instead of restarting it.
     */
    private boolean isMixStart;

    /**
     * Decides whether onResume restarts playback: onPlayToggled clears it when the user pauses,
     * and changing the effect or syncing playback sets it again.
     */
    private boolean mIsShouldResume = true;
    /**
     * Stays empty until read from the bottom-bar entity, and is passed to every tracking report.
     */
    private String mJobId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sszmagiceffectedit);
        // Registers the wrapper under TAG; bindPlayer fetches it again by the same key on each
        // resume.
        WrapperManager.getInstance().createWrapper(this, 3, false, true, TAG);
        mTrackingReporter = TrackEventSender.getTracker();
        // Views are looked up first because initIntentData and initListener configure mPlayerView
        // and mMagicSelectView straight away.
        initView();
        initIntentData();
        initListener();
        MixAudioPlayerManager.getInstance().generatePlayer(this, TAG);
        mAudioPlayer = MixAudioPlayerManager.getInstance().getPlayer(TAG);
        // Runs after initIntentData because the mix config is built from mBottomBarEntity, which
        // is only read there.
        mAudioPlayer.prepare(MixAudioPlayerConfig.buildMixConfig(mBottomBarEntity));
        // Runs after the intent data so the job id and display position come from the entity
        // rather than the defaults.
        initMagicSelectView();
        NotchAdapterHelper.getInstance().fullScreenUseStatusForActivityOnCreate(this, this);
    }

    /**
     * Binds the preview to the wrapper created in onCreate; it runs on every resume, so the
     * preview is re-bound each time the screen returns.
     */
    private void bindPlayer() {
        if (mPlayerView != null) {
            mWrapperControl = WrapperManager.getInstance().getWrapper(TAG);
            mPlayerView.setPlayer(mWrapperControl);
        }
    }

    private void initIntentData() {
        // Reads the extras written by launch; with no extras or no bottom-bar entity the preview
        // gets no path and no play callback.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mBottomBarEntity = (MediaEditBottomBarEntity) b.get("magic_entity");
            if (b.containsKey("trimmer_entity")) {
                mSSZTrimmerEntity = (SSZTrimmerEntity) b.getSerializable("trimmer_entity");
            }
            if (b.containsKey("editlayer_entity")) {
                mMediaRenderEntity = (MediaRenderEntity) b.getSerializable("editlayer_entity");
            }
            if (mBottomBarEntity != null) {
                mJobId = mBottomBarEntity.getJobId();
                mPlayerView.setVideoPath(mBottomBarEntity.getPath());
                mPlayerView.setLoadingEnabled(false);
                mSelectedMagicEntity = mBottomBarEntity.getMagicEffectEntity();
                if (mSelectedMagicEntity != null) {
                    // When a trim is known, seeks to its start before applying the saved effect
                    // and marking it as selected in the picker.
                    if (mSSZTrimmerEntity != null) {
                        mPlayerView.seekTo(mSSZTrimmerEntity.getVideoStartTime());
                    }
                    mPlayerView.applyEffect(mSelectedMagicEntity.getMagicMode(), mSelectedMagicEntity.getMagicPath());
                    mMagicSelectView.setSelectedEffect(mSelectedMagicEntity);
                }
                if (mMediaRenderEntity != null) {
                    // Adds the sticker layers from the render entity on top of the video.
                    mPlayerView.setEffect(mMediaRenderEntity.getStickerCompressEntityList());
                }
                mPlayerView.setVideoPlayCallback(new SSZExoPlayerWrapperView.VideoPlayCallback() {
                    @Override
                    public void onVideoSizeChanged(int width, int height) {
                    }

                    @Override
                    public void onPlayToggled(boolean isPause) {
                        if (mAudioPlayer != null) {
                            if (isPause) {
                                mAudioPlayer.pause();
                            } else {
                                mAudioPlayer.play();
                            }
                        }
                        mIsShouldResume = !isPause;
                    }

                    @Override
                    public void onPositionChanged(int position) {
                    }

                    @Override
                    public void onProgress(long currentTimeMS, long totalTimeMS) {
                        // Loops the trimmed range: with a trim end of 5000 ms, a progress tick at
                        // 5010 ms seeks video and audio back to the start. Missing trim params or
                        // a negative end time skip the check.
                        if (mSSZTrimmerEntity != null && mSSZTrimmerEntity.getTrimVideoParams() != null
                                && mSSZTrimmerEntity.getVideoEndTime() >= 0
                                && currentTimeMS >= mSSZTrimmerEntity.getVideoEndTime()) {
                            resetPlaybackPosition();
                        }
                    }

                    @Override
                    public void onPlayerEventReceived(MediaPlayerApi player, int event, Bundle extra) {
                        // Every player event, whatever its code, triggers the same rewind.
                        resetPlaybackPosition();
                    }

                    @Override
                    public void onReset() {

                    }
                });
            }
        }
    }

    /**
     * One-based position for tracking and the picker: an entity position of 0 gives 1, and having
     * no entity also gives 1.
     */
    private int getDisplayPosition() {
        if (mBottomBarEntity != null) {
            return mBottomBarEntity.getPosition() + 1;
        }
        return 1;
    }

    private String getMagicUuid() {
        return mSelectedMagicEntity != null ? mSelectedMagicEntity.getUuid() : "";
    }

    /**
     * Builds a one-element array with a single object that holds the selected effect's uuid under
     * magic_id; the id is empty when nothing is selected.
     */
    private JsonArray buildTrackData() {
        JsonArray dataArr = new JsonArray();
        JsonObject object = new JsonObject();
        object.addProperty("magic_id", getMagicUuid());
        dataArr.add(object);
        return dataArr;
    }

    /**
     * Sends the stop report and then shows the discard dialog instead of leaving at once; it
     * always returns true.
     */
    @Override
    protected boolean onBackPressed2() {
        mTrackingReporter.reportStopCount(mJobId, getDisplayPosition());
        showSaveDialog();
        return true;
    }

    @Override
    protected String getJobId2() {
        return mJobId;
    }

    @Override
    public void onClick(View view) {
        // Compares by identity with the two buttons; clicks from any other view are ignored.
        if (view == mBackButton) {
            onBackClicked();
        } else if (view == mConfirmButton) {
            confirmAndFinish();
        }
    }

    private void onBackClicked() {
        onBackPressed2();
    }

    /**
     * Releases the wrapper and audio player registered under TAG, then returns the selected effect
     * under magic_entity; that value is null when the user cleared the effect.
     */
    private void confirmAndFinish() {
        mTrackingReporter.reportDialogEvent(mJobId, getDisplayPosition());
        String magicId = mSelectedMagicEntity != null ? mSelectedMagicEntity.getUuid() : "";
        mTrackingReporter.reportDownloadIndex(mJobId, magicId, getDisplayPosition());
        WrapperManager.getInstance().removeWrapper(TAG);
        MixAudioPlayerManager.getInstance().releasePlayer(TAG);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putParcelable("magic_entity", mSelectedMagicEntity);
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initMagicSelectView() {
        mMagicSelectView.setJobId(mJobId);
        mMagicSelectView.setResourceIndexNumber(getDisplayPosition());
        mMagicSelectView.loadMagicWithSource(1, -1, getDisplayPosition());
        mTrackingReporter.reportSwitchState(mJobId, true, getDisplayPosition());
    }

    private void initListener() {
        mConfirmButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        // Both callbacks rewind the video to the trim start, change the preview effect, pause the
        // video and rewind the audio, and set mIsShouldResume so the next onResume restarts
        // playback.
        mMagicSelectView.setMagicEffectSelectCallback(new MagicEffectSelectView.MagicEffectCallback() {
            @Override
            public void onEffectApplied(SSZMediaMagicEffectEntity entity, boolean trackReport, boolean removeFirst) {
                MediaLog.i("MagicEffectEditActivity", "Magic applyMagic: " + entity.getMagicPath());
                // The selection is stored before being applied, so confirmAndFinish and
                // buildTrackData report this new effect.
                mSelectedMagicEntity = entity;
                if (mSSZTrimmerEntity != null) {
                    mPlayerView.seekTo(mSSZTrimmerEntity.getVideoStartTime());
                }
                mPlayerView.applyEffect(mSelectedMagicEntity.getMagicMode(), mSelectedMagicEntity.getMagicPath());

                mTrackingReporter.reportSizeEvent(mJobId, entity.getUuid(), entity.getTabName(), entity.getLocation(), getDisplayPosition());
                mIsShouldResume = true;
                mPlayerView.pausePlayer();
                resetBgmPosition();
            }

            @Override
            public void onSelectionCleared() {
                MediaLog.i("MagicEffectEditActivity", "Magic clearAppliedMagic");
                mSelectedMagicEntity = null;
                if (mSSZTrimmerEntity != null && mPlayerView != null) {
                    mPlayerView.seekTo(mSSZTrimmerEntity.getVideoStartTime());
                }
                mPlayerView.applyEffect(0, "");
                mIsShouldResume = true;
                mPlayerView.pausePlayer();
                resetBgmPosition();
            }
        });
    }

    private void initView() {
        mPlayerView = findViewById(R.id.pv_magic_tuning_preview);
        mBackButton = findViewById(R.id.iv_back);
        mConfirmButton = findViewById(R.id.rl_check);
        mTitleText = findViewById(R.id.txtvw_title);
        mMagicSelectView = findViewById(R.id.magic_select_view);
    }

    /**
     * Rewinds only the audio; the video is repositioned separately through seekTo on the preview.
     */
    private void resetBgmPosition() {
        mAudioPlayer.seekTo(0);
    }

    /**
     * Always rewinds the audio to 0, but moves the video to the trim start only when trim params
     * exist and the start is non-negative; the start is cast to int for the wrapper.
     */
    private void resetPlaybackPosition() {
        mAudioPlayer.seekTo(0);
        if (mSSZTrimmerEntity != null && mSSZTrimmerEntity.getTrimVideoParams() != null && mSSZTrimmerEntity.getVideoStartTime() >= 0) {
            mWrapperControl.seekTo((int) mSSZTrimmerEntity.getVideoStartTime());
        }
    }

    /**
     * Starts this screen for a result with request code 106. Trimmer and render entities are
     * stored as separate serializable extras only when they are present on the entity.
     */
    public static void launch(Activity activity, MediaEditBottomBarEntity entity) {
        Intent intent = new Intent(activity, SSZMagicEffectEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("magic_entity", entity);
        if (entity != null && entity.getTrimmerEntity() != null) {
            bundle.putSerializable("trimmer_entity", entity.getTrimmerEntity());
        }
        if (entity != null && entity.getMediaRenderEntity() != null) {
            bundle.putSerializable("editlayer_entity", entity.getMediaRenderEntity());
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 106);
    }

    /**
     * Runs once per activity instance because isMixStart guards it. It stops the audio and sets
     * its range to start 0 and the entity's full duration, or to the trim's left time and trim
     * duration when trim params exist. For example, a left time of 2000 and a duration of 3000
     * pass 2000 and 3000 to resetRange. It then seeks to 0.
     */
    public void startBgmPlayback() {
        if (mAudioPlayer != null && !isMixStart) {
            isMixStart = true;
            mAudioPlayer.stop();
            long startTime = 0;
            long duration = mBottomBarEntity.getDuration();
            if (mBottomBarEntity.getTrimmerEntity() != null && mBottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                startTime = mBottomBarEntity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
                duration = mBottomBarEntity.getTrimmerEntity().getTrimVideoParams().getDuration();
            }
            mAudioPlayer.resetRange(startTime, duration);
            mAudioPlayer.seekTo(0);
        }
    }

    /**
     * Result 1 releases the wrapper and audio player, reports, and finishes with RESULT_CANCELED.
     * Results 0 and 2 only report and leave the screen open, and any other value does nothing.
     */
    public void showSaveDialog() {
        mTrackingReporter.reportPauseArray(mJobId, "save_local", buildTrackData(), getDisplayPosition());
        Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder();
        builder.setTitle(ResourceHelper.getString(R.string.magic_back_dialog_title));
        builder.setMessage(ResourceHelper.getString(R.string.magic_back_dialog_message));
        builder.setCancelable(true);
        builder.setPositiveText(ResourceHelper.getString(R.string.magic_back_dialog_positive));
        Dialog2 dialog = builder.build();
        ShopeeSdk.getModules().getDialog().showDialog(this, dialog,
                new Callback2<Integer>() {
                    @Override
                    public void onResult(Integer integer) {
                        switch (integer) {
                            case 1:
                                WrapperManager.getInstance().removeWrapper(SSZMagicEffectEditActivity.TAG);
                                MixAudioPlayerManager.getInstance().releasePlayer(TAG);
                                mTrackingReporter.reportArrayEvent(mJobId, "save_local", buildTrackData(), getDisplayPosition());
                                setResult(Activity.RESULT_CANCELED);
                                finish();
                                break;

                            case 0:
                            case 2:

                                mTrackingReporter.reportPageEvent(mJobId, getDisplayPosition());
                                break;
                        }
                    }
                });
    }

    @Override
    public boolean isResumeRefreshEnabled() {
        return false;
    }

    /**
     * Applies the sound settings, then toggles the preview: if it has already started it pauses,
     * otherwise it starts and seeks to the trim start. The first call starts the background audio
     * through startBgmPlayback, and later calls only resume it.
     */
    public void syncPlaybackState() {
        if (mPlayerView != null) {
            mPlayerView.setMute(!mBottomBarEntity.isKeepVideoSound());
            if (mBottomBarEntity.isKeepVideoSound()) {
                mPlayerView.setVolume(mBottomBarEntity.getVolume());
            }
            if (mPlayerView.isStarted()) {
                mPlayerView.pausePlayer();
            } else {
                mPlayerView.startPlay();
                if (mSSZTrimmerEntity != null) {
                    mPlayerView.seekTo(mSSZTrimmerEntity.getVideoStartTime());
                }
            }
        }
        // The wrapper is muted when the entity is muted or when video sound is not kept, so both
        // flags have to allow sound.
        mWrapperControl.setMute(mBottomBarEntity.isMute() || !mBottomBarEntity.isKeepVideoSound());
        mIsShouldResume = true;
        if (!isMixStart) {
            startBgmPlayback();
        } else {
            if (mAudioPlayer != null) {
                mAudioPlayer.play();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayerView != null) {
            mPlayerView.play();
        }
        // Audio is paused on every pause; the teardown below runs only when the activity is
        // finishing.
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
        }
        if (isFinishing()) {
            if (mPlayerView != null) {
                mPlayerView.resetAndDetach();
            }
            if (mAudioPlayer != null) {
                mAudioPlayer.release();
            }
            // Stops any effect loading still running in the picker once the screen is finishing.
            mMagicSelectView.cancelLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding must come before syncPlaybackState, which uses mWrapperControl.
        bindPlayer();
        if (mIsShouldResume) {
            syncPlaybackState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies the full-screen notch handling each time the window regains focus.
        if (hasFocus) {
            NotchAdapterHelper.getInstance().fullScreenUseStatus(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty mNotchProperty) {
        // Moves the back button, title and confirm button down by the computed top margin so that
        // they clear the notch region.
        AdaptRegion region = AdaptRegionUtils.calculateAdaptRegionWithCancel(this, mNotchProperty);
        ViewUtils.adjustMarginTop(region.getMarginTop(), mBackButton);
        ViewUtils.adjustMarginTop(region.getMarginTop(), mTitleText);
        ViewUtils.adjustMarginTop(region.getMarginTop(), mConfirmButton);
    }
}
