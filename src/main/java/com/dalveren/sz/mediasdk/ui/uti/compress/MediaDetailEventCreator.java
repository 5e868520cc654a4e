/*
 * Turns a nested JSON object into a MediaSDKDetailEvent report body under event id 10051. It first
 * copies top-level job fields, then five arrays of items (magics, stickers, musics, input media
 * and output media) into typed lists. buildBody sets the scalar fields and then passes the same
 * builder to one private fill method per array. Each fill method reads only eventJson and sets its
 * own builder field, so the five calls do not depend on each other. The base class calls buildBody
 * and buildHeader, and both overrides log their result under the SSZMediaReportEvent tag.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.mediautils.utils.GsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.proto.MediaSDKDetailEvent;
import com.dalveren.sz.mediasdk.proto.MediaSDKInputMedia;
import com.dalveren.sz.mediasdk.proto.MediaSDKMagic;
import com.dalveren.sz.mediasdk.proto.MediaSDKMusic;
import com.dalveren.sz.mediasdk.proto.MediaSDKOutputMedia;
import com.dalveren.sz.mediasdk.proto.MediaSDKSticker;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.dalveren.videorecorder.report.creator.SSZAbstractVideoEventCreator;

import java.util.ArrayList;
import java.util.List;

public class MediaDetailEventCreator extends SSZAbstractVideoEventCreator<MediaSDKDetailEvent> {
    /**
     * Read on each buildBody call; it may be null, and in that case the body carries only the
     * builder's initial values.
     */
    public JsonObject eventJson;
    public MediaDetailEventCreator(JsonObject eventJson,SSZVideoRecorderReportMap videoMap) {
        super(videoMap, 10051, 11);
        this.eventJson = eventJson;
    }

    @Override
    public MediaSDKDetailEvent buildBody(int entrance) {
        MediaSDKDetailEvent.Builder buillder = new MediaSDKDetailEvent.Builder();
        // When the JSON is null, no scalar field is set and none of the fill methods runs, so the
        // list fields keep whatever the builder starts with instead of being set to empty lists.
        if (eventJson != null) {
            buillder.business_id(GsonUtils.getAsString(eventJson,"business_id"))
                    .job_id(GsonUtils.getAsString(eventJson,"job_id"))
                    .sdk_version(GsonUtils.getAsString(eventJson,"sdk_version"))
                    .cpu_arch(GsonUtils.getAsString(eventJson,"cpu_arch"))
                    .source(GsonUtils.getAsString(eventJson,"source"))
                    .template_id(GsonUtils.getAsString(eventJson,"template_id"))
                    .start_time(GsonUtils.getAsLong(eventJson,"start_time"));
            // Each fill method sets its list even when its array is missing or empty. Non-null
            // JSON therefore always yields all five list fields set, some of them possibly empty.
            fillMagics(buillder);
            fillStickers(buillder);
            fillMusics(buillder);
            fillInputMedias(buillder);
            fillOutputMedias(buillder);
        }
        MediaSDKDetailEvent detailEvent = buillder.build();
        if (detailEvent != null) {
            MediaLog.d("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10051, " + detailEvent.toString());
        }
        return detailEvent;
    }

    @Override
    protected Header buildHeader(int entrance, int userEventId) {
        // As in the general event, the header is taken from the base class unchanged and is only
        // logged here.
        Header header = super.buildHeader(entrance, userEventId);
        if (header != null) {
            MediaLog.d("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10051, " + header.toString());
        }
        return header;
    }


    /**
     * Builds one MediaSDKInputMedia for each element of "input_medias", keeping array order.
     * Durations and clip times are read as integers here, whereas the top-level start_time is read
     * as a long.
     */
    private void fillInputMedias(MediaSDKDetailEvent.Builder builder){
        JsonArray asLists = GsonUtils.getAsArray(eventJson,"input_medias");
        List<MediaSDKInputMedia> medias = new ArrayList<>();
        // A missing key (null) or an empty array skips the loop, for example [] gives zero
        // elements. The empty list is still set on the builder below.
        if (asLists != null && asLists.size() > 0) {
            for (JsonElement list : asLists) {
                // The cast throws ClassCastException if an array element is not a JSON object,
                // such as a bare number or string, and that exception propagates out of buildBody.
                JsonObject jsonObject = (JsonObject)list;
                MediaSDKInputMedia media =new MediaSDKInputMedia.Builder()
                        .position(GsonUtils.getAsInteger(jsonObject,"position"))
                        .media_type(GsonUtils.getAsString(jsonObject,"media_type"))
                        .media_w(GsonUtils.getAsInteger(jsonObject,"media_w"))
                        .media_h(GsonUtils.getAsInteger(jsonObject,"media_h"))
                        .in_video_duration(GsonUtils.getAsInteger(jsonObject,"in_video_duration"))
                        .start_clip_time(GsonUtils.getAsInteger(jsonObject,"start_clip_time"))
                        .end_clip_time(GsonUtils.getAsInteger(jsonObject,"end_clip_time"))
                        .in_video_fps(GsonUtils.getAsInteger(jsonObject,"in_video_fps"))
                        .in_video_bitrate(GsonUtils.getAsInteger(jsonObject,"in_video_bitrate"))
                        .in_audio_bitrate(GsonUtils.getAsInteger(jsonObject,"in_audio_bitrate"))
                        .in_audio_channel(GsonUtils.getAsInteger(jsonObject,"in_audio_channel"))
                        .is_user_ffmpeg(GsonUtils.getAsBoolean(jsonObject,"is_user_ffmpeg"))
                        .build();
                medias.add(media);
            }
        }
        builder.input_medias(medias);
    }

    private void fillOutputMedias(MediaSDKDetailEvent.Builder builder){
        // Reads the array under the key exactly as written, "outout_medias", and sets the builder
        // field of the same name. JSON under any other spelling of this key leaves the output list
        // empty.
        JsonArray asLists = GsonUtils.getAsArray(eventJson,"outout_medias");
        List<MediaSDKOutputMedia> medias = new ArrayList<>();
        if (asLists != null && asLists.size() > 0) {
            for (JsonElement list : asLists) {
                JsonObject jsonObject = (JsonObject)list;
                // The fields match the general event's output fields, except that
                // compress_duration and out_video_duration are read as int here rather than long.
                MediaSDKOutputMedia media =new MediaSDKOutputMedia.Builder()
                        .media_type(GsonUtils.getAsString(jsonObject,"media_type"))
                        .result_code(GsonUtils.getAsInteger(jsonObject,"result_code"))
                        .result_sub_code(GsonUtils.getAsInteger(jsonObject,"result_sub_code"))
                        .compress_duration(GsonUtils.getAsInteger(jsonObject,"compress_duration"))
                        .out_video_duration(GsonUtils.getAsInteger(jsonObject,"out_video_duration"))
                        .out_video_w(GsonUtils.getAsInteger(jsonObject,"out_video_w"))
                        .out_video_h(GsonUtils.getAsInteger(jsonObject,"out_video_h"))
                        .out_video_fps(GsonUtils.getAsInteger(jsonObject,"out_video_fps"))
                        .out_video_bitrate(GsonUtils.getAsInteger(jsonObject,"out_video_bitrate"))
                        .video_encode_datatype(GsonUtils.getAsString(jsonObject,"video_encode_datatype"))
                        .video_decode_type(GsonUtils.getAsString(jsonObject,"video_decode_type"))
                        .video_encode_type(GsonUtils.getAsString(jsonObject,"video_encode_type"))
                        .is_switch_encode(GsonUtils.getAsBoolean(jsonObject,"is_switch_encode"))
                        .audio_sample_rate(GsonUtils.getAsInteger(jsonObject,"audio_sample_rate"))
                        .audio_bitrate(GsonUtils.getAsInteger(jsonObject,"audio_bitrate"))
                        .audio_channel(GsonUtils.getAsInteger(jsonObject,"audio_channel"))
                        .build();
                medias.add(media);
            }
        }
        builder.outout_medias(medias);
    }

    /**
     * Each magic element contributes only its magic_id string; any other keys on the element are
     * ignored.
     */
    private void fillMagics(MediaSDKDetailEvent.Builder builder){
        JsonArray asLists = GsonUtils.getAsArray(eventJson,"magics");
        List<MediaSDKMagic> medias = new ArrayList<>();
        if (asLists != null && asLists.size() > 0) {
            for (JsonElement list : asLists) {
                JsonObject jsonObject = (JsonObject)list;
                MediaSDKMagic media =new MediaSDKMagic.Builder()
                        .magic_id(GsonUtils.getAsString(jsonObject,"magic_id"))
                        .build();
                medias.add(media);
            }
        }
        builder.magics(medias);
    }

    /**
     * Each sticker carries its id, its type and text_size read as an integer; the empty-array and
     * cast rules are the same as for input media.
     */
    private void fillStickers(MediaSDKDetailEvent.Builder builder){
        JsonArray asLists = GsonUtils.getAsArray(eventJson,"stickers");
        List<MediaSDKSticker> medias = new ArrayList<>();
        if (asLists != null && asLists.size() > 0) {
            for (JsonElement list : asLists) {
                JsonObject jsonObject = (JsonObject)list;
                MediaSDKSticker media =new MediaSDKSticker.Builder()
                        .sticker_id(GsonUtils.getAsString(jsonObject,"sticker_id"))
                        .sticker_type(GsonUtils.getAsString(jsonObject,"sticker_type"))
                        .text_size(GsonUtils.getAsInteger(jsonObject,"text_size"))
                        .build();
                medias.add(media);
            }
        }
        builder.stickers(medias);
    }

    /**
     * Each music item carries its id and name plus its duration and clip window, all read as
     * integers.
     */
    private void fillMusics(MediaSDKDetailEvent.Builder builder){
        JsonArray asLists = GsonUtils.getAsArray(eventJson,"musics");
        List<MediaSDKMusic> medias = new ArrayList<>();
        if (asLists != null && asLists.size() > 0) {
            for (JsonElement list : asLists) {
                JsonObject jsonObject = (JsonObject)list;
                MediaSDKMusic media =new MediaSDKMusic.Builder()
                        .music_id(GsonUtils.getAsString(jsonObject,"music_id"))
                        .music_name(GsonUtils.getAsString(jsonObject,"music_name"))
                        .music_duration(GsonUtils.getAsInteger(jsonObject,"music_duration"))
                        .start_clip_time(GsonUtils.getAsInteger(jsonObject,"start_clip_time"))
                        .end_clip_time(GsonUtils.getAsInteger(jsonObject,"end_clip_time"))
                        .build();
                medias.add(media);
            }
        }
        builder.musics(medias);
    }



}
