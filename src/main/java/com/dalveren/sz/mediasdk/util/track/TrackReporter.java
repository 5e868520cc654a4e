package com.dalveren.sz.mediasdk.util.track;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.BusinessTrackHelper;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.PageEventTracker;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEvents;

/**
 * The page reporter of the later media screens (the single-choice album). Its events are V2
 * events in {@link PageEventTracker}'s shape ("event_name", "params", "position" with
 * current_page/pre_page, "meta" with business_id) and go out only when the job's track type
 * includes V2; {@link TrackManager#setTrackType} hands the type on here, so both reporters follow
 * the same job setting.
 */
public class TrackReporter {

    /** The one reporter, as the later pages name it (made here, so either name may be read first). */
    public static final TrackReporter reporter = new TrackReporter();

    public static final class Holder {
        public static final TrackReporter INSTANCE = reporter;

        private Holder() {
        }
    }

    /** The job's track type (V1/V2 bits); 0 until the media page sets it, as in TrackManager. */
    public int trackType;

    private PageEventTracker pageTracker;

    private final EffectReporter effectReporter = new EffectReporter(this);

    /** The effects page's events. */
    public EffectReporter getEffectReporter() {
        return effectReporter;
    }

    private Context getContext() {
        return MediaSDKSupportLibrary.get().getApplicationContext();
    }

    boolean isV2() {
        return SSZTrackTypeUtils.isSupportV2(trackType);
    }

    /** The album opened as a page of its own (the single-choice picker). */
    public void trackPageView(int businessId, String prePage, String jobId) {
        if (!isV2()) {
            return;
        }
        if (pageTracker == null) {
            pageTracker = new PageEventTracker(getContext());
        }
        pageTracker.trackEnterVideoLibraryPage(TrackEvents.enterVideoLibraryPage(String.valueOf(businessId),
                "video_library_page", prePage, jobId, false, false));
    }

    /** The back button of a page was pressed. */
    public void trackPageBack(int businessId, String pageName, String prePage, String jobId) {
        if (!isV2()) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", jobId);
        send("back_button_click", "click", params, pageName, prePage, String.valueOf(businessId));
    }

    /**
     * The album page was left without a choice; the business type and the album's media type
     * ("all", "photo", "video") ride along.
     */
    public void trackPageExit(int businessType, String prePage, String jobId, String mediaType) {
        if (!isV2()) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", jobId);
        params.addProperty("business_type", businessType);
        params.addProperty("media_type", mediaType);
        send("exit_video_library_page", "click", params, "video_library_page", prePage, "");
    }

    // The new edit page ("video_edit_page"): each call is one V2 event of that page; prePage is the
    // page it was opened from, menus are named by their function name and id.

    private static final String EDIT_PAGE = "video_edit_page";

    private JsonObject creation(String jobId) {
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", jobId);
        return params;
    }

    private JsonObject menuParams(String jobId, int menuId, boolean hasMusic, int pageIndex) {
        JsonObject params = creation(jobId);
        params.addProperty("menu_id", menuId);
        params.addProperty("has_music", hasMusic);
        params.addProperty("page_index", pageIndex);
        return params;
    }

