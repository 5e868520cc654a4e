package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bolts.Task;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchAdapterHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.OnNotchCallBack;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateData;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateFile;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.util.MediaTrimLauncher;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressReporter;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaTemplatePreviewBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.dialog.ProgressDialog;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerManager;
import com.dalveren.sz.mediasdk.util.AdaptRegionUtils;
import com.dalveren.sz.mediasdk.util.MagicResourceUtil;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.videoengine.EngineListener;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.actions.ActionSequence;
import com.dalveren.sz.videoengine.behaviurs.AudioTrackBehaviour;
import com.dalveren.sz.videoengine.behaviurs.VideoPlayBehaviour;
import com.dalveren.sz.videoengine.behaviurs.VideoRecordBehaviour;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.sz.videoengine.contracts.RenderOutput;
import com.dalveren.sz.videoengine.decode.texture.BitmapCache;
import com.dalveren.sz.videoengine.decode.texture.FileTexture;
import com.dalveren.sz.videoengine.director.TranscodeDirector;
import com.dalveren.sz.videoengine.director.VideoDirector;
import com.dalveren.sz.videoengine.view.VideoPreviewView;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * description: 模板编辑预览页
 */
public class SSZMediaTemplatePreviewActivity extends MediaBaseActivity implements OnNotchCallBack, EngineListener {
    private String TAG = "SSZMediaTemplatePreviewActivity";

    /**
     * 预览的展示区域
     */
    private VideoPreviewView previewView;
    private EglBase2 eglRenderer;

    /**
     * 预览播放器
     */
    private VideoDirector videoDirector;

    /**
     * 预览使用的特效集合
     */
    private ActionSequence previewActions;

    /**
     * 导出使用的特效集合
     */
    private ActionSequence exportActions;

    /**
     * 预导出的模板视频路径，模板未改变时可以复用
     */
    private String videoTemplatePath;

    /**
     * 模板是否改变
     */
    private boolean hasChanged = false;

    private SSZMediaGlobalConfig config;
    private TrackingReporter tracker;

    /**
     * 视频裁剪完成后的回调
     */
    private final TrimmerManager.TrimmerListener trimmerCallback = new TrimmerManager.TrimmerListener() {
        @Override
        public boolean handleEvent(FragmentActivity activity, SSZTrimmerEntity data, Object extra) {
            // Events whose extra is not a MediaEditBottomBarEntity are still consumed (true) but
            // change nothing.
            if (extra instanceof MediaEditBottomBarEntity) {
                // Finishes the activity that delivered the trim result.
                activity.finish();
                int selectPos = ((MediaEditBottomBarEntity) extra).getPosition();
                // selectPos indexes clipContracts, which follows bottom-bar order from the preview
                // build.
                FrameSource frameSource = clipContracts.get(selectPos);
                if (frameSource instanceof VideoPlayBehaviour) {
                    MediaLog.d(TAG, "第" + selectPos + "个资源更改时间范围："
                            + data.getVideoStartTime() + " - " + data.getVideoEndTime());
                    // Trim times arrive in milliseconds and the engine range takes microseconds;
                    // e.g. 1500 ms becomes 1,500,000 µs.
                    frameSource.setOutput(new RenderOutput(selectPos, 1,
                            new TimeRange(TimeUnit.MILLISECONDS.toMicros(data.getVideoStartTime()),
                                    TimeUnit.MILLISECONDS.toMicros(data.getVideoEndTime()))));
                }
                // After a trim the preview restarts from 0 and resumes.
                tracker.reportTimerFlag(config.getJobId(), templateId, false);
                bottomBar.updateTrimmerEntity(selectPos, data);
                bottomBar.selectItem(0);
                isPlaying = false;
                videoDirector.seekProcessors(0);
                videoDirector.resumeAll();
                playIcon.setVisibility(View.INVISIBLE);
                // Forces the next export click to re-export instead of reusing the old file.
                hasChanged = true;
                exportActions = null;
            }
            return true;
        }
    };

    /**
     * 模板片段成员列表
     */
    private final ArrayList<FrameSource> clipContracts = new ArrayList<>();

    /**
     * 各个片段的起始时间的百分比（取整数）
     */
    private final ArrayList<Integer> segmentStartPercents = new ArrayList<>();

