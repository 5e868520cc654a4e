/*
 * Turns a flat JSON object describing one media job into a MediaSDKGeneralEvent report body, and
 * passes event id 10050 and the value 11 to the shared creator base. The base class drives the
 * work by calling buildBody and buildHeader. Both overrides here only add a debug log of what they
 * produce. The JSON sits in a public field set at construction, so it can be swapped before the
 * body is built.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.mediautils.utils.GsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.proto.MediaSDKGeneralEvent;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.dalveren.videorecorder.report.creator.SSZAbstractVideoEventCreator;

public class GeneralEventCreator extends SSZAbstractVideoEventCreator<MediaSDKGeneralEvent> {


    /**
     * Source of every body field. It is read on each buildBody call rather than copied, so changes
     * made to the object after construction show up in the event.
     */
    public JsonObject eventJson;

    public GeneralEventCreator(JsonObject eventJson,SSZVideoRecorderReportMap videoMap) {
        // 10050 is the event id that both log lines below also print; the 11 is passed through
        // without being examined here.
        super(videoMap, 10050, 11);
        this.eventJson = eventJson;
    }

    @Override
    public MediaSDKGeneralEvent buildBody(int entrance) {
        // Each JSON key has the same name as the builder method it feeds, and it is read with the
        // GsonUtils getter that matches the field type: start_time and durations as long, sizes
        // and rates as int, is_switch_encode as boolean.
        MediaSDKGeneralEvent event = new MediaSDKGeneralEvent.Builder()
                .business_id(GsonUtils.getAsString(eventJson,"business_id"))
                .job_id(GsonUtils.getAsString(eventJson,"job_id"))
                .sdk_version(GsonUtils.getAsString(eventJson,"sdk_version"))
                .media_type(GsonUtils.getAsString(eventJson,"media_type"))
                .start_time(GsonUtils.getAsLong(eventJson,"start_time"))
                .result_code(GsonUtils.getAsInteger(eventJson,"result_code"))
                .result_sub_code(GsonUtils.getAsInteger(eventJson,"result_sub_code"))
                .compress_duration(GsonUtils.getAsLong(eventJson,"compress_duration"))
                .out_video_duration(GsonUtils.getAsLong(eventJson,"out_video_duration"))
                .out_video_w(GsonUtils.getAsInteger(eventJson,"out_video_w"))
                .out_video_h(GsonUtils.getAsInteger(eventJson,"out_video_h"))
                .out_video_fps(GsonUtils.getAsInteger(eventJson,"out_video_fps"))
                .out_video_bitrate(GsonUtils.getAsInteger(eventJson,"out_video_bitrate"))
                .video_encode_datatype(GsonUtils.getAsString(eventJson,"video_encode_datatype"))
                .video_decode_type(GsonUtils.getAsString(eventJson,"video_decode_type"))
                .video_encode_type(GsonUtils.getAsString(eventJson,"video_encode_type"))
                .is_switch_encode(GsonUtils.getAsBoolean(eventJson,"is_switch_encode"))
                .audio_sample_rate(GsonUtils.getAsInteger(eventJson,"audio_sample_rate"))
                .audio_bitrate(GsonUtils.getAsInteger(eventJson,"audio_bitrate"))
                .audio_channel(GsonUtils.getAsInteger(eventJson,"audio_channel"))
                .build();
        // Logs the complete body under the SSZMediaReportEvent tag so each reported field can be
        // checked in debug output.
        if (event != null) {
            MediaLog.d("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10050, " + event.toString());
        }
        return event;
    }

    @Override
    protected Header buildHeader(int entrance, int userEventId) {
        // The header comes unchanged from the base class; this override only logs it with the same
        // tag and event id.
        Header header = super.buildHeader(entrance, userEventId);
        if (header != null) {
            MediaLog.d("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10050, " + header.toString());
        }
        return header;
    }

}
