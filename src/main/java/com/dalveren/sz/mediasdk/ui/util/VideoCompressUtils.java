/*
 * Compresses an edited video through the video processor engine and can extract music audio
 * afterwards. compressVideo reads the source's metadata and works out the trim range, output size
 * and bitrate. It then builds an action tree with an optional magic-effect overlay and sticker
 * renderers, and starts the processor. Outcomes reach the caller through
 * VideoCompressCallback.processComplete and are also sent to CompressReporter. When transcoding
 * finishes, the job supports split audio and an original audio path is set, processMusic runs an
 * ffmpeg extraction on a background task before it reports success.
 */
package com.dalveren.sz.mediasdk.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import bolts.Task;

import com.dalveren.sz.ffmpeg.FfmpegCommand;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.achievers.STAnimationRender;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.mediautils.bean.MediaAudioMeta;
import com.dalveren.sz.mediasdk.mediautils.utils.DeviceUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.IOUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressAudioUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressReporter;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.DeviceModelChecker;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoCompressCallback;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoCompressParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarItemState;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoengine.render.BlankRenderer;
import com.dalveren.videorecorder.videoengine.render.GifRenderer;
import com.dalveren.videorecorder.videoengine.render.GlRenderer;
import com.dalveren.videorecorder.videoengine.render.ImageRenderer;
import com.dalveren.videorecorder.videoengine.viewaction.GroupAction;
import com.dalveren.videorecorder.videoengine.viewaction.MediaAction;
import com.dalveren.videorecorder.videoengine.viewaction.RootAction;
import com.dalveren.videorecorder.videoprocessor.ProcessController;
import com.dalveren.videorecorder.videoprocessor.ProcessListener;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public class VideoCompressUtils {

    /**
     * Single shared instance, created by the first getCompressor call and reused after that.
     */
    private static VideoCompressor compressor = null;

    /**
     * Synchronized so that concurrent first calls create only one compressor. Later calls ignore
     * their context argument and return the instance holding the first context.
     */
    public static synchronized VideoCompressor getCompressor(Context context) throws IOException {
        if (compressor == null) {
            compressor = new VideoCompressor(context);
        }

        return compressor;
    }


    /**
     * Holds the context that compressVideo passes to the video processor builder.
     */
    public static class VideoCompressor {
        public VideoCompressor(Context context) {
            this.context = context;
        }

        private Context context;

        /**
         * 使用视频引擎压缩视频
         *
         * @param videoCompressParams
         * @param listener
         * @return
         */
        public ProcessController compressVideo(final VideoCompressParams videoCompressParams, final VideoCompressCallback listener) {
            // Any Throwable thrown while setting up is caught and reported as processComplete(-1),
            // and the method then returns null. On success it returns the already started
            // processor. Results after that arrive through the listener registered below.
            try {
                MediaLog.d("ROWAN", "come into compressVideoWidthEngine");

                final MediaEditBottomBarEntity entity = videoCompressParams.getEntity();
                final String inputVideoPath = videoCompressParams.getOriginPath();
                boolean isMute = videoCompressParams.getEntity().isMute();
                final int videoBitrate = MediaConfigUtil.getVideoBitrate(videoCompressParams.getJobId(), 0);
                final String outputPath = videoCompressParams.getOutputPath();

                int maxVideoWidth = MediaConfigUtil.getVideoMaxWidth(videoCompressParams.getJobId());
                int videoFrameRate = MediaConfigUtil.getVideoFps(videoCompressParams.getJobId());
                int videoWidth = 0, videoHeight = 0, videoBitrateKbps = 0;
                long videoDuration = 0;
                // Set when the source has no audio track. It is passed on to AudioActionFactory
                // even when isMute stays false because BGM or a voiceover supplies audio.
                boolean needForceMute = false;
                boolean isRotated = false;
                MediaMetadataRetriever mediaInspector = new MediaMetadataRetriever();
                final BottomBarItemState bottomBarItemState = new BottomBarItemState();
                // Metadata is read inside its own try. Any failure, such as a missing width value,
                // zeroes the width and height, but values already read, such as duration, are
                // kept. The retriever is always closed.
                try {
                    mediaInspector.setDataSource(inputVideoPath);
                    videoWidth = Integer.valueOf(mediaInspector.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    videoHeight = Integer.valueOf(mediaInspector.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));


                    String isVideoHaveAudio = mediaInspector.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                    boolean isAddedBGM = entity != null && entity.getMusicInfo() != null;
                    int bgmVolumue = 100;
                    if (isAddedBGM) {
                        bgmVolumue = (int) (entity.getMusicVolume() * 100);
                    }
                    boolean isAddedVoiceOver = entity != null && entity.getVoiceoverList().size() > 0;
                    // The export is muted only when the source has no audio, there is no audible
                    // BGM and there are no voiceovers. For example, with no source audio and a BGM
                    // volume of 0.0, bgmVolumue is 0, so the export is muted unless a voiceover
                    // exists.
                    if (TextUtils.isEmpty(isVideoHaveAudio) || !isVideoHaveAudio.equals("yes")) {
                        //原视频无伴音情况下
                        needForceMute = true;
                        if (!isAddedBGM || (isAddedBGM && bgmVolumue == 0)) {
                            if (!isAddedVoiceOver) {
                                //无伴音，且无BGM、无VoiceOver时静音导出
                                isMute = true;
                            }
                        }
                    }
                    videoDuration = Long.parseLong(mediaInspector.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                    // Rotation is read only on API 17 and above. At 90 or 270 degrees the width
                    // and height are swapped so that they describe the displayed frame: a
                    // 1920x1080 source rotated 90 degrees becomes 1080x1920.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        int orientation = Integer.parseInt(mediaInspector.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                        if (orientation == 90 || orientation == 270) {
                            isRotated = true;
                            int tmp;
                            tmp = videoWidth;
                            videoWidth = videoHeight;
                            videoHeight = tmp;
                        }
                    }

                    // bottomBarItemState stores the metadata under unrelated setter names. Track
                    // type holds the width, track index holds the height, height holds the bitrate
                    // in kbps, start time holds the duration and width holds the fps. Later, the
                    // offsets hold the audio bitrate and channels, selected holds the H.265 flag,
                    // end time holds the trim start and duration holds the trim end. Any reader of
                    // the media meta params must use the same mapping.
                    bottomBarItemState.setTrackType(videoWidth);
                    bottomBarItemState.setTrackIndex(videoHeight);
                    // The bitrate is divided by 1024 to get kbps: 2,048,000 becomes 2000.
                    videoBitrateKbps = Integer.valueOf(mediaInspector.extractMetadata(20)) / 1024;
                    int fps = MediaFileUtils.calculateFrameRate(mediaInspector, videoDuration);
                    bottomBarItemState.setHeight(videoBitrateKbps);
                    bottomBarItemState.setStartTime(videoDuration);
                    bottomBarItemState.setWidth(fps);
                    if (videoWidth <= 0 || videoHeight <= 0) {
                        videoWidth = 0;
                        videoHeight = 0;
                    } else if (videoWidth > maxVideoWidth) {
                        videoHeight = maxVideoWidth * videoHeight / videoWidth;
                        videoWidth = maxVideoWidth;
                    }
                } catch (Exception e) {
                    videoWidth = 0;
                    videoHeight = 0;
                } finally {
                    IOUtils.close(mediaInspector);
                }

                // Audio bitrate and channel count are read separately through MediaUtils, after
                // the retriever has been closed.
                final MediaAudioMeta mediaAudioMeta = MediaUtils.getAudioMeta(inputVideoPath);
                bottomBarItemState.setOffsetX(mediaAudioMeta.getAudioBitrate());
                bottomBarItemState.setOffsetY(mediaAudioMeta.getAudioChannel());
                //获取裁剪时间
                long startInputTime = 0;
                long endInputTime = videoDuration;
                // The trim applies only when start is at least 0, end is positive and end is
                // greater than start. endInputTime then holds the clip length, not the end time:
                // start 2000 and end 7000 give a start of 2000 and a length of 5000. Otherwise the
                // whole duration is used from 0.
                if (videoCompressParams.getStartTime() >= 0 && videoCompressParams.getEndTime() > 0 && videoCompressParams.getEndTime() > videoCompressParams.getStartTime()) {
                    startInputTime = videoCompressParams.getStartTime();
                    endInputTime = videoCompressParams.getEndTime() - videoCompressParams.getStartTime();
                }

                //压缩逻辑
                RootAction rootAction = new RootAction();
                // The root and group actions both span the clip length, not the source duration.
                rootAction.setDuration(endInputTime);
                GroupAction groupAction = new GroupAction(0, endInputTime);

                final boolean isH265 = MediaUtils.isH265(inputVideoPath);
                bottomBarItemState.setSelected(isH265);
                bottomBarItemState.setEndTime(startInputTime);
                bottomBarItemState.setDuration(startInputTime + endInputTime);
                BlankRenderer blankRenderer = new BlankRenderer(1);
                final GlRenderer glRenderer = buildMagicEffect(entity);

                MediaAction.Builder mediaBuilder = new MediaAction.Builder();
                mediaBuilder.setPath(inputVideoPath);
                // The trim start is applied as the media's delay, and the media plays from 0 to
                // the clip length.
                mediaBuilder.setDelay(startInputTime);
                mediaBuilder.setStartTime(0);
                mediaBuilder.setEndTime(endInputTime);
                // The source audio in this media action is muted for H.265 input, or for rotated
                // input on listed device models.
                mediaBuilder.setMuted(isH265 || (isRotated && DeviceModelChecker.isListedDevice()));
                mediaBuilder.setRenderer(blankRenderer);
                if (glRenderer != null) {
                    mediaBuilder.addOverlay(glRenderer);
                }
                groupAction.addAction(mediaBuilder.build());
                // The compress-params audio track is added only when there is no magic-effect
                // overlay.
                if (entity.getCompressVideoParams() != null && glRenderer == null) {
                    entity.getCompressVideoParams().applyAudioTrack(groupAction, endInputTime);
                }
                rootAction.addAction(groupAction);

                // Captured before the processor is built. Failure and completion reports,
                // including those from processMusic's background tasks, measure total cost from
                // this point.
                final long startTime = System.currentTimeMillis();
                VideoProcessor.Builder videoProcessorBuilder = new VideoProcessor.Builder();
                videoProcessorBuilder.setContext(context);
                videoProcessorBuilder.setOutputPath(outputPath);
                videoProcessorBuilder.setAudioEnabled(!isMute);
                videoProcessorBuilder.setHardwareEncode(true);
                videoProcessorBuilder.setAudioSource(44100);
                videoProcessorBuilder.setFrameRate(videoFrameRate);
                videoProcessorBuilder.setAudioChannelCount(2);
                videoProcessorBuilder.setBitrateKbps(videoBitrateKbps);
                //仅对特定机型开启
                videoProcessorBuilder.setFaststart(DeviceModelChecker.isListedDevice());
                videoProcessorBuilder.setListener(new ProcessListener() {
                    // Filled by onTranscodeParams and passed to every report. It may still be null
                    // if that callback never fires.
                    private SSZTranscodeParams sszTranscodeParams;
                    private long processStartTime;

                    @Override
                    public void onTranscodeProgress(int progress) {
                        MediaLog.d("ROWAN", "onTranscodeProgress:" + progress);
                    }

                    @Override
                    public void onTranscodeParams(SSZTranscodeParams stParams) {
                        sszTranscodeParams = stParams;
                    }

                    @Override
                    public void onTranscodeStart() {
                        processStartTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onTranscodeFailed(Throwable exception, int errorCode) {
                        long cost = System.currentTimeMillis() - startTime;
                        SSZMediaGeneralConfig generalConfig = MediaConfigUtil.getGeneralConfig(entity.getJobId());
                        // A nonzero result code already in the params is kept. Otherwise errorCode
                        // is used, or 2014 when errorCode is 0. With no params at all, 2014 is
                        // reported.
                        if (sszTranscodeParams != null && sszTranscodeParams.getResultCode() == 0) {
                            sszTranscodeParams.setResultCode(errorCode != 0 ? errorCode : 2014);
                        }
                        int resultCode = sszTranscodeParams != null ? sszTranscodeParams.getResultCode() : 2014;
                        listener.processComplete(resultCode);
                        CompressReporter.CompressStats compressStats = new CompressReporter.CompressStats(cost, cost, 0, startTime, "editpage", false);
                        compressStats.hasAudio = false;
                        CompressReporter.reportCompressTrack(entity.getJobId(), generalConfig, entity, sszTranscodeParams, compressStats);
                        MediaLog.d("ROWAN", "onTranscodeFailed:" + exception.getMessage());
                    }

                    @Override
                    public void onFrameAvailable(Bitmap bitmap) {
                        listener.onFirstFrame(bitmap);
                    }

                    @Override
                    public void onTranscodeCanceled(int errorCode) {
                        // Cancellation always reports 2012 and sends no compress report.
                        listener.processComplete(2012);
                        MediaLog.d("ROWAN", "onTranscodeCanceled");
                    }

                    @Override
                    public void onTranscodeComplete(SSZAVProcessType videoDecodeType, SSZAVProcessType videoEncodeType, SSZAVProcessType audioDecodeType, SSZAVProcessType audioEncodeType, int encodeWay) {
                        long cost = System.currentTimeMillis() - startTime;
                        // With an original audio path and split-audio support, success is reported
                        // later by processMusic's background task. Otherwise processComplete(0)
                        // and a report with hasAudio false happen right away.
                        if (!TextUtils.isEmpty(entity.getOriginalVideoAudioPath()) && MediaConfigUtil.getMusicConfig(entity.getJobId()).isSupportSpliteAudio()) {
                            processMusic(entity, outputPath, sszTranscodeParams, cost, startTime, listener);
                        } else {
                            SSZMediaGeneralConfig generalConfig = MediaConfigUtil.getGeneralConfig(entity.getJobId());
                            listener.processComplete(0);
                            CompressReporter.CompressStats compressStats = new CompressReporter.CompressStats(cost, cost, 0, startTime, "editpage", false);
                            compressStats.hasAudio = false;
                            CompressReporter.reportCompressTrack(entity.getJobId(), generalConfig, entity, sszTranscodeParams, compressStats);
                        }
                        MediaLog.d("ROWAN", "VideoProcessor cost:" + (System.currentTimeMillis() - processStartTime));
                        MediaLog.d("ROWAN", "videoDecodeType:" + videoDecodeType.name() + " ," +
                                "videoEncodeType:" + videoEncodeType.name() + " ," +
                                "audioDecodeType:" + audioDecodeType.name() + " ," +
                                "audioEncodeType:" + audioEncodeType.name());
                    }
                });

                videoProcessorBuilder.setVideoEnabled(true);
                videoProcessorBuilder.addOfflineSegment(rootAction);

                // With stickers, a frame narrower than half the maximum width is doubled in both
                // sides: with a maximum of 720, 300x400 becomes 600x800. This happens before the
                // recommended bitrate is computed, so that bitrate uses the doubled size.
                if (entity.getMediaRenderEntity() != null && entity.getMediaRenderEntity().getStickerCompressEntityList().size() > 0) {
                    //有贴纸时，宽度过小则放大两倍
                    if (videoWidth < (maxVideoWidth / 2)) {
                        videoWidth = videoWidth * 2;
                        videoHeight = videoHeight * 2;
                    }
                    addStickerRenders(entity, endInputTime, videoProcessorBuilder);
                }

                // An audio action is attached only when the export is not muted.
                if (!isMute) {
                    videoProcessorBuilder.setVideoEngine(AudioActionFactory.generateAudioAction(entity, inputVideoPath,
                            startInputTime, endInputTime, needForceMute));
                }

                // If a positive cap is below the source bitrate, the cap is used: cap 3000 and
                // source 5000 give 3000. Otherwise a recommended bitrate from size, fps and the
                // export factor replaces the source bitrate only when it is higher: cap 0, source
                // 1500 and recommendation 2500 give 2500.
                if (videoBitrate > 0 && videoBitrateKbps > videoBitrate) {
                    videoProcessorBuilder.setBitrateKbps(videoBitrate);
                } else {
                    int recommendBitrateKbps = MediaUtils.getRecommandBitrate(videoWidth, videoHeight, videoFrameRate, MediaConfigUtil.getExportConfig(entity.getJobId()).getBitrateFactor());
                    if (recommendBitrateKbps > 0 && videoBitrateKbps < recommendBitrateKbps) {
                        videoProcessorBuilder.setBitrateKbps(recommendBitrateKbps);
                    }
                }

                // Sizes are set only when both are positive, each rounded down to an even number,
                // for example 1079 becomes 1078. Mirror is turned on when either side is below
                // 256.
                if (videoWidth > 0 && videoHeight > 0) {
                    if ((videoWidth & 1) == 1) {
                        videoWidth--;
                    }
                    if ((videoHeight & 1) == 1) {
                        videoHeight--;
                    }
                    videoProcessorBuilder.setVideoHeight(videoWidth);
                    videoProcessorBuilder.setVideoWidth(videoHeight);
                    videoProcessorBuilder.setMirror(videoWidth >= 256 && videoHeight >= 256 ? false : true);
                }
                // The metadata state is attached to the entity before processing starts, so
                // callbacks can already see it.
                entity.setMediaMetaParams(bottomBarItemState);

                VideoProcessor videoProcessor = videoProcessorBuilder.build();
                // Started before returning, so listener callbacks may fire while the caller still
                // holds the returned controller.
                videoProcessor.startProgress();
                return videoProcessor;
            } catch (Throwable e) {
                listener.processComplete(-1);
            }

            return null;
        }

        /**
         * Returns an animation renderer only for magic mode 1 on API 19 or higher and non-x86
         * devices; otherwise it returns null. A null result also lets compressVideo add the
         * compress-params audio track.
         */
        private GlRenderer buildMagicEffect(MediaEditBottomBarEntity entity) {
            if (entity != null) {
                SSZMediaMagicEffectEntity magicEffectEntity = entity.getMagicEffectEntity();
                if (magicEffectEntity != null && magicEffectEntity.getMagicMode() == 1 &&
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !DeviceUtils.isx86Device())) {
                    return new STAnimationRender(0, 65535L, magicEffectEntity.getMagicPath(), 0x02, null);
                }
            }
            return null;
        }

        /**
         * Sticker times are shifted by the trimmer's left time so that they count from the trimmed
         * clip's start: a sticker at 5000 to 8000 with a left trim of 2000 runs from 3000 to 6000.
         * A sticker without a valid start and end spans 0 to durationTime. GIF stickers get a
         * GifRenderer; the rest get an ImageRenderer.
         */
        private void addStickerRenders(MediaEditBottomBarEntity entity, long durationTime, VideoProcessor.Builder builder) {
            long trimInSec = 0;
            if (entity != null && entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
                trimInSec = entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
            }

            List<StickerCompressEntity> entities = entity.getMediaRenderEntity().getStickerCompressEntityList();
            for (StickerCompressEntity entity1 : entities) {
                long startTime = 0;
                long endTime = durationTime;
                if (entity1.getStartTime() >= 0 && entity1.getEndTime() > 0) {
                    startTime = entity1.getStartTime() - trimInSec;
                    endTime = entity1.getEndTime() - trimInSec;
                }
                if (entity1.isGif()) {
                    GifRenderer gifRenderer = new GifRenderer(startTime, endTime, entity1.getPath(), entity1.getRealDstPoints(), 1);
                    builder.addRenderEffect(gifRenderer);
                } else {
                    ImageRenderer imageRenderer = new ImageRenderer(startTime, endTime, entity1.getPath(), entity1.getRealDstPoints(), 1);
                    builder.addRenderEffect(imageRenderer);
                }

            }

        }

        /**
         * With no music, the compressed video's whole audio track is extracted to the original
         * audio path. With local music, a clip of the music file is extracted instead, using times
         * worked out from the music and trimmer offsets.
         */
        private void processMusic(MediaEditBottomBarEntity entity, String videoCompressPath, SSZTranscodeParams sszTranscodeParams, long cost, final long startTime, VideoCompressCallback callback) {
            if (entity.getMusicInfo() == null) {
                extractAudio(videoCompressPath, entity.getOriginalVideoAudioPath(), callback, entity, sszTranscodeParams, cost, startTime);
            } else if (entity.getMusicInfo().isLocalMusic) {
                // The music's trim start, clamped so it is never negative.
                long musicStartTime = entity.getMusicInfo().getTrimStartTime() > 0 ? entity.getMusicInfo().getTrimStartTime() : 0;
                long realAudioStartTime = 0;
                long trimmerAudioDuration = 0;
                if (entity.getMusicInfo().trimAudioParams != null) {
                    // The selection offset is clamped at 0 and then wrapped by the trim duration:
                    // an offset of 25000 with a trim duration of 10000 gives 5000.
                    realAudioStartTime = entity.getMusicInfo().trimAudioParams.getSelectionStartByTrimmerOffsetTime() > 0 ? entity.getMusicInfo().trimAudioParams.getSelectionStartByTrimmerOffsetTime() : 0;
                    if (entity.getTrimmerEntity() != null) {
                        // The music play offset minus the video start time. It becomes the length
                        // of silence placed before the clip.
                        trimmerAudioDuration = entity.getMusicInfo().trimAudioParams.getMusicPlayTimeOffsetVideo() - entity.getTrimmerEntity().getVideoStartTime();
                    }
                    if (realAudioStartTime > 0 && entity.getMusicInfo().trimAudioParams.getTrimDuration() > 0) {
                        realAudioStartTime = realAudioStartTime % entity.getMusicInfo().trimAudioParams.getTrimDuration();
                    }
                }
                long duration = entity.getRealMusicPlayTime();
                // The selected start is the music start plus the selection offset, clamped at 0.
                long selectAudioStartTime = realAudioStartTime + musicStartTime > 0 ? realAudioStartTime + musicStartTime : 0;
                // If the selection lies after the music start and the span from it to the trim end
                // is shorter than the play time, the duration is capped at the trim time.
                // Otherwise the extraction starts from the selected start.
                if (duration > 0 && (selectAudioStartTime > musicStartTime && entity.getMusicInfo().getTrimEndTime() - selectAudioStartTime < duration)) {
                    duration = duration > entity.getMusicInfo().getTrimTime() ? entity.getMusicInfo().getTrimTime() : duration;
                } else {
                    musicStartTime = selectAudioStartTime;
                }

                // When no positive duration remains, the silence fill becomes the trimmed video
                // length (end time minus start time).
                if (duration <= 0 && entity.getTrimmerEntity() != null) {
                    trimmerAudioDuration = entity.getTrimmerEntity().getVideoEndTime() - entity.getTrimmerEntity().getVideoStartTime();
                }
                // Times in milliseconds are passed to ffmpeg as seconds in strings: 1500 becomes
                // "1.5".
                extractAudioClip(entity.getMusicInfo().musicPath, entity.getOriginalVideoAudioPath(), String.valueOf(musicStartTime / 1000f), String.valueOf(duration / 1000f), callback, entity, sszTranscodeParams, cost, startTime, trimmerAudioDuration, duration);
            }
        }
    }

    /**
     * Runs on a bolts background task. An existing output file is deleted first, then the audio is
     * transcoded to AAC at 44.1 kHz stereo, dropping the video. Any Throwable from ffmpeg leaves
     * result false.
     */
    private static void extractAudio(final String inputPath, final String outputPath, final VideoCompressCallback callback, final MediaEditBottomBarEntity entity, final SSZTranscodeParams sszTranscodeParams, final long videoCostTime, final long videoStartTime) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                File file = new File(outputPath);
                if (file.exists()) {
                    file.delete();
                }
                boolean result = false;
                long extractAudioStartTime = System.currentTimeMillis();
                try {
                    result = FfmpegCommand.run("-i", inputPath, "-vn", "-c:a", "aac", "-ar", "44100", "-ac", "2", outputPath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                long audioCostTime = System.currentTimeMillis() - extractAudioStartTime;
                // Total cost counts from compressVideo's start time, so it covers both transcoding
                // and extraction.
                long cost = System.currentTimeMillis() - videoStartTime;
                SSZMediaGeneralConfig generalConfig = MediaConfigUtil.getGeneralConfig(entity.getJobId());
                // processComplete(0) is sent whatever the ffmpeg result; the result only goes into
                // the report's stats.
                callback.processComplete(0);
                CompressReporter.CompressStats compressStats = new CompressReporter.CompressStats(cost, videoCostTime, audioCostTime, videoStartTime, "editpage", result);
                compressStats.hasAudio = true;
                CompressReporter.reportCompressTrack(entity.getJobId(), generalConfig, entity, sszTranscodeParams, compressStats);
                return null;
            }
        });
    }

    /**
     * Background-task counterpart of extractAudio that cuts a clip using the -ss start and -t
     * length in seconds. ffmpeg runs only when audioDuration is positive. When fillDuration is
     * positive, CompressAudioUtils then writes through a fresh temporary file in the job's
     * directory.
     */
    private static void extractAudioClip(final String inputPath, final String outputPath, final String
            startTime, final String duration, final VideoCompressCallback callback, final MediaEditBottomBarEntity entity, final
                                         SSZTranscodeParams sszTranscodeParams, final long
                                                 videoCostTime, final long videoStartTime, final
                                         long fillDuration, final long audioDuration) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                File file = new File(outputPath);
                if (file.exists()) {
                    file.delete();
                }
                boolean result = false;
                long extractAudioStartTime = System.currentTimeMillis();
                try {
                    if (audioDuration > 0) {
                        result = FfmpegCommand.run("-i", inputPath, "-vn", "-c:a", "aac", "-ar", "44100", "-ac", "2", "-ss", startTime, "-t", duration, outputPath);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                //在音频前填充静音
                if (fillDuration > 0) {
                    String videoTempDir = MediaPathUtil.getPrdDir(MediaSDKSupportLibrary.get().getApplicationContext(), entity.getJobId());
                    // A random UUID with its dashes removed gives every run its own temporary .aac
                    // path.
                    String silenceAudioOutputPath = new File(videoTempDir, UUID.randomUUID().toString().replace("-", "") + ".aac").getPath();
                    CompressAudioUtils.fillAudioInfoInFrontSilence(inputPath, silenceAudioOutputPath, fillDuration, outputPath);
                }
                long audioCostTime = System.currentTimeMillis() - extractAudioStartTime;
                long cost = System.currentTimeMillis() - videoStartTime;
                SSZMediaGeneralConfig generalConfig = MediaConfigUtil.getGeneralConfig(entity.getJobId());
                // Success is reported as 0 whether or not the clip extraction or silence fill
                // worked; the ffmpeg result is recorded only in the stats.
                callback.processComplete(0);
                CompressReporter.CompressStats compressStats = new CompressReporter.CompressStats(cost, videoCostTime, audioCostTime, videoStartTime, "editpage", result);
                compressStats.hasAudio = true;
                CompressReporter.reportCompressTrack(entity.getJobId(), generalConfig, entity, sszTranscodeParams, compressStats);
                return null;
            }
        });
    }


}
