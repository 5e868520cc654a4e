/*
 * Builds the sticker and text editing overlay that sits over a photo or video preview. It inflates
 * the layer and keeps stickers in a MediaStickerInstance that has text and GIF plugins. It fits
 * the sticker container to the video's aspect ratio inside the adapt region. Touches pass through
 * dispatchTouchEvent, which opens or closes the sticker tooltip and the text editor; the tooltip
 * and hint listeners call back through weak references. A per-sticker trim window in
 * stickerTrimParams drives visibility during playback, GIF frame sync, duration reporting and the
 * render entity built for output. The constructor registers with the default EventBus and
 * resumeEditingState unregisters, so setEntity, setPickEditView, setPhotoEditorView,
 * setStickerCompressManager and setJobId must run before the methods that dereference those
 * fields.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.BottomBarClickEvent;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnableWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.SpUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.photoedit.editor.MediaPreviewLayout;
import com.dalveren.sz.mediasdk.photoedit.editor.PhotoEditorView;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.common.utils.GestureUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaStickerDurationActivity;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerPlugin;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;
import com.dalveren.sz.mediasdk.ui.view.edit.line.MediaPickEditLineView;
import com.dalveren.sz.mediasdk.ui.view.edit.music.MusicEditView;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.MediaStickerInstance;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.SSZMediaStickerContainer;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressor;
import com.dalveren.sz.mediasdk.ui.view.edit.text.TextStickerPlugin;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint.HintController;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.StickerData;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.StickerSelectView;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.StickerTipController;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * FrameLayout host; initView inflates media_edit_layer straight into this view, so the layout's
 * children become this layer's children.
 */
public class StickerEditLayer extends FrameLayout {

    private static final String TAG = "EditLayer";

    //provide views
    protected View rootView;
    /**
     * Context given to the constructor; used for the once-only tip flags in SpUtils and to build
     * the tooltip controllers.
     */
    protected Context context;
    /**
     * Set only through setPhotoEditorView; getCurrentDuration dereferences it without a null
     * check, while getMediaSource checks for null.
     */
    private PhotoEditorView photoEditorView;
    protected RelativeLayout sourceView;
    protected RelativeLayout deleteView;
    /**
     * Guide lines over the preview; layoutEditArea sizes them to the full UI region, and the text
     * editor hides both lines while it is open.
     */
    protected MediaPickEditLineView lineView;
    /**
     * Created in initView with this layer as its host; most music methods here call it without a
     * null check.
     */
    protected MusicEditView musicEditController;
    protected TextEditView textEditView;
    /**
     * Selection view added into itemContainer and started as GONE; getCurStickerVm on it names the
     * sticker whose tooltip is open, and the touch logic reads that sticker.
     */
    private StickerSelectView stickerTooltipView;

    protected TextStickerPlugin textStickerPlugin;
    protected GifStickerPlugin gifStickerPlugin;
    protected MediaStickerInstance stickerInstance;

    //Item container for all sticker view
    private SSZMediaStickerContainer itemContainer;

    /**
     * Replaced by setJobId; passed as the job or page key to every tracking call.
     */
    private String jobId = "";

    /**
     * Read from the job's general config in setJobId and left unchanged when that config chain is
     * missing; it keys the once-only hint flags and is handed to the music controller.
     */
    private String businessId;

    /**
     * Supplies picture type, list position, durations and trimmer data; most methods dereference
     * it without a check, so setEntity must come first.
     */
    private MediaEditBottomBarEntity entity;

    /**
     * Compressed output per sticker, shared with the compressor through the getter;
     * buildRenderEntity reuses an entry instead of compressing again, and saveTextSticker drops an
     * entry and deletes its file when text is replaced.
     */
    private Map<StickerVm, StickerCompressEntity> stickerCompressEntitys = new ConcurrentHashMap<>();

    //bi tracker
    private TrackingReporter biTrack;

    /**
     * Host edit view whose video, timer and audio player are paused and restarted around tooltip
     * and text editing; must be set before either is used.
     */
    private MediaPickEditView pickEditView;

    private StickerCompressor stickerCompressManager;

    private TextEditCallback textEditCallback;

    /**
     * Popup menu for the selected sticker; its listener restarts playback on dismissal unless text
     * is being edited.
     */
    private StickerTipController stickerTooltip;

    /**
     * One-time hint popup; when it is dismissed, HintTooltipListener selects the hinted sticker
     * and opens the full tooltip.
     */
    private HintController hintTooltip;

    /**
     * Set by selectSticker and by hint dismissal; showTextEditView casts it to TextEditInfo, and
     * onEmptyStateChanged dereferences it.
     */
    private StickerVm selectedSticker;

    /**
     * Stored by layoutEditArea and null until then; used for tooltip placement and for the
     * status-bar offset in touch hit tests.
     */
    private AdaptRegion adaptRegion;

    /**
     * Time window per sticker, compared against video progress; a sticker with no entry counts as
     * shown from 0 to the entity duration. onStickerDurationResult rebuilds it from scratch.
     */
    private Map<StickerVm, TrimVideoParams> stickerTrimParams = new HashMap<>();

    /**
     * Scaled touch slop from ViewConfiguration; a finger move longer than this counts as a drag
     * rather than a tap.
     */
    private int touchSlop = 0;

    /**
     * Becomes true during ACTION_MOVE once GestureUtils reports a long press and stays true until
     * ACTION_UP.
     */
    private boolean dragging;

    /**
     * Keeps the long-press dismissal of the tooltip to a single call per gesture.
     */
    private boolean longPressed;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, recorded only when the tooltip was open at
     * that moment; otherwise the previous values remain.
     */
    private int downX;

    private int downY;

    private int upX;

    private int upY;

    /**
     * Set to the argument of setGifsPlaying, so it is true after GIFs were stopped; while it is
     * true, onVideoProgressUpdated does not start GIFs.
     */
    private boolean gifsPlaying;

    //ui width and height from the adapt region
    private int uiWidth;
    private int uiHeight;

    //itemContainer left and top margin
    private int leftOffset;
    /**
     * Letterbox margins of itemContainer inside the UI region, computed in layoutEditArea and
     * handed to each sticker as its half-UI width and height.
     */
    private int topOffset;

    //itemContainer width and height
    private int containerWidth;
    private int containerHeight;

    /**
     * True between setTextEditing(true, ...) and setTextEditing(false, ...); while it is true,
     * tooltip dismissal leaves playback paused.
     */
    private boolean textEditing = false;

    public StickerEditLayer(Context context) {
        this(context, null);
    }