    private TextView exportButton;
    private ImageView playIcon;
    private TextView titleView;
    private ImageView closeButton;
    private View bottomBarArea;
    private TextView tipView;
    private FrameLayout previewContainer;
    private ProgressDialog progressDialog;
    MediaTemplatePreviewBottomBarView bottomBar;

    //效果编辑完成后的结果
    private boolean hasEditorResult = false;

    // 模板编辑参数
    EditMediaParams editParams;

    private String templateId;
    private String templateJsonPath;

    //预导出回调
    private EngineListener exportListener = new EngineListener() {
        SSZTranscodeParams transcodeParams;

        long startTime;

        @Override
        public void onEngineStart() {
            // startTime and transcodeParams are only set here; onComplete and onError read them
            // and expect this callback to have run first.
            startTime = System.currentTimeMillis();
            transcodeParams = exportDirector.getContext().getTranscodeParams();
        }

        @Override
        public void onComplete(long duration) {
            if (progressDialog != null) {
                progressDialog.dismissDialog();
            }
            long time = System.currentTimeMillis() - startTime;
            if (isResumed) {
                openEditor();
            } else {
                // When the page is not resumed, opening the editor is deferred to onResume through
                // pendingTemplateRefresh.
                pendingTemplateRefresh = true;
            }
            // The new file now matches the template, so the next export click reuses it.
            hasChanged = false;

            transcodeParams.setResultCode(0);
            reportResult(getJobId2(), transcodeParams, time, startTime, templateId);
        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onError(SSZMediaLibException error) {
            if (progressDialog != null) {
                progressDialog.dismissDialog();
            }
            if (error != null) {
                transcodeParams.setResultCode(error.type);
            }
            long time = System.currentTimeMillis() - startTime;
            // The failed output is deleted so the next export click starts a new export.
            clearTemplateFile();
            if (error != null && error.type == 2017) {
                ToastUtils.showShortToast(context, MediaResourceIds.commonErrorTip);
            } else {
                ToastUtils.showShortToast(context, MediaResourceIds.exportFailedTip);
            }
            if (!isPlaying) {
                videoDirector.resumeAll();
            }
            // A failure is never reported with code 0: when the error supplied none or was null,
            // 2014 is used.
            if (transcodeParams.getResultCode() == 0) {
                transcodeParams.setResultCode(2014);
            }
            reportResult(getJobId2(), transcodeParams, time, startTime, templateId);
        }

        public void reportResult(String jobId, SSZTranscodeParams params, long time, long startTime, String templateId) {
            SSZMediaTemplateData mediaTemplateData = new SSZMediaTemplateData();
            for (MediaEditBottomBarEntity barEntity: editParams.getMediaArrayList()) {
                SSZMediaTemplateFile mediaTemplateFile = new SSZMediaTemplateFile();
                mediaTemplateFile.setPath(barEntity.getPath());
                mediaTemplateFile.setVideo(barEntity.getPictureType().startsWith("video"));
                mediaTemplateFile.setClipStartTime(barEntity.getStartClipTime());
                mediaTemplateFile.setPlayTime(barEntity.getTemplatePredefinedTime());
                mediaTemplateFile.setBeginTime(barEntity.getTemplateBeginTime());
                mediaTemplateFile.setPictureType(barEntity.getPictureType());
                mediaTemplateFile.setEndTime(barEntity.getTemplateEndTime());
                mediaTemplateData.addMediaTemplateFile(mediaTemplateFile);
            }
            final List<SSZMediaTemplateFile> mediaFileList = mediaTemplateData.getMediaFileList();
            // No report is sent when editParams has no media entries.
            if (mediaFileList == null || mediaFileList.size() <= 0) {
                return;
            }
            Task.callInBackground(() -> {
                CompressReporter.CompressStats stats = new CompressReporter.CompressStats(time, time, 0L, startTime, "template", false);
                stats.hasAudio = false;
                CompressReporter.reportTemplateCompressTrack(jobId, MediaConfigUtil.getGeneralConfig(jobId), mediaFileList, params, stats, templateId);
                return null;
            });
        }
    };

    /**
     * 创建视频编辑单元
     */
    private VideoPlayBehaviour createVideoBehaviour(long startTime, long endTime, String path) {
        VideoPlayBehaviour.Builder builder = new VideoPlayBehaviour.Builder();
        builder.setStartTimeMs(startTime);
        builder.setEndTimeMs(endTime);
        builder.setPath(path);
        builder.setMuted(false);
        builder.setHardwareDecode(true);
        return builder.build();
    }

    /**
     * 创建图片编辑单元
     */
    private VideoRecordBehaviour createImageBehaviour(FileTexture texture) {
        return new VideoRecordBehaviour(texture);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("videoTemplatePath")) {
            videoTemplatePath = savedInstanceState.getString("videoTemplatePath");
            hasChanged = savedInstanceState.getBoolean("hasChanged");
        }
    }

