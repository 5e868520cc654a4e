/*
 * Runs the transition-effect editing screen. onCreate reads the edit entity and trim window from
 * the launching intent. It finishes early when there is no media job, no bundle, no entity or an
 * empty trim window; otherwise it wires a video player, a frame strip and the effect list
 * together. effectDataList holds the working effects, and originalEffectDataList holds copies
 * taken at start, which hasOperated compares against to decide whether leaving needs a
 * confirmation. setupMasks and updateMask turn each effect's time span into a colored highlight on
 * the frame strip, and updateMask also passes the effects to the player; both read
 * trimVideoParams, which onCreate sets before they first run.
 */
package com.dalveren.sz.mediasdk.effects;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.co.R;
import com.dalveren.sdk.util.ViewFinder;
import com.dalveren.sz.endpoint.endpointservice.schedule.NotchAdaptHelper;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.editpage.EditSessionCache;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditModelAdapter;
import com.dalveren.sz.mediasdk.editpage.dataadapter.MediaEditBottomBarAdapter;
import com.dalveren.sz.mediasdk.external.BusinessTrackHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheKeyUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchAdaptCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.helper.NotchHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewVisibilityUtils;
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.utils.TrimParamsUtils;
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.dialog.ExitConfirmDialog;
import com.dalveren.sz.mediasdk.util.MediaBeanConverter;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView;
import com.dalveren.sz.player.component.PlayerControlView;
import com.dalveren.sz.player.component.PlayerDataComponent;
import com.dalveren.sz.player.controller.PlayerController;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.sz.videoengine.extension.TextureCreator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import kotlin.collections.a0;

public class SSZTransitionEffectsActivity extends BaseActivity implements NotchAdaptCallback {
    private static final String TAG = "SSZTransitionEffectsActivity";

    public static final int DEFAULT_VALUE = 0;

    /**
     * Entity passed in under "effect_entity"; it is the source of the path, job id, trim data and
     * effect list. It stays null when onCreate finishes early, which is why getJobId falls back to
     * an empty string.
     */
    public MediaEditBottomBarEntity bottomBarEntity;

    public int selectedPosition = 0;

    /**
     * Working effect list; onCreate replaces the initial empty list with the entity's own
     * transition list.
     */
    public ArrayList<SSZTransitionEffectData> effectDataList = new ArrayList<>();

    /**
     * Copies of the entity's effects taken once in onCreate. They are never edited afterwards, so
     * hasOperated can use them as the baseline.
     */
    public final ArrayList<SSZTransitionEffectData> originalEffectDataList = new ArrayList<>();

    public SSZTransitionEffectsView effectsView;

    public MediaTrimTopView topView;

    public ImageView undoButton;

    public SSZVoiceoverMediaFrameView effectFrameView;

    public volatile long lastUpdateTime = 0;

    public boolean maskUpdated = false;

    public View frameGestureView;

    public long lastSeekTime = -1L;
    public SSZBusinessVideoPlayer videoPlayer;
    /**
     * Set in onCreate only after the left/right trim times pass the left < right check, so later
     * readers see a non-empty window.
     */
    public TrimVideoParams trimVideoParams; //剪辑参数
    public SnapshotComponent trimViewController;
    public final TextureCreator videoEngineExtension = new TextureCreator();
    public String prePage = "";

    /**
     * Returns 0 while trimVideoParams is still null, for example before onCreate has assigned it.
     */
    public final long getTrimLeftTime() {
        return trimVideoParams != null ? trimVideoParams.getChooseLeftTime() : 0;
    }

    public final long getTrimRightTime() {
        return trimVideoParams != null ? trimVideoParams.getChooseRightTime() : 0;
    }

    @Override
    public final void releaseResources(boolean finish) {
        Logger2.debug(TAG, "release Resource");
        effectFrameView.release();
        effectsView.release();
    }

