/*
 * Coordinates a paged editor for picked images and videos: an inner adapter creates one edit
 * fragment per item, and this class forwards music, voiceover, trim, magic-effect and mute changes
 * to the current page's entity and fragment and sends tracking events. When a page's fragment is
 * destroyed, its sticker edit layer is kept as a snapshot, and lookups fall back to that snapshot.
 * On save, checkTrimNeeded may first offer to trim overlong videos. compressAll then processes
 * every item asynchronously, and onFileCompressed collects the results by position until all are
 * done before handing them to the job, a callback or the calling activity. setupViewPager must run
 * before any method that reads the current page, because those methods use the ViewPager it
 * creates.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.dialog.Dialog2;
import com.dalveren.sdk.util.Callback2;
import com.dalveren.sdk.util.JsonUtil;
import com.dalveren.sz.mediasdk.IViewRegistry;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.MediaEditBottomBarCallback;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayerManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaEditPageModel;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.editor.MediaEventDispatcher;
import com.dalveren.sz.mediasdk.event.MusicProgressEvent;
import com.dalveren.sz.mediasdk.event.VoiceoverListEvent;
import com.dalveren.sz.mediasdk.external.event.SSZMediaPageToolUsageEvent;
import com.dalveren.sz.mediasdk.function.detect.SSZHumanDetectKit;
import com.dalveren.sz.mediasdk.function.detect.bean.DetectParamBase;
import com.dalveren.sz.mediasdk.function.detect.bean.ImageDetectParam;
import com.dalveren.sz.mediasdk.function.detect.bean.VideoDetectParam;
import com.dalveren.sz.mediasdk.function.detect.listener.BaseDetectKitListener;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseFragmentStatePagerAdapter;
import com.dalveren.sz.mediasdk.ui.iview.EditView;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressListener;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressTask;
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCompressor2;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoPreprocessor;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationTrimData;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressor;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaPickEditViewManager implements EditView {

    private static String TAG = "MediaPickEditViewManager";
    private EditPagerAdapter pagerAdapter;
    private MediaPickMediaEditView mediaEditView;
    private Context context;
    private FrameLayout editContainer;
    private ViewPager viewPager;

    /**
     * Created with the job id and shared with the adapter, which passes it to every fragment it
     * builds.
     */
    private StickerCompressor stickerKit;
    private TrackingReporter trackKit;
    /**
     * Stays null unless the job's general config asks for detection; every use checks for null
     * first.
     */
    private SSZHumanDetectKit humanDetectKit;

    private String jobId = "";
    private AdaptRegion adaptRegion;

    /**
     * Finished result files keyed by page position; a save is complete only when this holds one
     * entry per adapter item.
     */
    private SparseArray<SSZMediaResultFile> compressedFiles = new SparseArray<>(8);

    public MediaPickEditViewManager(
        Context context,
        FrameLayout editContainer,
        MediaPickEditToolView toolbarView,
        MediaPickMediaEditView mediaEditView
    ) {
        this.context = context;
        this.editContainer = editContainer;
        this.mediaEditView = mediaEditView;
        this.jobId = mediaEditView.editParams.getJobId();
        this.stickerKit = new StickerCompressor(jobId);
        // The context must be a FragmentActivity, because the adapter needs its support
        // FragmentManager.
        this.pagerAdapter = new EditPagerAdapter(((FragmentActivity) context).getSupportFragmentManager());
        this.pagerAdapter.setStickerKit(stickerKit);
        this.trackKit = TrackEventSender.getTracker();
        // Creates the shared audio player under MediaPickEditFragment.playerKey; stopAudio
        // releases it with the same key.
        MixAudioPlayerManager.getInstance().generatePlayer(context, MediaPickEditFragment.playerKey);

        initHumanDetect();
    }

    private void initHumanDetect() {
        SSZMediaGeneralConfig config = MediaConfigUtil.getGeneralConfig(jobId);
        if (config == null) {
            return;
        }
        // The mask 0xc covers the values 4 and 8, which startDetectTasks later passes to
        // detectPicture and detectVideo; if neither bit is set, no kit is created.
        boolean needDetect = (config.getItemDetectType() & 0xc) != 0;
        if (!needDetect) {
            return;
        }
        // Results are delivered through a Handler on the main looper, so the listener below runs
        // on the UI thread.
        humanDetectKit = new SSZHumanDetectKit(jobId, new Handler(Looper.getMainLooper()));
        BaseDetectKitListener detectKitListener = new BaseDetectKitListener() {
            @Override
            public boolean interceptTask(BaseDetectTask<?> curTask, DetectParamBase param, Object... params) {
                // The param's getRotation() value is used as a page index into the adapter items;
                // if it is in range, the running task is attached to that entity so
                // trackDetectItem can later read its best result.
                List<MediaEditBottomBarEntity> entityList = pagerAdapter.getItems();
                int pos = -1;
                if (param instanceof VideoDetectParam) {
                    pos = ((VideoDetectParam) param).getRotation();
                } else if (param instanceof ImageDetectParam) {
                    pos = ((ImageDetectParam) param).getRotation();
                }
                if (pos >= 0 && pos < entityList.size()) {
                    MediaEditBottomBarEntity entity = entityList.get(pos);
                    if (entity != null) {
                        entity.setDetectTask(curTask);
                    }
                }
                return super.interceptTask(curTask, param, params);
            }
        };
        humanDetectKit.setListener(detectKitListener);
    }

    private void startDetectTasks(EditMediaParams editParams) {
        if (humanDetectKit == null) {
            return;
        }

        // Items from the "media_create" source skip detection when bit 1 of itemDetectType is set;
        // items from any other source are always detected.
        boolean isCameraSource = "media_create".equals(editParams.getFromSource());
        SSZMediaGeneralConfig config = MediaConfigUtil.getGeneralConfig(jobId);
        if (config == null) {
            return;
        }
        int itemDetectType = config.getItemDetectType();
        List<MediaEditBottomBarEntity> entityList = editParams.getMediaArrayList();

        // Makes sure "event_edit_start_detect" is sent only once, just before the first task of
        // either kind; if no item qualifies, the event is not sent at all.
        boolean isFirstDetect = true;
        for (int i = 0; i < entityList.size(); i++) {
            MediaEditBottomBarEntity entity = entityList.get(i);
            String pictureType = entity.getPictureType();

            if (pictureType.startsWith("image") && !(isCameraSource && (itemDetectType & 1) != 0)) {
                if (isFirstDetect) {
                    isFirstDetect = false;
                    // 开始检测
                    MediaEventDispatcher.sendEvent(jobId, "event_edit_start_detect");
                }
                // Passes the loop index as the item's page position; for example, the third item
                // is detected with index 2.
                humanDetectKit.detectPicture(4, entity.getPath(), i);
            }

            if (pictureType.startsWith("video") && !(isCameraSource && (itemDetectType & 1) != 0)) {
                if (isFirstDetect) {
                    isFirstDetect = false;
                    // 开始检测
                    MediaEventDispatcher.sendEvent(jobId, "event_edit_start_detect");
                }
                humanDetectKit.detectVideo(8, entity.getPath(), i);
            }
        }
    }

    /**
     * Receives one callback per item from compressAll, in any order; a null file means that item
     * failed.
     */
    private void onFileCompressed(int position, SSZMediaResultFile file) {
        //对比每一张和视频的压缩状态，如果都被压缩了才将结果返回给输入方
        if (file == null) {
            //如果有一个图片压缩错误就报错，并且不返回结果 不缓存图片结果
            mediaEditView.setLoading(false);
            // Clearing the collected results after a failure means the save has to be started
            // again through compressAll, which also clears them before it starts.
            compressedFiles.clear();
            ToastUtils.showShortToast(context, ResourceHelper.getString(MediaResourceIds.compressFailedTip));
            return;
        }

        // A second result for the same position replaces the first and does not add to the count;
        // for example, with three items only the third distinct position to arrive passes the size
        // check below.
        compressedFiles.put(position, file);
        if (compressedFiles.size() == pagerAdapter.getItems().size()) {
            //全部压缩完后才返回结果
            SSZMediaPageToolUsageEvent usageEvent = buildPageToolUsageEvent();

            // The usage event is built before any branch, so the job also receives its page track
            // event when it intercepts the result.
            MediaLog.d(TAG, "MediaPickEditViewManager SSZMediaPageToolUsageEvent = " + JsonUtil.GSON.toJson(usageEvent));
            final SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
            SSZMediaEditPageModel editModel = new SSZMediaEditPageModel(pagerAdapter.getItems(), usageEvent);
            editModel.setMediaResultDatas(jobId, compressedFiles);
            // If the job intercepts the completed operation, it gets the result directly; the
            // editor is locked instead of the activity being finished, and detection is released.
            if (job != null && job.shouldInterceptMediaOperation(context, 2001, editModel)) {
                job.mediaDidCompleteFromPage(editModel.getMediaResult());
                mediaEditView.lockEditing();
                if (null != humanDetectKit) {
                    humanDetectKit.releaseOnWorkThread();
                }
                return;
            }
            // With process type 3, the activity stays open and the items and usage go to the
            // registered bottom-bar callback, which may be null and is then skipped.
            if (MediaConfigUtil.getExportConfig(jobId).getProcessType() == 3) {
                mediaEditView.setLoading(false);
                //通知外面的业务方进行可选项的下一步操作
                MediaEditBottomBarCallback mediaEditBottomBarCallback = MediaConfigUtil.getMediaEditCallback(jobId);
                if (null != mediaEditBottomBarCallback) {
                    mediaEditBottomBarCallback.
                        onEditBottomBarShown((Activity) context, jobId, pagerAdapter.getItems(), usageEvent);
                }
            } else {
                // The activity result is set and the activity finished first, then a CompressTask
                // is started on the same items.
                finishWithResult();

                new CompressTask(jobId, pagerAdapter.getItems()).start();
            }
            if (null != humanDetectKit) {
                humanDetectKit.releaseOnWorkThread();
            }
        }
    }

    /**
     * FragmentStatePagerAdapter over the picked entities. It keeps live fragments by position in
     * fragmentCache and snapshots of destroyed fragments' edit layers in layerCache, so stickers
     * survive when pages leave the pager.
     */
    private static class EditPagerAdapter extends BaseFragmentStatePagerAdapter<MediaEditBottomBarEntity> {

        private String identifyId;
        private StickerCompressor stickerKit;
        private SparseArray<EditLayerHolder> layerCache = new SparseArray<>();
        private AdaptRegion region;
        private Map<Integer, MediaPickEditFragment> fragmentCache = new HashMap<>();
        public EditPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The base class runs first; the fragment reference in fragmentCache is still valid
            // afterwards and is used to take the snapshot.
            super.destroyItem(container, position, object);
            MediaPickEditFragment fragment = fragmentCache.get(position);
            // Drops any older snapshot for this position, so a fragment that returns no layer
            // leaves no stale entry behind.
            layerCache.delete(position);
            if (fragment != null) {
                EditLayerHolder holder = fragment.snapshotEditLayer();
                if (holder != null) {
                    layerCache.append(position, holder);
                }
            }
            fragmentCache.remove(position);
        }

        @Override
        protected Fragment createFragment(MediaEditBottomBarEntity entity, int position) {
            MediaPickEditFragment fragment = new MediaPickEditFragment();
            // Writes the page index into the entity before it is put into the arguments; other
            // methods later look fragments up through entity.getPosition().
            entity.setPosition(position);
            fragment.setIdentifyId(identifyId);
            fragment.setStickerCompressManager(stickerKit);
            Bundle args = new Bundle();
            args.putParcelable("EditBottomBarEntity", entity);
            // UI size and region are added only when setRegion has been called before this page
            // was created; pages created earlier keep whatever they received.
            if (region != null) {
                args.putInt("key_uiWidth", region.getUiWidth());
                args.putInt("key_uiHeight", region.getUiHeight());
                args.putSerializable("key_adapt_region", region);
            }
            // Stores an empty string instead of a null or empty identify id.
            args.putString("key_identifyId", TextUtils.isEmpty(identifyId) ? "" : identifyId);
            fragment.setArguments(args);
            EditLayerHolder holder = layerCache.get(position);
            if (holder != null) {
                // A restored page gets back the layer that was snapshotted when its earlier
                // fragment was destroyed.
                fragment.setEditLayer(holder.getLayer());
            }
            fragmentCache.put(position, fragment);
            return fragment;
        }

        public SparseArray<EditLayerHolder> getLayerCache() {
            return layerCache;
        }

        public MediaPickEditFragment getFragmentAt(int position) {
            return fragmentCache.get(position);
        }

        public void setRegion(AdaptRegion region) {
            this.region = region;
        }

        public void setIdentifyId(String identifyId) {
            this.identifyId = identifyId;
        }

        public void setStickerKit(StickerCompressor stickerKit) {
            this.stickerKit = stickerKit;
        }
    }

    /**
     * Checks the live fragment's layer first, then the snapshot for a page whose fragment is not
     * currently created; returns false when neither has a sticker.
     */
    public boolean hasStickerAt(int currentIndex) {
        if (pagerAdapter != null) {
            MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(currentIndex);
            if (fragment != null &&
                fragment.getEditLayer() != null &&
                fragment.getEditLayer().getStickerCount() > 0) {
                return true;
            }
            // fragment not created
            EditLayerHolder holder = pagerAdapter.getLayerCache().get(currentIndex);
            if (holder != null &&
                holder.getLayer() != null &&
                holder.getLayer().getStickerCount() > 0) {
                return true;
            }
        }
        return false;
    }

    public void setupViewPager(EditMediaParams bundle, PageSelectListener listener, String identifyId) {
        // Registers this manager as the job's presenter; release removes it again.
        IViewRegistry.putPresenter(jobId, this);
        viewPager = new ViewPager(context);
        // A fixed id is set because fragment pager adapters attach their fragments to the
        // container through its view id.
        viewPager.setId(IdRes.editViewPager);
        this.editContainer.addView(viewPager);

        pagerAdapter.setIdentifyId(identifyId);
        pagerAdapter.setItems(bundle.getMediaArrayList());

        // adaptRegion is applied only if setAdaptRegion already ran; a later setAdaptRegion call
        // also updates the adapter directly.
        if (adaptRegion != null) {
            pagerAdapter.setRegion(adaptRegion);
        }
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(position);
                if (fragment != null) {
                    // Marks the newly shown fragment for a refresh before the listener is told,
                    // provided that fragment is currently created.
                    fragment.markNeedRefresh();
                }
                listener.onSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //select the first item initially
        listener.onSelected(0);

        // Detection starts only after the adapter holds the items, because interceptTask looks up
        // entities through pagerAdapter.getItems().
        startDetectTasks(bundle);
    }

    /**
     * Returns true when back was consumed. While music is playing, it sets looping and resets the
     * trim audio; while music is paused, it stops video playback. Otherwise the caller handles
     * back normally.
     */
    public boolean handleBackPress() {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity != null && pagerAdapter != null) {
            MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(entity.getPosition());
            if (fragment != null) {
                StickerEditLayer stickerEditLayer = fragment.getEditLayer();
                if (stickerEditLayer != null) {
                    if (stickerEditLayer.isMusicPlaying()) {
                        //拦截back健功能
                        stickerEditLayer.setMusicLooping(true);
                        stickerEditLayer.setTrimAudio(null, true);
                        return true;
                    } else if (stickerEditLayer.isMusicPaused()) {
                        //拦截back健功能
                        stickerEditLayer.setVideoPlaying(false);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the mute flag of the item at the ViewPager's current index.
     */
    public boolean isCurrentMute() {
        return pagerAdapter.getItems().get(viewPager.getCurrentItem()).isMute();
    }

    /**
     * Returns true only when the text editor of the current page was visible. It hides the editor,
     * refreshes the edit layer unless the fragment is still editing, and posts IntValueHolder(2)
     * on the default EventBus.
     */
    public boolean hideTextEditLayer() {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity != null && pagerAdapter != null) {
            MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(entity.getPosition());
            if (fragment != null) {
                StickerEditLayer stickerEditLayer = fragment.getEditLayer();
                if (stickerEditLayer != null && stickerEditLayer.getTevEdit().getVisibility() == View.VISIBLE) {
                    stickerEditLayer.getTevEdit().setVisibility(View.GONE);
                    if (!fragment.isEditing()) {
                        fragment.refreshEditLayer();
                    }
                    EventBus.getDefault().post(new IntValueHolder(2));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs trackDetectItem for every item in page order.
     */
    public void trackDetectAll(String event) {
        if (null != pagerAdapter && pagerAdapter.getItems().size() > 0) {
            for (int i = 0; i < pagerAdapter.getItems().size(); i++) {
                trackDetectItem(event, i);
            }
        }
    }

    public void trackDetectItem(String event, int pageIndex) {
        // Ignores indexes past the last item; an empty item list also returns here.
        if (null == pagerAdapter || pagerAdapter.getItems().size() <= 0 || pageIndex > pagerAdapter.getItems().size() - 1) {
            return;
        }
        MediaEditBottomBarEntity entity = pagerAdapter.getItems().get(pageIndex);
        if (null == entity) {
            return;
        }

        BaseDetectTask task = entity.getDetectTask();
        // Only entities whose attached detection task is still running are reported.
        if (null == task || !task.isRunning()) {
            return;
        }
        if (entity.getMagicEffectEntity() != null) {
            entity.getMagicEffectEntity().getUuid();
        }
        String type = entity.getPictureType().startsWith("video") ? "video" : "image";
        float f = -1;
        if (task.getBestResult() != null) {
            f = task.getBestResult().getConfidence();
        }
        // Uses six decimals with a US locale so the separator is always a dot, for example 0.8
        // becomes "0.800000"; a missing or non-positive confidence is sent as "0".
        String probability = f > 0 ? new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US)).format(f) : "0";
        // Pages are reported 1-based, so page index 0 is sent as 1.
        trackKit.reportCancelList(jobId, type, event, pageIndex + 1, new String[]{probability}, true);
    }

    public void trackTrimAll(String event) {
        if (null != pagerAdapter && pagerAdapter.getItems().size() > 0) {
            for (int i = 0; i < pagerAdapter.getItems().size(); i++) {
                trackTrimItem(event, i);
            }
        }
    }

    /**
     * Reports the trimmed length of one item; entities without a trimmer are skipped.
     */
    public void trackTrimItem(String event, int pageIndex) {
        if (null == pagerAdapter || pagerAdapter.getItems().size() <= 0 || pageIndex > pagerAdapter.getItems().size() - 1) {
            return;
        }
        MediaEditBottomBarEntity entity = pagerAdapter.getItems().get(pageIndex);
        if (null == entity || entity.getTrimmerEntity() == null) {
            return;
        }
        // The trim window length is cast to int, for example a window from 2000 to 12000 gives
        // 10000.
        int duration = (int) (entity.getTrimmerEntity().getVideoEndTime() - entity.getTrimmerEntity().getVideoStartTime());
        trackKit.reportFilterSize(jobId, event, pagerAdapter.getCount(), duration, entity.getPosition() + 1);
    }

    public void applyLayerEventAll(String event) {
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getItems().size(); i++) {
                applyLayerEventAt(event, i);
            }
        }
    }

    /**
     * Uses the live fragment's layer, or the snapshot for a page without a fragment, and reports
     * stickers only when the layer has children.
     */
    public void applyLayerEventAt(String event, int pageIndex) {
        if (pagerAdapter != null) {
            StickerEditLayer musicResLayer;
            MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(pageIndex);
            if (fragment != null) {
                musicResLayer = fragment.getEditLayer();
            } else {
                EditLayerHolder holder = pagerAdapter.getLayerCache().get(pageIndex);
                musicResLayer = holder == null ? null : holder.getLayer();
            }
            if (musicResLayer != null &&
                musicResLayer.getChildCount() > 0) {
                musicResLayer.reportStickers(event, null);
            }
        }
    }

    /**
     * Same lookup as applyLayerEventAt, but reports sticker use with the back-save flag passed
     * through.
     */
    public void applyLayerEventAtWithFlag(String event, int pageIndex, boolean isBackSave) {
        if (pagerAdapter != null) {
            StickerEditLayer musicResLayer;
            MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(pageIndex);
            if (fragment != null) {
                musicResLayer = fragment.getEditLayer();
            } else {
                EditLayerHolder holder = pagerAdapter.getLayerCache().get(pageIndex);
                musicResLayer = holder == null ? null : holder.getLayer();
            }
            if (musicResLayer != null &&
                musicResLayer.getChildCount() > 0) {
                musicResLayer.reportStickerUse(event, null, isBackSave);
            }
        }
    }

    public void applyLayerEventAllWithFlag(String event, boolean isBackSave) {
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getItems().size(); i++) {
                applyLayerEventAtWithFlag(event, i, isBackSave);
            }
        }
    }

    public void trackMagicAll(String event) {
        if (null != pagerAdapter && pagerAdapter.getItems().size() > 0) {
            for (int i = 0; i < pagerAdapter.getItems().size(); i++) {
                trackMagicItem(event, i);
            }
        }
    }

    /**
     * Acts only when refresh is true; passing false leaves the current fragment unchanged.
     */
    public void setNeedRefresh(boolean refresh) {
        if (pagerAdapter != null) {
            MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(getCurrentPosition());
            if (fragment != null && refresh) {
                fragment.markNeedRefresh();
            }
        }
    }

    /**
     * Applies a sticker duration result to the current page only; nothing happens when that page's
     * fragment is not created or its layer has no children.
     */
    public void onDurationChanged(DurationTrimData trimData) {
        if (pagerAdapter != null) {
            int currentIndex = getCurrentPosition();
            MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(currentIndex);

            if (fragment != null) {

                StickerEditLayer stickerLayer = fragment.getEditLayer();

                if (stickerLayer != null && stickerLayer.getChildCount() > 0) {
                    fragment.markNeedRefresh();
                    stickerLayer.onStickerDurationResult(trimData.trimParams, trimData.stickerVms);
                }
            }
        }
    }

    public void release() {
        // Layers are stopped only while there is a current entity, so an empty item list skips
        // straight to releasing detection.
        if (getCurrentEntity() != null && pagerAdapter != null) {
            stopAllLayers();
        }
        if (null != humanDetectKit) {
            humanDetectKit.release();
        }
        IViewRegistry.removePresenter(jobId, this);
    }

    public void stopAudio() {
        MixAudioPlayerManager.getInstance().releasePlayer(MediaPickEditFragment.playerKey);
    }

    /**
     * Resumes the editing state of every page's layer, whether it belongs to a live fragment or to
     * a cached snapshot; pages with neither are skipped.
     */
    public void stopAllLayers() {
        if (pagerAdapter != null) {
            int itemCount = pagerAdapter.getCount();
            for (int position = 0; position < itemCount; position++) {
                MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(position);
                StickerEditLayer layer = null;
                if (fragment != null) {
                    layer = fragment.getEditLayer();
                } else {
                    EditLayerHolder holder = pagerAdapter.getLayerCache().get(position);
                    if (holder != null) {
                        layer = holder.getLayer();
                    }
                }
                if (layer != null) {
                    layer.resumeEditingState();
                }
            }
        }
    }

    public void trackSave() {
        // Any source other than "media_create" is reported as "media_library".
        String fromSource = "media_create".equals(mediaEditView.editParams.getFromSource()) ?
            "media_create" : "media_library";
        trackKit.reportSaveEvent(mediaEditView.editParams.getJobId(),
            "save_local",
            buildMediaDurationJson(false),
            mediaEditView.editParams.getTemplateId(),
            getCurrentPosition() + 1,
            fromSource);
        // After the save event, it sends sticker, magic, trim and detection events with
        // "upload_click" for every page.
        applyLayerEventAll("upload_click");
        trackMagicAll("upload_click");
        trackTrimAll("upload_click");
        trackDetectAll("upload_click");
    }

    @Override
    public void setLoading(boolean isLoading) {
        mediaEditView.setLoading(isLoading);
    }


    /**
     * Reports each video's voiceover clips with their times relative to the video's initial left
     * choose time, and whether each clip overlaps the kept part of the video.
     */
    public void trackUploadClick() {
        List<MediaEditBottomBarEntity> bottomBarEntityList = pagerAdapter.getItems();
        int len = bottomBarEntityList.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                MediaEditBottomBarEntity bottomBarEntity = bottomBarEntityList.get(i);
                if (bottomBarEntity.getPictureType().startsWith("video")) {
                    JsonArray array = new JsonArray();
                    try {
                        long start = 0L;
                        long end = 0L;
                        if (bottomBarEntity.getTrimmerEntity() != null) {
                            start = bottomBarEntity.getTrimmerEntity().getVideoStartTime();
                            end = bottomBarEntity.getTrimmerEntity().getVideoEndTime();
                            // The trimmer's end time is clamped to the known duration, for example
                            // an end of 70000 on a 60000 video becomes 60000.
                            if (bottomBarEntity.getDuration() > 0 && end > bottomBarEntity.getDuration()) {
                                end = bottomBarEntity.getDuration();
                            }
                        } else if (bottomBarEntity.getDuration() > bottomBarEntity.getVideoMaxDuration() && bottomBarEntity.getDefaultEndTime() > 0) {
                            end = bottomBarEntity.getDefaultEndTime();
                        } else {
                            end = bottomBarEntity.getDuration();
                        }
                        for (SSZMediaVoiceoverData voiceoverData : bottomBarEntity.getVoiceoverList()) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("start_time", voiceoverData.getStartMillTime() - bottomBarEntity.getVideoInitChooseLeftTime());
                            jsonObject.addProperty("end_time", voiceoverData.getEndMillTime() - bottomBarEntity.getVideoInitChooseLeftTime());
                            // A clip counts as inside the video when it overlaps the window, for
                            // example a window from 0 to 15000 and a clip from 14000 to 16000 give
                            // true.
                            jsonObject.addProperty("in_video", (voiceoverData.getEndMillTime() > start && voiceoverData.getStartMillTime() < end));
                            array.add(jsonObject);
                        }
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    }
                    // The reported duration is the smaller of the current duration and the initial
                    // video duration.
                    trackKit.reportDownloadDetail(bottomBarEntity.getJobId(), "upload_click", (int) Math.min(bottomBarEntity.getDuration(), bottomBarEntity.getVideoInitDuration()), bottomBarEntity.getPosition() + 1, array, bottomBarEntity.isKeepVideoSound());
                }
            }
        }
    }

    public void setAdaptRegion(AdaptRegion adaptRegion) {
        this.adaptRegion = adaptRegion;
        if (pagerAdapter != null) {
            pagerAdapter.setRegion(adaptRegion);
        }
    }

    /**
     * Despite its name, it only marks the current fragment for refresh.
     */
    public void playCurrentPage() {
        MediaEditBottomBarEntity
            entity = getCurrentEntity();
        if (entity != null && pagerAdapter != null) {
            MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(entity.getPosition());
            if (fragment != null) {
                fragment.markNeedRefresh();
            }
        }
    }

    public boolean hasUnsavedChanges() {
        return false;
    }

    /**
     * Shows the current fragment's edit layer.
     */
    public void pauseCurrentPage() {
        MediaEditBottomBarEntity
            entity = getCurrentEntity();
        if (entity != null && pagerAdapter != null) {
            MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(entity.getPosition());
            if (fragment != null) {
                fragment.showEditLayer();
            }
        }
    }

    /**
     * When the event is enabled, the music is stored on the current entity and its audio trim is
     * attached to the entity's trimmer. Either way, the current fragment is marked for refresh.
     */
    public void onMusicChanged(MusicProgressEvent event) {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity == null || pagerAdapter == null) {
            return;
        }
        if (event.enabled) {
            MusicInfo musicInfo = event.music;
            entity.setMusicInfo(musicInfo);
            if (entity.getTrimmerEntity() != null) {
                if (entity.getTrimmerEntity().getTrimVideoParams() != null &&
                    musicInfo != null &&
                    musicInfo.trimAudioParams != null) {
                    // Offsets music playback by the video's left choose time, so music starts
                    // where the kept part of the video starts.
                    musicInfo.trimAudioParams.setMusicPlayTimeOffsetVideo(entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime());
                }
                if (musicInfo != null) {
                    entity.getTrimmerEntity().setTrimAudioParams(musicInfo.trimAudioParams);
                }
            } else {
                // A video without a trimmer gets a new trimmer that holds only the audio trim
                // parameters.
                SSZTrimmerEntity trimmerEntity = new SSZTrimmerEntity();
                if (musicInfo != null && musicInfo.trimAudioParams != null) {
                    trimmerEntity.setTrimAudioParams(musicInfo.trimAudioParams);
                }
                entity.setTrimmerEntity(trimmerEntity);
            }
            // Sets bit 1 of the edit flag and keeps the bits already set.
            entity.setEditFlag(entity.getEditFlag() | 1);
        }
        MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(entity.getPosition());
        fragment.markNeedRefresh();
    }

    /**
     * Writes the voiceover list and the auto-adjust flag both to the list entity and to the
     * fragment's own bottom bar entity, then updates the music fade from the entity's keep-sound
     * state and volume.
     */
    public void onVoiceoverChanged(VoiceoverListEvent event) {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity == null || pagerAdapter == null) {
            return;
        }
        entity.setVoiceoverList(event.getVoiceoverList());
        // The single auto-adjust value drives both keep-video-sound and can-set-original-volume.
        entity.setKeepVideoSound(event.getAutoAdjust());
        entity.setCanSetOriginalVolume(event.getAutoAdjust());
        MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(entity.getPosition());
        fragment.getBottomBarEntity().setVoiceoverList(event.getVoiceoverList());
        fragment.getBottomBarEntity().setKeepVideoSound(event.getAutoAdjust());
        fragment.getBottomBarEntity().setCanSetOriginalVolume(event.getAutoAdjust());

        fragment.getEditLayer().setMusicFade(entity.isKeepVideoSound(), entity.getVolume());
        fragment.markNeedRefresh();
    }

    /**
     * Stores the mute flag on the current item and broadcasts a MuteChangeEvent on the default
     * EventBus.
     */
    public void setCurrentMute(boolean isMute) {
        pagerAdapter.getItems().get(viewPager.getCurrentItem()).setMute(isMute);
        EventBus.getDefault().post(new MuteChangeEvent(isMute));
    }

    public void onStop() {
        release();
    }

    /**
     * Stores the effect on the current entity, which buildPageToolUsageEvent and trackMagicItem
     * read later, and applies it to the fragment only if that fragment is currently created.
     */
    public void applyMagicEffect(SSZMediaMagicEffectEntity effectEntity) {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (null == entity) {
            return;
        }
        entity.setMagicEffectEntity(effectEntity);
        if (null != pagerAdapter) {
            MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(entity.getPosition());
            if (fragment != null) {
                fragment.setMagicEffect(effectEntity);
            }
        }
    }

    /**
     * Stores the trimmer on the current entity, forwards it to the live fragment wrapped in a
     * TrimmerEditEvent, and then reports "back_confirm" for every page.
     */
    public void applyTrimmer(SSZTrimmerEntity trimmerEntity) {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (null == entity) {
            return;
        }
        entity.setTrimmerEntity(trimmerEntity);
        //Trigger the Renderer changes
        TrimmerEditEvent event = new TrimmerEditEvent();
        event.trimmerEntity = trimmerEntity;
        if (null != pagerAdapter) {
            MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(entity.getPosition());
            if (fragment != null) {
                fragment.applyTrimmer(event);
            }
        }
        //Trigger the Sticker auto hide
        applyLayerEventAllWithFlag("back_confirm", false);
    }

    /**
     * Returns true and shows a dialog when a non-empty path points to a missing file; any dialog
     * result finishes the activity. An empty path returns false.
     */
    public boolean checkFileExists(String path) {
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            //弹Dialog后结束
            Dialog2.DialogBuilder dialogBuilder = new Dialog2.DialogBuilder();
            dialogBuilder.setPositiveText(ResourceHelper.getString(MediaResourceIds.dialogConfirmText));
            dialogBuilder.setCancelable(true);
            dialogBuilder.setMessage(ResourceHelper.getString(MediaResourceIds.fileNotExistTip));
            Dialog2 dialog = dialogBuilder.build();
            ShopeeSdk.getModules().getDialog().showDialog((Activity) context, dialog, new Callback2<Integer>() {
                @Override
                public void onResult(Integer which) {
                    ((Activity) context).finish();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Returns true when saving must stop here: either a file is missing (its dialog is already
     * shown) or at least one untrimmed video is longer than its max and the trim dialog has been
     * shown.
     */
    public boolean checkTrimNeeded() {
        List<MediaEditBottomBarEntity> bottomBarEntityList = pagerAdapter.getItems();
        int range = 0;
        int len = bottomBarEntityList.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                MediaEditBottomBarEntity bottomBarEntity = bottomBarEntityList.get(i);
                if (bottomBarEntity == null) {
                    continue;
                }

                // Stops at the first missing file, so later items are neither checked nor given
                // default trims.
                if (checkFileExists(bottomBarEntity.getPath())) {
                    return true;
                }
                //仅新增裁剪才应该进入这里
                if (bottomBarEntity.getTrimmerEntity() == null &&
                    bottomBarEntity.getPictureType().startsWith("video")) {
                    if (bottomBarEntity.getDuration() <= 0) {
                        // A missing duration is read from the file once and stored on the entity.
                        bottomBarEntity.setDuration(MediaFileUtils.getVideoDuration(bottomBarEntity.getPath()));
                    }
                    // For example, with a max of 60000 a 90000 video gets the default window 0 to
                    // 60000 and counts once, while a 30000 video is left unchanged.
                    if (bottomBarEntity.getDuration() > bottomBarEntity.getVideoMaxDuration()) {
                        bottomBarEntity.setDefaultStartTime(0L);
                        bottomBarEntity.setDefaultEndTime(bottomBarEntity.getVideoMaxDuration());
                        range++;
                    }
                }
            }
        }
        if (range > 0) {
            showTrimDialog(range);
            return true;
        }
        return false;
    }

    /**
     * Starts one asynchronous compression per item; each result, success or failure, reaches
     * onFileCompressed through its listener.
     */
    public void compressAll() {
        // Earlier results are cleared so that only this run's callbacks count toward completion.
        compressedFiles.clear();
        List<MediaEditBottomBarEntity> bottomBarEntityList = pagerAdapter.getItems();
        int len = bottomBarEntityList.size();
        if (len > 0) {
            int removeMusicCount = 0;
            for (int i = 0; i < len; i++) {
                final MediaEditBottomBarEntity entity = bottomBarEntityList.get(i);
                // Positions are reset to the list index, so the keys collected in compressedFiles
                // run from 0 to the item count minus one, as finishWithResult expects.
                entity.setPosition(i);
                entity.setJobId(jobId);
                // Source type 3 is used for "media_create" and 4 for any other source.
                entity.setSourceFromType("media_create".equals(mediaEditView.editParams.getFromSource()) ?
                    3 : 4);
                entity.beforeCompress();
                if (entity.getPictureType().startsWith("image")) {
                    //进行圖片压缩
                    ImageCompressor2.getInstance().compressImage(context, i, entity, new CompressListener() {
                        @Override
                        public void onCompressResult(int position, String filePathUri, String videoCoverPathUri, int compressProcess) {
                            SSZMediaResultFile file = null;
                            // An empty URI is passed on as a null file, which onFileCompressed
                            // treats as a failure.
                            if (!TextUtils.isEmpty(filePathUri)) {
                                file = new SSZMediaResultFile();
                                file.sourceIndex = position;
                                file.isVideo = false;
                                file.originalUri = filePathUri;
                                entity.setCompressPath(filePathUri);
                            }
                            onFileCompressed(position, file);
                        }
                    });
                } else if (entity.getPictureType().startsWith("video")) {
                    if (entity.getMusicInfo() != null &&
                        !TextUtils.isEmpty(entity.getMusicInfo().musicPath)) {
                        // Music whose file no longer exists is removed before preprocessing, and
                        // counted for a single toast after the loop.
                        if (!entity.getMusicInfo().isMusicFileExists()) {
                            entity.setMusicInfo(null);
                            removeMusicCount++;
                        }
                    }
                    VideoPreprocessor.getInstance().preprocess(this.context, i, entity, jobId, new CompressListener() {
                        @Override
                        public void onCompressResult(int position, String videoResultUri, String videoResultCoverUri, int compressProcess) {
                            SSZMediaResultFile file = null;
                            if (TextUtils.isEmpty(videoResultUri)) {
                                MediaLog.i("media_sdk", "copy file fail,path:" + entity.getPath());
                            }
                            if (TextUtils.isEmpty(videoResultCoverUri)) {
                                MediaLog.i("media_sdk", "video generate cover fail,path:" + entity.getPath());
                            }
                            // A video counts as successful only when both the video URI and the
                            // cover URI are present.
                            if (!TextUtils.isEmpty(videoResultUri) &&
                                !TextUtils.isEmpty(videoResultCoverUri)) {
                                file = new SSZMediaResultFile();
                                file.sourceIndex = position;
                                file.isVideo = true;
                                file.originalUri = FileUtils.filePathToFileUriString(videoResultUri);
                                entity.setCompressPath(file.originalUri);
                                entity.setCompressCoverPath(videoResultCoverUri);
                                entity.setVideoBitrate(MediaConfigUtil.getVideoBitrateForDuration(jobId, entity.getDuration()));
                                entity.setVideoFps(MediaConfigUtil.getVideoFps(jobId));
                                file.videoCoverOriginalUri = videoResultCoverUri;
                                if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
                                    long start = entity.getTrimmerEntity().getVideoStartTime();
                                    long end = entity.getTrimmerEntity().getVideoEndTime();
                                    // Clamps the trim end to the known duration, for example a
                                    // trim from 5000 to 70000 on a 60000 video gives a duration of
                                    // 55000.
                                    if (entity.getDuration() > 0 && end > entity.getDuration()) {
                                        end = entity.getDuration();
                                    }
                                    file.videoDuration = (end - start);
                                } else if (entity.getDuration() > entity.getVideoMaxDuration()) {
                                    file.videoDuration = entity.getVideoMaxDuration();
                                } else {
                                    file.videoDuration = entity.getDuration();
                                }
                                // The output size is scaled to the job's max video width by
                                // ImageUtils, and the first element is stored as width and the
                                // second as height.
                                int[] widthAndHeight = ImageUtils.getCompressVideoWH(entity.getVideoWidth(), entity.getVideoHeight(), MediaConfigUtil.getVideoMaxWidth(jobId));
                                entity.setOutputVideoWidth(widthAndHeight[0]);
                                entity.setOutputVideoHeight(widthAndHeight[1]);

                                // Builds the render entity from the page's sticker layer before
                                // hasCompressEdit is read on the next lines.
                                handleEditLayer(position, entity, true);
                                file.hasEdit = entity.hasCompressEdit();
                            }
                            onFileCompressed(position, file);
                        }
                    });
                } else {
                    // Items that are neither image nor video are only logged; no compression is
                    // started for them.
                    MediaLog.i("media_sdk", "\u538b\u7f29\u8d44\u6e90\u683c\u5f0f\u4e0d\u652f\u6301\uff1a" + entity.getPath());
                }
                // Music edit tracking is sent for every item, 1-based, whatever its type.
                EditTrackReporter.reportMusicEdit(trackKit, jobId, entity, "upload_click", i + 1);
            }
            if (removeMusicCount > 0) {
                ToastUtils.showShortToast(context.getApplicationContext(), ResourceHelper.getString(MediaResourceIds.musicRemovedTip));
            }
        }
    }

    /**
     * Returns null when the list is empty or the pager index is out of range.
     */
    public MediaEditBottomBarEntity getCurrentEntity() {
        if (pagerAdapter.getItems().size() > 0 && pagerAdapter.getItems().size() > viewPager.getCurrentItem()) {
            return pagerAdapter.getItems().get(viewPager.getCurrentItem());
        }
        return null;
    }

    public int getCurrentPosition() {
        // Returns 0 before setupViewPager has created the pager.
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    public int getPageCount() {
        return pagerAdapter.getItems().size();
    }

    /**
     * Returns the current fragment's layer only; unlike other lookups, it does not fall back to
     * cached snapshots.
     */
    public StickerEditLayer getCurrentLayer() {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity != null && pagerAdapter != null) {
            MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(entity.getPosition());
            if (fragment != null) {
                return fragment.getEditLayer();
            }
        }
        return null;
    }

    public String getJobId() {
        return jobId;
    }

    /**
     * Reports only entities with a magic effect whose uuid is non-empty, with the page sent
     * 1-based.
     */
    public void trackMagicItem(String event, int pageIndex) {
        if (null == pagerAdapter || pagerAdapter.getItems().size() <= 0 || pageIndex > pagerAdapter.getItems().size() - 1) {
            return;
        }
        MediaEditBottomBarEntity entity = pagerAdapter.getItems().get(pageIndex);
        if (null == entity) {
            return;
        }
        final SSZMediaMagicEffectEntity magicEffectEntity = entity.getMagicEffectEntity();
        if (null != magicEffectEntity) {
            if (!TextUtils.isEmpty(magicEffectEntity.getUuid())) {
                trackKit.reportSourceEvent(entity.getJobId(), "video", magicEffectEntity.getUuid(), event, entity.getPosition() + 1);
            }
        }
    }

    /**
     * Builds the job's page usage: one record per item with media type 1 for images and 2
     * otherwise, the magic effect uuid, and text or sticker usage from the render entity. The
     * result is also sent to the job as page track event 2001.
     */
    private SSZMediaPageToolUsageEvent buildPageToolUsageEvent() {
        SSZMediaPageToolUsageEvent event = new SSZMediaPageToolUsageEvent(jobId);
        // When the edit params carry no tool usage, a fresh one is used.
        SSZMediaToolUsage toolUsage = mediaEditView.editParams.getMediaToolUsage();
        if (toolUsage == null) {
            toolUsage = new SSZMediaToolUsage();
        }
        //文本只上报1
        //贴纸只上报ID
        List<MediaEditBottomBarEntity> bottomBarEntityList =  pagerAdapter.getItems();
        // With no items, the event is returned without any tool usage and the job is not notified.
        if (bottomBarEntityList.size() > 0) {
            List<SSZMediaPageToolUsage> usageList = new ArrayList<>();
            for (MediaEditBottomBarEntity entity : bottomBarEntityList) {
                SSZMediaPageToolUsage usage = new SSZMediaPageToolUsage();
                if (entity.getPictureType().startsWith("image")) {
                    usage.setMediaType(1);
                } else {
                    usage.setMediaType(2);
                }

                if (entity.getMagicEffectEntity() != null) {
                    final List<String> magic = new ArrayList<>();
                    magic.add(entity.getMagicEffectEntity().getUuid());
                    usage.setMagic(magic);
                }

                // Sticker data comes from the render entity that handleEditLayer built during
                // compression; an item without one has no sticker or text usage.
                if (entity.getMediaRenderEntity() != null && entity.getMediaRenderEntity().getStickerCompressEntityList().size() > 0) {
                    final List<String> sticker = new ArrayList<>();
                    for (StickerCompressEntity stickerCompressEntity : entity.getMediaRenderEntity().getStickerCompressEntityList()) {
                        if (null != stickerCompressEntity) {
                            if (!TextUtils.isEmpty(stickerCompressEntity.getText())) {
                                // Any sticker with text sets text to 1; only stickers without text
                                // add their id to the list.
                                usage.setText(1);
                            } else {
                                if (!TextUtils.isEmpty(stickerCompressEntity.getStickerId())) {
                                    sticker.add(stickerCompressEntity.getStickerId());
                                }
                            }
                        }
                    }
                    usage.setSticker(sticker);
                }
                usageList.add(usage);
            }
            toolUsage.setEdit(usageList);

            final SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
            event.setMediaToolUsage(toolUsage);
            if (job != null) {
                job.mediaDidReceivePageTrackEvent(2001, event);
            }
        }
        return event;
    }

    /**
     * A trimmed video uses its right minus left choose time. An untrimmed one longer than its max
     * uses the max when enable is false; otherwise the full duration is used. For example, a 90000
     * video with a 60000 max gives 60000 when enable is false and 90000 when it is true.
     */
    private long getEntityDuration(MediaEditBottomBarEntity entity, boolean enable, int index) {
        if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
            return (entity.getTrimmerEntity().getTrimVideoParams().getChooseRightTime() -
                entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime());
        } else if (entity.getDuration() > entity.getVideoMaxDuration() && !enable) {
            return entity.getVideoMaxDuration();
        } else {
            return entity.getDuration();
        }
    }

    /**
     * Same per-item media type and duration as buildMediaDurationJson, plus each entity's
     * tools_used array.
     */
    public JsonArray buildEditEventJson(boolean keepOriSound) {
        JsonArray result = new JsonArray();
        List<MediaEditBottomBarEntity> bottomBarEntityList =  pagerAdapter.getItems();
        int len = bottomBarEntityList.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                MediaEditBottomBarEntity entity = bottomBarEntityList.get(i);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("media_type", entity.getPictureType().startsWith("image") ?
                    "photo" : "video");
                jsonObject.addProperty("video_duration", getEntityDuration(entity, keepOriSound, i));
                jsonObject.add("tools_used", entity.getToolsUsed());
                result.add(jsonObject);
            }
        }
        return result;
    }

    public JsonArray buildMediaDurationJson(boolean keepOriSound) {
        JsonArray result = new JsonArray();
        List<MediaEditBottomBarEntity> bottomBarEntityList =  pagerAdapter.getItems();
        int len = bottomBarEntityList.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                MediaEditBottomBarEntity entity = bottomBarEntityList.get(i);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("media_type", entity.getPictureType().startsWith("image") ?
                    "photo" : "video");
                jsonObject.addProperty("video_duration", getEntityDuration(entity, keepOriSound, i));
                result.add(jsonObject);
            }
        }
        return result;
    }

    /**
     * Builds the result list in position order, serializes it as JSON into the
     * "media_select_result_data" extra, returns it with RESULT_OK and finishes the activity, then
     * informs the job.
     */
    private void finishWithResult() {
        mediaEditView.setLoading(false);
        final Activity activity = (Activity) context;
        final Intent resultIntent = new Intent();
        int size = compressedFiles.size();
        ArrayList<SSZMediaResultFile> resultFiles = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Reads by key 0 to size minus 1; onFileCompressed calls this only once every position
            // from compressAll has a result.
            resultFiles.add(compressedFiles.get(i));
        }
        SSZMediaResult mediaResult = new SSZMediaResult(resultFiles);
        mediaResult.setJobId(jobId);
        resultIntent.putExtra("media_select_result_data", JsonUtil.GSON.toJson(mediaResult));
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();

        final SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null) {
            job.mediaDidCompleteFromPage(mediaResult);
        }
    }

    /**
     * Asks whether to continue with overlong videos cut to their default trim. A result of 1
     * starts the save: loading, save tracking, compressAll and a range report. Results 0 and 2
     * report the tab index, and any other result is ignored.
     */
    public void showTrimDialog(final int overLimitCount) {
        final Activity activity = (Activity) context;

        final Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder();
        // The max duration is shown in whole seconds, for example 60000 becomes 60.
        builder.setMessage(ResourceHelper.getFormattedString(MediaResourceIds.trimDialogMessage, mediaEditView.editParams.getMaxDuration() / 1000));
        builder.setNegativeText(ResourceHelper.getString(MediaResourceIds.dialogCancelText));
        builder.setPositiveText(ResourceHelper.getString(MediaResourceIds.dialogConfirmText));
        builder.setCancelable(true);

        final Dialog2 dialog = builder.build();
        ShopeeSdk.getModules().getDialog().showDialog(activity, dialog, new Callback2<Integer>() {
            @Override
            public void onResult(Integer which) {
                int value = which;
                if (value == 1) {
                    mediaEditView.setLoading(true);
                    trackSave();
                    compressAll();
                    trackKit.reportRangeEvent(jobId, overLimitCount, getCurrentPosition() + 1);
                    return;
                } else if (value != 0 && value != 2) {
                    return;
                }

                trackKit.reportTabIndex(jobId, getCurrentPosition() + 1);
            }
        });
        // This report is sent as soon as the dialog is requested, before the user answers.
        trackKit.reportEnterPage(jobId, getCurrentPosition() + 1);
    }

    /**
     * Builds the entity's render entity from the page's sticker layer, live or snapshotted, and
     * logs the time it took. A layer without children clears the render entity, so no stale
     * stickers are exported.
     */
    public void handleEditLayer(int position, MediaEditBottomBarEntity entity, boolean releaseNow) {
        if (pagerAdapter != null) {
            long start = System.currentTimeMillis();

            StickerEditLayer musicResLayer;
            MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(position);
            if (fragment != null) {
                musicResLayer = fragment.getEditLayer();
            } else {
                EditLayerHolder holder = pagerAdapter.getLayerCache().get(position);
                musicResLayer = holder == null ? null : holder.getLayer();
            }

            if (musicResLayer != null && musicResLayer.getChildCount() > 0) {
                musicResLayer.buildRenderEntity(entity, releaseNow);
                long end = System.currentTimeMillis();
                MediaLog.d(TAG, "==handleEditLayer==,time=" + String.valueOf(end - start));
            } else {
                entity.setMediaRenderEntity(null);
            }
        }
    }

    //单项取消该页编辑
    public void cancelCurrentEdit() {
        MediaEditBottomBarEntity bottomBarEntity = getCurrentEntity();
        MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(bottomBarEntity.getPosition());
        if (fragment != null) {
            fragment.onTrimmerFinished();
        }
    }

    //单项保存该页编辑
    public void confirmCurrentEdit() {
        // After a job intercepts the completed save, lockEditing makes this return early, so no
        // confirm reaches the fragment.
        if (mediaEditView.isEditingLocked()) {
            //disable touch
            return;
        }
        MediaEditBottomBarEntity bottomBarEntity = getCurrentEntity();
        MediaPickEditFragment fragment = pagerAdapter.getFragmentAt(bottomBarEntity.getPosition());
        if (fragment != null) {
            fragment.resumeEditor();
        }
    }

    public void onEnterPage() {
    }

    public void onLeavePage() {
    }

    /**
     * Called with the new index on every page selection, and once with 0 during setupViewPager.
     */
    public interface PageSelectListener {
        void onSelected(int position);
    }
}
