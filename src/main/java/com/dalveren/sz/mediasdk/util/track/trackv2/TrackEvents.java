/*
 * Builds the parameter maps for analytics events in the media creation flow: each static method
 * takes page and creation identifiers plus event-specific fields and returns a fresh HashMap whose
 * "event_name" entry names the event. Every method stores "creation_id", "current_page",
 * "pre_page" and "business_id". The music methods add the track's request, id, name, creator, rank
 * and category fields, and a few methods add one or more extra fields. Nothing is shared between
 * calls, so callers may add keys to or change the returned map freely. No method validates or
 * converts its arguments.
 */
package com.dalveren.sz.mediasdk.util.track.trackv2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless holder of static builders; the string keys are written literally in each method, so a
 * key renamed in one method stays unchanged in the others.
 */
public class TrackEvents {

  /**
   * Records only page context and the creation id; arguments pass straight through, and a null
   * argument is stored as a null value because HashMap permits null values.
   */
  public static Map<String, Object> enterMusicLibraryPage(String businessId,
      String currentPage, String prePage, String creationId, boolean videoMute,
      boolean originVolumeBtnClick) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "enter_music_library_page");
    map.put("creation_id", creationId);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Adds "pre_request_id" to the common page fields; the id is stored as given, so an empty or
   * null id is reported as such.
   */
  public static Map<String, Object> enterVideoCreatePage(String businessId,
      String currentPage, String prePage, String pre_request_id,
      String creation_id, boolean videoMute, boolean originVolumeBtnClick) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "enter_video_create_page");
    map.put("pre_request_id", pre_request_id);
    map.put("creation_id", creation_id);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * The videoPath argument is stored under the key "video_source"; for example, passing "clip.mp4"
   * yields video_source=clip.mp4 in the map.
   */
  public static Map<String, Object> enterVideoEditPage(String businessId,
      String currentPage, String prePage, String creation_id, String videoPath,
      boolean videoMute, boolean originVolumeBtnClick) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "enter_video_edit_page");
    map.put("creation_id", creation_id);
    map.put("video_source", videoPath);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Same keys as enterMusicLibraryPage, so the two events differ only in "event_name".
   */
  public static Map<String, Object> enterVideoLibraryPage(String businessId,
      String currentPage, String prePage, String creation_id, boolean videoMute,
      boolean originVolumeBtnClick) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "enter_video_library_page");
    map.put("creation_id", creation_id);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Carries the five common fields only.
   */
  public static Map<String, Object> musicButtonClick(String businessId, String currentPage,
      String prePage, String creationId) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "music_button_click");
    map.put("creation_id", creationId);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * triggerMode is stored under "trigger_mode" as a free string; no set of allowed values is
   * checked here.
   */
  public static Map<String, Object> musicCreateEntranceClick(
      String businessId,
      String currentPage, String prePage, String creationId, String triggerMode) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "music_create_entrance_click");
    map.put("creation_id", creationId);
    map.put("trigger_mode", triggerMode);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * The music shape shared with musicCutButtonClick, musicPlay, musicPlayComplete, musicShow and
   * musicUse: request_id, music_id, music_name, music_creator_id, rank and music_category, plus
   * the common fields. rank arrives as a String, so a list position is reported in whatever text
   * form the caller formats it.
   */
  public static Map<String, Object> musicCutAbandon(
      String businessId, String currentPage, String prePage, String creationId,
      String request_id, String music_id, String music_name, String music_creator_id,
      String rank, String music_category) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "music_cut_abandon");
    map.put("creation_id", creationId);
    map.put("request_id", request_id);
    map.put("music_id", music_id);
    map.put("music_name", music_name);
    map.put("music_creator_id", music_creator_id);
    map.put("rank", rank);
    map.put("music_category", music_category);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Same keys as musicCutAbandon; only the event name differs.
   */
  public static Map<String, Object> musicCutButtonClick(
      String businessId, String currentPage, String prePage, String creationId,
      String request_id, String music_id, String music_name, String music_creator_id,
      String rank, String music_category) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "music_cut_button_click");
    map.put("creation_id", creationId);
    map.put("request_id", request_id);
    map.put("music_id", music_id);
    map.put("music_name", music_name);
    map.put("music_creator_id", music_creator_id);
    map.put("rank", rank);
    map.put("music_category", music_category);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Extends the shared music shape with "begin_time", "end_time" and "current_music_id", all
   * caller-supplied strings, so the units of the cut range are whatever the caller formats;
   * music_id and current_music_id are separate keys and may hold different ids.
   */
  public static Map<String, Object> musicCutSuccess(
      String businessId, String currentPage, String prePage, String creationId,
      String request_id, String music_id, String music_name, String music_creator_id,
      String rank, String music_category, String beginTime, String endTime,
      String current_music_id) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "music_cut_success");
    map.put("creation_id", creationId);
    map.put("request_id", request_id);
    map.put("music_id", music_id);
    map.put("music_name", music_name);
    map.put("music_creator_id", music_creator_id);
    map.put("rank", rank);
    map.put("music_category", music_category);
    map.put("begin_time", beginTime);
    map.put("end_time", endTime);
    map.put("current_music_id", current_music_id);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Mirrors musicCreateEntranceClick key for key, differing only in the event name.
   */
  public static Map<String, Object> musicLibraryEntranceClick(
      String businessId,
      String currentPage, String prePage, String creationId, String triggerMode) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "music_library_entrance_click");
    map.put("creation_id", creationId);
    map.put("trigger_mode", triggerMode);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Shared music shape; see musicCutAbandon for the key set.
   */
  public static Map<String, Object> musicPlay(
      String businessId, String currentPage, String prePage, String creationId,
      String request_id, String music_id, String music_name, String music_creator_id,
      String rank, String music_category) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "music_play");
    map.put("creation_id", creationId);
    map.put("request_id", request_id);
    map.put("music_id", music_id);
    map.put("music_name", music_name);
    map.put("music_creator_id", music_creator_id);
    map.put("rank", rank);
    map.put("music_category", music_category);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Same keys as musicPlay, with a different event name.
   */
  public static Map<String, Object> musicPlayComplete(
      String businessId, String currentPage, String prePage, String creationId,
      String request_id, String music_id, String music_name, String music_creator_id,
      String rank, String music_category) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "music_play_complete");
    map.put("creation_id", creationId);
    map.put("request_id", request_id);
    map.put("music_id", music_id);
    map.put("music_name", music_name);
    map.put("music_creator_id", music_creator_id);
    map.put("rank", rank);
    map.put("music_category", music_category);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Adds "duration" to the shared music shape; the value is a caller-formatted string, so no unit
   * or rounding is applied here.
   */
  public static Map<String, Object> musicPlayTime(
      String businessId, String currentPage, String prePage, String creationId,
      String request_id, String music_id, String music_name, String music_creator_id,
      String rank, String music_category, String duration) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "music_play_time");
    map.put("creation_id", creationId);
    map.put("request_id", request_id);
    map.put("music_id", music_id);
    map.put("music_name", music_name);
    map.put("music_creator_id", music_creator_id);
    map.put("rank", rank);
    map.put("music_category", music_category);
    map.put("duration", duration);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Shared music shape with its own event name.
   */
  public static Map<String, Object> musicShow(
      String businessId, String currentPage, String prePage, String creationId,
      String request_id, String music_id, String music_name, String music_creator_id,
      String rank, String music_category) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "music_show");
    map.put("creation_id", creationId);
    map.put("request_id", request_id);
    map.put("music_id", music_id);
    map.put("music_name", music_name);
    map.put("music_creator_id", music_creator_id);
    map.put("rank", rank);
    map.put("music_category", music_category);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Shared music shape with its own event name.
   */
  public static Map<String, Object> musicUse(
      String businessId, String currentPage, String prePage, String creationId,
      String request_id, String music_id, String music_name, String music_creator_id,
      String rank, String music_category) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "music_use");
    map.put("creation_id", creationId);
    map.put("request_id", request_id);
    map.put("music_id", music_id);
    map.put("music_name", music_name);
    map.put("music_creator_id", music_creator_id);
    map.put("rank", rank);
    map.put("music_category", music_category);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Common fields only, like musicButtonClick.
   */
  public static Map<String, Object> nextButtonClick(String businessId, String currentPage,
      String prePage, String creationId) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "next_button_click");
    map.put("creation_id", creationId);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * shootType is stored under "shoot_type" exactly as given.
   */
  public static Map<String, Object> shootVideo(String businessId, String currentPage,
      String prePage, String creationId, String shootType) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "shoot_video");
    map.put("creation_id", creationId);
    map.put("shoot_type", shootType);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Both levels are strings stored as given; for example, originalSoundLevel "80" and
   * musicSoundLevel "20" appear as original_sound_level=80 and music_sound_level=20, and no range
   * is enforced.
   */
  public static Map<String, Object> switchVolumeScore(String businessId, String currentPage,
      String prePage, String creationId, String originalSoundLevel, String musicSoundLevel) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "switch_volume_score");
    map.put("creation_id", creationId);
    map.put("original_sound_level", originalSoundLevel);
    map.put("music_sound_level", musicSoundLevel);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }

  /**
   * Same keys as shootVideo, so a shoot and its deletion carry matching creation_id and shoot_type
   * values.
   */
  public static Map<String, Object> shootVideoDelete(String businessId, String currentPage,
      String prePage, String creationId,  String shootType) {
    Map<String, Object> map = new HashMap<>();
    map.put("event_name", "shoot_video_delete");
    map.put("creation_id", creationId);
    map.put("shoot_type", shootType);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    return map;
  }
}
