/*
 * Builds tracking events for a media-creation flow and passes each one to TrackEventSender. Every
 * public method follows the same path. It reads string values from the caller's map and assembles
 * a JsonObject with four members: event_name, a params object whose keys vary by event, a position
 * object with current_page and pre_page, and a meta object with business_id. It then creates an
 * SSZMediaTrackEventEntity, sets one operation label on it, and sends the payload and entity with
 * the stored Context. That Context is the only shared state, each call builds fresh objects, and
 * the methods need no particular call order.
 */
package com.dalveren.sz.mediasdk.util.track.trackv2;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

import java.util.Map;

/**
 * Every tracking method takes the same Map<String, Object> and casts each value it reads to
 * String. If a caller stores a number, such as an Integer rank, the method throws
 * ClassCastException before anything is sent. A missing key gives null, and Gson's addProperty
 * writes that as a JSON null, so the key is still present. A null map throws NullPointerException
 * on the first lookup.
 */
public class PageEventTracker {
    /**
     * Set only by the constructor and passed unchanged to every TrackEventSender call made by this
     * instance.
     */
    private Context context;

    public PageEventTracker(Context context) {
        // No null check is made, so whatever Context is given reaches every later send as is.
        this.context = context;
    }

    // 进入音乐列表页
    public void trackEnterMusicLibraryPage(Map<String, Object> eventValues) {
        // With creation_id "c1", current_page "p2", pre_page "p1" and business_id "b1", the result
        // is
        // {"event_name":"enter_music_library_page","params":{"creation_id":"c1"},"position":{"current_page":"p2","pre_page":"p1"},"meta":{"business_id":"b1"}}.
        // Gson's JsonObject keeps members in the order they are added.
        JsonObject jsonObject = new JsonObject();
        // The event name is a fixed literal, so callers pick the event by picking the method; any
        // event_name entry in the map is never read.
        jsonObject.addProperty("event_name", "enter_music_library_page");

        JsonObject paramsObj = new JsonObject();
        // The only params key for this event. Any extra map entries are ignored, because each
        // method reads just the keys it names.
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        // position always holds both keys. When pre_page is absent from the map, for example on a
        // first screen, the key is still sent with a JSON null value.
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        // business_id is the only meta field in every method of this class, read the same way each
        // time.
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        // view is the operation label for exactly the four page-entry methods here; no other
        // method sets it.
        sszMediaTrackEntity.setOperation("view");
        // Context, payload and entity are handed over in one call. This class sets nothing on the
        // entity besides its operation.
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);
    }

    // 进入视频创作页
    public void trackEnterVideoCreatePage(Map<String, Object> eventValues) {
        // Same shape as the music library entry event, but params carries pre_request_id ahead of
        // creation_id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "enter_video_create_page");

        JsonObject paramsObj = new JsonObject();
        // pre_request_id is read by this method only; no other event here sends it.
        paramsObj.addProperty("pre_request_id", (String) eventValues.get("pre_request_id"));
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("view");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);
    }

    // 进入视频编辑页
    public void trackEnterVideoEditPage(Map<String, Object> eventValues) {
        // params holds creation_id and video_source; position, meta and the view operation match
        // the other page-entry events.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "enter_video_edit_page");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        // video_source must already be a String in the map. An enum or other object stored under
        // this key fails the cast before any JSON is built.
        paramsObj.addProperty("video_source", (String) eventValues.get("video_source"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("view");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);
    }

    // 进入视频素材库
    public void trackEnterVideoLibraryPage(Map<String, Object> eventValues) {
        // The payload is identical to enter_music_library_page except for the event name, so the
        // two differ only in event_name.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "enter_video_library_page");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("view");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);
    }

    // 音乐按钮点击
    public void trackMusicButtonClick(Map<String, Object> eventValues) {
        // Same single-key params as the page-entry events; only the event name and the click
        // operation differ.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "music_button_click");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        // click is also used by music_create_entrance_click, music_cut_button_click,
        // music_library_entrance_click, music_use, next_button_click and shoot_video.
        sszMediaTrackEntity.setOperation("click");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 音乐创作入口点击
    public void trackMusicCreateEntranceClick(Map<String, Object> eventValues) {
        // params carries creation_id and trigger_mode, the same two keys as
        // music_library_entrance_click.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "music_create_entrance_click");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        // trigger_mode is passed through as the caller supplies it; no allowed set of values is
        // checked.
        paramsObj.addProperty("trigger_mode", (String) eventValues.get("trigger_mode"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("click");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 音频裁剪中断
    public void trackMusicCutAbandon(Map<String, Object> eventValues) {
        // Sends the seven-key music params block: creation_id, request_id, music_id, music_name,
        // music_creator_id, rank, music_category. The same block appears in the cut button, play,
        // play complete and show events and in music_use. The cut success and play time events use
        // it with extra keys.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "music_cut_abandon");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        // request_id sits beside the music fields so the event carries the caller's request
        // identifier along with the music_id.
        paramsObj.addProperty("request_id", (String) eventValues.get("request_id"));
        paramsObj.addProperty("music_id", (String) eventValues.get("music_id"));
        paramsObj.addProperty("music_name", (String) eventValues.get("music_name"));
        paramsObj.addProperty("music_creator_id", (String) eventValues.get("music_creator_id"));
        // rank is cast to String, so a list position must be stored as text, for example "3"
        // rather than 3, or the call throws.
        paramsObj.addProperty("rank", (String) eventValues.get("rank"));
        paramsObj.addProperty("music_category", (String) eventValues.get("music_category"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        // action_video is the operation label for cut abandon and cut success, the three play
        // events, shoot_video_delete and switch_volume_score.
        sszMediaTrackEntity.setOperation("action_video");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 音频裁剪按钮点击
    public void trackMusicCutButtonClick(Map<String, Object> eventValues) {
        // Params are the same seven keys as music_cut_abandon, but the operation is click rather
        // than action_video.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "music_cut_button_click");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        paramsObj.addProperty("request_id", (String) eventValues.get("request_id"));
        paramsObj.addProperty("music_id", (String) eventValues.get("music_id"));
        paramsObj.addProperty("music_name", (String) eventValues.get("music_name"));
        paramsObj.addProperty("music_creator_id", (String) eventValues.get("music_creator_id"));
        paramsObj.addProperty("rank", (String) eventValues.get("rank"));
        paramsObj.addProperty("music_category", (String) eventValues.get("music_category"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("click");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 音频裁剪成功
    public void trackMusicCutSuccess(Map<String, Object> eventValues) {
        // The seven-key music block plus begin_time, end_time and current_music_id. With music_id
        // "m1", begin_time "0", end_time "15000" and current_music_id "m2", params ends with
        // "begin_time":"0","end_time":"15000","current_music_id":"m2".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "music_cut_success");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        paramsObj.addProperty("request_id", (String) eventValues.get("request_id"));
        paramsObj.addProperty("music_id", (String) eventValues.get("music_id"));
        paramsObj.addProperty("music_name", (String) eventValues.get("music_name"));
        paramsObj.addProperty("music_creator_id", (String) eventValues.get("music_creator_id"));
        paramsObj.addProperty("rank", (String) eventValues.get("rank"));
        paramsObj.addProperty("music_category", (String) eventValues.get("music_category"));
        // The times stay strings as given. Nothing here checks that end_time is after begin_time
        // or converts their units.
        paramsObj.addProperty("begin_time", (String) eventValues.get("begin_time"));
        paramsObj.addProperty("end_time", (String) eventValues.get("end_time"));
        // current_music_id is read separately from music_id and both are sent, even when the map
        // holds the same value under each key.
        paramsObj.addProperty("current_music_id", (String) eventValues.get("current_music_id"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("action_video");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 音乐素材库入口点击
    public void trackMusicLibraryEntranceClick(Map<String, Object> eventValues) {
        // params carries the same creation_id and trigger_mode pair as
        // music_create_entrance_click; only event_name differs.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "music_library_entrance_click");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        paramsObj.addProperty("trigger_mode", (String) eventValues.get("trigger_mode"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("click");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 音乐播放
    public void trackMusicPlay(Map<String, Object> eventValues) {
        // Seven-key music params with the action_video operation; the payload matches
        // music_play_complete except for event_name.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "music_play");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        paramsObj.addProperty("request_id", (String) eventValues.get("request_id"));
        paramsObj.addProperty("music_id", (String) eventValues.get("music_id"));
        paramsObj.addProperty("music_name", (String) eventValues.get("music_name"));
        paramsObj.addProperty("music_creator_id", (String) eventValues.get("music_creator_id"));
        paramsObj.addProperty("rank", (String) eventValues.get("rank"));
        paramsObj.addProperty("music_category", (String) eventValues.get("music_category"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("action_video");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 音乐播放完成
    public void trackMusicPlayComplete(Map<String, Object> eventValues) {
        // Apart from event_name, identical to music_play, so the two events can only be told apart
        // by that name.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "music_play_complete");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        paramsObj.addProperty("request_id", (String) eventValues.get("request_id"));
        paramsObj.addProperty("music_id", (String) eventValues.get("music_id"));
        paramsObj.addProperty("music_name", (String) eventValues.get("music_name"));
        paramsObj.addProperty("music_creator_id", (String) eventValues.get("music_creator_id"));
        paramsObj.addProperty("rank", (String) eventValues.get("rank"));
        paramsObj.addProperty("music_category", (String) eventValues.get("music_category"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("action_video");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 音乐播放时长
    public void trackMusicPlayTime(Map<String, Object> eventValues) {
        // The seven-key music block plus duration, which is appended last in params.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "music_play_time");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        paramsObj.addProperty("request_id", (String) eventValues.get("request_id"));
        paramsObj.addProperty("music_id", (String) eventValues.get("music_id"));
        paramsObj.addProperty("music_name", (String) eventValues.get("music_name"));
        paramsObj.addProperty("music_creator_id", (String) eventValues.get("music_creator_id"));
        paramsObj.addProperty("rank", (String) eventValues.get("rank"));
        paramsObj.addProperty("music_category", (String) eventValues.get("music_category"));
        // duration must be a String in the map. A numeric value such as a Long of milliseconds
        // throws ClassCastException, so callers convert first, for example 12000 becomes "12000".
        paramsObj.addProperty("duration", (String) eventValues.get("duration"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("action_video");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 音乐曝光
    public void trackMusicShow(Map<String, Object> eventValues) {
        // Seven-key music params, the same set as music_use; the two events differ in event_name
        // and operation.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "music_show");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        paramsObj.addProperty("request_id", (String) eventValues.get("request_id"));
        paramsObj.addProperty("music_id", (String) eventValues.get("music_id"));
        paramsObj.addProperty("music_name", (String) eventValues.get("music_name"));
        paramsObj.addProperty("music_creator_id", (String) eventValues.get("music_creator_id"));
        paramsObj.addProperty("rank", (String) eventValues.get("rank"));
        paramsObj.addProperty("music_category", (String) eventValues.get("music_category"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        // impression is set only in this method; no other event here uses this label.
        sszMediaTrackEntity.setOperation("impression");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 音乐使用
    public void trackMusicUse(Map<String, Object> eventValues) {
        // Same params as music_show but sent with the click operation.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "music_use");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        paramsObj.addProperty("request_id", (String) eventValues.get("request_id"));
        paramsObj.addProperty("music_id", (String) eventValues.get("music_id"));
        paramsObj.addProperty("music_name", (String) eventValues.get("music_name"));
        paramsObj.addProperty("music_creator_id", (String) eventValues.get("music_creator_id"));
        paramsObj.addProperty("rank", (String) eventValues.get("rank"));
        paramsObj.addProperty("music_category", (String) eventValues.get("music_category"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("click");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 下一步按钮点击
    public void trackNextButtonClick(Map<String, Object> eventValues) {
        // Minimal payload: params holds creation_id alone, with the usual position and meta
        // blocks.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "next_button_click");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("click");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 拍摄视频
    public void trackShootVideo(Map<String, Object> eventValues) {
        // params holds creation_id and shoot_type; the operation is click.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "shoot_video");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        // shoot_type is forwarded as the caller's string with no mapping or validation.
        paramsObj.addProperty("shoot_type", (String) eventValues.get("shoot_type"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("click");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 拍摄视频删除
    public void trackShootVideoDelete(Map<String, Object> eventValues) {
        // Same params as shoot_video, but sent with action_video rather than click, so the two
        // events differ in operation as well as event_name.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "shoot_video_delete");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        paramsObj.addProperty("shoot_type", (String) eventValues.get("shoot_type"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEntity.setOperation("action_video");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

    // 视频音量调节
    public void trackSwitchVolumeScore(Map<String, Object> eventValues) {
        // params holds creation_id and two volume levels, original_sound_level and
        // music_sound_level, each read as a String.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "switch_volume_score");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("creation_id", (String) eventValues.get("creation_id"));
        // Levels are sent as the caller formats them, for example "0.5" or "50". No range is
        // enforced here, and a Float or Integer in the map throws ClassCastException.
        paramsObj.addProperty("original_sound_level", (String) eventValues.get("original_sound_level"));
        paramsObj.addProperty("music_sound_level", (String) eventValues.get("music_sound_level"));
        jsonObject.add("params", paramsObj);

        JsonObject positionObj = new JsonObject();
        positionObj.addProperty("current_page", (String) eventValues.get("current_page"));
        positionObj.addProperty("pre_page", (String) eventValues.get("pre_page"));
        jsonObject.add("position", positionObj);

        JsonObject metaObj = new JsonObject();
        metaObj.addProperty("business_id", (String) eventValues.get("business_id"));
        jsonObject.add("meta", metaObj);

        SSZMediaTrackEventEntity sszMediaTrackEntity = new SSZMediaTrackEventEntity();
        // Sent with action_video, the same operation as the other non-click editing events above.
        sszMediaTrackEntity.setOperation("action_video");
        TrackEventSender.sendTrackEvent(context, jsonObject, sszMediaTrackEntity);

    }

}