    /** The edit page was entered: where its media came from and whether its sound may be changed. */
    public void reportEnterEditPage(String businessId, String prePage, String jobId, int fromSourceType,
            boolean canChangeVolume, boolean isForbidVolume, int mediaCount, String fromSource, String templateId) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(jobId);
        params.addProperty("from_source_type", fromSourceType);
        params.addProperty("from_source", fromSource);
        params.addProperty("volume_enabled", canChangeVolume);
        params.addProperty("volume_forbidden", isForbidVolume);
        params.addProperty("media_count", mediaCount);
        params.addProperty("template_id", templateId);
        send("enter_video_edit_page", "view", params, EDIT_PAGE, prePage, businessId);
    }

    /** The edit page was shown with its media's music, camera magic, template and beauty use. */
    public void reportEditPageView(int businessId, String prePage, String jobId, String musicId, JsonArray magicIds,
            String templateId, boolean isUseBeauty, int isUseMusic) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(jobId);
        params.addProperty("music_id", musicId);
        params.add("magic_ids", magicIds);
        params.addProperty("template_id", templateId);
        params.addProperty("is_use_beauty", isUseBeauty);
        params.addProperty("is_use_music", isUseMusic);
        send("video_edit_page_view", "view", params, EDIT_PAGE, prePage, String.valueOf(businessId));
    }

    /** One menu of the edit page was shown. */
    public void reportMenuImpression(int businessId, String pageName, String prePage, String jobId, String funcName) {
        reportMenu("menu_impression", "impression", businessId, pageName, prePage, jobId, funcName);
    }

    /** A menu of the edit page was tapped. */
    public void reportMenuClick(int businessId, String pageName, String prePage, String jobId, String funcName) {
        reportMenu("menu_click", "click", businessId, pageName, prePage, jobId, funcName);
    }

    private void reportMenu(String event, String operation, int businessId, String pageName, String prePage,
            String jobId, String funcName) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(jobId);
        params.addProperty("func_name", funcName);
        send(event, operation, params, pageName, prePage, String.valueOf(businessId));
    }

    /** A panel of the edit page opened; enterSource tells from where. */
    public void reportPanelShow(int businessId, String pageName, String prePage, String jobId, String enterSource) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(jobId);
        params.addProperty("enter_source", enterSource);
        send("panel_show", "impression", params, pageName, prePage, String.valueOf(businessId));
    }

    public void reportMusicClick(String jobId, int pageIndex, String businessId, String prePage, String creationId,
            int menuId, boolean hasMusic) {
        reportMenuTool("music_button_click", businessId, prePage, creationId, menuId, hasMusic, pageIndex);
    }

    public void reportTextClick(String businessId, String prePage, String jobId, int menuId, boolean hasMusic,
            int pageIndex) {
        reportMenuTool("text_button_click", businessId, prePage, jobId, menuId, hasMusic, pageIndex);
    }

    public void reportStickerClick(String businessId, String prePage, String jobId, int menuId, boolean hasMusic,
            int pageIndex) {
        reportMenuTool("sticker_button_click", businessId, prePage, jobId, menuId, hasMusic, pageIndex);
    }

    public void reportMagicClick(String businessId, String prePage, String jobId, int menuId, boolean hasMusic,
            int pageIndex) {
        reportMenuTool("magic_button_click", businessId, prePage, jobId, menuId, hasMusic, pageIndex);
    }

    public void reportTrimClick(String businessId, String prePage, String jobId, int menuId, boolean hasMusic,
            int pageIndex) {
        reportMenuTool("trim_button_click", businessId, prePage, jobId, menuId, hasMusic, pageIndex);
    }

    public void reportVoiceEffectClick(int businessId, String prePage, String jobId, int menuId, boolean hasMusic,
            int pageIndex) {
        reportMenuTool("voice_effect_button_click", String.valueOf(businessId), prePage, jobId, menuId, hasMusic,
                pageIndex);
    }

    private void reportMenuTool(String event, String businessId, String prePage, String jobId, int menuId,
            boolean hasMusic, int pageIndex) {
        if (!isV2()) {
            return;
        }
        send(event, "click", menuParams(jobId, menuId, hasMusic, pageIndex), EDIT_PAGE, prePage, businessId);
    }

    public void reportVolumeClick(int businessId, String prePage, String jobId) {
        if (!isV2()) {
            return;
        }
        send("volume_button_click", "click", creation(jobId), EDIT_PAGE, prePage, String.valueOf(businessId));
    }

    /** The effects menu was tapped: whether the video has effects, and which. */
    public void reportEffectClick(String businessId, String prePage, String jobId, String hasEffect,
            JsonArray effectInfo) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(jobId);
        params.addProperty("has_effect", hasEffect);
        params.add("effect_info", effectInfo);
        send("effect_button_click", "click", params, EDIT_PAGE, prePage, businessId);
    }

    public void reportVoiceEffectSelect(int businessId, String prePage, String jobId, String voiceType) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(jobId);
        params.addProperty("voice_type", voiceType);
        send("voice_effect_select", "click", params, EDIT_PAGE, prePage, String.valueOf(businessId));
    }

    /** The original sound and music levels (0–100) the user left. */
    public void reportVolumeScore(String businessId, String prePage, String jobId, String originalSoundLevel,
            String musicSoundLevel) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(jobId);
        params.addProperty("original_sound_level", originalSoundLevel);
        params.addProperty("music_sound_level", musicSoundLevel);
        send("switch_volume_score", "click", params, EDIT_PAGE, prePage, businessId);
    }

    /** The original, stitched and duet sound levels (0–100; -1 absent) and the duet's video id. */
    public void reportVolumeAdjust(int businessId, String prePage, String jobId, int originalVolume, int stitchVolume,
            int duetVolume, String duetVideoId) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(jobId);
        params.addProperty("original_volume", originalVolume);
        params.addProperty("stitch_volume", stitchVolume);
        params.addProperty("duet_volume", duetVolume);
        params.addProperty("duet_video_id", duetVideoId);
        send("volume_adjust", "click", params, EDIT_PAGE, prePage, String.valueOf(businessId));
    }

    public void reportJumpAllMusic(String jobId, int pageIndex, String businessId, String prePage, String creationId) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(creationId);
        params.addProperty("page_index", pageIndex);
        send("all_music_click", "click", params, EDIT_PAGE, prePage, businessId);
    }

    public void reportMusicCutClick(String businessId, String pageName, String prePage, String jobId, String musicId,
            String musicName, String creatorId, String rank, String musicCategory) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(jobId);
        params.addProperty("music_id", musicId);
        params.addProperty("music_name", musicName);
        params.addProperty("music_creator_id", creatorId);
        params.addProperty("rank", rank);
        params.addProperty("music_category", musicCategory);
        send("music_cut_button_click", "click", params, pageName, prePage, businessId);
    }

    public void reportNextClick(String businessId, String prePage, String jobId) {
        if (!isV2()) {
            return;
        }
        send("next_button_click", "click", creation(jobId), EDIT_PAGE, prePage, businessId);
    }

    /**
     * The edit page's media went through person detection: the page's action ("back",
     * "back_confirm", "upload_click" ...) with the best hit's score.
     */
    public void reportDetectAction(int businessId, String pageName, String prePage, String mediaType, String action,
            String jobId, int pageIndex, String detectResult) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(jobId);
        params.addProperty("media_type", mediaType);
        params.addProperty("action", action);
        params.addProperty("page_index", pageIndex);
        params.addProperty("detect_result", detectResult);
        send("detect_action", "action", params, pageName, prePage, String.valueOf(businessId));
    }

    /**
     * What the video carries when the edit page's next button is tapped: the tools used on the
     * camera and edit pages (0/1 states), the music, stitch, duet, magic and effects, and its parts.
     */
    public void reportNextInfo(int businessId, String prePage, String jobId, String templateId, String musicId,
            int cameraSegCount, int useBeauty, int useTimer, int useTrimmer, int useEditMagic, int useCameraMagic,
            int useText, int useSticker, int useSpeed, String fromSource, String voiceEffectType,
            JsonArray cameraMagicIds, String stitchId, String magicId, JsonArray effectInfo,
            int isOriginalSoundVolumeChanged, int useEffect, int useTimerToPause, int useVoiceover,
            String duetVideoId, int isMultipleVideo, JsonArray segmentDurations, int segmentCount) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(jobId);
        params.addProperty("template_id", templateId);
        params.addProperty("music_id", musicId);
        params.addProperty("camera_seg_cnt", cameraSegCount);
        params.addProperty("use_beauty", useBeauty);
        params.addProperty("use_timer", useTimer);
        params.addProperty("use_trimmer", useTrimmer);
        params.addProperty("use_edit_magic", useEditMagic);
        params.addProperty("use_camera_magic", useCameraMagic);
        params.addProperty("use_text", useText);
        params.addProperty("use_sticker", useSticker);
        params.addProperty("use_speed", useSpeed);
        params.addProperty("from_source", fromSource);
        params.addProperty("voice_effect_type", voiceEffectType);
        params.add("camera_magic_ids", cameraMagicIds);
        params.addProperty("stitch_id", stitchId);
        params.addProperty("magic_id", magicId);
        params.add("effect_info", effectInfo);
        params.addProperty("is_original_sound_volume_changed", isOriginalSoundVolumeChanged);
        params.addProperty("use_effect", useEffect);
        params.addProperty("use_timer_to_pause", useTimerToPause);
        params.addProperty("use_voiceover", useVoiceover);
        params.addProperty("duet_video_id", duetVideoId);
        params.addProperty("is_multiple_video", isMultipleVideo);
        params.add("seg_duration", segmentDurations);
        params.addProperty("seg_cnt", segmentCount);
        send("next_info", "action", params, EDIT_PAGE, prePage, String.valueOf(businessId));
    }

    /**
     * The cover page was left through cancel or save ({@code action}), with the frame time chosen
     * then.
     */
    public void reportChooseCover(int businessId, String prePage, String jobId, String action, long coverTimeMillis) {
        if (!isV2()) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", jobId);
        params.addProperty("action", action);
        params.addProperty("cover_time", coverTimeMillis);
        send("click_select_cover_button", "click", params, "selectcover", prePage, String.valueOf(businessId));
    }

    /**
     * A sticker of the edit page was put on the video, or taken off it (filePath "cancel"):
     * whether its range was trimmed, and the range in ms.
     */
    public void trackStickerPlay(String pageSessionId, String pageName, String prePage, String jobId, int isTrim,
            String stickerId, int startTime, int endTime, String filePath) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(jobId);
        params.addProperty("page_session_id", pageSessionId);
        params.addProperty("is_trim", isTrim);
        params.addProperty("sticker_id", stickerId);
        params.addProperty("start_time", startTime);
        params.addProperty("end_time", endTime);
        params.addProperty("file_path", filePath);
        send("sticker_play", "action", params, pageName, prePage,
                String.valueOf(BusinessTrackHelper.getTrackBusinessIdByJobId(jobId)));
    }

    /** A text of the edit page was put on the video or taken off it (filePath "cancel"), with its look. */
    public void trackTextEdit(String pageSessionId, String pageName, String prePage, String jobId, int accumulate,
            int textSize, String fontColor, String text, int isTrim, long startTime, long endTime, String filePath,
            int fontType) {
        if (!isV2()) {
            return;
        }
        JsonObject params = creation(jobId);
        params.addProperty("page_session_id", pageSessionId);
        params.addProperty("text_accumulate", accumulate);
        params.addProperty("text_size", textSize);
        params.addProperty("font_color", fontColor);
        params.addProperty("text_content", text);
        params.addProperty("font_type", fontType);
        params.addProperty("is_trim", isTrim);
        params.addProperty("start_time", startTime);
        params.addProperty("end_time", endTime);
        params.addProperty("file_path", filePath);
        send("text_edit", "action", params, pageName, prePage,
                String.valueOf(BusinessTrackHelper.getTrackBusinessIdByJobId(jobId)));
    }

    void send(String eventName, String operation, JsonObject params, String currentPage,
            String prePage, String businessId) {
        JsonObject event = new JsonObject();
        event.addProperty("event_name", eventName);
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", currentPage);
        position.addProperty("pre_page", prePage);
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", businessId);
        event.add("meta", meta);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setOperation(operation);
        TrackEventSender.sendTrackEvent(getContext(), event, entity);
    }
}