    /**
     * Leaves without a prompt only when nothing changed. In that case it hands a
     * TransitionEffectsUpdateEvent carrying effectDataList to the default EventBus and then
     * finishes. Otherwise a confirm dialog is shown with ExitDialogListener.
     */
    public final void handleExit() {
        boolean hasOperated = hasOperated();
        Logger2.debug(TAG, "exit : hasOperated = " + hasOperated);
        if (hasOperated) {
            ExitConfirmDialog exitConfirmDialog = new ExitConfirmDialog();
            exitConfirmDialog.show(this, new ExitDialogListener(this));
        } else {
            EventBus.getDefault().g(new TransitionEffectsUpdateEvent(effectDataList));
            finish();
        }
    }

    /**
     * 判断是否有操作过
     */
    public final boolean hasOperated() {
        if (effectDataList.size() != originalEffectDataList.size()) {
            return true;
        }
        for (int i = 0; i < effectDataList.size(); i++) {
            if (!effectDataList.get(i).equals(originalEffectDataList.get(i))) {
                return true;
            }
        }
        return false;
    }

    public final boolean isOutOfTrimRange(long time) {
        // A time equal to the right trim edge already counts as out of range, so the valid window
        // is half-open: left ≤ time < right.
        return ViewFinder.isTimeOutOfRange(time, videoPlayer) || time >= getTrimRightTime();
    }

    /**
     * Returns a copy of effectDataList rather than the list itself, and redraws every highlight
     * from scratch.
     */
    public final ArrayList<SSZTransitionEffectData> setupMasks() {
        ArrayList<SSZTransitionEffectData> dataList = EffectTrackUtils.copyEffectList(effectDataList);
        if (effectFrameView != null) {
            effectFrameView.clearHighlights();
            long trimStart = getTrimLeftTime(), trimEnd = getTrimRightTime();
            // Positive on the onCreate path, because onCreate finishes before this runs unless
            // left < right.
            float trimDuration = trimEnd - trimStart;
            //add new masks
            for (int i = 0; i < dataList.size(); i++) {
                // The mask color is set just before the range for the same effect is added.
                effectFrameView.setHighlightColor(dataList.get(i).getEffectEntity().getTransitionEffectModel().getMaskColor());

                // Progress is the effect's offset into the trim window divided by the window
                // length. With a window of 2000–12000 ms, an effect at 4000–6500 ms maps to
                // 0.2–0.45; effects outside the window give values below 0 or above 1.
                float startProgress = ((dataList.get(i).getVideoStartMillTime() - trimStart) / trimDuration);
                float endProgress = ((dataList.get(i).getVideoEndMillTime() - trimStart) / trimDuration);
                MediaTrimHighlightView.Range<Float> highlight = new MediaTrimHighlightView.Range<>(startProgress, endProgress);
                effectFrameView.addHighlight(highlight);

                Logger2.debug(TAG, "setup Mask(" + i + ") maskColor = " + dataList.get(i).getEffectEntity().getTransitionEffectModel().getMaskColor());
                Logger2.debug(TAG, "setup Mask(" + i + ") startProgress = " + startProgress + " & endProgress = " + endProgress);
            }
        }
        return dataList;
    }

    /**
     * Redraws the highlights and then gives the player transcode data built from the same copied
     * list, so the strip and the playback use the same effect set.
     */
    public final void updateMask() {
        Logger2.debug(TAG, "updateMask");
        maskUpdated = true;
        if (effectFrameView != null) {
            ArrayList<SSZTransitionEffectData> dataList = setupMasks();
            // Needs videoPlayer, which onCreate creates only on the path that also finds
            // effectFrameView.
            videoPlayer.setTransCodeData(EffectTrackUtils.toTransCodeData(dataList, bottomBarEntity, videoEngineExtension));
        } else {
            Logger2.debug(TAG, "mEffectFrameView = null ");
        }
    }

