/*
 * Builds and sends compression analytics for an edited video or for a template render. Each public
 * entry point checks its inputs, builds JSON arrays for the input media, stickers, music, magic
 * effect and output media with the private builders, and sends two events through the
 * MediaReportEvent singleton. The first is a transcode-result event from reportTranscodeResult.
 * The second is the detailed event wrapped in MediaDetailEventCreator. CompressStats carries the
 * timings, source and audio outcome that both events share, and its resolveResultCode turns an
 * audio failure into the result of an otherwise successful transcode.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.mediautils.bean.MediaAudioMeta;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaUtils;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateFile;
import com.dalveren.sz.mediasdk.ui.util.MediaReportEvent;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarItemState;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;

import java.util.List;

public class CompressReporter {

    /**
     * Joins the device's supported ABIs into one comma-separated string, for example {"arm64-v8a",
     * "armeabi-v7a"} gives "arm64-v8a,armeabi-v7a"; a null or empty array gives "".
     */
    private static String getCpuAbi() {
        String cpuAbis;
        String[] abis;
        // SUPPORTED_ABIS exists only from API 21, so older devices fall back to the two legacy
        // single-ABI fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }

        StringBuilder abiBuilder = new StringBuilder();
        if (abis != null && abis.length > 0) {
            for (int i = 0; i < abis.length; i++) {
                abiBuilder.append(abis[i]);
                // The comma goes only between entries, so the result never ends with a separator.
                if (i != abis.length - 1) {
                    abiBuilder.append(",");
                }
            }
            cpuAbis = abiBuilder.toString();
        } else {
            cpuAbis = abiBuilder.toString();
        }
        return cpuAbis;
    }


    public static void reportCompressTrack(String jobId, SSZMediaGeneralConfig config,
                                           MediaEditBottomBarEntity editBottomBarEntity,
                                           SSZTranscodeParams transcodeParams, CompressStats compressStats) {
        // A missing argument sends nothing at all, neither the detail event nor the
        // transcode-result event.
        if (TextUtils.isEmpty(jobId) || editBottomBarEntity == null || transcodeParams == null || compressStats == null)
            return;
        // Every builder below reads editBottomBarEntity, which the guard above has just checked
        // for null.
        JsonArray magicJsonArr = buildMagicJson(editBottomBarEntity);
        JsonArray stickersArr = buildStickerJson(editBottomBarEntity);
        JsonArray musicJsonArr = buildMusicJson(editBottomBarEntity);
        JsonArray inputMedias = buildMediaMetaJson(editBottomBarEntity);
        JsonArray outputMedia = buildOutputMediaJson(editBottomBarEntity, transcodeParams, compressStats);
        JsonObject dataJson = new JsonObject();
        // Without a config, business_id is left out of this payload, and reportTranscodeResult
        // leaves it out the same way.
        if (config != null) {
            dataJson.addProperty("business_id", config.getBusinessId());
        }
        dataJson.addProperty("job_id", jobId);
        dataJson.addProperty("sdk_version", "1.6.10");
        dataJson.addProperty("cpu_arch", getCpuAbi());
        dataJson.addProperty("source", compressStats.source);
        dataJson.addProperty("start_time", compressStats.startTime);
        dataJson.add("magics", magicJsonArr);
        dataJson.add("stickers", stickersArr);
        dataJson.add("musics", musicJsonArr);
        dataJson.add("input_medias", inputMedias);
        dataJson.add("outout_medias", outputMedia);

        // The general transcode event goes out before the detail event. Its result_code comes from
        // resolveResultCode, while the video entry in outout_medias uses the raw transcode code.
        // For a transcode code of 0 with a failed audio track, the general event therefore says
        // 3001, and the detail event has a video entry with 0 plus an audio entry with 3001.
        reportTranscodeResult(jobId, config, transcodeParams, compressStats);

        MediaLog.d("SSZMediaCompressTrack", " SSZMediaCompressTrack 10051 dataJson=" + dataJson.toString());
        MediaDetailEventCreator mediaDetailEventCreator = new MediaDetailEventCreator(dataJson, MediaReportEvent.getInstance().getReportMap());
        MediaReportEvent.getInstance().reportEvent(mediaDetailEventCreator);

    }
    /**
     * Template variant: it sends no sticker, music or magic arrays, takes its inputs from the
     * template file list, and adds template_id.
     */
    public static void reportTemplateCompressTrack(String jobId, SSZMediaGeneralConfig config,
                                           List<SSZMediaTemplateFile> templateFiles,
                                           SSZTranscodeParams transcodeParams, CompressStats compressStats, String templateId) {
        if (TextUtils.isEmpty(jobId) || templateFiles == null || transcodeParams == null || compressStats == null)
            return;
        JsonArray inputMedias = buildTemplateMediaJson(templateFiles);
        // Passing null is fine because buildOutputMediaJson never reads its entity argument.
        JsonArray outputMedia = buildOutputMediaJson(null, transcodeParams, compressStats);
        JsonObject dataJson = new JsonObject();
        if (config != null) {
            dataJson.addProperty("business_id", config.getBusinessId());
        }
        dataJson.addProperty("job_id", jobId);
        dataJson.addProperty("sdk_version", "1.6.10");
        dataJson.addProperty("cpu_arch", getCpuAbi());
        dataJson.addProperty("source", compressStats.source);
        dataJson.addProperty("start_time", compressStats.startTime);
        dataJson.addProperty("template_id", templateId);
        dataJson.add("input_medias", inputMedias);
        dataJson.add("outout_medias", outputMedia);

        reportTranscodeResult(jobId, config, transcodeParams, compressStats);

        MediaLog.d("SSZMediaCompressTrack", " SSZMediaCompressTrack 10051 dataJson=" + dataJson.toString());
        MediaDetailEventCreator mediaDetailEventCreator = new MediaDetailEventCreator(dataJson, MediaReportEvent.getInstance().getReportMap());
        MediaReportEvent.getInstance().reportEvent(mediaDetailEventCreator);

    }

    /**
     * Reads compressStats without a null check; both callers have already rejected a null
     * compressStats.
     */
    private static void reportTranscodeResult(String jobId, SSZMediaGeneralConfig config,
                                              SSZTranscodeParams transcodeParams, CompressStats compressStats) {
        if (transcodeParams == null) {
            return;
        }
        JsonObject dataJson = new JsonObject();
        if (config != null) {
            dataJson.addProperty("business_id", config.getBusinessId());
        }
        dataJson.addProperty("job_id", jobId);
        dataJson.addProperty("sdk_version", "1.6.10");
        dataJson.addProperty("cpu_arch", getCpuAbi());
        dataJson.addProperty("source", compressStats.source);
        dataJson.addProperty("start_time", compressStats.startTime);
        dataJson.addProperty("media_type", "video");
        // Goes through resolveResultCode, so a failed audio track is counted as a failure even
        // when the video transcode succeeded.
        dataJson.addProperty("result_code", compressStats.resolveResultCode(transcodeParams));
        dataJson.addProperty("result_sub_code", transcodeParams.getResultSubCode());
        // Uses the overall compressDuration, whereas the video entry in the output array uses
        // videoCompressDuration.
        dataJson.addProperty("compress_duration", compressStats.compressDuration);
        dataJson.addProperty("out_video_duration", transcodeParams.getVideoDuration());
        dataJson.addProperty("out_video_w", transcodeParams.getVideoWidth());
        dataJson.addProperty("out_video_h", transcodeParams.getVideoHeight());
        dataJson.addProperty("out_video_fps", transcodeParams.getVideoFps());
        dataJson.addProperty("out_video_bitrate", transcodeParams.getVideoBitrate());
        dataJson.addProperty("video_encode_datatype", transcodeParams.getEncodeDatatype());
        dataJson.addProperty("video_decode_type", transcodeParams.getDecodeType());
        dataJson.addProperty("video_encode_type", transcodeParams.getEncodeType());
        dataJson.addProperty("is_switch_encode", transcodeParams.isSwitchEncode());

        dataJson.addProperty("audio_sample_rate", transcodeParams.getAudioSampleRate());
        dataJson.addProperty("audio_bitrate", transcodeParams.getAudioBitrate());
        dataJson.addProperty("audio_channel", transcodeParams.getAudioChannel());
        MediaLog.d("SSZMediaCompressTrack", " SSZMediaCompressTrack 10050 dataJson=" + dataJson.toString());
        GeneralEventCreator generalEventCreator = new GeneralEventCreator(dataJson, MediaReportEvent.getInstance().getReportMap());
        MediaReportEvent.getInstance().reportEvent(generalEventCreator);
    }

    /**
     * Returns at most two entries in this order: a video entry from the transcode parameters, then
     * an optional audio entry.
     */
    private static JsonArray buildOutputMediaJson(MediaEditBottomBarEntity editBottomBarEntity, SSZTranscodeParams transcodeParams, CompressStats compressStats) {
        JsonArray outputMediaJsonArr = new JsonArray();
        if (transcodeParams != null) {
            JsonObject outputMediaJson = new JsonObject();
            outputMediaJson.addProperty("media_type", "video");
            outputMediaJson.addProperty("result_code", transcodeParams.getResultCode());
            outputMediaJson.addProperty("result_sub_code", transcodeParams.getResultSubCode());
            outputMediaJson.addProperty("compress_duration", compressStats.videoCompressDuration);
            outputMediaJson.addProperty("out_video_duration", transcodeParams.getVideoDuration());
            outputMediaJson.addProperty("out_video_w", transcodeParams.getVideoWidth());
            outputMediaJson.addProperty("out_video_h", transcodeParams.getVideoHeight());
            outputMediaJson.addProperty("out_video_fps", transcodeParams.getVideoFps());
            outputMediaJson.addProperty("out_video_bitrate", transcodeParams.getVideoBitrate());
            outputMediaJson.addProperty("video_encode_datatype", transcodeParams.getEncodeDatatype());
            outputMediaJson.addProperty("video_decode_type", transcodeParams.getDecodeType());
            outputMediaJson.addProperty("video_encode_type", transcodeParams.getEncodeType());
            outputMediaJson.addProperty("is_switch_encode", transcodeParams.isSwitchEncode());
            outputMediaJson.addProperty("audio_sample_rate", transcodeParams.getAudioSampleRate());
            outputMediaJson.addProperty("audio_bitrate", transcodeParams.getAudioBitrate());
            outputMediaJson.addProperty("audio_channel", transcodeParams.getAudioChannel());

            outputMediaJsonArr.add(outputMediaJson);
        }

        // The audio entry depends on hasAudio, which the CompressStats constructor does not set,
        // so a caller must assign it for this entry to appear.
        if (compressStats.hasAudio && transcodeParams != null) {
            JsonObject outputAudioJson = new JsonObject();
            outputAudioJson.addProperty("media_type", "audio");
            outputAudioJson.addProperty("compress_duration", compressStats.audioCompressDuration);
            // The audio entry's code comes only from audioSuccess and is independent of the
            // transcode result code.
            outputAudioJson.addProperty("result_code", compressStats.audioSuccess ? 0 : 3001);
            outputAudioJson.addProperty("audio_sample_rate", transcodeParams.getAudioSampleRate());
            outputAudioJson.addProperty("audio_bitrate", transcodeParams.getAudioBitrate());
            outputAudioJson.addProperty("audio_channel", transcodeParams.getAudioChannel());
            outputMediaJsonArr.add(outputAudioJson);
        }

        return outputMediaJsonArr;
    }

    /**
     * Produces at most one entry, at position 0, and only when meta params exist; otherwise the
     * media_type already set is dropped and the array stays empty.
     */
    private static JsonArray buildMediaMetaJson(MediaEditBottomBarEntity editBottomBarEntity) {
        JsonArray metaJsonArr = new JsonArray();
        JsonObject metaJson = new JsonObject();
        // A null or empty picture type counts as video; for example "image/jpeg" gives "image" and
        // "video/mp4" gives "video".
        metaJson.addProperty("media_type", (TextUtils.isEmpty(editBottomBarEntity.getPictureType()) || !editBottomBarEntity.getPictureType().startsWith("image")) ? "video" : "image");
        if (editBottomBarEntity.getMediaMetaParams() != null) {
            BottomBarItemState metaParams = editBottomBarEntity.getMediaMetaParams();
            metaJson.addProperty("position", 0);
            metaJson.addProperty("media_w", metaParams.getTrackType());
            metaJson.addProperty("media_h", metaParams.getTrackIndex());
            metaJson.addProperty("in_video_duration", metaParams.getStartTime());
            metaJson.addProperty("start_clip_time", metaParams.getEndTime());
            metaJson.addProperty("end_clip_time", metaParams.getDuration());
            metaJson.addProperty("in_video_fps", metaParams.getWidth());
            // The bitrate value read from the meta params is multiplied by 1024 before it is
            // reported.
            metaJson.addProperty("in_video_bitrate", metaParams.getHeight() * 1024);
            metaJson.addProperty("is_user_ffmpeg", metaParams.isSelected());
            metaJson.addProperty("in_audio_bitrate", metaParams.getOffsetX());
            metaJson.addProperty("in_audio_channel", metaParams.getOffsetY());

            metaJsonArr.add(metaJson);
        }
        return metaJsonArr;
    }

    /**
     * Emits one entry per template file, with its list index as position. Video entries probe the
     * file at its path for container and audio metadata, and this runs synchronously on the
     * calling thread for every file.
     */
    private static JsonArray buildTemplateMediaJson(List<SSZMediaTemplateFile> templateFiles) {
        JsonArray mediaJsonArr = new JsonArray();
        for (int i = 0; i < templateFiles.size(); i++) {
            SSZMediaTemplateFile file = templateFiles.get(i);
            JsonObject jsonObject = new JsonObject();
            String type = (TextUtils.isEmpty(file.getPictureType()) || !file.getPictureType().startsWith("image")) ? "video" : "image";
            jsonObject.addProperty("position", i);
            jsonObject.addProperty("media_type", type);
            if ("video".equals(type)) {
                jsonObject.addProperty("start_clip_time", file.getClipStartTime());
                // The clip end is derived from the start plus the play time, for example a start
                // of 1000 and a play time of 5000 give 6000.
                jsonObject.addProperty("end_clip_time", file.getClipStartTime() + file.getPlayTime());
                MediaFileUtils.MediaMetadata metadata = MediaFileUtils.getMediaMetadata(file.getPath());
                jsonObject.addProperty("in_video_duration", metadata.duration);
                jsonObject.addProperty("in_video_fps", metadata.frameRate);
                jsonObject.addProperty("in_video_bitrate", metadata.bitrate * 1024);
                jsonObject.addProperty("media_w", metadata.width);
                jsonObject.addProperty("media_h", metadata.height);
                MediaAudioMeta audioMeta = MediaUtils.getAudioMeta(file.getPath());
                jsonObject.addProperty("in_audio_bitrate", audioMeta.getAudioBitrate());
                jsonObject.addProperty("in_audio_channel", audioMeta.getAudioChannel());
            }

            mediaJsonArr.add(jsonObject);
        }
        return mediaJsonArr;
    }

    /**
     * When a render entity exists, its sticker list must not be null, because its size is read
     * directly.
     */
    private static JsonArray buildStickerJson(MediaEditBottomBarEntity editBottomBarEntity) {
        JsonArray stickersJsonArr = new JsonArray();
        if (editBottomBarEntity.getMediaRenderEntity() != null && editBottomBarEntity.getMediaRenderEntity().getStickerCompressEntityList().size() > 0) {
            List<StickerCompressEntity> stickerList = editBottomBarEntity.getMediaRenderEntity().getStickerCompressEntityList();
            for (StickerCompressEntity sticker : stickerList) {
                JsonObject stickerJson = new JsonObject();
                String stickerType;
                // Text takes precedence: a sticker that has text is reported as "text" even if it
                // is also a GIF, and "gif" is checked before the "image" fallback.
                if (!TextUtils.isEmpty(sticker.getText())) {
                    stickerType = "text";
                } else if (sticker.isGif()) {
                    stickerType = "gif";
                } else {
                    stickerType = "image";
                }
                stickerJson.addProperty("sticker_type", stickerType);
                stickerJson.addProperty("sticker_id", sticker.getStickerId());
                // text_size is the character count of the text, for example "Hi!" gives 3; image
                // and GIF stickers report 0.
                stickerJson.addProperty("text_size", TextUtils.isEmpty(sticker.getText()) ? 0 : sticker.getText().length());

                stickersJsonArr.add(stickerJson);
            }
        }
        return stickersJsonArr;
    }

    /**
     * Produces a single entry when music info is present, otherwise an empty array.
     */
    private static JsonArray buildMusicJson(MediaEditBottomBarEntity editBottomBarEntity) {
        JsonArray musicJsonArr = new JsonArray();
        JsonObject musicJson = new JsonObject();
        if (editBottomBarEntity.getMusicInfo() != null) {
            MusicInfo musicInfo = editBottomBarEntity.getMusicInfo();
            musicJson.addProperty("music_id", musicInfo.musicId);
            musicJson.addProperty("music_name", musicInfo.title);
            musicJson.addProperty("music_duration", musicInfo.durationMs);
            musicJson.addProperty("start_clip_time", musicInfo.getTrimStartTime());
            // The clip end is the trim start plus the trimmed length, for example 2000 plus 15000
            // gives 17000.
            musicJson.addProperty("end_clip_time", musicInfo.getTrimStartTime() + musicInfo.getTrimTime());

            musicJsonArr.add(musicJson);
        }
        return musicJsonArr;
    }

    /**
     * Reports only the UUID of the single magic effect, if there is one.
     */
    private static JsonArray buildMagicJson(MediaEditBottomBarEntity editBottomBarEntity) {
        JsonArray magicJsonArr = new JsonArray();
        if (editBottomBarEntity.getMagicEffectEntity() != null) {
            JsonObject magicJson = new JsonObject();
            magicJson.addProperty("magic_id", editBottomBarEntity.getMagicEffectEntity().getUuid());

            magicJsonArr.add(magicJson);
        }
        return magicJsonArr;
    }

    /**
     * Mutable holder for the timing and outcome values of one compression run; both report methods
     * read its fields directly.
     */
    public static class CompressStats {
        /**
         * Not set by the constructor, so it stays false until a caller assigns it, and no audio
         * entry or audio failure code appears until then.
         */
        public boolean hasAudio;
        public long compressDuration;
        public long videoCompressDuration;
        public long audioCompressDuration;
        public long startTime;
        public String source;
        public boolean audioSuccess;

        public CompressStats(long compressDuration, long videoCompressDuration, long audioCompressDuration, long startTime, String source, boolean audioSuccess) {
            this.compressDuration = compressDuration;
            this.videoCompressDuration = videoCompressDuration;
            this.audioCompressDuration = audioCompressDuration;
            this.startTime = startTime;
            this.source = source;
            this.audioSuccess = audioSuccess;
        }

        /**
         * Overrides only the success case. A code of 0 with hasAudio true and audioSuccess false
         * gives 3001. Any nonzero transcode code, for example 5, is returned unchanged whatever
         * the audio outcome.
         */
        public int resolveResultCode(SSZTranscodeParams transcodeParams) {
            if (transcodeParams.getResultCode() == 0 && hasAudio && !audioSuccess) {
                return 3001;
            }
            return transcodeParams.getResultCode();
        }
    }
}
