/*
 * Builds a stream exception event that carries an event name instead of measured statistics.
 * buildCacheEntity makes the header with buildHeader, builds the body with
 * createPusherEmptyBodyEvent using the name from setEventName, and wraps both with this creator in
 * an SZTrackingCacheEntity. buildBody returns null and does not take part in this. rebuildEvent
 * refreshes server_ip, video_url and room_id from the current fields, replacing the empty server
 * address written at build time.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import com.dalveren.LiveBase;
import com.dalveren.livetechsdk.trackreport.config.SZTrackingCacheEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamExceptionEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.livetechsdk.trackreport.util.SZLiveTechConstantManager;
import com.dalveren.livetechtrackreport.ReceiverCounter;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingStreamPushExceptionEventCreator
        extends AbstractSZTrackingEventCreator<StreamExceptionEvent> {

    private String eventName;
    /**
     * Starts at 0 and is sent in the fps field, so it reads "0;" if never set.
     */
    private int mVideoSoftEncoderFormatType = 0;

    public SZTrackingStreamPushExceptionEventCreator(SZTrackingSettings settings) {
        super(settings, EventID.StreamExceptionEvent.getValue());
    }

    @Override
    public StreamExceptionEvent buildBody() {
        return null;
    }

    @Override
    public SZTrackingCacheEntity<StreamExceptionEvent> buildCacheEntity() {
        final Header header = buildHeader(settings, eventId, scendId);
        final StreamExceptionEvent body =
                createPusherEmptyBodyEvent(settings, header, this.eventName);
        return new SZTrackingCacheEntity<>(this, header, body);
    }

    @Override
    public Message rebuildEvent(Header header, StreamExceptionEvent body) {
        StreamExceptionEvent.Builder builder = new StreamExceptionEvent.Builder(body);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return buildEvent(header, builder.build());
    }

    /**
     * The name goes into stream_evt at the next buildCacheEntity and stays for later builds until
     * it is changed.
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setVideoSoftEncoderFormatType(int videoSoftEncoderFormatType) {
        mVideoSoftEncoderFormatType = videoSoftEncoderFormatType;
    }

    /**
     * Most statistics are sent as a bare ";". Battery comes from ReceiverCounter.getCount() and
     * net_time from the header timestamp, and each is followed by a semicolon. is_host is always
     * true.
     */
    private StreamExceptionEvent createPusherEmptyBodyEvent(
            SZTrackingSettings settings, Header header, String streamEvt) {
        long sessionId = mSessionId;
        long roomId = mRoomId;
        long startTime = SZLiveTechConstantManager.getInstance().getStart_time();
        String txSdkVersion = LiveBase.getVersion();
        String battery = String.valueOf(ReceiverCounter.getCount());

        return new StreamExceptionEvent.Builder()
                .session_id(String.valueOf(sessionId))
                .start_time(startTime)
                .cpu(";")
                .cache_size(";")
                .resolution(";")
                .battery(battery + ";")
                .speed(";")
                .fps(mVideoSoftEncoderFormatType + ";")
                .gop(";")
                .audio_rate(";")
                .video_rate(";")
                .drop_cnt(";")
                .drop_size(";")
                .jitter(";")
                .net_time(header.timestamp + ";")
                .video_cache(";")
                .audio_cache(";")
                .video_drop(";")
                .audio_drop(";")
                .multi_cdn(settings.isMultiCdn())
                .video_url(mVideoUrl)
                .stream_evt(streamEvt)
                .server_ip("")
                .is_host(Boolean.TRUE)
                .tx_sdk_version(txSdkVersion)
                .room_id(String.valueOf(roomId))
                .build();
    }
}