    private void initViews() {
        titleView.setText(ResourceHelper.getString(MediaResourceIds.templatePreviewTitle));
        tipView.setText(ResourceHelper.getString(MediaResourceIds.templatePreviewTip));
        exportButton.setText(ResourceHelper.getString(MediaResourceIds.templatePreviewExport));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            editParams = (EditMediaParams) extras.get("pick_story");
            config = extras.getParcelable("media_sdk_param");
            templateId = extras.getString("template_id");
            templateJsonPath = MagicResourceUtil.getBgmDataJsonPath(templateId);
            bottomBar.setPreviewData(editParams.getMediaArrayList());
            // Order matters: templateJsonPath above is resolved from the "template_id" extra,
            // while from here on templateId holds the "templateId" extra (empty if absent). The
            // tracking calls and the background-music path use this second value.
            templateId = extras.getString("templateId", "");
        }
        // A default config keeps the getJobId calls below working when none was passed.
        if (config == null) {
            config = new SSZMediaGlobalConfig();
        }
        tracker.reportTimerFlag(config.getJobId(), templateId, true);
        boolean needShowTip = false;
        // The tip is shown if any entry is a video, since only videos open the trimmer.
        for (MediaEditBottomBarEntity barEntity : editParams.getMediaArrayList()) {
            if (barEntity.getPictureType().startsWith("video")) {
                needShowTip = true;
            }
        }
        tipView.setVisibility(needShowTip ? View.VISIBLE : View.INVISIBLE);

