/*
 * Builds the VOD first-frame tracking event, carrying both the start-pull time and the first-frame
 * time that the caller sets, along with the inherited session, room, URL and server IP.
 * buildCacheEntity lets the base class build the entity first and then clears the start time, so
 * each start time goes into one cached entity. rebuildEvent refreshes the location fields of an
 * event that was already built before wrapping it with a header.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import com.dalveren.livetechsdk.trackreport.config.SZTrackingCacheEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.VodStreamFirstFrameEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingVodStreamFirstFrameEventCreator extends AbstractSZTrackingEventCreator<VodStreamFirstFrameEvent> {

    private long mStartPlayTime;

    private long mFirstFrameTime;

    public SZTrackingVodStreamFirstFrameEventCreator(SZTrackingSettings setting) {
        super(setting, EventID.VodStreamFirstFrameEvent.getValue());
    }

    @Override
    public SZTrackingCacheEntity<VodStreamFirstFrameEvent> buildCacheEntity() {
        // The base entity is built before the reset, so it still sees the current start time.
        // After the reset, a later entity carries 0 unless setStartPlayTime is called again.
        // mFirstFrameTime is not cleared here and keeps its last value.
        SZTrackingCacheEntity<VodStreamFirstFrameEvent> result = super.buildCacheEntity();
        mStartPlayTime = 0;
        return result;
    }

    public void setStartPlayTime(long startPlayTime) {
        mStartPlayTime = startPlayTime;
    }

    public void setFirstFrameTime(long firstFrameTime) {
        mFirstFrameTime = firstFrameTime;
    }

    public long getStartPlayTime() {
        return mStartPlayTime;
    }

    @Override
    VodStreamFirstFrameEvent buildBody() {
        VodStreamFirstFrameEvent event = new VodStreamFirstFrameEvent.Builder()
                .session_id(String.valueOf(mSessionId))
                .video_url(mVideoUrl)
                .room_id(String.valueOf(mRoomId))
                .start_pull_time(mStartPlayTime)
                .first_frame_time(mFirstFrameTime)
                .server_ip(mServerIp)
                .build();
        return event;
    }

    @Override
    public Message rebuildEvent(Header header, VodStreamFirstFrameEvent vodStreamFirstFrameEvent) {
        // The copy keeps the stored session id, start_pull_time and first_frame_time. Only
        // server_ip, video_url and room_id are replaced with current state.
        VodStreamFirstFrameEvent.Builder builder = new VodStreamFirstFrameEvent.Builder(vodStreamFirstFrameEvent);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return this.buildEvent(header, builder.build());
    }
}
