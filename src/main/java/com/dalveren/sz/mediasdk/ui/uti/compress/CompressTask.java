/*
 * Compresses every image and video entity of one media job in the background, then notifies the
 * job and sends tracking reports once all positions have a result. start() walks the entity list
 * on a Bolts background thread, handing images to AsyncImageCompressor and videos to
 * VideoCompressTask. Each listener builds an SSZMediaResultFile, reports that single item to the
 * job, then calls onCompressDone. onCompressDone gathers results by index and, when the count
 * matches the entity list, runs reportSaveLocal, fires the completion event and may remove the
 * job. The sticker helpers compare a sticker's time range with the trimmed range for those
 * reports.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import bolts.Task;

import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaJobManager;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaAudioUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.img.AsyncImageCompressor;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoCompressParams;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoCompressTask;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.EditTrackReporter;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * One instance serves one job id; the position of each entity in the list is the index under which
 * its result is stored and reported.
 */
public class CompressTask {
    /**
     * Used to look up the job, its export and picture config, and as the id on every tracking
     * event.
     */
    private String jobId;
    private List<MediaEditBottomBarEntity> entities;
    private Context context;
    private SparseArray<SSZMediaResultFile> resultFiles = new SparseArray<>(8); // 用来保存压缩的文件
    /**
     * Checked before each item is launched and at the top of both listeners; once true, no more
     * items start and late results are dropped, so onCompressDone is not reached for them.
     */
    private boolean isCancelled;
    /**
     * Holds the VideoCompressTask objects launched by start(); image compressions are not added.
     * Cleared at the start of each run.
     */
    private List<Object> tasks = new ArrayList<>();
    private TrackingReporter tracker;

    /**
     * Context and tracker come from process-wide singletons at construction, not from the caller.
     */
    public CompressTask(String jobId, List<MediaEditBottomBarEntity> entities) {
        this.jobId = jobId;
        this.entities = entities;

        context = MediaSDKSupportLibrary.get().mContext;
        tracker = TrackEventSender.getTracker();
    }

    /**
     * Completion depends on distinct keys: a repeated index overwrites its slot without growing
     * the size. With three entities, results arriving for 0, 2, then 1 reach size 3 only on the
     * third call. Failed items also count, as a result file without a compressed uri. An entity
     * that is neither image nor video never gets a result, so that list never reaches completion.
     */
    private void onCompressDone(int index, SSZMediaResultFile ret) {
        resultFiles.put(index, ret);
        if (resultFiles.size() == entities.size()) {

            SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
            // Reports are sent before the job lookup is checked, so they go out even when the job
            // is no longer registered.
            reportSaveLocal();
            if (job != null) {
                job.mediaDidReceiveEvent("event_compress_completed", resultFiles);
                int type = MediaConfigUtil.getExportConfig(jobId).getProcessType();
                // Process type 3 keeps the job registered after completion; any other type asks
                // the manager to remove it.
                if (type != 3) {
                    MediaJobManager.getMediaJobManager().removeJobIfUnlocked(jobId);
                }
            }
        }
    }

    /**
     * With trim params the duration is the chosen right time minus the chosen left time. Otherwise
     * the full duration is capped at the max: a 90000 duration with a 60000 max gives 60000.
     */
    private long getTrimmedDuration(MediaEditBottomBarEntity editEntity) {
        if (editEntity.getTrimmerEntity() != null && editEntity.getTrimmerEntity().getTrimVideoParams() != null) {
            return editEntity.getTrimmerEntity().getTrimVideoParams().getChooseRightTime() - editEntity.getTrimmerEntity()
                    .getTrimVideoParams()
                    .getChooseLeftTime();
        } else {
            long videoDuration;
            if (editEntity.getDuration() > editEntity.getVideoMaxDuration()) {
                videoDuration = editEntity.getVideoMaxDuration();
            } else {
                videoDuration = editEntity.getDuration();
            }

            return videoDuration;
        }
    }

    /**
     * Reports only while the entity's detect task exists and is running. Any type not starting
     * with "video" counts as "image" here, while reportSaveLocal treats any type not starting with
     * "image" as video.
     */
    private void reportDetectResult(String result, MediaEditBottomBarEntity editEntity) {
        if (editEntity == null) {
            return;
        }
        BaseDetectTask detectTask = editEntity.getDetectTask();
        if (detectTask == null || !detectTask.isRunning()) {
            return;
        }

        if (editEntity.getMagicEffectEntity() != null) {
            editEntity.getMagicEffectEntity().getUuid();
        }

        String type = !editEntity.getPictureType().startsWith("video") ? "image" : "video";
        // Stays -1 when there is no best result, which the check below turns into "0".
        float confidence = -1;

        if (detectTask.getBestResult() != null) {
            confidence = detectTask.getBestResult().getConfidence();
        }
        // Non-positive or missing confidence is sent as "0". Otherwise the pattern has no integer
        // digits, so 0.5 formats as ".500000", with a dot whatever the default locale.
        String score = confidence > 0 ? new DecimalFormat(".000000", new DecimalFormatSymbols(Locale.US)).format(confidence) : "0";

        // The position is sent one-based.
        tracker.reportCancelList(jobId, type, result, editEntity.getPosition() + 1, new String[]{score}, true);
    }

