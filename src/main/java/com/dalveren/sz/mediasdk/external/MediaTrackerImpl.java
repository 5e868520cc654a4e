package com.dalveren.sz.mediasdk.external;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.beauty.BeautyItem;
import com.dalveren.sz.mediasdk.data.BeautyInfo;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import java.util.ArrayList;

/**
 * The media SDK's TrackingReporter: each call becomes one tracking event. The event is named after
 * the call (reportCameraFlipClick is "camera_flip_click"), its operation, page and target come from
 * TrackEventManager's event table under that name, and its data holds the arguments under their
 * parameter names.
 */
public class MediaTrackerImpl implements TrackingReporter {

    private static final Gson GSON = new Gson();

    private final Context context;

    public MediaTrackerImpl(Context context) {
        this.context = context;
    }

    /** values alternate: parameter name, then its value. */
    private void send(String eventName, Object... values) {
        JsonObject data = new JsonObject();
        for (int i = 0; i + 1 < values.length; i += 2) {
            data.add((String) values[i], GSON.toJsonTree(values[i + 1]));
        }
        TrackEventSender.sendTrackEvent(context, data, TrackEventManager.getInstance(context).getEvent(eventName));
    }

    @Override
    public void reportCameraFlipClick(String str1, int num1) {
        send("camera_flip_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportStickerSelect(String str1, String str2, String str3) {
        send("sticker_select", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportEffectApply(String str1, int num1, JsonObject json1, String str2, int num2) {
        send("effect_apply", "str1", str1, "num1", num1, "json1", json1, "str2", str2, "num2", num2);
    }

    @Override
    public void reportBeautyPanelShow(String str1, String str2, int num1, ArrayList<BeautyItem> beautyItems1, int num2) {
        send("beauty_panel_show", "str1", str1, "str2", str2, "num1", num1, "beautyItems1", beautyItems1, "num2", num2);
    }

    @Override
    public void reportFlashClick(String str1, int num1) {
        send("flash_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportFilterSelect(String str1, String str2, int num1) {
        send("filter_select", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportMusicPlay(String str1, String str2, String str3, int num1, String str4, String str5, int num2) {
        send("music_play", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "str5", str5, "num2", num2);
    }

    @Override
    public void reportMusicUse(String str1, String str2, String str3, int num1, String str4, int num2, int num3) {
        send("music_use", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "num2", num2, "num3", num3);
    }

    @Override
    public void reportTemplateSelect(String str1, int num1, String str2, int num2, boolean flag1) {
        send("template_select", "str1", str1, "num1", num1, "str2", str2, "num2", num2, "flag1", flag1);
    }

    @Override
    public void reportMusicFavorite(String str1, String str2, boolean flag1) {
        send("music_favorite", "str1", str1, "str2", str2, "flag1", flag1);
    }

    @Override
    public void reportMusicImpression(String str1, String str2, String str3, int num1, int num2, String str4, int num3) {
        send("music_impression", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "num2", num2, "str4", str4, "num3", num3);
    }

    @Override
    public void reportEditExit(String str1, JsonObject json1, int num1) {
        send("edit_exit", "str1", str1, "json1", json1, "num1", num1);
    }

    @Override
    public void reportMusicClick(String str1, String str2, String str3, int num1, String str4, String str5, int num2) {
        send("music_click", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "str5", str5, "num2", num2);
    }

    @Override
    public void reportTimerClick(String str1, int num1) {
        send("timer_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportTabSwitch(String str1, String str2) {
        send("tab_switch", "str1", str1, "str2", str2);
    }

    @Override
    public void reportTextAdd(String str1, String str2, boolean flag1, int num1, int num2) {
        send("text_add", "str1", str1, "str2", str2, "flag1", flag1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportTextEdit(String str1, String str2, boolean flag1, int num1, int num2) {
        send("text_edit", "str1", str1, "str2", str2, "flag1", flag1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportStickerDelete(String str1, String str2, int num1) {
        send("sticker_delete", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportStickerAdd(String str1, String str2, int num1, JsonObject json1) {
        send("sticker_add", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportMediaImport(String str1, JsonArray array1, String str2) {
        send("media_import", "str1", str1, "array1", array1, "str2", str2);
    }

    @Override
    public void reportCategoryClick(String str1, String str2, int num1) {
        send("category_click", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportSpeedSelect(String str1, int num1, int num2) {
        send("speed_select", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportSpeedClick(String str1, int num1) {
        send("speed_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportCategoryImpression(String str1, String str2, int num1) {
        send("category_impression", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportBeautyToggle(String str1, int num1, boolean flag1) {
        send("beauty_toggle", "str1", str1, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportVolumeChange(String str1, String str2, int num1, int num2) {
        send("volume_change", "str1", str1, "str2", str2, "num1", num1, "num2", num2);
    }

    @Override
    public void reportPublishClick(String str1, JsonObject json1, String str2, String str3, int num1) {
        send("publish_click", "str1", str1, "json1", json1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportSearchSubmit(String str1, String str2, String str3) {
        send("search_submit", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportSearchResultClick(String str1, String str2, String str3, int num1, String str4, int num2) {
        send("search_result_click", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "num2", num2);
    }

    @Override
    public void reportSearchResultImpression(String str1, String str2, String str3, int num1, String str4) {
        send("search_result_impression", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportAlbumConfirm(String str1, String str2, JsonArray array1, int num1) {
        send("album_confirm", "str1", str1, "str2", str2, "array1", array1, "num1", num1);
    }

    @Override
    public void reportAlbumTabClick(String str1, String str2, int num1) {
        send("album_tab_click", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportRecordStart(String str1, int num1, int num2) {
        send("record_start", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportPageView(String str1, String str2) {
        send("page_view", "str1", str1, "str2", str2);
    }

    @Override
    public void reportVoiceoverRecord(String str1, String str2, int num1, boolean flag1) {
        send("voiceover_record", "str1", str1, "str2", str2, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportRecordPause(String str1, int num1) {
        send("record_pause", "str1", str1, "num1", num1);
    }

    @Override
    public void reportEffectImpression(String str1, String str2, String str3, int num1) {
        send("effect_impression", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportRecordDelete(String str1, int num1) {
        send("record_delete", "str1", str1, "num1", num1);
    }

    @Override
    public void reportEffectClick(String str1, String str2, int num1) {
        send("effect_click", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportTrimConfirm(String str1, String str2, int num1, int num2) {
        send("trim_confirm", "str1", str1, "str2", str2, "num1", num1, "num2", num2);
    }

    @Override
    public void reportUndoClick(String str1, int num1) {
        send("undo_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportMagicEffectSelect(String str1, String str2, int num1, String str3, boolean flag1, boolean flag2, int num2) {
        send("magic_effect_select", "str1", str1, "str2", str2, "num1", num1, "str3", str3, "flag1", flag1, "flag2", flag2, "num2", num2);
    }

    @Override
    public void reportFilterStrengthChange(String str1, String str2, String str3, int num1, float value1) {
        send("filter_strength_change", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "value1", value1);
    }

    @Override
    public void reportStickerImpression(String str1, String str2, String str3) {
        send("sticker_impression", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportTemplateImpression(String str1, String str2, String str3, int num1, String str4) {
        send("template_impression", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportTemplateClick(String str1, String str2, String str3, int num1, int num2) {
        send("template_click", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "num2", num2);
    }

    @Override
    public void reportTemplateUse(String str1, String str2, String str3, String str4, int num1) {
        send("template_use", "str1", str1, "str2", str2, "str3", str3, "str4", str4, "num1", num1);
    }

    @Override
    public void reportZoomChange(String str1, int num1) {
        send("zoom_change", "str1", str1, "num1", num1);
    }

    @Override
    public void reportFocusClick(String str1, int num1) {
        send("focus_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportGridToggle(String str1, int num1) {
        send("grid_toggle", "str1", str1, "num1", num1);
    }

    @Override
    public void reportFilterImpression(String str1, String str2, String str3, int num1, String str4) {
        send("filter_impression", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportFilterClick(String str1, String str2, String str3, int num1) {
        send("filter_click", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportTransitionSelect(String str1, String str2, String str3, int num1) {
        send("transition_select", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportBeautyStrengthChange(String str1, String str2, String str3, int num1, float value1) {
        send("beauty_strength_change", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "value1", value1);
    }

    @Override
    public void reportRatioSelect(String str1, int num1, int num2) {
        send("ratio_select", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportTransitionImpression(String str1, String str2, int num1) {
        send("transition_impression", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportCoverSelect(String str1, String str2, int num1) {
        send("cover_select", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportMusicDownload(String str1, String str2, String str3, int num1, boolean flag1) {
        send("music_download", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportFontSelect(String str1, String str2, int num1) {
        send("font_select", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportTextColorSelect(String str1, String str2, int num1) {
        send("text_color_select", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportCaptionGenerate(String str1, String str2, String str3, int num1) {
        send("caption_generate", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportCaptionEdit(String str1, String str2, int num1) {
        send("caption_edit", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportExportResult(String str1, String str2, int num1, JsonObject json1) {
        send("export_result", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportDraftSave(String str1, String str2, String str3, String str4) {
        send("draft_save", "str1", str1, "str2", str2, "str3", str3, "str4", str4);
    }

    @Override
    public void reportMusicSearch(String str1, String str2, boolean flag1, String str3, int num1) {
        send("music_search", "str1", str1, "str2", str2, "flag1", flag1, "str3", str3, "num1", num1);
    }

    @Override
    public void reportMuteToggle(String str1, boolean flag1, int num1) {
        send("mute_toggle", "str1", str1, "flag1", flag1, "num1", num1);
    }

    @Override
    public void reportPageExit(String str1, String str2) {
        send("page_exit", "str1", str1, "str2", str2);
    }

    @Override
    public void reportEditConfirm(String str1, String str2, int num1, JsonObject json1) {
        send("edit_confirm", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportPermissionResult(String str1, int num1, String str2, boolean flag1, String str3) {
        send("permission_result", "str1", str1, "num1", num1, "str2", str2, "flag1", flag1, "str3", str3);
    }

    @Override
    public void reportDurationSelect(String str1, int num1) {
        send("duration_select", "str1", str1, "num1", num1);
    }

    @Override
    public void reportCountdownSelect(String str1, int num1) {
        send("countdown_select", "str1", str1, "num1", num1);
    }

    @Override
    public void reportMediaSelect(String str1, String str2, JsonArray array1) {
        send("media_select", "str1", str1, "str2", str2, "array1", array1);
    }

    @Override
    public void reportEffectDownload(String str1, String str2, String str3, int num1, boolean flag1) {
        send("effect_download", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportDialogAction(String str1, String str2, boolean flag1, String str3) {
        send("dialog_action", "str1", str1, "str2", str2, "flag1", flag1, "str3", str3);
    }

    @Override
    public void reportSplitClick(String str1, String str2, int num1) {
        send("split_click", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportRedoClick(String str1, int num1) {
        send("redo_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportDialogShow(String str1, String str2) {
        send("dialog_show", "str1", str1, "str2", str2);
    }

    @Override
    public void reportCloseClick(String str1, int num1) {
        send("close_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportReplaceClick(String str1, String str2, int num1) {
        send("replace_click", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportPreviewPlay(String str1, String str2, String str3) {
        send("preview_play", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportBackClick(String str1, int num1) {
        send("back_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportNextClick(String str1, int num1) {
        send("next_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportStickerClick(String str1, String str2, String str3, int num1, String str4) {
        send("sticker_click", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportPreviewPause(String str1, String str2, String str3) {
        send("preview_pause", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportMusicSelect(String str1, String str2, String str3, int num1, String str4, String str5, int num2) {
        send("music_select", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "str5", str5, "num2", num2);
    }

    @Override
    public void reportBeautyItemClick(String str1, String str2, String str3, int num1, ArrayList<BeautyItem> beautyItems1, int num2) {
        send("beauty_item_click", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "beautyItems1", beautyItems1, "num2", num2);
    }

    @Override
    public void reportSaveClick(String str1, int num1) {
        send("save_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportRecordFinish(String str1, int num1, boolean flag1, boolean flag2, String str2, String str3) {
        send("record_finish", "str1", str1, "num1", num1, "flag1", flag1, "flag2", flag2, "str2", str2, "str3", str3);
    }

    @Override
    public void reportRetryClick(String str1, int num1) {
        send("retry_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportRotateClick(String str1, int num1) {
        send("rotate_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportCropClick(String str1, int num1) {
        send("crop_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportLoopToggle(String str1, int num1, boolean flag1) {
        send("loop_toggle", "str1", str1, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportVoiceEffectSelect(String str1, String str2, String str3, int num1) {
        send("voice_effect_select", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportMediaPublish(String str1, String str2, String str3, String str4, String str5, int num1, boolean flag1, int num2, boolean flag2) {
        send("media_publish", "str1", str1, "str2", str2, "str3", str3, "str4", str4, "str5", str5, "num1", num1, "flag1", flag1, "num2", num2, "flag2", flag2);
    }

    @Override
    public void reportClipEdit(String str1, String str2, int num1, boolean flag1, boolean flag2, int num2) {
        send("clip_edit", "str1", str1, "str2", str2, "num1", num1, "flag1", flag1, "flag2", flag2, "num2", num2);
    }

    @Override
    public void reportEntranceClick(String str1, String str2) {
        send("entrance_click", "str1", str1, "str2", str2);
    }

    @Override
    public void reportTextTemplateSelect(String str1, String str2, String str3, boolean flag1) {
        send("text_template_select", "str1", str1, "str2", str2, "str3", str3, "flag1", flag1);
    }

    @Override
    public void reportEditSummary(String str1, JsonObject json1, String str2, int num1, JsonObject json2) {
        send("edit_summary", "str1", str1, "json1", json1, "str2", str2, "num1", num1, "json2", json2);
    }

    @Override
    public void reportAlbumPermission(String str1, boolean flag1, String str2) {
        send("album_permission", "str1", str1, "flag1", flag1, "str2", str2);
    }

    @Override
    public void reportEffectUse(String str1, JsonObject json1, String str2, String str3, int num1) {
        send("effect_use", "str1", str1, "json1", json1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportVoiceEffectImpression(String str1, String str2, String str3, int num1) {
        send("voice_effect_impression", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportMusicCollect(String str1, String str2, String str3, int num1, int num2, String str4, int num3) {
        send("music_collect", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "num2", num2, "str4", str4, "num3", num3);
    }

    @Override
    public void reportMusicCategorySwitch(String str1, String str2, String str3) {
        send("music_category_switch", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportGalleryClick(String str1, int num1) {
        send("gallery_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportMusicTrim(String str1, String str2, String str3) {
        send("music_trim", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportFontImpression(String str1, String str2, String str3, int num1) {
        send("font_impression", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportClipReorder(String str1, String str2, int num1, JsonObject json1) {
        send("clip_reorder", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportVideoPost(String str1, String str2, String str3, String str4, int num1, String str5, JsonObject json1, String str6, int num2, boolean flag1, int num3,
      boolean flag2, int num4, int num5, int num6, int num7) {
        send("video_post", "str1", str1, "str2", str2, "str3", str3, "str4", str4, "num1", num1, "str5", str5, "json1", json1, "str6", str6, "num2", num2, "flag1", flag1, "num3", num3, "flag2", flag2, "num4", num4, "num5", num5, "num6", num6, "num7", num7);
    }

    @Override
    public void reportPageLoad(String str1, String str2) {
        send("page_load", "str1", str1, "str2", str2);
    }

    @Override
    public void reportTextDelete(String str1, String str2, int num1) {
        send("text_delete", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportBeautyApply(String str1, String str2, String str3, int num1, Integer[] nums1, ArrayList<BeautyItem> beautyItems1, int num2) {
        send("beauty_apply", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "nums1", nums1, "beautyItems1", beautyItems1, "num2", num2);
    }

    @Override
    public void reportClipDelete(String str1, String str2, int num1) {
        send("clip_delete", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportClipSelect(String str1, String str2, int num1) {
        send("clip_select", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportModeSwitch(String str1, int num1) {
        send("mode_switch", "str1", str1, "num1", num1);
    }

    @Override
    public void reportMusicExposure(String str1, String str2, String str3, String str4, String str5, int num1, int num2) {
        send("music_exposure", "str1", str1, "str2", str2, "str3", str3, "str4", str4, "str5", str5, "num1", num1, "num2", num2);
    }

    @Override
    public void reportFilterToggle(String str1, String str2, int num1, boolean flag1) {
        send("filter_toggle", "str1", str1, "str2", str2, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportDraftLoad(String str1, String str2, String str3, String str4) {
        send("draft_load", "str1", str1, "str2", str2, "str3", str3, "str4", str4);
    }

    @Override
    public void reportUploadResult(String str1, String str2, String str3, String str4, String str5, String str6, JsonObject json1) {
        send("upload_result", "str1", str1, "str2", str2, "str3", str3, "str4", str4, "str5", str5, "str6", str6, "json1", json1);
    }

    @Override
    public void reportClipDurationChange(String str1, int num1, int num2) {
        send("clip_duration_change", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportStickerEdit(String str1, String str2, boolean flag1, int num1, int num2) {
        send("sticker_edit", "str1", str1, "str2", str2, "flag1", flag1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportAlbumPreview(String str1, String str2, JsonArray array1, int num1) {
        send("album_preview", "str1", str1, "str2", str2, "array1", array1, "num1", num1);
    }

    @Override
    public void reportLoadingShow(String str1, String str2) {
        send("loading_show", "str1", str1, "str2", str2);
    }

    @Override
    public void reportSegmentRecord(String str1, int num1, int num2, boolean flag1) {
        send("segment_record", "str1", str1, "num1", num1, "num2", num2, "flag1", flag1);
    }

    @Override
    public void reportHelpClick(String str1, int num1) {
        send("help_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportTextStyleChange(String str1, String str2, int num1, int num2) {
        send("text_style_change", "str1", str1, "str2", str2, "num1", num1, "num2", num2);
    }

    @Override
    public void reportPhotoCapture(String str1, int num1, int num2) {
        send("photo_capture", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportSettingsClick(String str1, int num1) {
        send("settings_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportGuideShow(String str1, String str2, String str3) {
        send("guide_show", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportGuideClick(String str1, String str2, int num1) {
        send("guide_click", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportMicToggle(String str1, int num1) {
        send("mic_toggle", "str1", str1, "num1", num1);
    }

    @Override
    public void reportTemplateApply(String str1, String str2, int num1, JsonObject json1) {
        send("template_apply", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportTextAlignChange(String str1, String str2, int num1) {
        send("text_align_change", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportMusicListImpression(String str1, String str2, String str3, int num1, int num2, String str4, int num3) {
        send("music_list_impression", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "num2", num2, "str4", str4, "num3", num3);
    }

    @Override
    public void reportEffectPanelClick(String str1, String str2, String str3, boolean flag1, String str4, String str5, int num1, String str6) {
        send("effect_panel_click", "str1", str1, "str2", str2, "str3", str3, "flag1", flag1, "str4", str4, "str5", str5, "num1", num1, "str6", str6);
    }

    @Override
    public void reportAlbumSelect(String str1, String str2, JsonArray array1, int num1) {
        send("album_select", "str1", str1, "str2", str2, "array1", array1, "num1", num1);
    }

    @Override
    public void reportPanelShow(String str1, int num1) {
        send("panel_show", "str1", str1, "num1", num1);
    }

    @Override
    public void reportEffectCategoryClick(String str1, String str2, String str3, int num1, String str4) {
        send("effect_category_click", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportTagSelect(String str1, String str2, String[] strs1, String str3, int num1) {
        send("tag_select", "str1", str1, "str2", str2, "strs1", strs1, "str3", str3, "num1", num1);
    }

    @Override
    public void reportMusicAction(String str1, String str2, String str3, String str4, String str5, int num1, boolean flag1, int num2) {
        send("music_action", "str1", str1, "str2", str2, "str3", str3, "str4", str4, "str5", str5, "num1", num1, "flag1", flag1, "num2", num2);
    }

    @Override
    public void reportMediaUpload(String str1, String str2, JsonArray array1, String str3, int num1, String str4) {
        send("media_upload", "str1", str1, "str2", str2, "array1", array1, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportLoadingHide(String str1, String str2) {
        send("loading_hide", "str1", str1, "str2", str2);
    }

    @Override
    public void reportPanelHide(String str1, int num1) {
        send("panel_hide", "str1", str1, "num1", num1);
    }

    @Override
    public void reportToastShow(String str1, String str2) {
        send("toast_show", "str1", str1, "str2", str2);
    }

    @Override
    public void reportEffectCategoryImpression(String str1, String str2, String str3, int num1, String str4) {
        send("effect_category_impression", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportVolumeClick(String str1, int num1) {
        send("volume_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportMusicPreview(String str1, String str2, String str3, int num1, String str4, String str5, int num2) {
        send("music_preview", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "str5", str5, "num2", num2);
    }

    @Override
    public void reportTagImpression(String str1, String str2, String str3, int num1, String[] strs1, boolean flag1) {
        send("tag_impression", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "strs1", strs1, "flag1", flag1);
    }

    @Override
    public void reportTextClick(String str1, int num1) {
        send("text_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportVoiceoverDelete(String str1, String str2, String str3) {
        send("voiceover_delete", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportErrorShow(String str1, String str2) {
        send("error_show", "str1", str1, "str2", str2);
    }

    @Override
    public void reportCoverEdit(String str1, String str2, String str3) {
        send("cover_edit", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportTextStickerClick(String str1, String str2, int num1) {
        send("text_sticker_click", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportStickerCategoryClick(String str1, String str2, String str3, int num1) {
        send("sticker_category_click", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportFadeToggle(String str1, String str2, int num1) {
        send("fade_toggle", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportExportStart(String str1, String str2, int num1, int num2, JsonObject json1, boolean flag1) {
        send("export_start", "str1", str1, "str2", str2, "num1", num1, "num2", num2, "json1", json1, "flag1", flag1);
    }

    @Override
    public void reportEffectRemove(String str1, JsonObject json1, String str2, String str3, int num1) {
        send("effect_remove", "str1", str1, "json1", json1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportLinkClick(String str1, String str2) {
        send("link_click", "str1", str1, "str2", str2);
    }

    @Override
    public void reportStickerCategoryImpression(String str1, String str2, String str3, int num1) {
        send("sticker_category_impression", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportTextToSpeech(String str1, String str2, boolean flag1, int num1, int num2) {
        send("text_to_speech", "str1", str1, "str2", str2, "flag1", flag1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportMusicEntranceClick(String str1, int num1) {
        send("music_entrance_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportAlbumDone(String str1, String str2, int num1, int num2, JsonArray array1, boolean flag1) {
        send("album_done", "str1", str1, "str2", str2, "num1", num1, "num2", num2, "array1", array1, "flag1", flag1);
    }

    @Override
    public void reportTabImpression(String str1, String str2, int num1) {
        send("tab_impression", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportEditResult(String str1, JsonObject json1, int num1, JsonArray array1) {
        send("edit_result", "str1", str1, "json1", json1, "num1", num1, "array1", array1);
    }

    @Override
    public void reportEffectEntranceClick(String str1, int num1) {
        send("effect_entrance_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportRecordSummary(String str1, String str2, String str3, int num1, int num2, int num3, String[] strs1, String[] strs2, ArrayList<BeautyInfo> beautyInfos1,
      Boolean[] flags1, String str4, String str5, int num4, String str6, int num5, ArrayList<BeautyItem> beautyItems1, String[] strs3,
      boolean flag1, float[] values1) {
        send("record_summary", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "num2", num2, "num3", num3, "strs1", strs1, "strs2", strs2, "beautyInfos1", beautyInfos1, "flags1", flags1, "str4", str4, "str5", str5, "num4", num4, "str6", str6, "num5", num5, "beautyItems1", beautyItems1, "strs3", strs3, "flag1", flag1, "values1", values1);
    }

    @Override
    public void reportTemplateExport(String str1, String str2, int num1, JsonObject json1) {
        send("template_export", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportPreviewSeek(String str1, int num1, int num2) {
        send("preview_seek", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportMusicRecommend(String str1, int num1, String str2, String str3, int num2, String str4, String str5) {
        send("music_recommend", "str1", str1, "num1", num1, "str2", str2, "str3", str3, "num2", num2, "str4", str4, "str5", str5);
    }

    @Override
    public void reportFilterEntranceClick(String str1, int num1) {
        send("filter_entrance_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportEffectSearch(String str1, String str2, String str3, int num1) {
        send("effect_search", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportBeautyEntranceClick(String str1, int num1) {
        send("beauty_entrance_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportClipSpeedChange(String str1, String str2, int num1, int num2) {
        send("clip_speed_change", "str1", str1, "str2", str2, "num1", num1, "num2", num2);
    }

    @Override
    public void reportStickerSearch(String str1, String str2, int num1) {
        send("sticker_search", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportSwitchToggle(String str1, String str2, boolean flag1) {
        send("switch_toggle", "str1", str1, "str2", str2, "flag1", flag1);
    }

    @Override
    public void reportCoverImpression(String str1, String str2, int num1) {
        send("cover_impression", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportMusicRemove(String str1, String str2, String str3, int num1, String str4, String str5, int num2) {
        send("music_remove", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "str5", str5, "num2", num2);
    }

    @Override
    public void reportDraftDelete(String str1, String str2, int num1, JsonObject json1) {
        send("draft_delete", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportVideoCompress(String str1, String str2, boolean flag1, int num1, int num2, int num3) {
        send("video_compress", "str1", str1, "str2", str2, "flag1", flag1, "num1", num1, "num2", num2, "num3", num3);
    }

    @Override
    public void reportBannerClick(String str1, String str2) {
        send("banner_click", "str1", str1, "str2", str2);
    }

    @Override
    public void reportTemplateDownload(String str1, String str2, int num1, JsonObject json1) {
        send("template_download", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportRecordProgress(String str1, int num1, int num2) {
        send("record_progress", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportRecordStop(String str1, int num1, boolean flag1) {
        send("record_stop", "str1", str1, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportClipTrim(String str1, String str2, int num1, int num2, int num3) {
        send("clip_trim", "str1", str1, "str2", str2, "num1", num1, "num2", num2, "num3", num3);
    }

    @Override
    public void reportMusicShare(String str1, String str2, String str3, int num1, String str4, String str5, int num2) {
        send("music_share", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "str5", str5, "num2", num2);
    }

    @Override
    public void reportEffectPanelImpression(String str1, String str2, String str3, boolean flag1, String str4, String str5, int num1, String str6) {
        send("effect_panel_impression", "str1", str1, "str2", str2, "str3", str3, "flag1", flag1, "str4", str4, "str5", str5, "num1", num1, "str6", str6);
    }

    @Override
    public void reportEffectPreview(String str1, JsonObject json1, String str2, int num1) {
        send("effect_preview", "str1", str1, "json1", json1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportVoiceoverApply(String str1, String str2, int num1, boolean flag1, String str3, int num2) {
        send("voiceover_apply", "str1", str1, "str2", str2, "num1", num1, "flag1", flag1, "str3", str3, "num2", num2);
    }

    @Override
    public void reportEffectTabClick(String str1, String str2, int num1) {
        send("effect_tab_click", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportMusicTabClick(String str1, String str2, int num1) {
        send("music_tab_click", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportMediaEditDone(String str1, String str2, int num1, JsonArray array1, JsonArray array2, boolean flag1) {
        send("media_edit_done", "str1", str1, "str2", str2, "num1", num1, "array1", array1, "array2", array2, "flag1", flag1);
    }

    @Override
    public void reportCaptionApply(String str1, String str2, int num1, String str3, boolean flag1, int num2) {
        send("caption_apply", "str1", str1, "str2", str2, "num1", num1, "str3", str3, "flag1", flag1, "num2", num2);
    }

    @Override
    public void reportTemplatePreview(String str1, String str2, int num1, JsonObject json1, boolean flag1) {
        send("template_preview", "str1", str1, "str2", str2, "num1", num1, "json1", json1, "flag1", flag1);
    }

    @Override
    public void reportStickerEntranceClick(String str1, int num1) {
        send("sticker_entrance_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportCameraPermission(String str1, int num1, String str2, boolean flag1, int num2) {
        send("camera_permission", "str1", str1, "num1", num1, "str2", str2, "flag1", flag1, "num2", num2);
    }

    @Override
    public void reportAlbumImpression(String str1, String str2, JsonArray array1, int num1) {
        send("album_impression", "str1", str1, "str2", str2, "array1", array1, "num1", num1);
    }

    @Override
    public void reportMusicLibraryClick(String str1, String str2, String str3, int num1, boolean flag1, boolean flag2) {
        send("music_library_click", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "flag1", flag1, "flag2", flag2);
    }

    @Override
    public void reportMediaPreview(String str1, int num1, JsonArray array1, String str2) {
        send("media_preview", "str1", str1, "num1", num1, "array1", array1, "str2", str2);
    }

    @Override
    public void reportOriginalSoundToggle(String str1, String str2, boolean flag1, int num1) {
        send("original_sound_toggle", "str1", str1, "str2", str2, "flag1", flag1, "num1", num1);
    }

    @Override
    public void reportBannerImpression(String str1, String str2) {
        send("banner_impression", "str1", str1, "str2", str2);
    }

    @Override
    public void reportArrayEvent(String str1, String str2, JsonArray jsonArray1, int num1) {
        send("array_event", "str1", str1, "str2", str2, "jsonArray1", jsonArray1, "num1", num1);
    }

    @Override
    public void reportArrayPayload(String str1, String str2, JsonArray jsonArray1) {
        send("array_payload", "str1", str1, "str2", str2, "jsonArray1", jsonArray1);
    }

    @Override
    public void reportBackEvent(String str1, int num1) {
        send("back_event", "str1", str1, "num1", num1);
    }

    @Override
    public void reportBannerAction(String str1, String str2, int num1) {
        send("banner_action", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportBeautyApplied(String str1, String str2, int num1, ArrayList<BeautyItem> beautyItems1, int num2) {
        send("beauty_applied", "str1", str1, "str2", str2, "num1", num1, "beautyItems1", beautyItems1, "num2", num2);
    }

    @Override
    public void reportButtonBeauty(String str1, String str2, String str3, int num1, ArrayList<BeautyItem> beautyItems1, int num2) {
        send("button_beauty", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "beautyItems1", beautyItems1, "num2", num2);
    }

    @Override
    public void reportButtonDetail(String str1, String str2, String str3, int num1, String str4, String str5, int num2) {
        send("button_detail", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "str5", str5, "num2", num2);
    }

    @Override
    public void reportCancelCode(String str1, int num1) {
        send("cancel_code", "str1", str1, "num1", num1);
    }

    @Override
    public void reportCancelDetail(String str1, String str2, String str3, int num1, String str4, String str5, int num2) {
        send("cancel_detail", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "str5", str5, "num2", num2);
    }

    @Override
    public void reportCancelEvent(String str1, String str2, String str3, int num1, String str4) {
        send("cancel_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportCancelList(String str1, String str2, String str3, int num1, String[] strs1, boolean flag1) {
        send("cancel_list", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "strs1", strs1, "flag1", flag1);
    }

    @Override
    public void reportCaptureCloseButtonImpression(String str1, int num1) {
        send("capture_close_button_impression", "str1", str1, "num1", num1);
    }

    @Override
    public void reportCaptureEvent(String str1, String str2, String str3, int num1, String str4, String str5, int num2) {
        send("capture_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "str5", str5, "num2", num2);
    }

    @Override
    public void reportCaptureFlags(String str1, String str2, boolean flag1, int num1, int num2, int num3) {
        send("capture_flags", "str1", str1, "str2", str2, "flag1", flag1, "num1", num1, "num2", num2, "num3", num3);
    }

    @Override
    public void reportCaptureName(String str1, String str2) {
        send("capture_name", "str1", str1, "str2", str2);
    }

    @Override
    public void reportCapturePayload(String str1, String str2, int num1, JsonObject json1) {
        send("capture_payload", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportClipAction(String str1, int num1, String str2, int num2, boolean flag1) {
        send("clip_action", "str1", str1, "num1", num1, "str2", str2, "num2", num2, "flag1", flag1);
    }

    @Override
    public void reportCloseButtonImpression(String str1, int num1) {
        send("close_button_impression", "str1", str1, "num1", num1);
    }

    @Override
    public void reportCloseDetail(String str1, int num1, boolean flag1, boolean flag2, String str2, String str3) {
        send("close_detail", "str1", str1, "num1", num1, "flag1", flag1, "flag2", flag2, "str2", str2, "str3", str3);
    }

    @Override
    public void reportComplexEvent(String str1, String str2, int num1, JsonObject json1) {
        send("complex_event", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportConfirmClick(String str1, int num1) {
        send("confirm_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportCropEvent(String str1, String str2, String str3, int num1, boolean flag1, boolean flag2) {
        send("crop_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "flag1", flag1, "flag2", flag2);
    }

    @Override
    public void reportCropFlag(String str1, String str2, boolean flag1, int num1) {
        send("crop_flag", "str1", str1, "str2", str2, "flag1", flag1, "num1", num1);
    }

    @Override
    public void reportCropName(String str1, String str2) {
        send("crop_name", "str1", str1, "str2", str2);
    }

    @Override
    public void reportDataEvent(String str1, String str2, int num1, JsonObject json1) {
        send("data_event", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportDeleteDetail(String str1, String str2, String str3) {
        send("delete_detail", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportDeleteEvent(String str1, int num1) {
        send("delete_event", "str1", str1, "num1", num1);
    }

    @Override
    public void reportDeleteName(String str1, String str2) {
        send("delete_name", "str1", str1, "str2", str2);
    }

    @Override
    public void reportDialogDetail(String str1, String str2, String str3, int num1, String str4) {
        send("dialog_detail", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportDialogEvent(String str1, int num1) {
        send("dialog_event", "str1", str1, "num1", num1);
    }

    @Override
    public void reportDiscardCancel(String str1, int num1, int num2) {
        send("discard_cancel", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportDiscardConfirm(String str1, int num1, int num2) {
        send("discard_confirm", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportDiscardPopupImpression(String str1, int num1, int num2) {
        send("discard_popup_impression", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportDoneButtonImpression(String str1, int num1) {
        send("done_button_impression", "str1", str1, "num1", num1);
    }

    @Override
    public void reportDoneClick(String str1, int num1) {
        send("done_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportDownloadDetail(String str1, String str2, int num1, int num2, JsonArray jsonArray1, boolean flag1) {
        send("download_detail", "str1", str1, "str2", str2, "num1", num1, "num2", num2, "jsonArray1", jsonArray1, "flag1", flag1);
    }

    @Override
    public void reportDownloadIndex(String str1, String str2, int num1) {
        send("download_index", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportEditStep(String str1, String str2, String str3, int num1, int num2, String str4, int num3) {
        send("edit_step", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "num2", num2, "str4", str4, "num3", num3);
    }

    @Override
    public void reportEffectDetail(String str1, String str2, String str3, boolean flag1, String str4, String str5, int num1, String str6) {
        send("effect_detail", "str1", str1, "str2", str2, "str3", str3, "flag1", flag1, "str4", str4, "str5", str5, "num1", num1, "str6", str6);
    }

    @Override
    public void reportEffectEvent(String str1, String str2, String str3, int num1, String str4, String str5, int num2) {
        send("effect_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "str5", str5, "num2", num2);
    }

    @Override
    public void reportEffectFull(String str1, String str2, int num1, boolean flag1, String str3, int num2) {
        send("effect_full", "str1", str1, "str2", str2, "num1", num1, "flag1", flag1, "str3", str3, "num2", num2);
    }

    @Override
    public void reportEnterPage(String str1, int num1) {
        send("enter_page", "str1", str1, "num1", num1);
    }

    @Override
    public void reportErrorDetail(String str1, String str2, String str3, String str4) {
        send("error_detail", "str1", str1, "str2", str2, "str3", str3, "str4", str4);
    }

    @Override
    public void reportErrorEvent(String str1, String str2, int num1, boolean flag1) {
        send("error_event", "str1", str1, "str2", str2, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportErrorPayload(String str1, String str2, String str3, String str4, String str5, String str6, JsonObject json1) {
        send("error_payload", "str1", str1, "str2", str2, "str3", str3, "str4", str4, "str5", str5, "str6", str6, "json1", json1);
    }

    @Override
    public void reportErrorViewShown(String str1, String str2, int num1) {
        send("error_view_shown", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportExitDialogCancel(String str1, String str2, int num1) {
        send("exit_dialog_cancel", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportExitDialogDiscard(String str1, String str2, int num1) {
        send("exit_dialog_discard", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportExitDialogShow(String str1, String str2, int num1) {
        send("exit_dialog_show", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportExportDetail(String str1, int num1, String str2, boolean flag1, String str3) {
        send("export_detail", "str1", str1, "num1", num1, "str2", str2, "flag1", flag1, "str3", str3);
    }

    @Override
    public void reportExportStart(String str1, String str2, String str3, int num1, String str4, String str5, int num2) {
        send("export_start", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "str5", str5, "num2", num2);
    }

    @Override
    public void reportFeatureEvent(String str1, String str2, int num1) {
        send("feature_event", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportFeatureResult(String str1, String str2, int num1) {
        send("feature_result", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportFeatureToggle(String str1, String str2, String str3, int num1, boolean flag1) {
        send("feature_toggle", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportFeatureUsage(String str1, String str2, int num1) {
        send("feature_usage", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportFilterEvent(String str1, String str2, int num1, String str3, boolean flag1, boolean flag2, int num2) {
        send("filter_event", "str1", str1, "str2", str2, "num1", num1, "str3", str3, "flag1", flag1, "flag2", flag2, "num2", num2);
    }

    @Override
    public void reportFilterPayload(String str1, String str2, int num1, JsonObject json1) {
        send("filter_payload", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportFilterSize(String str1, String str2, int num1, int num2, int num3) {
        send("filter_size", "str1", str1, "str2", str2, "num1", num1, "num2", num2, "num3", num3);
    }

    @Override
    public void reportFinishDetail(String str1, String str2, String str3) {
        send("finish_detail", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportFinishPayload(String str1, String str2, int num1, JsonObject json1) {
        send("finish_payload", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportFinishResult(String str1, String str2, String str3, int num1) {
        send("finish_result", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportFlagEvent(String str1, String str2, boolean flag1, int num1, int num2) {
        send("flag_event", "str1", str1, "str2", str2, "flag1", flag1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportFlagEventAlt(String str1, String str2, boolean flag1, int num1, int num2) {
        send("flag_event_alt", "str1", str1, "str2", str2, "flag1", flag1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportFullEvent(String str1, String str2, String str3, int num1, String str4, int num2) {
        send("full_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "num2", num2);
    }

    @Override
    public void reportFullRecord(String str1, String str2, String str3, String str4, int num1, String str5, JsonObject json1, String str6, int num2, boolean flag1, int num3, boolean flag2, int num4, int num5, int num6, int num7) {
        send("full_record", "str1", str1, "str2", str2, "str3", str3, "str4", str4, "num1", num1, "str5", str5, "json1", json1, "str6", str6, "num2", num2, "flag1", flag1, "num3", num3, "flag2", flag2, "num4", num4, "num5", num5, "num6", num6, "num7", num7);
    }

    @Override
    public void reportIndexEvent(String str1, int num1) {
        send("index_event", "str1", str1, "num1", num1);
    }

    @Override
    public void reportInitEvent(String str1, String str2) {
        send("init_event", "str1", str1, "str2", str2);
    }

    @Override
    public void reportInitPayload(String str1, JsonObject json1, String str2, int num1, JsonObject json2) {
        send("init_payload", "str1", str1, "json1", json1, "str2", str2, "num1", num1, "json2", json2);
    }

    @Override
    public void reportKeepVideoSoundClick(String str1, int num1, boolean flag1) {
        send("keep_video_sound_click", "str1", str1, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportKeyValue(String str1, String str2) {
        send("key_value", "str1", str1, "str2", str2);
    }

    @Override
    public void reportLabelEvent(String str1, String str2, int num1) {
        send("label_event", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportLibraryBackClick(String str1, int num1) {
        send("library_back_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportLoadDetail(String str1, String str2, String str3, int num1) {
        send("load_detail", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportLoadEvent(String str1, JsonObject json1, String str2, String str3, int num1) {
        send("load_event", "str1", str1, "json1", json1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportLoadSize(String str1, String str2, String str3, int num1, int num2, String str4, int num3) {
        send("load_size", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "num2", num2, "str4", str4, "num3", num3);
    }

    @Override
    public void reportLoadSource(String str1, String str2, String str3) {
        send("load_source", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportMaterialEvent(String str1, String str2, String str3, int num1) {
        send("material_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportMediaClick(String str1, String str2, String str3) {
        send("media_click", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportMenuClick(String str1, String str2, int num1, boolean flag1, boolean flag2, int num2) {
        send("menu_click", "str1", str1, "str2", str2, "num1", num1, "flag1", flag1, "flag2", flag2, "num2", num2);
    }

    @Override
    public void reportMusicArrays(String str1, String str2, int num1, JsonArray jsonArray1, JsonArray jsonArray2, boolean flag1) {
        send("music_arrays", "str1", str1, "str2", str2, "num1", num1, "jsonArray1", jsonArray1, "jsonArray2", jsonArray2, "flag1", flag1);
    }

    @Override
    public void reportMusicDetail(String str1, String str2, int num1) {
        send("music_detail", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportMusicEvent(String str1, String str2, int num1) {
        send("music_event", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportMusicFull(String str1, String str2, int num1, String str3, boolean flag1, int num2) {
        send("music_full", "str1", str1, "str2", str2, "num1", num1, "str3", str3, "flag1", flag1, "num2", num2);
    }

    @Override
    public void reportMusicPanelImpression(String str1, int num1, boolean flag1) {
        send("music_panel_impression", "str1", str1, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportMusicSelection(String str1, String str2, String str3, int num1, String str4, int num2, int num3) {
        send("music_selection", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "num2", num2, "num3", num3);
    }

    @Override
    public void reportMusicTabClick(String str1, int num1) {
        send("music_tab_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportMusicTabImpression(String str1, int num1) {
        send("music_tab_impression", "str1", str1, "num1", num1);
    }

    @Override
    public void reportNameValue(String str1, String str2) {
        send("name_value", "str1", str1, "str2", str2);
    }

    @Override
    public void reportNextButtonImpression(String str1, int num1) {
        send("next_button_impression", "str1", str1, "num1", num1);
    }

    @Override
    public void reportOptionChange(String str1, String str2, boolean flag1) {
        send("option_change", "str1", str1, "str2", str2, "flag1", flag1);
    }

    @Override
    public void reportOrderEvent(String str1, String str2, String str3, int num1) {
        send("order_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportPageEvent(String str1, int num1) {
        send("page_event", "str1", str1, "num1", num1);
    }

    @Override
    public void reportPageSelect(String str1, String str2, boolean flag1, String str3) {
        send("page_select", "str1", str1, "str2", str2, "flag1", flag1, "str3", str3);
    }

    @Override
    public void reportPairEvent(String str1, String str2, int num1) {
        send("pair_event", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportPauseArray(String str1, String str2, JsonArray jsonArray1, int num1) {
        send("pause_array", "str1", str1, "str2", str2, "jsonArray1", jsonArray1, "num1", num1);
    }

    @Override
    public void reportPauseDetail(String str1, String str2, String str3, int num1, int num2, String str4, int num3) {
        send("pause_detail", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "num2", num2, "str4", str4, "num3", num3);
    }

    @Override
    public void reportPauseFull(String str1, String str2, String str3, boolean flag1, String str4, String str5, int num1, String str6) {
        send("pause_full", "str1", str1, "str2", str2, "str3", str3, "flag1", flag1, "str4", str4, "str5", str5, "num1", num1, "str6", str6);
    }

    @Override
    public void reportPayloadEvent(String str1, JsonObject json1, int num1) {
        send("payload_event", "str1", str1, "json1", json1, "num1", num1);
    }

    @Override
    public void reportPayloadWithSource(String str1, JsonObject json1, String str2, String str3, int num1) {
        send("payload_with_source", "str1", str1, "json1", json1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportPermissionDialogCancelClick(String str1, int num1) {
        send("permission_dialog_cancel_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportPermissionDialogSettingClick(String str1, int num1) {
        send("permission_dialog_setting_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportPermissionDialogShow(String str1, int num1) {
        send("permission_dialog_show", "str1", str1, "num1", num1);
    }

    @Override
    public void reportPermissionResult(String str1, String str2, String str3) {
        send("permission_result", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportPreviewPage(String str1, String str2, String str3) {
        send("preview_page", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportProgressEvent(String str1, String str2, int num1, int num2) {
        send("progress_event", "str1", str1, "str2", str2, "num1", num1, "num2", num2);
    }

    @Override
    public void reportPublishAttempt(String str1, String str2, String str3, int num1, String str4, String str5, int num2) {
        send("publish_attempt", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4, "str5", str5, "num2", num2);
    }

    @Override
    public void reportRangeEvent(String str1, int num1, int num2) {
        send("range_event", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportRatioEvent(String str1, String str2, int num1, int num2) {
        send("ratio_event", "str1", str1, "str2", str2, "num1", num1, "num2", num2);
    }

    @Override
    public void reportRecordBatch(String str1, String str2, String str3, int num1, Integer[] ints1, ArrayList<BeautyItem> beautyItems1, int num2) {
        send("record_batch", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "ints1", ints1, "beautyItems1", beautyItems1, "num2", num2);
    }

    @Override
    public void reportRecordClick(String str1, int num1, boolean flag1) {
        send("record_click", "str1", str1, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportRecordCode(String str1, int num1) {
        send("record_code", "str1", str1, "num1", num1);
    }

    @Override
    public void reportRecordDetail(String str1, String str2, String str3, int num1) {
        send("record_detail", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportRecordIndex(String str1, String str2, int num1) {
        send("record_index", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportRecordName(String str1, String str2) {
        send("record_name", "str1", str1, "str2", str2);
    }

    @Override
    public void reportRecordStart(String str1, int num1, String str2, String str3, int num2, String str4, String str5) {
        send("record_start", "str1", str1, "num1", num1, "str2", str2, "str3", str3, "num2", num2, "str4", str4, "str5", str5);
    }

    @Override
    public void reportRenderFull(String str1, String str2, String str3, int num1, int num2, int num3, String[] strs1, String[] strs2, ArrayList<BeautyInfo> beautyInfos1, Boolean[] flags1, String str4, String str5, int num4, String str6, int num5, ArrayList<BeautyItem> beautyItems1, String[] strs3, boolean flag1, float[] floats1) {
        send("render_full", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "num2", num2, "num3", num3, "strs1", strs1, "strs2", strs2, "beautyInfos1", beautyInfos1, "flags1", flags1, "str4", str4, "str5", str5, "num4", num4, "str6", str6, "num5", num5, "beautyItems1", beautyItems1, "strs3", strs3, "flag1", flag1, "floats1", floats1);
    }

    @Override
    public void reportRenderPayload(String str1, String str2, int num1, JsonObject json1) {
        send("render_payload", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportResourceEvent(String str1, String str2, String str3, int num1, String str4) {
        send("resource_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportResumeDetail(String str1, String str2, String str3, int num1, String str4) {
        send("resume_detail", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportResumeFull(String str1, String str2, String str3, String str4, String str5, int num1, boolean flag1, int num2) {
        send("resume_full", "str1", str1, "str2", str2, "str3", str3, "str4", str4, "str5", str5, "num1", num1, "flag1", flag1, "num2", num2);
    }

    @Override
    public void reportResumeList(String str1, String str2, String[] strs1, String str3, int num1) {
        send("resume_list", "str1", str1, "str2", str2, "strs1", strs1, "str3", str3, "num1", num1);
    }

    @Override
    public void reportRetryClick(String str1, String str2, int num1) {
        send("retry_click", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportRetryDetail(String str1, String str2, int num1) {
        send("retry_detail", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportRetryEvent(String str1, String str2, int num1) {
        send("retry_event", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportSaveEvent(String str1, String str2, JsonArray jsonArray1, String str3, int num1, String str4) {
        send("save_event", "str1", str1, "str2", str2, "jsonArray1", jsonArray1, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportSaveName(String str1, String str2) {
        send("save_name", "str1", str1, "str2", str2);
    }

    @Override
    public void reportSaveText(String str1, String str2) {
        send("save_text", "str1", str1, "str2", str2);
    }

    @Override
    public void reportSearchPayload(String str1, String str2, int num1, JsonObject json1) {
        send("search_payload", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportSearchResult(String str1, String str2, int num1) {
        send("search_result", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportSelection(String str1, String str2, String str3, int num1, boolean flag1) {
        send("selection", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportSessionEvent(String str1, String str2, int num1) {
        send("session_event", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportShareDetail(String str1, String str2, String str3, int num1) {
        send("share_detail", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportShareIndex(String str1, String str2, int num1) {
        send("share_index", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportSharePayload(String str1, String str2, int num1, int num2, JsonObject json1, boolean flag1) {
        send("share_payload", "str1", str1, "str2", str2, "num1", num1, "num2", num2, "json1", json1, "flag1", flag1);
    }

    @Override
    public void reportShortEvent(String str1, String str2, String str3, int num1, String str4) {
        send("short_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportShowEvent(String str1, String str2, String str3) {
        send("show_event", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportSimpleEvent(String str1, String str2) {
        send("simple_event", "str1", str1, "str2", str2);
    }

    @Override
    public void reportSizeEvent(String str1, String str2, String str3, int num1, int num2) {
        send("size_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "num2", num2);
    }

    @Override
    public void reportSourceEvent(String str1, String str2, String str3, String str4, int num1) {
        send("source_event", "str1", str1, "str2", str2, "str3", str3, "str4", str4, "num1", num1);
    }

    @Override
    public void reportStatusEvent(String str1, int num1) {
        send("status_event", "str1", str1, "num1", num1);
    }

    @Override
    public void reportStickerLimitReached(String str1, int num1) {
        send("sticker_limit_reached", "str1", str1, "num1", num1);
    }

    @Override
    public void reportStopCount(String str1, int num1) {
        send("stop_count", "str1", str1, "num1", num1);
    }

    @Override
    public void reportStopDetail(String str1, String str2, int num1) {
        send("stop_detail", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportStopEvent(String str1, String str2, String str3) {
        send("stop_event", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void reportStopPayload(String str1, String str2, int num1, JsonObject json1) {
        send("stop_payload", "str1", str1, "str2", str2, "num1", num1, "json1", json1);
    }

    @Override
    public void reportSwipeDetail(String str1, String str2, String str3, String str4, String str5, int num1, boolean flag1, int num2, boolean flag2) {
        send("swipe_detail", "str1", str1, "str2", str2, "str3", str3, "str4", str4, "str5", str5, "num1", num1, "flag1", flag1, "num2", num2, "flag2", flag2);
    }

    @Override
    public void reportSwipeDetail(String str1, String str2, String str3, String str4, String str5, int num1, int num2) {
        send("swipe_detail", "str1", str1, "str2", str2, "str3", str3, "str4", str4, "str5", str5, "num1", num1, "num2", num2);
    }

    @Override
    public void reportSwipeEvent(String str1, String str2, String str3, int num1) {
        send("swipe_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportSwipeFlags(String str1, String str2, int num1, boolean flag1, boolean flag2, int num2) {
        send("swipe_flags", "str1", str1, "str2", str2, "num1", num1, "flag1", flag1, "flag2", flag2, "num2", num2);
    }

    @Override
    public void reportSwitchEvent(String str1, String str2, boolean flag1, String str3, int num1) {
        send("switch_event", "str1", str1, "str2", str2, "flag1", flag1, "str3", str3, "num1", num1);
    }

    @Override
    public void reportSwitchState(String str1, boolean flag1, int num1) {
        send("switch_state", "str1", str1, "flag1", flag1, "num1", num1);
    }

    @Override
    public void reportTabIndex(String str1, int num1) {
        send("tab_index", "str1", str1, "num1", num1);
    }

    @Override
    public void reportTabName(String str1, String str2) {
        send("tab_name", "str1", str1, "str2", str2);
    }

    @Override
    public void reportTemplateCloseClick(String str1, String str2, int num1) {
        send("template_close_click", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportTemplateConfirmClick(String str1, String str2, int num1) {
        send("template_confirm_click", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportTemplateDiscard(String str1, String str2, boolean flag1) {
        send("template_discard", "str1", str1, "str2", str2, "flag1", flag1);
    }

    @Override
    public void reportTemplateDiscardCancel(String str1, int num1, int num2) {
        send("template_discard_cancel", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportTemplateDiscardConfirm(String str1, int num1, int num2) {
        send("template_discard_confirm", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportTemplateDiscardPopupImpression(String str1, int num1, int num2) {
        send("template_discard_popup_impression", "str1", str1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportTemplateEvent(String str1, String str2, String str3, int num1, String str4) {
        send("template_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportTemplateTrimActions(String str1, JsonObject json1, String str2, int num1) {
        send("template_trim_actions", "str1", str1, "json1", json1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportTemplateTrimPageView(String str1, String str2, int num1, boolean flag1) {
        send("template_trim_page_view", "str1", str1, "str2", str2, "num1", num1, "flag1", flag1);
    }

    @Override
    public void reportTemplateUse(String str1, String str2, String str3, int num1) {
        send("template_use", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportTimerFlag(String str1, String str2, boolean flag1) {
        send("timer_flag", "str1", str1, "str2", str2, "flag1", flag1);
    }

    @Override
    public void reportToggleSwitch(String str1, String str2, int num1) {
        send("toggle_switch", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportTrimActions(String str1, int num1, JsonObject json1, String str2, int num2) {
        send("trim_actions", "str1", str1, "num1", num1, "json1", json1, "str2", str2, "num2", num2);
    }

    @Override
    public void reportTrimArray(String str1, String str2, JsonArray jsonArray1, int num1) {
        send("trim_array", "str1", str1, "str2", str2, "jsonArray1", jsonArray1, "num1", num1);
    }

    @Override
    public void reportTrimCount(String str1, int num1) {
        send("trim_count", "str1", str1, "num1", num1);
    }

    @Override
    public void reportTrimEvent(String str1, String str2, int num1, JsonObject json1, boolean flag1) {
        send("trim_event", "str1", str1, "str2", str2, "num1", num1, "json1", json1, "flag1", flag1);
    }

    @Override
    public void reportTrimPageView(String str1, int num1, String str2, boolean flag1, int num2) {
        send("trim_page_view", "str1", str1, "num1", num1, "str2", str2, "flag1", flag1, "num2", num2);
    }

    @Override
    public void reportTripleEvent(String str1, String str2, String str3, int num1, String str4) {
        send("triple_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void reportTypedEvent(String str1, String str2, int num1) {
        send("typed_event", "str1", str1, "str2", str2, "num1", num1);
    }

    @Override
    public void reportUploadDetail(String str1, String str2, String str3, int num1) {
        send("upload_detail", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportUploadEvent(String str1, JsonObject json1, String str2, String str3, int num1) {
        send("upload_event", "str1", str1, "json1", json1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void reportUploadFlags(String str1, String str2, boolean flag1, int num1, int num2) {
        send("upload_flags", "str1", str1, "str2", str2, "flag1", flag1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportUploadName(String str1, String str2) {
        send("upload_name", "str1", str1, "str2", str2);
    }

    @Override
    public void reportVoiceoverPageSummary(String str1, JsonObject json1, int num1, JsonArray jsonArray1) {
        send("voiceover_page_summary", "str1", str1, "json1", json1, "num1", num1, "jsonArray1", jsonArray1);
    }

    @Override
    public void reportVoiceoverPageView(String str1, int num1, int num2, boolean flag1) {
        send("voiceover_page_view", "str1", str1, "num1", num1, "num2", num2, "flag1", flag1);
    }

    @Override
    public void reportVolumeTabClick(String str1, int num1) {
        send("volume_tab_click", "str1", str1, "num1", num1);
    }

    @Override
    public void reportVolumeTabImpression(String str1, int num1) {
        send("volume_tab_impression", "str1", str1, "num1", num1);
    }

    @Override
    public void reportWarnEvent(String str1, String str2, boolean flag1, int num1, int num2) {
        send("warn_event", "str1", str1, "str2", str2, "flag1", flag1, "num1", num1, "num2", num2);
    }

    @Override
    public void reportWarnPayload(String str1, String str2, JsonArray jsonArray1, int num1) {
        send("warn_payload", "str1", str1, "str2", str2, "jsonArray1", jsonArray1, "num1", num1);
    }

    @Override
    public void reportWarnText(String str1, String str2) {
        send("warn_text", "str1", str1, "str2", str2);
    }

    @Override
    public void searchEvent(String str1, String str2, String str3, int num1) {
        send("search_event", "str1", str1, "str2", str2, "str3", str3, "num1", num1);
    }

    @Override
    public void trackBottomPreviewClick(String str1, String str2, String str3, boolean flag1) {
        send("track_bottom_preview_click", "str1", str1, "str2", str2, "str3", str3, "flag1", flag1);
    }

    @Override
    public void trackBottomRemoveClick(String str1, String str2, String str3) {
        send("track_bottom_remove_click", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void trackCameraExit(String str1, String str2, String str3, int num1, String str4) {
        send("track_camera_exit", "str1", str1, "str2", str2, "str3", str3, "num1", num1, "str4", str4);
    }

    @Override
    public void trackDeleteMedia(String str1, String str2, String str3) {
        send("track_delete_media", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void trackExitAction(String str1, String str2, String str3) {
        send("track_exit_action", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void trackFolderClick(String str1, boolean flag1, String str2) {
        send("track_folder_click", "str1", str1, "flag1", flag1, "str2", str2);
    }

    @Override
    public void trackGalleryPreview(String str1, String str2, String str3) {
        send("track_gallery_preview", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void trackMediaPreview(String str1, String str2, String str3) {
        send("track_media_preview", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void trackMediaSelect(String str1, String str2, String str3, String str4) {
        send("track_media_select", "str1", str1, "str2", str2, "str3", str3, "str4", str4);
    }

    @Override
    public void trackNextClick(String str1, JsonArray jsonArray1, String str2) {
        send("track_next_click", "str1", str1, "jsonArray1", jsonArray1, "str2", str2);
    }

    @Override
    public void trackSingleMediaSelect(String str1, String str2, String str3, String str4) {
        send("track_single_media_select", "str1", str1, "str2", str2, "str3", str3, "str4", str4);
    }

    @Override
    public void trackSlotClick(String str1, String str2, String str3, boolean flag1) {
        send("track_slot_click", "str1", str1, "str2", str2, "str3", str3, "flag1", flag1);
    }

    @Override
    public void trackStickerApply(String str1, String str2, int num1, int num2) {
        send("track_sticker_apply", "str1", str1, "str2", str2, "num1", num1, "num2", num2);
    }

    @Override
    public void trackStickerDestroy(String str1, int num1) {
        send("track_sticker_destroy", "str1", str1, "num1", num1);
    }

    @Override
    public void trackStickerFinish(String str1, int num1) {
        send("track_sticker_finish", "str1", str1, "num1", num1);
    }

    @Override
    public void trackStickerRefresh(String str1, int num1) {
        send("track_sticker_refresh", "str1", str1, "num1", num1);
    }

    @Override
    public void trackStickerResume(String str1, int num1) {
        send("track_sticker_resume", "str1", str1, "num1", num1);
    }

    @Override
    public void trackStickerSelect(String str1, String str2, int num1, int num2) {
        send("track_sticker_select", "str1", str1, "str2", str2, "num1", num1, "num2", num2);
    }

    @Override
    public void trackTopBarClick(String str1, String str2, String str3) {
        send("track_top_bar_click", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void trackMediaClick(String str1, String str2, String str3) {
        send("track_media_click", "str1", str1, "str2", str2, "str3", str3);
    }

    @Override
    public void trackPageSelect(String str1, String str2, boolean flag1, String str3) {
        send("track_page_select", "str1", str1, "str2", str2, "flag1", flag1, "str3", str3);
    }

    @Override
    public void trackTemplateConfirm(String str1, int num1, JsonArray jsonArray1, String str2) {
        send("track_template_confirm", "str1", str1, "num1", num1, "jsonArray1", jsonArray1, "str2", str2);
    }

    @Override
    public void trackSelection(String str1, String str2, String str3, String str4) {
        send("track_selection", "str1", str1, "str2", str2, "str3", str3, "str4", str4);
    }

    @Override
    public void reportJsonEvent(String str1, JsonArray jsonArray1, String str2) {
        send("json_event", "str1", str1, "jsonArray1", jsonArray1, "str2", str2);
    }

    @Override
    public void reportGiveUpPopShow(String jobId, JsonArray processMedia, int pageIndex) {
        send("give_up_pop_show", "job_id", jobId, "process_media", processMedia, "page_index", pageIndex);
    }

    @Override
    public void reportGiveUpConfirm(String jobId, JsonArray processMedia, int pageIndex) {
        send("give_up_confirm", "job_id", jobId, "process_media", processMedia, "page_index", pageIndex);
    }

    @Override
    public void reportGiveUpCancel(String jobId, int pageIndex) {
        send("give_up_cancel", "job_id", jobId, "page_index", pageIndex);
    }

    @Override
    public void reportMagicAction(String jobId, String mediaType, String magicId, String action, int pageIndex) {
        send("magic_action", "job_id", jobId, "media_type", mediaType, "magic_id", magicId, "action", action,
                "page_index", pageIndex);
    }

    @Override
    public void reportPageAction(String jobId, String action, int mediaCount, int videoDuration, int pageIndex) {
        send("page_action", "job_id", jobId, "action", action, "media_count", mediaCount, "video_duration",
                videoDuration, "page_index", pageIndex);
    }

    @Override
    public void reportVoiceoverAction(String jobId, String action, int videoDuration, int pageIndex,
            JsonArray segments, boolean keepVideoSound) {
        send("voiceover_action", "job_id", jobId, "action", action, "video_duration", videoDuration, "page_index",
                pageIndex, "voiceover_segments", segments, "keep_video_sound", keepVideoSound);
    }

    @Override
    public void reportBackClick(String jobId, String mediaType, int pageIndex) {
        send("back_click", "job_id", jobId, "media_type", mediaType, "page_index", pageIndex);
    }

    @Override
    public void reportUpload(String jobId, JsonArray processMedia, String templateId, int pageIndex,
            String fromSource) {
        send("upload", "job_id", jobId, "process_media", processMedia, "template_id", templateId, "page_index",
                pageIndex, "from_source", fromSource);
    }

    @Override
    public void trackTextAccumulate(String jobId, int sourceType, JsonObject extra, boolean isCreated) {
        send("text_accumulate", "job_id", jobId, "source_type", sourceType, "extra", extra, "is_created", isCreated);
    }

    @Override
    public void trackStickerAccumulate(String jobId, int sourceType, int pageType, JsonObject extra) {
        send("sticker_accumulate", "job_id", jobId, "source_type", sourceType, "page_type", pageType, "extra", extra);
    }

    @Override
    public void trackTextAction(String jobId, JsonObject extra, String mediaType, String actionType, int sourceType) {
        send("text_action", "job_id", jobId, "extra", extra, "media_type", mediaType, "action_type", actionType,
                "source_type", sourceType);
    }

    @Override
    public void trackStickerAction(String jobId, JsonObject extra, String mediaType, String actionType,
            int sourceType) {
        send("sticker_action", "job_id", jobId, "extra", extra, "media_type", mediaType, "action_type", actionType,
                "source_type", sourceType);
    }
}