        previewView = new VideoPreviewView(this);
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击切换播放、暂停模式
                togglePlayback();
            }
        });
        previewContainer.addView(previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        //完成模板编辑
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.reportNameValue(config.getJobId(), templateId);
                //模板已改变或预导出文件无效时重新导出，否则直接使用当前的预导出文件
                if (hasChanged || TextUtils.isEmpty(videoTemplatePath) || !new File(videoTemplatePath).exists()) {
                    // After the editor returned result code 100, a new export is refused with a
                    // toast.
                    if (hasEditorResult) {
                        ToastUtils.showShortToast(context, MediaResourceIds.commonErrorTip);
                        return;
                    }
                    // If the director was running, it is paused for the export and isPlaying is
                    // reset to false, so onError resumes it. If the user had paused it, isPlaying
                    // stays true and playback stays paused.
                    isPlaying = true;
                    if (videoDirector.isRunning()) {
                        videoDirector.pauseAll();
                        isPlaying = false;
                    }
                    // 计算进度弹窗的位置
                    int screenHeight = ScreenUtils.getScreenHeight(getApplicationContext());
                    // The offset is half the difference between preview plus bottom bar and the
                    // screen height; e.g. 1500 + 300 against 2000 gives -100.
                    int verticalOffset = (previewContainer.getHeight()
                            + bottomBarArea.getHeight() - screenHeight) / 2;
                    progressDialog.setPosition(0, verticalOffset);
                    progressDialog.show();
                    exportTemplate();
                } else {
                    openEditor();
                }
            }
        });
        // 每个小片段的回调单独处理
        bottomBar.setOnBottomEventCallBack(new MediaTemplatePreviewBottomBarView.OnBottomEventListener() {
            @Override
            public void onEvent(MediaEditBottomBarEntity barEntity, int position) {
                boolean isVideo = barEntity.getPictureType().startsWith("video");
                if (isVideo) {
                    barEntity.setPosition(position);
                    // A missing source file is not trimmed; a toast is shown instead.
                    File file = new File(barEntity.getPath());
                    if (file.exists()) {
                        // The 2 matches the key trimmerCallback is registered under in bindViews,
                        // so the trim result comes back to it.
                        MediaTrimLauncher.startTrimFromEntity((Activity) bottomBar.getContext(),
                                barEntity, 2, ResourceHelper.getString(MediaResourceIds.trimPageTitle), templateId);
                        tracker.reportShareIndex(config.getJobId(), templateId, position);
                    } else {
                        ToastUtils.showShortToast(context, MediaResourceIds.commonErrorTip);
                    }
                } else {
                    // 提示：图片暂不支持编辑
                    ToastUtils.showShortToast(context, MediaResourceIds.imageNotEditableTip);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasEditorResult = false;
                onBackPressed();
            }
        });
        startPreview();
    }

    /**
     * 进入编辑页
     */
    private void openEditor() {
        // Does nothing unless the pre-export file exists.
        if (!TextUtils.isEmpty(videoTemplatePath) && new File(videoTemplatePath).exists()) {
            EditMediaParams params = new EditMediaParams();
            params.setJobId(config.getJobId());
            //重定向一下时长信息，最大时长为600000毫秒
            params.setMinDuration(config.getCameraConfig().getMinDuration());
            // 600000 ms is 10 minutes.
            params.setMaxDuration(600000);
            params.addVideoMediaData(videoTemplatePath, config.getJobId(), config.getCameraConfig().getMinDuration(), 600000L);
            //添加打点信息，
            SSZMediaToolUsage usage = new SSZMediaToolUsage();
            SSZMediaTemplateUsage templateUsage = new SSZMediaTemplateUsage();
            templateUsage.setTemplateId(templateId);
            //添加带结果返回的打点信息
            usage.setTemplate(templateUsage);
            params.setMediaToolUsage(usage);
            //添加模板ID
            params.setTemplateId(templateId);
            params.setFromSource("media_template_preview");
            SSZMediaEditActivity.startEditPage(this, params, config);
        }
    }

    private void buildActions(boolean isPreview) {
        // Each sequence is built once and reused on later calls; a trim clears the export one so
        // it is rebuilt. segmentStartPercents and
        // clipContracts are filled only by the preview build.
        if ((isPreview && previewActions != null)
                || (!isPreview && exportActions != null)) {
            return;
        }
        // 构建特效解读器
        SSZMediaTemplateRender render = new SSZMediaTemplateRender();
        render.setJsonPath(templateJsonPath);
        // 模板总时长
        long duration = render.getDurationMicroTime() / 1000;
        // 创建时间线编辑单元
        ActionSequence behaviours = new ActionSequence();
        // 创建时间线片段
        ArrayList<SSZMediaTimeLineRange> ranges = render.getTimeLine();
        int i = 0;
        if (isPreview) {
            segmentStartPercents.clear();
        }
        // 图片纹理加载
        BitmapCache bitmapCache = new BitmapCache();
        for (SSZMediaTimeLineRange range : ranges) {
            FrameSource editBehaviour = null;
            // Types 1 and 2 take their file from the template range itself, type 3 from the user's
            // media entry; any other type adds no action.
            if (range.getAssetType() == 1) {
                editBehaviour = createVideoBehaviour(0, (long) range.getTimeLineEnd(), range.getAssetPath());
            } else if (range.getAssetType() == 2) {
                editBehaviour = createImageBehaviour(bitmapCache.getTexture(range.getAssetPath()));
            } else if (range.getAssetType() == 3) {
                // i counts only type-3 ranges, so the n-th type-3 range takes the n-th media
                // entry. The template must not have more type-3 ranges than editParams has
                // entries.
                MediaEditBottomBarEntity barEntity = editParams.getMediaArrayList().get(i);
                barEntity.setTemplateBeginTime((long) range.getTimeLineBegin());
                barEntity.setTemplateEndTime((long) range.getTimeLineEnd());
                // 获取裁剪的开始时间和结束时间
                boolean isVideo = barEntity.getPictureType().startsWith("video");
                if (isVideo) {
                    //默认从0开始播放，默认结束时间为模板时间
                    long startTime = 0;
                    long endTime = barEntity.getTemplatePredefinedTime();
                    //如果设置了裁剪，则使用裁剪的区间
                    SSZTrimmerEntity trimmerEntity = barEntity.getTrimmerEntity();
                    if (trimmerEntity != null) {
                        startTime = trimmerEntity.getVideoStartTime();
                        endTime = trimmerEntity.getVideoEndTime();
                    }
                    editBehaviour = createVideoBehaviour(startTime, endTime, barEntity.getPath());
                } else {
                    editBehaviour = createImageBehaviour(bitmapCache.getTexture(barEntity.getPath()));
                }
                // Only the preview build fills clipContracts, so its index equals the bottom-bar
                // position that trimmerCallback looks up.
                if (isPreview) {
                    clipContracts.add(editBehaviour);
                    // 保存模板各个小片段起始时间的百分比
                    segmentStartPercents.add((int) (range.getTimeLineBegin() * 100f / duration));
                }
                i++;
            }
            if (editBehaviour != null) {
                behaviours.addAction(editBehaviour);
            }
        }
        if (isPreview) {
            previewActions = behaviours;
        } else {
            exportActions = behaviours;
        }
    }

    public static void launch(Activity activity, SSZTemplatePreviewParams previewParams, SSZMediaGlobalConfig mediaSdkConfig, TrimVideoParams trimVideoParams, String templateId) {
        Intent intent = new Intent(activity, SSZMediaTemplatePreviewActivity.class);
        EditMediaParams editMediaParams = new EditMediaParams();
        editMediaParams.setJobId(mediaSdkConfig.getJobId());
        editMediaParams.setMinDuration(mediaSdkConfig.getAlbumConfig().getMinDuration());
        editMediaParams.setMaxDuration(mediaSdkConfig.getAlbumConfig().getMaxDuration());
        ArrayList<SSZLocalMedia> mediaDataList = new ArrayList<>();
        List<SSZMediaTemplateEntity> list = previewParams.getTemplateEntityList();
        for (SSZMediaTemplateEntity mediaTemplateEntity : list) {
            SSZLocalMedia localMedia = mediaTemplateEntity.getData();
            mediaDataList.add(localMedia);
        }
        // timeArray follows the original list order, so each duration stays with its slot after
        // the gaps are filled.
        long[] timeArray = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            SSZMediaTemplateEntity entity = list.get(i);
            timeArray[i] = entity.getRule().getDuration();
        }
        List<SSZLocalMedia> localMedias = new ArrayList<>();
        for (SSZLocalMedia media : mediaDataList) {
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                continue;
            }
            localMedias.add(media);
        }
        // 用有效的素材依次填充空缺的位置
        int equipment = 0;
        for (int j = 0; j < mediaDataList.size(); j++) {
            if (mediaDataList.get(j) == null || TextUtils.isEmpty(mediaDataList.get(j).getPath())) {
                mediaDataList.set(j, localMedias.get(equipment));
                equipment++;
                if (equipment == localMedias.size()) {
                    equipment = 0;
                }
            }
        }

        editMediaParams.setMediaData(activity, mediaDataList, trimVideoParams, timeArray);
        editMediaParams.setProcessType(mediaSdkConfig.getExportConfig().getProcessType());
        Bundle bundle = new Bundle();
        // These keys must match the ones initViews reads; editMediaParams goes in as Serializable
        // and is read back with Bundle.get.
        bundle.putSerializable("pick_story", editMediaParams);
        bundle.putString("templateId", templateId);
        bundle.putParcelable("media_sdk_param", mediaSdkConfig);
        bundle.putString("template_id", previewParams.getTemplateId());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 104);
    }

    @Override
    protected String getJobId2() {
        return config != null ? config.getJobId() : "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 105 forwards its result. On a non-OK result, playback resumes unless the
        // user held it paused.
        if (requestCode == 105) {
            tracker.reportTimerFlag(config.getJobId(), templateId, false);
            if (resultCode == RESULT_OK) {
                // A successful result is passed on unchanged to this page's caller, and this page
                // closes.
                setResult(RESULT_OK, data);
                finish();
            } else if (!isPlaying) {
                onResume();
            }
        }
        // Result code 100 from any request sets hasEditorResult, which blocks further exports.
        if (resultCode == 100) {
            hasEditorResult = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        tracker.reportUploadName(config.getJobId(), templateId);
        // The pre-export file is deleted when leaving the page.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                clearTemplateFile();
                return null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityTemplatePreview);
        // tracker and eglRenderer must be set and the views bound before initViews, which reports
        // tracking and starts the preview with the EGL context.
        tracker = TrackEventSender.getTracker();
        eglRenderer = EglBase2.getInstance();
        bindViews();
        NotchAdapterHelper.getInstance().fullScreenUseStatusForActivityOnCreate(this, this);
        initViews();
        // restoreState runs after the preview has started; it only replaces the export path and
        // the hasChanged flag.
        restoreState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (videoDirector != null) {
            videoDirector.releaseAll();
            videoDirector = null;
        }
        // Key 2 matches the registration in bindViews.
        TrimmerManager.getInstance().removeListener(2, trimmerCallback);
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
        AdaptRegion adaptRegion = AdaptRegionUtils.calculateAdaptRegionWithCancel(this, notchProperty);
        ViewUtils.adjustMarginTop(adaptRegion.getMarginTop(), closeButton);
        ViewUtils.adjustMarginTop(adaptRegion.getMarginTop(), exportButton);
        ViewUtils.adjustMarginTop(adaptRegion.getMarginTop(), titleView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // When finishing, the director and the EGL renderer are released here. Otherwise playback
        // is paused and isPlaying cleared so that onResume resumes it.
        if (isFinishing()) {
            if (videoDirector != null) {
                videoDirector.releaseAll();
            }
            if (eglRenderer != null) {
                eglRenderer.release();
            }
        } else if (videoDirector != null && videoDirector.isRunning()) {
            isPlaying = false;
            videoDirector.pauseAll();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    private boolean isResumed = true;
    private boolean pendingTemplateRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Opens the editor for an export that finished while the page was in the background.
        if (pendingTemplateRefresh) {
            pendingTemplateRefresh = false;
            openEditor();
        }
        // Resumes only if stopped, no export progress dialog is showing, and the user has not held
        // playback paused.
        if (!videoDirector.isRunning() && !progressDialog.isShowing() && !isPlaying) {
            videoDirector.resumeAll();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // State is saved only when an export path exists; restoreState checks for that key, so
            // otherwise hasChanged keeps its default false.
            if (!TextUtils.isEmpty(videoTemplatePath)) {
                outState.putBoolean("hasChanged", hasChanged);
                outState.putString("videoTemplatePath", videoTemplatePath);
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
    public boolean isResumeRefreshEnabled() {
        return false;
    }

    @Override
    public void onEngineStart() {

    }

    @Override
    public void onComplete(long microTime) {

    }

    @Override
    public void onError(SSZMediaLibException e) {

    }

    // 点击切换播放、暂停模式
    public void togglePlayback() {
        if (videoDirector.isRunning()) {
            playIcon.setVisibility(View.VISIBLE);
            videoDirector.pauseAll();
            isPlaying = true;
        } else {
            playIcon.setVisibility(View.INVISIBLE);
            videoDirector.resumeAll();
            isPlaying = false;
        }
    }

    /**
     * 开始预览
     */
    private void startPreview() {
        buildActions(true);
        AudioTrackBehaviour audioEditBehaviour = null;
        String path = MagicResourceUtil.getBgmAacPath(templateId);
        File bgmFile = new File(path);
        if (bgmFile.exists()) {
            // Step1: 创建音频编辑单元
            AudioTrackBehaviour.Builder audioBuilder = new AudioTrackBehaviour.Builder();
            audioBuilder.setPath(bgmFile.getAbsolutePath());
            audioEditBehaviour = audioBuilder.build();
        }
        // Step2: 创建SpecialRender，解读模板路径
        SSZMediaTemplateRender specialRender = new SSZMediaTemplateRender();
        specialRender.setJsonPath(templateJsonPath);
        // Step3: 创建VideoDirector，传入参数
        VideoDirector.VideoDirectorBuilder builder = new VideoDirector.VideoDirectorBuilder();
        builder.setFrameRate(30);
        builder.setListener(this);
        builder.setPreviewView(previewView);
        builder.setGraphicsConfig(GraphicsConfig.DEFAULT);
        builder.setAutoPlay(true);
        builder.setTemplateRender(specialRender);
        builder.setAudioBehaviour(audioEditBehaviour);
        builder.setEglContext(eglRenderer.getEglContext());
        builder.setActions(previewActions);
        videoDirector = builder.build();
        // Step4: 启动视频编辑管道
        videoDirector.start();
    }

    /**
     * 开始预导出
     *
     * @param exportFilePath 预导出视频路径
     */
    private void startExport(String exportFilePath) {
        MediaLog.d("media_sdk", "export filePath = " + exportFilePath);
        buildActions(false);
        // 创建音频编辑单元
        AudioTrackBehaviour audioBehaviour = null;
        String path = MagicResourceUtil.getBgmAacPath(templateId);
        File bgmFile = new File(path);
        if (bgmFile.exists()) {
            AudioTrackBehaviour.Builder audioBuilder = new AudioTrackBehaviour.Builder();
            audioBuilder.setPath(bgmFile.getAbsolutePath());
            audioBuilder.setLoop(false);
            audioBehaviour = audioBuilder.build();
        }
        // 构建特效解读器
        SSZMediaTemplateRender render = new SSZMediaTemplateRender();
        render.setJsonPath(templateJsonPath);

        // 初始化VideoExport
        TranscodeDirector.TranscodeDirectorBuilder exportBuilder = new TranscodeDirector.TranscodeDirectorBuilder();
        exportBuilder.setFrameRate(30);
        // Audio is exported only when the background-music file exists. Export turns looping off,
        // while preview keeps the builder default.
        exportBuilder.setHasAudio(audioBehaviour != null);
        exportBuilder.setHardwareEncode(true);
        exportBuilder.setListener(exportListener);
        exportBuilder.setOutputPath(exportFilePath);
        exportBuilder.setBitRate(3000);
        exportBuilder.setTemplateRender(render);
        exportBuilder.setAudioBehaviour(audioBehaviour);
        exportBuilder.setActions(exportActions);
        exportBuilder.setEglContext(eglRenderer.getEglContext());
        exportDirector = exportBuilder.build();
        exportDirector.start();
    }

    private TranscodeDirector exportDirector;

    /**
     * 预导出模板
     */
    public void exportTemplate() {
        // 清除上一次的预导出文件
        clearTemplateFile();
        // 生成预导出视频临时路径
        String templateDirPath = MediaPathUtil.getPrdDir(MediaSDKSupportLibrary.get().getApplicationContext(), getJobId2());
        // The millisecond timestamp keeps successive export file names distinct.
        String templateName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date());
        // 获取预导出视频路径
        File templateFile = new File(templateDirPath, templateName + "-template.mp4");
        videoTemplatePath = templateFile.getPath();
        // 开始预导出
        startExport(videoTemplatePath);
    }

    public void bindViews() {
        TrimmerManager.getInstance().addListener(2, trimmerCallback);
        bottomBar = (MediaTemplatePreviewBottomBarView) findViewById(IdRes.templateBottomBar);
        previewContainer = (FrameLayout) findViewById(IdRes.previewContainer);
        exportButton = (TextView) findViewById(IdRes.exportButton);
        playIcon = (ImageView) findViewById(IdRes.playIcon);
        titleView = (TextView) findViewById(IdRes.titleView);
        closeButton = (ImageView) findViewById(IdRes.closeButton);
        bottomBarArea = findViewById(IdRes.bottomBarArea);
        tipView = (TextView) findViewById(IdRes.tipView);
        progressDialog = new ProgressDialog(this);
    }

    /**
     * 清除预导出模板
     */
    private void clearTemplateFile() {
        if (!TextUtils.isEmpty(videoTemplatePath)) {
            File templateFile = new File(videoTemplatePath);
            if (templateFile.exists()) {
                templateFile.delete();
            }
            // Emptying the path makes the export click treat the file as absent and export again.
            videoTemplatePath = "";
        }
    }

    private int currentSegmentIndex;
    private boolean isPlaying = false;

    @Override
    public void onProgress(int progress) {
        // Bottom-bar selection is always changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int selectIndex = 0;
                for (int segIndex = 0; segIndex < segmentStartPercents.size(); segIndex++) {
                    Integer segmentStartPercent = segmentStartPercents.get(segIndex);
                    // The loop keeps the last segment whose start percent is not above progress;
                    // e.g. starts [0, 30, 70] and progress 45 select index 1. Below every start,
                    // or with an empty list, index 0 is selected.
                    if (progress >= segmentStartPercent) {
                        selectIndex = segIndex;
                    }
                }
                // currentSegmentIndex starts at 0, so the bottom bar is only told when the segment
                // actually changes.
                if (selectIndex != currentSegmentIndex) {
                    bottomBar.selectItem(selectIndex);
                    currentSegmentIndex = selectIndex;
                }
            }
        });
    }
}