    /**
     * Skipped for entities without a trimmer. The reported size is the trimmer's end time minus
     * its start time, cast to int; totalSize is the entity count passed in by reportSaveLocal.
     */
    private void reportTrimSize(String action, MediaEditBottomBarEntity entity, int totalSize) {
        if (entity == null || entity.getTrimmerEntity() == null) {
            return;
        }
        int size = (int) (entity.getTrimmerEntity().getVideoEndTime() - entity.getTrimmerEntity()
                .getVideoStartTime());
        tracker.reportFilterSize(jobId, action, totalSize, size, entity.getPosition() + 1);
    }

    /**
     * The map is copied onto the result only when it has entries; an empty map leaves the result
     * file's own value untouched.
     */
    private void fillAudioTrackMap(SSZMediaResultFile file, MediaEditBottomBarEntity entity) {
        if (entity.getAudioTrackMap().size() > 0) {
            file.setAudioTrackMap(entity.getAudioTrackMap());
        }
    }

    /**
     * Builds one JSON object per entity and sends them all as a single "save_local" payload at the
     * end, sent even when the list is empty. The same pass sends each entity's sticker, magic,
     * music, trim and detect events and, for videos, a voiceover detail event. Every action string
     * comes from the process result the listeners set, so this must run after all results have
     * arrived.
     */
    private void reportSaveLocal() {
        JsonArray media_job_data = new JsonArray();

        List<MediaEditBottomBarEntity> editEntities = entities;

        int size = editEntities.size();

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                MediaEditBottomBarEntity editEntity = editEntities.get(i);
                JsonObject jsonObject = new JsonObject();

                // Any type not starting with "image" is labelled "video".
                String type = editEntity.getPictureType().startsWith("image") ? "photo" : "video";
                if (editEntity.getMagicEffectEntity() != null) {
                    jsonObject.addProperty("magic_id", editEntity.getMagicEffectEntity().getUuid());
                }
                jsonObject.addProperty("media_type", type);
                jsonObject.addProperty("video_duration", getTrimmedDuration(editEntity));
                jsonObject.add("tools_used", editEntity.getToolsUsed());
                jsonObject.addProperty("process_success", editEntity.isProcessResult());
                media_job_data.add(jsonObject);

                // 所有草稿的Sticker统一一次上报
                reportStickerEvents(editEntity.isProcessResult() ? "compress_success" : "compress_fail", editEntity);
                // 所有草稿的Magic Sticker统一一次上报
                if (editEntity.getMagicEffectEntity() != null
                        && !TextUtils.isEmpty(editEntity.getMagicEffectEntity().getUuid())) {
                    tracker.reportSourceEvent(jobId, "video",
                            editEntity.getMagicEffectEntity().getUuid(),
                            editEntity.isProcessResult() ? "compress_success" : "compress_fail", (i + 1));
                }

                EditTrackReporter.reportMusicEdit(tracker, jobId, editEntity,
                        editEntity.isProcessResult() ? "compress_success" : "compress_fail", i + 1);

                reportTrimSize(editEntity.isProcessResult() ? "compress_success" : "compress_fail", editEntity, size);

                reportDetectResult(editEntity.isProcessResult() ? "compress_success" : "compress_fail", editEntity);

                if (editEntity.getPictureType().startsWith("video")) {

                    JsonArray jsonElements = new JsonArray();
                    try {
                        // startPoint and endPoint mark the kept window of the video; the voiceover
                        // in_video flag below is tested against it.
                        long startPoint = 0;
                        long endPoint = 0;


                        if (editEntity.getTrimmerEntity() != null) {
                            startPoint = editEntity.getTrimmerEntity().getVideoStartTime();
                            endPoint = editEntity.getTrimmerEntity().getVideoEndTime();
                            // The trimmer's end is clamped to a known duration: an end of 65000
                            // with a 62000 duration becomes 62000.
                            if (editEntity.getDuration() > 0 && endPoint > editEntity.getDuration()) {
                                endPoint = editEntity.getDuration();
                            }
                        } else if (editEntity.getDuration() > editEntity.getVideoMaxDuration() && editEntity
                                .getDefaultEndTime() > 0) {
                            endPoint = editEntity.getDefaultEndTime();
                        } else {
                            endPoint = editEntity.getDuration();
                        }
                        for (SSZMediaVoiceoverData voiceoverData : editEntity.getVoiceoverList()) {
                            JsonObject voiceoverJSON = new JsonObject();
                            // Start and end are sent relative to the initial chosen left time,
                            // while in_video compares the unshifted times with the window. A
                            // voiceover at 5000 to 8000 against a window of 0 to 6000 is in the
                            // video, since 8000 > 0 and 5000 < 6000.
                            voiceoverJSON.addProperty("start_time", voiceoverData.getStartMillTime() - editEntity.getVideoInitChooseLeftTime());
                            voiceoverJSON.addProperty("end_time", voiceoverData.getEndMillTime() - editEntity.getVideoInitChooseLeftTime());
                            voiceoverJSON.addProperty("in_video", voiceoverData.getEndMillTime() > startPoint && voiceoverData.getStartMillTime() < endPoint);
                            jsonElements.add(voiceoverJSON);
                        }
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    }
                    // The reported duration is the smaller of the current and initial durations,
                    // cast to int.
                    tracker.reportDownloadDetail(editEntity.getJobId(),
                            editEntity.isProcessResult() ? "compress_success" : "compress_fail",
                            (int) Math.min(editEntity.getDuration(), editEntity.getVideoInitDuration()),
                            editEntity.getPosition() + 1,
                            jsonElements, editEntity.isKeepVideoSound());
                }
            }
        }
        tracker.reportArrayPayload(jobId, "save_local", media_job_data);
    }

    /**
     * Does nothing when there is no entity list. finishJob is called on the job before any item is
     * launched. The loop runs on a background thread and only launches work; results arrive later
     * through the listeners.
     */
    public void start() {
        if (entities == null) {
            return;
        }
        tasks.clear();
        MediaJobManager.getMediaJobManager().finishJob(jobId);
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // The index i is given to both compressors, and each listener uses the resultCode
                // it receives as the storage key, so completion relies on those codes naming
                // distinct positions.
                for (int i = 0; i < entities.size(); i++) {
                    if (isCancelled) {
                        return null;
                    }

                    // Taken before launch, so compressConsuming measures launch-to-callback time
                    // for this item.
                    final long timestamp = System.currentTimeMillis();
                    final MediaEditBottomBarEntity editEntity = entities.get(i);

                    // The type prefix chooses the path; an entity matching neither prefix has
                    // nothing launched.
                    if (editEntity.getPictureType().startsWith("image")) {
                        AsyncImageCompressor.getInstance()
                                .compressAsync(context, i, ImageUtils.getOriginPath(editEntity.getCompressPath()),
                                        MediaConfigUtil.getPictureQuality(jobId),
                                        MediaConfigUtil.getPictureMaxWidth(jobId),
                                        jobId,
                                        new CompressListener() {
                                            @Override
                                            public void onCompressResult(int resultCode, String path,
                                                                         String coverPath, int errCode) {
                                                if (isCancelled) {
                                                    return;
                                                }
                                                // 0 means success; an empty output path becomes
                                                // -1002.
                                                int result = 0;
                                                SSZMediaResultFile ret = new SSZMediaResultFile();
                                                ret.sourceIndex = resultCode;
                                                ret.isVideo = false;
                                                ret.originalUri = FileUtils.filePathToFileUriString(editEntity.getCompressPath());
                                                ret.compressConsuming = System.currentTimeMillis() - timestamp;
                                                // Reset first so that a failed run cannot keep a
                                                // true left by an earlier run.
                                                editEntity.setProcessResult(false);
                                                if (!TextUtils.isEmpty(path)) {
                                                    ret.compressedUri = FileUtils.filePathToFileUriString(path);
                                                    editEntity.setProcessResult(true);
                                                } else {
                                                    result = -1002;
                                                }

                                                // The per-item callback goes to the job before
                                                // onCompressDone, so the job sees this item before
                                                // any completion event.
                                                SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
                                                if (job != null) {
                                                    job.mediaDidCompleteCompress(ret, result);
                                                }

                                                onCompressDone(resultCode, ret);
                                            }
                                        });
                    } else if (editEntity.getPictureType().startsWith("video")) {
                        // The result code set here is the index the listener is expected to hand
                        // back.
                        VideoCompressParams vcp = new VideoCompressParams(editEntity, jobId);
                        vcp.setResultCode(i);

                        VideoCompressTask task = VideoCompressTask.launch(context, vcp,
                                new CompressListener() {
                                    @Override
                                    public void onCompressResult(int resultCode, String path,
                                                                 String coverPath, int errCode) {
                                        if (isCancelled) {
                                            return;
                                        }

                                        SSZMediaResultFile ret = new SSZMediaResultFile();
                                        ret.sourceIndex = resultCode;
                                        ret.isVideo = true;
                                        ret.hasEdit = editEntity.hasCompressEdit();
                                        ret.originalUri = FileUtils.filePathToFileUriString(editEntity.getCompressPath());
                                        ret.compressConsuming = System.currentTimeMillis() - timestamp;
                                        // get correct duration (trimmed)
                                        editEntity.setProcessResult(false);
                                        // Unlike getTrimmedDuration, this uses the trimmer's start
                                        // and end times, with the end clamped to the duration. A
                                        // start of 2000, an end of 12000 and a duration of 10000
                                        // give 8000.
                                        if (editEntity.getTrimmerEntity() != null && editEntity.getTrimmerEntity()
                                                .getTrimVideoParams() != null) {
                                            long startPoint = editEntity.getTrimmerEntity().getVideoStartTime();
                                            long endPoint = editEntity.getTrimmerEntity().getVideoEndTime();

                                            if (editEntity.getDuration() > 0 && endPoint > editEntity.getDuration()) {
                                                endPoint = editEntity.getDuration();
                                            }

                                            ret.videoDuration = endPoint - startPoint;
                                        } else {
                                            // Untrimmed videos use the full duration capped at the
                                            // max, the same as getTrimmedDuration.
                                            if (editEntity.getDuration() > editEntity.getVideoMaxDuration()) {
                                                ret.videoDuration = editEntity.getVideoMaxDuration();
                                            } else {
                                                ret.videoDuration = editEntity.getDuration();
                                            }
                                        }
                                        int result = 0;
                                        // Success needs both a video path and a cover path;
                                        // otherwise the compressor's error code is passed on to
                                        // the job.
                                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(coverPath)) {
                                            ret.compressedUri = FileUtils.filePathToFileUriString(path);
                                            ret.compressedVideoCoverUri = FileUtils.filePathToFileUriString(coverPath);
                                            editEntity.setProcessResult(true);
                                        } else {
                                            result = errCode;
                                        }

                                        // Output width and height are filled only when metadata
                                        // can be read from the compressed file.
                                        MediaFileUtils.MediaMetadata metadata = MediaFileUtils.getMediaMetadata(ImageUtils.getOriginPath(ret.compressedUri));
                                        if (metadata != null) {
                                            ret.outputVideoWidth = metadata.width;
                                            ret.outputVideoHeight = metadata.height;
                                        }
                                        // Bitrate and fps are copied from the entity, not measured
                                        // on the output.
                                        ret.videoBitrate = editEntity.getVideoBitrate();
                                        ret.videoFps = editEntity.getVideoFps();

                                        CompressAudioUtils.fillOriginalAudioInfo(ret, editEntity.getOriginalVideoAudioPath());

                                        // The original audio path, bitrate and duration are added
                                        // only when that file exists on disk.
                                        if (!TextUtils.isEmpty(editEntity.getOriginalVideoAudioPath()) && new File(
                                                editEntity.getOriginalVideoAudioPath()).exists()) {
                                            ret.originalVideoAudioPath = editEntity.getOriginalVideoAudioPath();
                                            ret.originalVideoAudioBitRate =
                                                    MediaUtils.getBitRate(editEntity.getOriginalVideoAudioPath());
                                            ret.originalVideoAudioDuration =
                                                    MediaAudioUtil.getDuration(editEntity.getOriginalVideoAudioPath());
                                        }

                                        fillAudioTrackMap(ret, editEntity);

                                        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
                                        if (job != null) {
                                            job.mediaDidCompleteCompress(ret, result);
                                        }

                                        onCompressDone(resultCode, ret);
                                    }
                                });

                        // The task is kept so this object holds every launched video compression.
                        tasks.add(task);
                    }
                }
                return null;
            }
        });

    }


    /**
     * Both ranges default to the whole video, so a null sticker covers the full duration. The
     * trimmed range runs from the trimmer's start time to the chosen right time. A sticker at 3000
     * to 9000 with a trim of 5000 to 15000 overlaps from 5000 to 9000, giving 4000. Because the
     * comparisons are strict, a sticker ending exactly where the trim starts gives 0.
     */
    public long getStickerOverlapDuration(StickerCompressEntity stickerEntity, MediaEditBottomBarEntity editEntity) {
        long stickerStartTime = 0;
        long stickerEndTime = editEntity.getDuration();

        long trimStartTime = 0;
        long trimEndTime = editEntity.getDuration();

        if (stickerEntity != null) {
            stickerStartTime = stickerEntity.getStartTime();
            stickerEndTime = stickerEntity.getEndTime();
        }

        if (editEntity.getTrimmerEntity() != null && editEntity.getTrimmerEntity()
                .getTrimVideoParams() != null) {
            trimStartTime = editEntity.getTrimmerEntity().getVideoStartTime();
            trimEndTime = editEntity.getTrimmerEntity().getTrimVideoParams().getChooseRightTime();
        }

        long overlapDuration = 0;

        // sticker time range overlaps the trimmed range
        if (trimStartTime < stickerEndTime && trimEndTime > stickerStartTime) {
            long startPoint = Math.max(stickerStartTime, trimStartTime);
            long endPoint = Math.min(stickerEndTime, trimEndTime);

            overlapDuration = endPoint - startPoint;
        }
        return overlapDuration;
    }

    /**
     * Uses the same defaults and the same strict overlap test as getStickerOverlapDuration,
     * returning only whether the ranges intersect.
     */
    public boolean isStickerInVideo(StickerCompressEntity stickerEntity, MediaEditBottomBarEntity editEntity) {
        long stickerStartTime = 0;
        long stickerEndTime = editEntity.getDuration();

        long trimStartTime = 0;
        long trimEndTime = editEntity.getDuration();

        if (stickerEntity != null) {
            stickerStartTime = stickerEntity.getStartTime();
            stickerEndTime = stickerEntity.getEndTime();
        }

        if (editEntity.getTrimmerEntity() != null && editEntity.getTrimmerEntity()
                .getTrimVideoParams() != null) {
            trimStartTime = editEntity.getTrimmerEntity().getVideoStartTime();
            trimEndTime = editEntity.getTrimmerEntity().getTrimVideoParams().getChooseRightTime();
        }

        // sticker time range overlaps the trimmed range
        if (trimStartTime < stickerEndTime && trimEndTime > stickerStartTime) {
            return true;
        }
        return false;
    }

    /**
     * Sends one event per sticker for this entity, with the one-based position. Nothing is sent
     * without a render entity or when its sticker list is empty.
     */
    public void reportStickerEvents(String action, MediaEditBottomBarEntity editEntity) {
        if (editEntity == null || editEntity.getMediaRenderEntity() == null || editEntity.getMediaRenderEntity()
                .getStickerCompressEntityList().size() <= 0) {
            return;
        }
        for (StickerCompressEntity stickerEntity : editEntity.getMediaRenderEntity().getStickerCompressEntityList()) {
            String type = editEntity.getPictureType().startsWith("image") ? "photo" : "video";
            JsonObject jsonObject = new JsonObject();
            // Edit flags compare against the untouched state: rotation 0, scale 1 and a pivot at
            // the centre, 0.5 on both axes.
            jsonObject.addProperty("is_rotated", stickerEntity.getRotate() != 0);
            jsonObject.addProperty("is_resized", stickerEntity.getScale() != 1);
            jsonObject.addProperty("is_moved", !(stickerEntity.getPivotCenterXPos() == 0.5 && stickerEntity.getPivotCenterYPos() == 0.5));
            jsonObject.addProperty("rotate_time", stickerEntity.getRotateTime());
            jsonObject.addProperty("move_time", stickerEntity.getMoveTime());
            jsonObject.addProperty("resize_time", stickerEntity.getResizeTime());
            jsonObject.addProperty("duration", getStickerOverlapDuration(stickerEntity, editEntity));
            jsonObject.addProperty("in_video", isStickerInVideo(stickerEntity, editEntity));
            // A sticker with text is reported as a text event with its content; any other sticker
            // goes through the load event with its sticker id.
            if (!TextUtils.isEmpty(stickerEntity.getText())) {
                jsonObject.addProperty("text_accumulate", stickerEntity.getAccumulate());
                jsonObject.addProperty("text_content", stickerEntity.getText());
                tracker.reportUploadEvent(jobId, jsonObject, type, action,
                        editEntity.getPosition() + 1);
            } else {
                jsonObject.addProperty("sticker_accumulate", stickerEntity.getAccumulate());
                jsonObject.addProperty("sticker_id", stickerEntity.getStickerId());
                tracker.reportLoadEvent(jobId, jsonObject, type, action,
                        editEntity.getPosition() + 1);
            }
        }
    }
}