    public StickerEditLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerEditLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // EventBus.register throws for a class without @Subscribe methods; onEditToolClick meets
        // that rule. resumeEditingState holds the matching unregister call.
        EventBus.getDefault().register(this);
        initView(context);
    }

    /**
     * Reports whether the tooltip popup is open, not the selection view.
     */
    public boolean isTooltipShown() {
        return stickerTooltip != null && stickerTooltip.isShowing();
    }

    /** True while the text editor is shown over the page; the edit page keeps its bars hidden then. */
    public boolean isShowing() {
        return textEditView != null && textEditView.getVisibility() == View.VISIBLE;
    }

    /**
     * 上报sticker和text
     */
    public void reportStickers(String jobId, List<StickerVm> selectedStickers) {
        // Reports every sticker in the instance unless the caller passes a non-empty selection,
        // which then replaces the full list.
        List<StickerVm> stickers = stickerInstance.getStickers();
        if (selectedStickers != null && selectedStickers.size() > 0) {
            stickers = selectedStickers;
        }
        if (stickers != null && stickers.size() > 0) {
            for (StickerVm sticker : stickers) {
                // A picture type starting with "image" reports as "photo" and anything else as
                // "video"; a null picture type would throw here.
                String pageType = entity.getPictureType().startsWith("image") ? "photo" : "video";
                //事件属性
                JsonObject loadSticker = new JsonObject();
                // Values are compared with their defaults: angle 0, scale 1.0 and pivot 0.5/0.5
                // (the centre). A sticker at scale 1.2 with its pivot at 0.5/0.7 reports
                // is_resized and is_moved true.
                loadSticker.addProperty("is_rotated", sticker.getAngle() != 0);
                loadSticker.addProperty("is_resized", sticker.getScale() != 1.0f);
                loadSticker.addProperty("is_moved", sticker.getPivotXPos() != 0.5f || sticker.getPivotYPos() != 0.5f);
                loadSticker.addProperty("rotate_time", sticker.rotateTime);
                loadSticker.addProperty("move_time", sticker.moveTime);
                loadSticker.addProperty("resize_time", sticker.resizeTime);
                // The overlap with the trimmed video from getStickerDuration, so a sticker wholly
                // outside the trim reports 0 and in_video false.
                loadSticker.addProperty("duration", getStickerDuration(sticker));
                loadSticker.addProperty("in_video", isStickerInVideo(sticker));
                // Text stickers go to reportUploadEvent with the text and its counter; other
                // stickers go to reportLoadEvent with their id. Both calls pass this layer's
                // jobId, the caller's jobId and the one-based list position.
                if (sticker instanceof TextEditInfo) {
                    loadSticker.addProperty("text_accumulate", sticker.accumulate);
                    String text = ((TextEditInfo) sticker).getText();
                    loadSticker.addProperty("text_content", text);
                    biTrack.reportUploadEvent(this.jobId, loadSticker, pageType, jobId, entity.getPosition() + 1);
                } else {
                    loadSticker.addProperty("sticker_accumulate", sticker.accumulate);
                    loadSticker.addProperty("sticker_id", sticker.id);
                    biTrack.reportLoadEvent(this.jobId, loadSticker, pageType, jobId, entity.getPosition() + 1);
                }
            }
        }
    }

    /**
     * 上报use_sticker/use_text事件
     */
    public void reportStickerUse(String jobId, List<StickerVm> selectedStickers, boolean isFinal) {
        // Uses the same choice of list as reportStickers: the caller's selection when it is
        // non-empty, otherwise every sticker.
        List<StickerVm> stickers = stickerInstance.getStickers();
        if (selectedStickers != null && selectedStickers.size() > 0) {
            stickers = selectedStickers;
        }
        if (stickers != null && stickers.size() > 0) {
            for (StickerVm sticker : stickers) {
                //事件属性
                String pageType = entity.getPictureType().startsWith("image") ? "photo" : "video";
                // Both the text type code and the TextEditInfo class are required; a text-coded
                // sticker of another class takes the generic branch.
                if (sticker.getType() == StickerType.Text.code && sticker instanceof TextEditInfo) {
                    JsonObject useSticker = new JsonObject();
                    TextEditInfo textEditInfo = (TextEditInfo) sticker;
                    String text = textEditInfo.getText();
                    useSticker.addProperty("text_content", text);
                    // The gesture counters are sent only for the final report; an earlier report
                    // sends 0 for each.
                    useSticker.addProperty("move_time", isFinal ? textEditInfo.moveTime : 0);
                    useSticker.addProperty("rotate_time", isFinal ? textEditInfo.rotateTime : 0);
                    useSticker.addProperty("resize_time", isFinal ? textEditInfo.resizeTime : 0);
                    useSticker.addProperty("duration", getStickerDuration(sticker));
                    useSticker.addProperty("text_accumulate", textEditInfo.accumulate);
                    useSticker.addProperty("in_video", isStickerInVideo(sticker));
                    // Text properties go in the fourth argument with an empty object last; the
                    // sticker branch below swaps those two positions.
                    biTrack.reportInitPayload(this.jobId, useSticker, pageType, getIndexNumber(), new JsonObject());
                } else {
                    JsonObject useSticker = new JsonObject();
                    useSticker.addProperty("sticker_id", sticker.id);
                    useSticker.addProperty("move_time", isFinal ? sticker.moveTime : 0);
                    useSticker.addProperty("rotate_time", isFinal ? sticker.rotateTime : 0);
                    useSticker.addProperty("resize_time", isFinal ? sticker.resizeTime : 0);
                    useSticker.addProperty("duration", getStickerDuration(sticker));
                    useSticker.addProperty("sticker_accumulate", sticker.accumulate);
                    useSticker.addProperty("in_video", isStickerInVideo(sticker));
                    biTrack.reportInitPayload(this.jobId, new JsonObject(), pageType, getIndexNumber(), useSticker);
                }
            }
        }
    }

    public void showStickerTip(StickerVm sticker) {
        // Sizes are copied into the sticker first, because the hint positions itself from the
        // sticker together with adaptRegion.
        applyUiSize(sticker);
        if (sticker.getType() == StickerType.Text.code) {
            //show for once only
            if (!SpUtils.getTextStickerTipState(context, businessId)) {
                hintTooltip.show(StickerEditLayer.this, sticker, adaptRegion, getIndexNumber());
                SpUtils.putTextStickerTipState(context, true, businessId);
            }
        } else {
            //show for once only
            if (!SpUtils.getStickerTipState(context, businessId)) {
                hintTooltip.show(StickerEditLayer.this, sticker, adaptRegion, getIndexNumber());
                SpUtils.putStickerTipState(context, true, businessId);
            }
        }
    }

    /**
     * Forwards the volume as trim progress; a missing controller makes this a no-op.
     */
    public void setMusicVolume(float volume) {
        if (musicEditController != null) {
            musicEditController.updateTrimProgress(volume);
        }
    }

    public void addMusic(MusicInfo musicInfo, long finalLimit) {
        // Restores the music trim view with the track and the final length limit before reporting,
        // and the report carries an MD5 that FileUtils computes from the music path.
        musicEditController.restoreTrimView(musicInfo, finalLimit);
        //report
        biTrack.reportRecordStart(jobId, getIndexNumber(), musicInfo.musicId, musicInfo.title, musicInfo.duration, "media_edit_music", FileUtils.getFileMD5(musicInfo.musicPath));
    }

    public void openDurationEditor(StickerVm fixedStickerVm) {
        // A null sticker returns at once; with no stickers in the instance the editor is not
        // launched either.
        if (fixedStickerVm == null) {
            return;
        }
        long minDuration = entity.getVideoMinDuration();
        long maxDuration = entity.getVideoMaxDuration();
        List<StickerVm> stickers = stickerInstance.getStickers();
        List<SSZMediaStickerTrimParam> trimDatas = new ArrayList<>();
        if (stickers != null && stickers.size() > 0) {
            // One param per current sticker; stickers with no stored window are passed with a null
            // TrimVideoParams.
            for (StickerVm sticker : stickers) {
                TrimVideoParams param = null;
                if (stickerTrimParams.containsKey(sticker)) {
                    param = stickerTrimParams.get(sticker);
                }
                trimDatas.add(new SSZMediaStickerTrimParam(sticker, param));
            }
            // The view's context is cast to Activity, so the layer must live in an Activity
            // context or this throws ClassCastException.
            SSZMediaStickerDurationActivity.launch(
                    (Activity) getContext(),
                    entity,
                    0,
                    minDuration,
                    maxDuration,
                    ResourceHelper.getString(MediaResourceIds.sticker_duration_title),
                    fixedStickerVm,
                    trimDatas,
                    pickEditView.getIdentifyId()
            );
        }
    }

    public void onStickerDurationResult(List<SSZMediaStickerTrimParam> result, List<StickerVm> originStickers) {
        // Old windows are dropped first, so a sticker missing from the result afterwards counts as
        // spanning the whole video.
        stickerTrimParams.clear();
        if (originStickers != null && originStickers.size() > 0) {
            for (StickerVm sticker : originStickers) {
                // Each returned sticker takes its gesture counters from the matching stored
                // sticker, has accumulation turned off and is removed then added, so the instance
                // holds the returned copy in place of the old one.
                sticker.controlVisibile = false;
                //update the time
                StickerVm found = stickerInstance.findSticker(sticker);
                if (found != null) {
                    sticker.resizeTime = found.resizeTime;
                    sticker.moveTime = found.moveTime;
                    sticker.rotateTime = found.rotateTime;
                }
                sticker.needAccumulate = false;
                //remove the original
                stickerInstance.removeSticker(sticker);
                MediaLog.d(TAG, " #onViewShapeChanged onStickerDurationResult stickerVm:" + sticker.toString());
                //add the new
                stickerInstance.addSticker(sticker);
            }
        }

        // The result is iterated without a null check. Each entry is resolved through findSticker
        // so the map key is the same object getStickers returns; entries with no match or a null
        // window are skipped.
        for (SSZMediaStickerTrimParam stickerTrimParam : result) {
            StickerVm stickerVm = stickerTrimParam.getStickerVm();
            TrimVideoParams param = stickerTrimParam.getTrimVideoParams();
            stickerVm = getStickerInstance().findSticker(stickerVm);
            if (stickerVm != null && param != null) {
                stickerTrimParams.put(stickerVm, param);
            }
        }
    }

    public void onVideoProgressUpdated(int currentProgress) {
        // Called with each playback progress value; only stickers that have a view and hasInit set
        // are updated.
        List<StickerVm> stickers = stickerInstance.getStickers();
        if (stickers == null) return;
        for (StickerVm sticker : stickers) {
            View view = sticker.getStickerView();
            TrimVideoParams stickerEntity = stickerTrimParams.get(sticker);
            if (view != null && sticker.hasInit) {
                int defaultVisible = View.VISIBLE;
                if (stickerEntity != null) {
                    // The window is inclusive: for 1000–3000, progress 3000 keeps the sticker
                    // visible and 3001 hides it.
                    if (currentProgress < stickerEntity.getChooseLeftTime() || currentProgress > stickerEntity.getChooseRightTime()) {
                        defaultVisible = View.INVISIBLE;

                        MediaLog.d(TAG, "onVideoProgressUpdated " + " currentProgress:" + currentProgress +
                                " getChooseLeftTime=" + stickerEntity.getChooseLeftTime() +
                                " getChooseRightTime=" + stickerEntity.getChooseRightTime()
                        );

                        //是正在被编辑的sticker,但是不在裁剪范围, 要关闭编辑状态
                        if (stickerTooltipView.getVisibility() == View.VISIBLE
                                && sticker == stickerTooltipView.getCurStickerVm()) {
                            stickerTooltipView.setVisibility(GONE);
                            stickerTooltip.dismiss();
                        }
                    }
                }

                //update ui
                if (StickerType.Gif.code == sticker.getType()) {
                    SSZMediaGifImageView gifView = sticker.getStickerView().findViewById(IdRes.siv_media_gif);
                    if (gifView != null) {
                        // A GIF that was hidden and is about to become visible is first seeked to
                        // the frame that matches the trim offset.
                        if (view.getVisibility() != View.VISIBLE && defaultVisible == View.VISIBLE) {
                            //gif 出现, 需要去切换到对应的帧
                            syncGifFrame(stickerEntity, gifView);
                        }
                        if (!gifsPlaying && view.getVisibility() == View.VISIBLE && defaultVisible == View.VISIBLE) {
                            if (!gifView.isGifPlaying()) {
                                gifView.startGif();
                            }
                        }
                    }
                }
                view.setVisibility(defaultVisible);

            }
        }
    }

    public void setMusicFade(boolean isFade, float progress) {
        // Passes the fade flag and progress to the music panel offset; unlike setMusicVolume,
        // there is no null guard.
        musicEditController.setPanelOffset(isFade, progress);
    }

    /**
     * Teardown: releases the text editor, stops EventBus delivery, then clears and releases the
     * sticker instance, so the layer is not reused afterwards.
     */
    public void resumeEditingState() {
        //清空资源
        if (textEditView != null)
            textEditView.release();
        EventBus.getDefault().unregister(this);
        stickerInstance.clearStickers();
        stickerInstance.release();
    }

    /**
     * The parameter shadows the entity field. Resets GIFs only when that entity has no trimmer or
     * when force is true; the GIF view is used without a null check.
     */
    public void stopGifs(MediaEditBottomBarEntity entity, boolean force) {
        List<StickerVm> stickers = stickerInstance.getStickers();
        //无裁剪
        if (entity.getTrimmerEntity() == null || force) {
            if (stickers != null && stickers.size() > 0) {
                for (StickerVm sticker : stickers) {
                    if (sticker instanceof GifStickerVm) {
                        SSZMediaGifImageView gifView = sticker.getStickerView().findViewById(IdRes.siv_media_gif);
                        gifView.resetGif();
                    }
                }
            }
        }
    }

    public void stopMusic() {
        // Stops music through the controller's back-press handling.
        musicEditController.onBackPressed();
    }

    public void postSafely(Runnable runnable) {
        // Hands the runnable, wrapped in SafeRunnableWrapper, to the shared ThreadExecutors
        // instance instead of this view's handler.
        ThreadExecutors.getInstance().execute(new SafeRunnableWrapper(runnable));
    }

    public void syncGifFrames() {

        // Seeks every initialized GIF to the frame for its trim offset, for example after the trim
        // start changes.
        List<StickerVm> stickers = stickerInstance.getStickers();
        if (stickers == null) return;
        for (StickerVm sticker : stickers) {
            View view = sticker.getStickerView();
            TrimVideoParams stickerParam = stickerTrimParams.get(sticker);
            if (view != null && sticker.hasInit) {
                if (StickerType.Gif.code == sticker.getType()) {
                    SSZMediaGifImageView gifView = sticker.getStickerView()
                            .findViewById(IdRes.siv_media_gif);
                    syncGifFrame(stickerParam, gifView);
                }
            }
        }
    }

    /**
     * Fits the video into the UI region and centres it. For a UI of 1080x1920 and a 1920x1080
     * video, r1=1.78 exceeds r2=0.56, giving a 1080x607 container with a top margin of
     * (1920-607)/2=656. For a 720x1280 video, r1 equals r2 and the else branch gives 1080x1920
     * with a left margin of 0.
     */
    public void layoutEditArea(int videoWidth, int videoHeight, AdaptRegion adaptRegion) {
        this.adaptRegion = adaptRegion;
        int sourceWidth = adaptRegion.getUiWidth();
        int sourceHeight = adaptRegion.getUiHeight();
        this.uiWidth = adaptRegion.getUiWidth();
        this.uiHeight = adaptRegion.getUiHeight();

        int left = 0;
        int top = 0;
        float r1 = videoWidth * 1.0f / videoHeight;
        float r2 = sourceWidth * 1.0f / sourceHeight;
        // A wider video fills the width and is letterboxed top and bottom; otherwise it fills the
        // height and is padded left and right.
        if (r1 > r2) {
            int w = adaptRegion.getUiWidth();
            int h = (int) (w / r1);
            int margin = (adaptRegion.getUiHeight() - h) / 2;
            top = margin;
            sourceWidth = w;
            sourceHeight = h;
        } else {
            int h = adaptRegion.getUiHeight();
            int w = (int) (r1 * h);
            int margin = (adaptRegion.getUiWidth() - w) / 2;
            left = margin;
            sourceWidth = w;
            sourceHeight = h;
        }

        // The cast needs itemContainer's parent to be a RelativeLayout, as the inflated layout
        // provides.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemContainer.getLayoutParams();
        params.width = sourceWidth;
        params.height = sourceHeight;
        params.leftMargin = left;
        params.topMargin = top;
        leftOffset = left;
        topOffset = top;
        containerWidth = sourceWidth;
        containerHeight = sourceHeight;
        itemContainer.setLayoutParams(params);
        // The lines span the whole UI region rather than only the video rectangle.
        lineView.setContainerSize(adaptRegion.getUiWidth(), adaptRegion.getUiHeight());
        // The container geometry is published to the entity only when setEntity has already run.
        if (entity != null) {
            MediaPickLayerMsg mediaPickLayerMsg = new MediaPickLayerMsg(sourceWidth, sourceHeight, left, top, adaptRegion.getUiWidth(), adaptRegion.getUiHeight());
            entity.setMediaPickLayerMsg(mediaPickLayerMsg);
        }
    }

    public boolean isMusicEnabled() {
        // With no controller, music counts as enabled.
        if (musicEditController != null) {
            return musicEditController.isTrimValid();
        }
        return true;
    }

    /**
     * The margins themselves, not halves of any size, go into the half-UI setters; with the
     * letterbox example above, the sticker gets a half-UI height of 656.
     */
    private void applyUiSize(StickerVm sticker) {
        sticker.setUiHeight(uiHeight);
        sticker.setUiWidth(uiWidth);
        sticker.setContainerHeight(containerHeight);
        sticker.setContainerWidth(containerWidth);
        sticker.setHalfUiHeight(topOffset);
        sticker.setHalfUiWidth(leftOffset);
    }

    private void handleToolTipMenuClick(StickerData selectedData, int position, StickerVm stickerVm) {
        //处理选择事件
        stickerTooltip.dismiss();
        if (selectedData.getPosition() == 0) {
            openDurationEditor(stickerVm);
        } else if (selectedData.getPosition() == 1) {
            MediaLog.d(TAG, "EditLayer handleToolTipMenuClick : showTextEditView");
            showTextEditView();
        }
    }

    /**
     * delay is the trim start minus the sticker's window start, floored at 0, and the frame is
     * (delay mod gif duration) / duration × frame count. A trim start of 5000, window start of
     * 1000, duration of 1500 and 40 frames gives 4000 % 1500 = 1000 and 1000/1500×40 = 26.67, so
     * frame 26.
     */
    private void syncGifFrame(TrimVideoParams entity, SSZMediaGifImageView gifView) {
        if (gifView != null) {
            // The parameter named entity is the sticker window; the layer's entity comes from
            // getEntity and must be non-null.
            SSZTrimmerEntity trimmerEntity = getEntity().getTrimmerEntity();
            long startTime = trimmerEntity == null ? 0 : trimmerEntity.getVideoStartTime();
            long stickerTime = entity == null ? 0 : entity.getChooseLeftTime();
            long delay = startTime - stickerTime;
            delay = delay < 0 ? 0 : delay;
            int duration = gifView.getDuration();
            int totalFrameCount = gifView.getTotalFrame();
            if (totalFrameCount > 0 && duration > 0) {
                int seekIndex = (int) ((float) ((int) delay % duration) / duration * totalFrameCount);
                // Seeking is skipped when the GIF already shows that frame.
                if (seekIndex != gifView.getCurrentFrameIndex()) {
                    gifView.seekToFrameAndGet(seekIndex);
                }
            }
        }
    }

    private void resumeEditing() {
        // Freezes the preview while a tooltip or the text editor is open: pauses video and
        // composed audio, and setGifsPlaying(true) stops the visible GIFs.
        pickEditView.pauseVideo();
        pickEditView.getAudioComposePlayer().pause();
        setGifsPlaying(true);
    }

    private void pauseEditing() {
        // Clearing the flag lets onVideoProgressUpdated start the GIFs again on later ticks; here
        // only the timer, video and audio restart.
        gifsPlaying = false;
        pickEditView.startTimer();
        pickEditView.restartVideo();
        pickEditView.getAudioComposePlayer().resume();
    }

    private void showStickerTooltip(View anchorView, StickerVm stickerVm, AdaptRegion adaptRegion) {
        // Opening the tooltip always pauses playback through resumeEditing.
        stickerTooltip.show(anchorView, stickerVm, adaptRegion, getIndexNumber());
        resumeEditing();
    }

    private void showTextEditView() {
        MediaLog.d(TAG, "EditLayer : showTextEditView");
        // pickEditView.resume() runs before the editor opens; onEditClosed calls
        // pickEditView.pause() after it closes.
        pickEditView.resume();
        // The cast requires selectedSticker to be a TextEditInfo.
        textEditView.show((TextEditInfo) selectedSticker, entity.getPosition());
        // Posts 1 on the bus when the editor opens; onEditClosed posts 2 when it closes.
        EventBus.getDefault().post(new IntValueHolder(1));
        setLineVisible(false);
        setLineEnabled(false);
        // Forced interception stays on in the container until onEditClosed turns it off.
        itemContainer.setForceIntercept(true);
    }

    private void initTooltipView() {
        // Must run after itemContainer is found, because the selection view is added into it.
        stickerTooltipView = new StickerSelectView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        stickerTooltipView.setVisibility(View.GONE);
        itemContainer.addView(stickerTooltipView, params);
    }

    private void initView(Context context) {
        this.context = context;
        biTrack = TrackEventSender.getTracker();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // attachToRoot is true, so the returned view is this layer and each lookup below searches
        // the inflated children.
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_edit_layer, this, true);
        deleteView = rootView.findViewById(IdRes.rl_delete_area);
        sourceView = rootView.findViewById(IdRes.rl_source);
        itemContainer = rootView.findViewById(IdRes.sticker_container);
        lineView = rootView.findViewById(IdRes.mpel_media);
        textEditView = rootView.findViewById(IdRes.tev_edit_text);
        musicEditController = new MusicEditView(getContext(), this);
        initTooltipView();
        // The listeners hold this layer weakly, so a callback after the layer has been collected
        // does nothing.
        stickerTooltip = new StickerTipController(this.context);
        stickerTooltip.setListener(new StickerTooltipListener(this));
        hintTooltip = new HintController(this.context);
        hintTooltip.setDismissListener(new HintTooltipListener(this));
        textEditCallback = new TextEditCallback();
        textEditView.setTextEditViewCallback(textEditCallback);
        //插件机制初始化
        stickerInstance = new MediaStickerInstance(context, new MediaStickerInstance.StickerHostImpl(new MediaStickerInstance.StickerViewAdapter(this)));
        textStickerPlugin = new TextStickerPlugin(true);
        stickerInstance.addPlugin(textStickerPlugin);
        gifStickerPlugin = new GifStickerPlugin();
        stickerInstance.addPlugin(gifStickerPlugin);
    }

    /**
     * Static listener holding the layer through a WeakReference, reaching its private members as a
     * nested class.
     */
    public static class HintTooltipListener implements HintController.HintDismissListener {

        private final WeakReference<StickerEditLayer> editLayerRef;

        public HintTooltipListener(StickerEditLayer layer) {
            editLayerRef = new WeakReference<>(layer);
        }

        @Override
        public void onDismiss() {
            StickerEditLayer layer = editLayerRef.get();
            if (layer != null) {
                // When the hint closes, its sticker becomes the selection, the full tooltip and
                // selection view open over it, the hint is hidden and an edit entry is tracked.
                StickerVm stickerVm = layer.hintTooltip.getSticker();
                layer.selectedSticker = stickerVm;
                layer.showStickerTooltip(layer, stickerVm, layer.adaptRegion);
                layer.stickerTooltipView.show(stickerVm);
                layer.hintTooltip.hide();
                layer.trackStickerEdit(true, stickerVm);
            }
        }
    }

    /**
     * Text-coded stickers are cast to TextEditInfo and go to reportTrimEvent with the enter flag;
     * other stickers go to reportSharePayload with the index passed twice. Both calls use the page
     * type "video".
     */
    private void trackStickerEdit(boolean enter, StickerVm stickerVm) {
        if (stickerVm.getType() == StickerType.Text.code) {
            TextEditInfo textEditInfo = (TextEditInfo) stickerVm;
            JsonObject stickerParams = new JsonObject();
            stickerParams.addProperty("text_content", textEditInfo.getText());
            stickerParams.addProperty("text_accumulate", stickerVm.accumulate);
            biTrack.reportTrimEvent(jobId, "video", getIndexNumber(), stickerParams, enter);
        } else {
            JsonObject stickerParams = new JsonObject();
            stickerParams.addProperty("sticker_id", stickerVm.id);
            stickerParams.addProperty("sticker_accumulate", stickerVm.accumulate);
            biTrack.reportSharePayload(jobId, "video", getIndexNumber(), getIndexNumber(), stickerParams, true);
        }
    }

    /**
     * Static listener for menu clicks and dismissals of the tooltip, holding the layer weakly.
     */
    public static class StickerTooltipListener implements StickerTipController.StickerTipListener {

        private final WeakReference<StickerEditLayer> editLayerRef;

        public StickerTooltipListener(StickerEditLayer layer) {
            editLayerRef = new WeakReference<>(layer);
        }

        @Override
        public void onItemSelected(StickerData selectedData, int position, StickerVm stickerVm) {
            if (editLayerRef.get() != null) {
                editLayerRef.get().handleToolTipMenuClick(selectedData, position, stickerVm);
            }
        }

        @Override
        public void onTipDismissed(StickerVm currentStickerVm) {
            // Each call re-reads the weak reference; the selection view is cleared on every
            // dismissal.
            if (editLayerRef.get() != null) {
                editLayerRef.get().stickerTooltipView.clear();
                if (!editLayerRef.get().textEditing) {
                    //不是正在编辑文字才需要恢复状态
                    editLayerRef.get().pauseEditing();
                }
            }
        }
    }

    /**
     * Sees every touch before children do. DOWN hides the hint and closes the tooltip when the
     * press falls outside the selected sticker. MOVE closes it on a long press or a drag beyond
     * the slop. UP with movement inside the slop on a sticker that still has its tooltip counts as
     * a tap on that sticker.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (hintTooltip.isShowing()) {
                hintTooltip.hide();
            }
            if (stickerTooltipView.isShown() && stickerTooltip.isShowing()) {
                StickerVm sticker = stickerTooltipView.getCurStickerVm();
                // The hit test uses the sticker's rotated rectangle, allowing for the status bar,
                // against raw screen coordinates.
                Rect rect = GestureUtils.getStickerRect(sticker, adaptRegion.isUseStatusBar(), adaptRegion.getStatusBarHeight());
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                boolean inTooltipArea = GestureUtils.isPointInRect(downX, downY, rect, sticker.getAngle());
                if (!inTooltipArea) {
                    stickerTooltip.dismiss();
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!dragging) {
                // The 300 is passed together with the down and event times to
                // GestureUtils.isLongPress; once true, the flag stays set until UP.
                dragging = GestureUtils.isLongPress(downX, downY, event.getRawX(), event.getRawY(), event.getDownTime(), event.getEventTime(), 300);
            }
            if (dragging && !longPressed) {
                stickerTooltip.dismiss();
                longPressed = true;
            }
            //check drag
            double distance = Math.sqrt(Math.pow(Math.abs(downX - event.getRawX()), 2) + Math.pow(Math.abs(downY - event.getRawY()), 2));
            if (distance > touchSlop) {
                if (stickerTooltip.isShowing()) {
                    stickerTooltip.dismiss();
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dragging) {
                dragging = false;
                longPressed = false;
            }
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
            double distance = Math.sqrt(Math.pow(Math.abs(downX - upX), 2) + Math.pow(Math.abs(downY - upY), 2));
            // The tooltip survives DOWN only if the press landed inside the sticker, so reaching
            // this point means a tap on the selected sticker.
            if (distance <= touchSlop && stickerTooltipView.isShown() && stickerTooltip.isShowing()) {
                /*如果是文字被点击,直接弹出编辑框,并且隐藏编辑tooltip*/
                if (stickerTooltipView.getCurStickerVm().getType() == StickerType.Text.code) {
                    // Text stickers go straight to the editor, and returning true keeps this UP
                    // from reaching the children.
                    trackStickerEdit(false, stickerTooltipView.getCurStickerVm());
                    stickerTooltip.dismiss();
                    MediaLog.d(TAG, "EditLayer dispatchTouchEvent : showTextEditView");
                    showTextEditView();
                    //拦截事件
                    return true;
                } else {
                    //非文字的情况,进行动态展示,具有跟文字的统一性
                    StickerVm stickerVm = stickerTooltipView.getCurStickerVm();
                    stickerTooltipView.clear();
                    stickerTooltip.dismiss();
                    // Other stickers have their tooltip closed and shown again 100 ms later, and
                    // this event is still passed on to the children.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stickerTooltipView.show(stickerVm);
                            showStickerTooltip(StickerEditLayer.this, stickerVm, adaptRegion);
                        }
                    }, 100);
                    trackStickerEdit(true, stickerVm);
                    return super.dispatchTouchEvent(event);
                }

            }
        }
        return super.dispatchTouchEvent(event);
    }

    public TrackingReporter getBiTrack() {
        return biTrack;
    }

    public int[] getCenterLocation() {
        return lineView.getCenterLocation();
    }

    public int getCurrentDuration() {
        // The player position is narrowed to int; a missing source returns 0, but photoEditorView
        // itself must be set.
        if (photoEditorView.getSource() != null) {
            return (int) photoEditorView.getSource().getPlayer().getCurrentPosition();
        } else {
            return 0;
        }
    }

    public RelativeLayout getDeleteView() {
        return deleteView;
    }

    public MediaEditBottomBarEntity getEntity() {
        return entity;
    }

    public RelativeLayout getItemContainer() {
        return itemContainer;
    }

    public String getJobId() {
        return jobId;
    }

    public MediaPreviewLayout getMediaSource() {
        if (photoEditorView != null) {
            return photoEditorView.getSource();
        }
        return null;
    }

    public MediaPickEditView getPickEditView() {
        return pickEditView;
    }

    public RelativeLayout getSourceView() {
        return sourceView;
    }

    public Map<StickerVm, StickerCompressEntity> getStickerCompressEntitys() {
        return stickerCompressEntitys;
    }

    public StickerCompressor getStickerCompressManager() {
        return stickerCompressManager;
    }

    public int getStickerCount() {
        // A null sticker list counts as 0.
        List<StickerVm> stickers = stickerInstance.getStickers();
        return stickers != null ? stickers.size() : 0;
    }

    public MediaStickerInstance getStickerInstance() {
        return stickerInstance;
    }

    public TextEditView getTevEdit() {
        return textEditView;
    }

    public TextStickerPlugin getTextStickerPlugin() {
        return textStickerPlugin;
    }

    /**
     * Returns how long the sticker's window overlaps the trimmed video. The sticker defaults to
     * 0..duration and the video runs from the trimmer's start time to its trim right time. A video
     * of 2000–8000 and a sticker of 1000–4000 give max 2000 and min 4000, so 2000.
     */
    public long getStickerDuration(StickerVm stickerVm) {
        long stickerStartTime = 0;
        long stickerEndTime = entity.getDuration();
        long videoEndTime = entity.getDuration();
        if (stickerTrimParams.containsKey(stickerVm)) {
            TrimVideoParams stickerTrimParams = this.stickerTrimParams.get(stickerVm);
            if (stickerTrimParams != null) {
                stickerStartTime = stickerTrimParams.getChooseLeftTime();
                stickerEndTime = stickerTrimParams.getChooseRightTime();
            }
        }
        long videoStartTime = 0;
        long duration = 0;
        if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
            videoStartTime = entity.getTrimmerEntity().getVideoStartTime();
            videoEndTime = entity.getTrimmerEntity().getTrimVideoParams().getChooseRightTime();
            duration = videoEndTime - videoStartTime;
        }

        MediaLog.d(TAG, "getStickerIsInVideo: videoStartTime = " + videoStartTime);
        MediaLog.d(TAG, "getStickerIsInVideo: videoEndTime = " + videoEndTime);
        MediaLog.d(TAG, "getStickerIsInVideo: stickerStartTime = " + stickerStartTime);
        MediaLog.d(TAG, "getStickerIsInVideo: stickerEndTime = " + stickerEndTime);
        MediaLog.d(TAG, "getStickerIsInVideo: duration = " + duration);

        // 如果有重叠，计算重叠的时长，否则返回0
        if (videoStartTime < stickerEndTime && videoEndTime > stickerStartTime) {
            long overlapStart = Math.max(stickerStartTime, videoStartTime);
            long overlapEnd = Math.min(stickerEndTime, videoEndTime);
            return overlapEnd - overlapStart;
        } else {
            return 0;
        }
    }

    /**
     * Delivered on the main thread; any bottom-bar click closes an open tooltip and hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditToolClick(BottomBarClickEvent event) {
        if (stickerTooltip != null && stickerTooltip.isShowing()) {
            stickerTooltip.dismiss();
        }
        if (hintTooltip != null && hintTooltip.isShowing()) {
            hintTooltip.hide();
        }
    }

    /**
     * Uses the same windows as getStickerDuration, and is true exactly when that method returns
     * more than 0.
     */
    public boolean isStickerInVideo(StickerVm stickerVm) {
        long stickerStartTime = 0;
        long stickerEndTime = entity.getDuration();
        long videoEndTime = entity.getDuration();
        if (stickerTrimParams.containsKey(stickerVm)) {
            TrimVideoParams stickerTrimParams = this.stickerTrimParams.get(stickerVm);
            if (stickerTrimParams != null) {
                stickerStartTime = stickerTrimParams.getChooseLeftTime();
                stickerEndTime = stickerTrimParams.getChooseRightTime();
            }
        }
        long videoStartTime = 0;
        if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
            videoStartTime = entity.getTrimmerEntity().getVideoStartTime();
            videoEndTime = entity.getTrimmerEntity().getTrimVideoParams().getChooseRightTime();
        }
        return videoStartTime < stickerEndTime && videoEndTime > stickerStartTime;
    }

    /**
     * Passing true stops each visible GIF and false starts them; hidden GIFs are left alone, and
     * the flag takes the argument as given.
     */
    public void setGifsPlaying(boolean isPause) {
        List<StickerVm> stickers = stickerInstance.getStickers();
        if (stickers != null) {
            for (StickerVm sticker : stickers) {
                if (sticker != null && sticker.getStickerView() != null
                        && StickerType.Gif.code == sticker.getType()) {
                    View view = sticker.getStickerView();
                    if (view.getVisibility() == View.VISIBLE) {
                        SSZMediaGifImageView gifView = sticker.getStickerView().findViewById(IdRes.siv_media_gif);
                        if (gifView != null) {
                            if (isPause) {
                                gifView.stopGif();
                            } else {
                                gifView.startGif();
                            }
                        }
                    }
                }
            }
        }
        this.gifsPlaying = isPause;
    }

    /**
     * The parameter shadows the entity field and receives the result. A render entity is built
     * from every sticker, or null is stored when there are none.
     */
    public void buildRenderEntity(MediaEditBottomBarEntity entity, boolean needCheck) {
        List<StickerVm> stickers = stickerInstance.getStickers();
        MediaRenderEntity renderEntity;
        if (stickers != null && stickers.size() > 0) {
            //video trim start time
            long startTime = 0;
            //video trim end time
            long endTime = entity.getDuration();
            if (entity.getTrimmerEntity() != null) {
                TrimVideoParams param = entity.getTrimmerEntity().getTrimVideoParams();
                if (param != null) {
                    // The output window comes from the trim params' left and right times and
                    // defaults to 0..duration.
                    startTime = param.getChooseLeftTime();
                    endTime = param.getChooseRightTime();
                }
            }

            renderEntity = new MediaRenderEntity();

            for (StickerVm sticker : stickers) {
                StickerCompressEntity compressEntity;
                //是Gif使用自己的逻辑来处理
                if (sticker instanceof GifStickerVm) {
                    GifStickerVm gifStickerVm = (GifStickerVm) sticker;
                    compressEntity = new StickerCompressEntity(gifStickerVm.gifFilePath);
                    compressEntity.setGif(true);
                } else {
                    //sticker本次渲染是否是新添加,否则是模型恢复
                    if (stickerCompressEntitys.containsKey(sticker)) {
                        compressEntity = stickerCompressEntitys.get(sticker);
                    } else {
                        //上面是以空间换时间,不在恢复状态下,需要压缩
                        compressEntity = stickerCompressManager.compress(sticker, this);
                    }
                }
                compressEntity.setPivotCenterXPos(sticker.pivotXPos);
                compressEntity.setPivotCenterYPos(sticker.pivotYPos);

                compressEntity.setScale(sticker.scale);
                compressEntity.setRotate(sticker.angle);
                //parent
                compressEntity.setVideoParentWidth(itemContainer.getMeasuredWidth());
                compressEntity.setVideoParentHeight(itemContainer.getMeasuredHeight());
                //sticker
                compressEntity.setStickerWidth(sticker.getStickerView().getMeasuredWidth());
                compressEntity.setStickerHeight(sticker.getStickerView().getMeasuredHeight());

                // Must come after pivot, scale, rotation and both sizes are set, because it works
                // from those values.
                compressEntity.calculationPoints();

                compressEntity.setStickerId(sticker.id);
                //sticker start time and end time
                if (stickerTrimParams.containsKey(sticker)) {
                    TrimVideoParams trimVideoParams = stickerTrimParams.get(sticker);
                    if (trimVideoParams != null) {
                        // A window that overlaps the trim is clamped to it: trim 2000–8000 and
                        // sticker 1000–9000 give 2000–8000. A window outside the trim keeps its
                        // own times. A sticker without a window gets no times set here.
                        if (trimVideoParams.getChooseLeftTime() <= endTime && trimVideoParams.getChooseRightTime() >= startTime) {
                            compressEntity.setStartTime(Math.max(trimVideoParams.getChooseLeftTime(), startTime));
                            compressEntity.setEndTime(Math.min(trimVideoParams.getChooseRightTime(), endTime));
                        } else {
                            MediaLog.w(TAG, "handleStickerCompressEntity: sticker不在视频范围内");
                            compressEntity.setStartTime(trimVideoParams.getChooseLeftTime());
                            compressEntity.setEndTime(trimVideoParams.getChooseRightTime());
                        }
                    }
                }
                if (sticker instanceof TextEditInfo) {
                    compressEntity.setText(((TextEditInfo) sticker).getText());
                }
                compressEntity.setMoveTime(sticker.moveTime);
                compressEntity.setRotateTime(sticker.rotateTime);
                compressEntity.setResizeTime(sticker.resizeTime);
                compressEntity.setAccumulate(sticker.accumulate);
                renderEntity.addStickerCompressEntity(compressEntity);
            }
            entity.setMediaRenderEntity(renderEntity);
        } else {
            entity.setMediaRenderEntity(null);
        }
    }

    public void setTextEditing(boolean textEditStatus, StickerVm stickerVm) {
        // Opening the text editor freezes playback and GIFs, and closing it restarts playback; the
        // sticker argument is not read.
        this.textEditing = textEditStatus;
        if (textEditStatus) {
            resumeEditing();
        } else {
            pauseEditing();
        }
    }

    public void setEditLayerClipChildren(boolean clipChildren) {
        // Applies the same clipping to the source view and the sticker container, so stickers can
        // be drawn past their bounds when it is false.
        sourceView.setClipChildren(clipChildren);
        getItemContainer().setClipChildren(clipChildren);
    }

    public void setEntity(MediaEditBottomBarEntity entity) {
        this.entity = entity;
    }

    public void setJobId(String jobId) {
        // Forwards the id to the text editor, music controller and both tooltips for tracking.
        this.jobId = jobId;
        //bz id
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        // businessId changes only when the job and its config chain exist; otherwise the previous
        // value, possibly null, is kept.
        if (job != null &&
                job.getGlobalConfig() != null &&
                job.getGlobalConfig().getGeneralConfig() != null) {
            businessId = job.getGlobalConfig().getGeneralConfig().getBusinessId();
        }
        MediaLog.d(TAG, "setJobId: businessId = " + businessId);
        textEditView.setJobId(jobId);
        // The music helper looks its job up by identifyId and reports its jobId field as the
        // business id.
        musicEditController.setIdentifyId(jobId);
        musicEditController.setJobId(businessId);
        hintTooltip.setTrackPage(jobId);
        stickerTooltip.setPage(jobId);
    }

    public void setLineEnabled(boolean enabled) {
        // The enabled flag sets the bottom line's visibility.
        lineView.setBottomLineVisible(enabled);
    }

    public void setLineVisible(boolean visible) {
        // The visible flag sets the top line's visibility.
        lineView.setTopLineVisible(visible);
    }

    public void setMusicLooping(boolean looping) {
        // Passes the looping flag to hideTrimView.
        musicEditController.hideTrimView(looping);
    }

    public void setOriginalVolume(float videoVolume) {
        musicEditController.setOriginalVolume(videoVolume);
    }

    public void setPhotoEditorView(PhotoEditorView photoEditorView) {
        this.photoEditorView = photoEditorView;
    }

    public void setPickEditView(MediaPickEditView pickEditView) {
        this.pickEditView = pickEditView;
    }

    public void setStickerCompressManager(StickerCompressor stickerCompressManager) {
        this.stickerCompressManager = stickerCompressManager;
    }

    public void setTrimAudio(TrimAudioParams audio, boolean mediaPlaying) {
        // Hands the trimmed audio and the current playback state to the music panel so it can show
        // when ready.
        musicEditController.showMusicPanelWhenReady(audio, mediaPlaying);
    }

    public void setVideoPlaying(boolean videoPlaying) {
        // Passes the playback state to hideMusicPanel.
        musicEditController.hideMusicPanel(videoPlaying);
    }

    public boolean isMusicPlaying() {
        // Reports whether the trim view is visible.
        return musicEditController.isTrimViewVisible();
    }

    public boolean isMusicPaused() {
        // Reports whether the music panel is visible.
        return musicEditController.isMusicPanelVisible();
    }

    /**
     * Makes the sticker the selection: copies sizes, marks its view selected, shows the selection
     * view and tooltip (which pauses playback) and tracks an edit entry. The sticker's view must
     * exist.
     */
    public void selectSticker(StickerVm stickerVm) {
        applyUiSize(stickerVm);
        selectedSticker = stickerVm;
        /*show control*/
        stickerVm.getStickerView().setSelected(true);
        stickerTooltipView.show(stickerVm);
        showStickerTooltip(StickerEditLayer.this, stickerVm, adaptRegion);
        trackStickerEdit(true, stickerVm);
    }

    private int getIndexNumber() {
        // One-based page index: position 0 gives 1, and a missing entity also gives 1.
        return entity != null ? entity.getPosition() + 1 : 1;
    }

    /**
     * Inner class, so it reads this layer's maps, views and sticker instance directly.
     */
    public class TextEditCallback implements TextEditView.TextEditCallback {

        private void saveTextSticker(TextEditInfo stickerVm, boolean accumulate) {
            // Without accumulation the cached compressed file for the old text is removed and
            // deleted, so the next render compresses the new text.
            if (!accumulate && stickerCompressEntitys.containsKey(stickerVm)) {
                StickerCompressEntity removed = stickerCompressEntitys.remove(stickerVm);
                if (removed != null && !TextUtils.isEmpty(removed.getPath())) {
                    List<String> files = new ArrayList<>();
                    files.add(removed.getPath());
                    FileUtils.deleteFiles(files);
                }
            }
            // The sticker is always removed and is added back only when its text is non-empty, so
            // clearing the text deletes the sticker.
            getStickerInstance().removeSticker(stickerVm);
            if (!TextUtils.isEmpty(stickerVm.getText())) {
                stickerVm.needAccumulate = accumulate;
                getStickerInstance().addSticker(stickerVm);
            }
        }

        @Override
        public void onEditConfirmed(TextEditInfo stickerVm, boolean empty, boolean accumulate) {
            // The sticker is added back hidden with hasInit cleared, so onVideoProgressUpdated
            // skips it until it is initialized again.
            stickerVm.controlVisibile = true;
            stickerVm.defaultVisibile = View.GONE;
            stickerVm.hasInit = false;
            saveTextSticker(stickerVm, accumulate);
        }

        @Override
        public void onEditClosed(TextEditInfo stickerVm, boolean empty, boolean accumulate) {
            // With accumulation the sticker is saved again on close; the view handling below runs
            // only for non-empty text with an existing view.
            if (accumulate) {
                saveTextSticker(stickerVm, accumulate);
            }
            if (!TextUtils.isEmpty(stickerVm.getText()) && stickerVm.getStickerView() != null) {
                if (!accumulate) {
                    stickerVm.getStickerView().setVisibility(View.VISIBLE);
                }
                //sync render
                stickerVm.getStickerView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getStickerCompressManager().compressAsync(stickerVm, StickerEditLayer.this);
                    }
                }, 200);
            }
            // Closing hides the editor, posts 2 on the bus, pauses pickEditView and turns off
            // forced interception, undoing showTextEditView.
            textEditView.setVisibility(View.GONE);
            EventBus.getDefault().post(new IntValueHolder(2));
            pickEditView.pause();
            itemContainer.setForceIntercept(false);
        }

        @Override
        public void onEmptyStateChanged(boolean empty) {
            // A non-empty editor hides the selected sticker; selectedSticker must be set when this
            // is called.
            if (!empty) {
                selectedSticker.setVisibility(View.GONE);
            }
        }

        @Override
        public String getKey() {
            // The key is this callback's identity hash as a string, so each callback instance has
            // its own key.
            return String.valueOf(hashCode());
        }

        @Override
        public void onColorSelected(int color) {

        }

        @Override
        public void onPickerToggled() {

        }
    }
}