    /**
     * INVISIBLE rather than GONE, so the undo button keeps its layout space when the list is
     * empty.
     */
    public final void updateUndoVisibility() {
        if (effectDataList.size() > 0) {
            undoButton.setVisibility(View.VISIBLE);
        } else {
            undoButton.setVisibility(View.INVISIBLE);
        }
        Logger2.debug(TAG, "undo btn visibility = " + undoButton.getVisibility());
    }

    @Override
    public final void onNotchRegionChanged(NotchInfo notchInfo) {
        AdaptRegion adaptRegion = NotchAdaptHelper.getAdaptRegion(this, notchInfo);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.topMargin = adaptRegion.getMarginTop();
        topView.setLayoutParams(layoutParams);
    }

    @Override
    public final String getJobId() {
        // Falls back to an empty string when onCreate finished without an entity, for example on
        // the no-media-job path that still reaches the page-view report.
        return bottomBarEntity != null ? bottomBarEntity.getJobId() : "";
    }

    @Override
    public final String getTrackPageName() {
        return "media_effect_page";
    }

    @Override
    public final boolean isDraftEnabled() {
        return false;
    }

    /**
     * Reports the back click before handleExit, so the report is sent whether or not the confirm
     * dialog appears.
     */
    @Override
    public final void onBackPressed() {
        String jobId = getJobId();
        TrackReporter.companion.instance.reportBackClick(BusinessTrackHelper.getTrackBusinessId(MediaConfigUtil.getBusinessId(jobId)), "media_effect_page", prePage, jobId);
        handleExit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug(TAG, "onCreate");

        setContentView(R.layout.media_sdk_activity_effect);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.media_sdk_black));

        // Turns adaptation on before registering, so the notch callbacks on this activity are
        // applied; onWindowFocusChanged repeats this on focus.
        NotchHelper.adaptEnabled = true;
        NotchUtil.SingletonHolder.INSTANCE.register(this, this);

        topView = findViewById(R.id.effect_top_view);
        effectFrameView = findViewById(R.id.effect_frame_view);
        frameGestureView = findViewById(R.id.effect_frame_gesture);
        effectsView = findViewById(R.id.view_effects_list);
        undoButton = findViewById(R.id.iv_undo);

        effectsView.setTransitionEffectsListener(new EffectSelectedListener(this));

        TextView tipTextView = findViewById(R.id.tv_remind_tip);
        tipTextView.setText(com.chinanetcenter.wcs.android.entity.c.N(R.string.media_sdk_tip_effects));

        // Without a media job, the activity finishes and skips all setup, but still falls through
        // to the page-view report at the end.
        if (SSZMediaManager.getInstance().getMediaJobCount() > 0) {

            Bundle bundle = getIntent().getExtras();
            TrimVideoParams tempTrimVideoParams = null;

            if (bundle == null) {
                Logger2.debug(TAG, "finish : bundle = null");
                finish();
                return;
            } else {
                bottomBarEntity = (MediaEditBottomBarEntity) bundle.getSerializable("effect_entity");
                // Defaults to 0 when the extra is absent; the value is passed on to the effect
                // loader unchanged.
                int magicType = bundle.getInt("effect_magictype", 0);
                if (bottomBarEntity == null) {
                    Logger2.debug(TAG, "finish : mMediaEditBottomBarEntity = null");
                    finish();
                    return;
                } else {
                    //获取剪辑信息
                    SSZTrimmerEntity trimmerEntity = bottomBarEntity.getTrimmerEntity();
                    tempTrimVideoParams = trimmerEntity != null ? trimmerEntity.getTrimVideoParams() : null;
                    // With no stored trim params, the defaults cover the normalized range 0 to 1
                    // of the entity's path. They are attached to the trimmer entity when one
                    // exists, so later readers of that entity get the same object.
                    if (tempTrimVideoParams == null) {
                        //创建默认的
                        tempTrimVideoParams = new TrimVideoParams();
                        if (trimmerEntity != null) {
                            trimmerEntity.setTrimVideoParams(tempTrimVideoParams);
                        }
                        tempTrimVideoParams.setVideoPath(bottomBarEntity.getPath());
                        tempTrimVideoParams.setNormalizedMinValue(0);
                        tempTrimVideoParams.setNormalizedMaxValue(1);
                    }

                    //先给值，再使用
                    TrimParamsUtils.fillVideoInfo(tempTrimVideoParams,
                            bottomBarEntity.getPath());
                    // An empty or reversed window (left ≥ right) would make the mask arithmetic in
                    // setupMasks divide by zero or go negative, so the screen closes instead.
                    if (tempTrimVideoParams.getChooseLeftTime() >= tempTrimVideoParams.getChooseRightTime()) {
                        Logger2.debug(TAG, "finish : trimVideoParams.getChooseLeftTime(): " + tempTrimVideoParams.getChooseLeftTime());
                        Logger2.debug(TAG, "finish : trimVideoParams.getChooseRightTime():" + tempTrimVideoParams.getChooseRightTime());
                        finish();
                        return;
                    } else {
                        // Maximum trim length becomes the chosen span; for example, left 2000 and
                        // right 12000 give 10000.
                        tempTrimVideoParams.setTrimMaxTime(
                                tempTrimVideoParams.getChooseRightTime() - tempTrimVideoParams.getChooseLeftTime());

                        effectDataList = bottomBarEntity.getTransitionEffectList();

                        prePage = bundle.getString("pre_page", "");
                        // Starts the effect list loading, either from the memory cache or from the
                        // network, sized by the entity's calculated video dimensions.
                        effectsView.loadEffects(bottomBarEntity.getJobId(), prePage, magicType,
                                bottomBarEntity.calculateAndGetVideoWidth(), bottomBarEntity.calculateAndGetVideoHeight());
                        this.trimVideoParams = tempTrimVideoParams;
                        ArrayList<SSZTransitionEffectData> transitionEffectodelList = bottomBarEntity.getTransitionEffectList();
                        String params = EffectTrackUtils.buildTrackParams(transitionEffectodelList, trimVideoParams);

                        // The third value is "1" when the entity already carries at least one
                        // effect and "0" when the list is null or empty.
                        TrackReporter.companion.instance.reportEffectInfo(MediaConfigUtil.getBusinessId(bottomBarEntity.getJobId()), prePage, bottomBarEntity.getJobId(), (transitionEffectodelList != null && transitionEffectodelList.size() != 0) ? "1" : "0", params);

                        effectDataList = bottomBarEntity.getTransitionEffectList();
                        // Each element is copied through the copy constructor, so the baseline is
                        // made of separate objects from the working list.
                        for (SSZTransitionEffectData data : bottomBarEntity.getTransitionEffectList()) {
                            originalEffectDataList.add(new SSZTransitionEffectData(data));
                        }

                    }
                }
            }

            Intent intent = getIntent();
            // The player option is built from the intent's "KEY_POSITION" extra, or from 0 when it
            // is absent.
            videoPlayer = new SSZBusinessVideoPlayer(this, intent == null ? ViewFinder.createPlayerOption(0)
                    : ViewFinder.createPlayerOption(intent.getIntExtra("KEY_POSITION", 0)));
            getLifecycle().a(videoPlayer);

            videoPlayer.setDataSource(MediaBeanConverter.toDataSource(bottomBarEntity));
            videoPlayer.attachContainer((FrameLayout) findViewById(R.id.video_container));
            videoPlayer.initPlayer();
            // Playback is set to start at the left trim edge instead of the start of the video.
            videoPlayer.playerConfig.startPosition = getTrimLeftTime();
            PlayerController controller = new PlayerController(this);
            PlayerDataComponent dataComponent = new PlayerDataComponent(this);
            dataComponent.setCoverPath(bottomBarEntity.getCoverPath());
            controller.addComponent(dataComponent);

            PlayerControlView controlView = new PlayerControlView(this);

            controlView.setControlEventListener(new EffectsControlEventListener(this));
            controller.addComponent(controlView);
            trimViewController = new SnapshotComponent(TAG);
            controller.addComponent(trimViewController);
            if (bottomBarEntity != null) {
                // The snapshot cache key is derived from the entity's path list. The entity is
                // used directly when it is an EditModelAdapter; otherwise it is wrapped in a
                // MediaEditBottomBarAdapter.
                trimViewController.setCacheKey(CacheKeyUtils.generateKey(a0.J(((bottomBarEntity instanceof EditModelAdapter) ? (EditModelAdapter) bottomBarEntity : new MediaEditBottomBarAdapter(bottomBarEntity)).getPathList(),
                        "-", "", "", null, 56)));
                trimViewController.setStartTime(getTrimLeftTime());
            }
            videoPlayer.setController(controller);
            // No looping and no autoplay, so playback starts only through the control listeners.
            videoPlayer.setLoop(false);
            videoPlayer.autoPlay = false;
            EditSessionCache instance = EditSessionCache.getInstance();
            int[] sizeArr = instance.getDisplaySize(getJobId());
            // Width and height are taken from the job's cached display size, as elements 0 and 1
            // of the returned array.
            videoPlayer.setVideoSize(sizeArr[0], sizeArr[1]);

            videoPlayer.progressListener = new EffectsPlayProgressListener(this);
            videoPlayer.stateListener = new EffectsPlayStateListener(this);

            bottomBarEntity.getMediaPickLayerMsg();

            videoPlayer.setTransCodeData(MediaBeanConverter.toTransCodeData(bottomBarEntity, true, true));//设置播放内容
            MediaBeanConverter.applyToPlayer(videoPlayer, bottomBarEntity);

            topView.getTvTitle().setText(com.chinanetcenter.wcs.android.entity.c.N(R.string.media_sdk_btn_name_effects));
            topView.getTvTitle().setVisibility(View.VISIBLE);

            topView.setupView();
            topView.setMediaTopViewCallback(new EffectsTopViewCallback(this));

            // Guards both calls, since updateUndoVisibility and setupMasks read the list's size.
            if (effectDataList != null) {
                updateUndoVisibility();
                setupMasks();
            }
            effectFrameView.setStartTime(getTrimLeftTime());
            // The gesture layer and the effect list start hidden; only the shown listeners can
            // reveal them again.
            ViewVisibilityUtils.setVisible(frameGestureView, false);
            ViewVisibilityUtils.setVisible(effectsView, false);
            effectFrameView.setVoiceoverMediaFrameViewListener(new EffectsFrameViewListener(this));
            undoButton.setOnClickListener(
                    new UndoClickListener(this));

            effectFrameView.setTrimParams(trimVideoParams);
            // Selects the trim window on the strip and loads frames for that same window only.
            effectFrameView.setSelectedRange(trimVideoParams.getChooseLeftTime(),
                    trimVideoParams.getChooseRightTime());
            effectFrameView.loadVideoFrames(Uri.parse(bottomBarEntity.getPath()), trimVideoParams.getWidth(),
                    trimVideoParams.getHeight(), trimVideoParams.getChooseLeftTime(),
                    trimVideoParams.getChooseRightTime());
        } else {
            Logger2.debug(TAG, "finish : mediaJobCount <= 0");
            finish();
        }

        // Reached after every path that does not return early, including the no-media-job path,
        // where jobId is an empty string.
        String jobId = getJobId();
        TrackReporter.companion.instance.reportPageView(BusinessTrackHelper.getTrackBusinessId(MediaConfigUtil.getBusinessId(jobId)), prePage, jobId);
    }


    @Override
    public final void onWindowFocusChanged(boolean focus) {
        Logger2.debug(TAG, "has Focus = " + focus);
        // Re-enables adaptation and reapplies it each time the window gains focus; losing focus
        // leaves the current layout alone.
        if (focus) {
            NotchHelper.adaptEnabled = true;
            NotchUtil.SingletonHolder.INSTANCE.adapt(this, this);
        }
        super.onWindowFocusChanged(focus);
    }

}
