/*
 * Builds the stream exception event from a Bundle of stream statistics passed in through
 * setBundle. buildCacheEntity makes the header with buildHeader, hands it and the bundle to
 * createPusherNamelessEvent, and wraps the header, the body and this creator in an
 * SZTrackingCacheEntity. buildBody returns null and does not take part in this. Most statistics
 * are turned into text that ends in a semicolon. rebuildEvent later refreshes the server address,
 * the video URL and the room id from the creator's current inherited fields.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.LiveBase;
import com.dalveren.livetechsdk.trackreport.config.SZTrackingCacheEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamExceptionEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.livetechsdk.trackreport.util.SZLiveTechConstantManager;
import com.dalveren.livetechtrackreport.ReceiverCounter;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingStreamExceptionEventCreator extends AbstractSZTrackingEventCreator<StreamExceptionEvent> {

    /**
     * Holds the statistics that createPusherNamelessEvent reads. Call setBundle before
     * buildCacheEntity, because params is used without a null check.
     */
    private Bundle mBundle;

    public SZTrackingStreamExceptionEventCreator(SZTrackingSettings settings) {
        super(settings, EventID.StreamExceptionEvent.getValue());
    }

    @Override
    public StreamExceptionEvent buildBody() {
        return null;
    }

    /**
     * 组装StreamExceptionEvent
     */
    private StreamExceptionEvent createPusherNamelessEvent(
            SZTrackingSettings settings, Header header, Bundle params) {
        long sessionId = mSessionId;
        long roomId = mRoomId;
        long startTime = SZLiveTechConstantManager.getInstance().getStart_time();
        String txSdkVersion = LiveBase.getVersion();
        String battery = String.valueOf(ReceiverCounter.getCount());
        // Bundle.getString returns null for a missing key, and getSystemCpuUsage turns that into
        // an empty string, so the cpu field becomes ";".
        String cpu = getSystemCpuUsage(params.getString("CPU_USAGE"));
        // Bundle.getInt returns 0 for a missing key, so missing sizes give "0x0". A width of 1280
        // and a height of 720 give "1280x720;" in the event.
        String resolution =
                params.getInt("VIDEO_WIDTH")
                        + "x"
                        + params.getInt("VIDEO_HEIGHT");
        String speed = params.getInt("NET_SPEED") + "";
        String fps = params.getInt("VIDEO_FPS") + "";
        String gop = params.getInt("VIDEO_GOP") + "";
        String audioRate = params.getInt("AUDIO_BITRATE") + "";
        String videoRate = params.getInt("VIDEO_BITRATE") + "";
        String netTime = header.timestamp + "";
        String serverIp = params.getString("SERVER_IP");
        String jitter = params.getInt("NET_JITTER") + "";
        String videoCache = params.getInt("VIDEO_CACHE") + "";
        String audioCache = params.getInt("AUDIO_CACHE") + "";
        String videoDrop = params.getInt("VIDEO_DROP") + "";
        String audioDrop = params.getInt("AUDIO_DROP") + "";

        // Fields that have no source here, such as cache_size, drop_cnt and drop_size, are sent as
        // a bare ";", and is_host is always true.
        return new StreamExceptionEvent.Builder()
                .session_id(String.valueOf(sessionId))
                .start_time(startTime)
                .cpu(cpu + ";")
                .cache_size(";")
                .resolution(resolution + ";")
                .battery(battery + ";")
                .speed(speed + ";")
                .fps(fps + ";")
                .gop(gop + ";")
                .audio_rate(audioRate + ";")
                .video_rate(videoRate + ";")
                .drop_cnt(";")
                .drop_size(";")
                .jitter(jitter + ";")
                .net_time(netTime + ";")
                .stream_evt("")
                .server_ip(serverIp)
                .is_host(Boolean.TRUE)
                .tx_sdk_version(txSdkVersion)
                .video_cache(videoCache + ";")
                .audio_cache(audioCache + ";")
                .video_drop(videoDrop + ";")
                .audio_drop(audioDrop + ";")
                .multi_cdn(settings.isMultiCdn())
                .video_url(mVideoUrl)
                .room_id(String.valueOf(roomId))
                .build();
    }

    /** 取CPU总的占有率 */
    private String getSystemCpuUsage(String cpuUsage) {
        // Null or empty input returns an empty string.
        if (TextUtils.isEmpty(cpuUsage)) {
            return "";
        }
        // Looks for the first '/' and falls back to the first '|'. If neither is found, the text
        // is returned unchanged.
        int index = cpuUsage.indexOf("/");
        if (index < 0) {
            index = cpuUsage.indexOf("|");
        }
        if (index < 0) {
            return cpuUsage;
        }
        // Cuts only when a '%' comes after the separator. For "35%/80%", '/' is at 3 and the last
        // '%' is at 6, giving "35%". "12|40%" gives "12". "30/40" has no '%', so it is returned
        // whole.
        if (cpuUsage.lastIndexOf("%") > index) {
            return cpuUsage.substring(0, index);
        }
        return cpuUsage;
    }

    @Override
    public SZTrackingCacheEntity<StreamExceptionEvent> buildCacheEntity() {
        final Header header = buildHeader(settings, eventId, scendId);
        final StreamExceptionEvent body = createPusherNamelessEvent(settings, header, mBundle);
        return new SZTrackingCacheEntity<>(this, header, body);
    }

    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public Message rebuildEvent(Header header, StreamExceptionEvent body) {
        // Copies the cached body and overwrites server_ip, video_url and room_id with the
        // creator's current values. On rebuild, the bundle's SERVER_IP is therefore replaced by
        // mServerIp.
        StreamExceptionEvent.Builder builder = new StreamExceptionEvent.Builder(body);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return buildEvent(header, builder.build());
    }
}
