/*
 * Builds the first frame event for a stream from the play start time, the first frame time and the
 * network SDK type held here, plus the inherited session, video URL, room and server fields. After
 * the superclass builds the entity, buildCacheEntity clears the start time, so later builds report
 * 0 unless setStartPlayTime is called again. rebuildEvent refreshes server_ip, video_url and
 * room_id from the current fields.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import com.dalveren.livetechsdk.trackreport.config.SZTrackingCacheEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamFirstFrameEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingStreamFirstFrameEventCreator
        extends AbstractSZTrackingEventCreator<StreamFirstFrameEvent> {

    private long mStartPlayTime;
    private long mFirstFrameTime;
    private int mNetworkSdkType;

    public SZTrackingStreamFirstFrameEventCreator(SZTrackingSettings settings) {
        super(settings, EventID.StreamFirstFrameEvent.getValue());
    }

    @Override
    public StreamFirstFrameEvent buildBody() {
        return new StreamFirstFrameEvent.Builder()
                .session_id(String.valueOf(mSessionId))
                .video_url(mVideoUrl)
                .room_id(String.valueOf(mRoomId))
                .start_pull_time(mStartPlayTime)
                .first_frame_time(mFirstFrameTime)
                .server_ip(mServerIp)
                .network_sdk_type(mNetworkSdkType)
                .build();
    }

    @Override
    public SZTrackingCacheEntity<StreamFirstFrameEvent> buildCacheEntity() {
        SZTrackingCacheEntity<StreamFirstFrameEvent> entity = super.buildCacheEntity();
        // The reset runs after the superclass builds the entity, so the value just set still goes
        // into this event. After that, getStartPlayTime returns 0.
        mStartPlayTime = 0;
        return entity;
    }

    @Override
    public Message rebuildEvent(Header header, StreamFirstFrameEvent body) {
        StreamFirstFrameEvent.Builder builder = new StreamFirstFrameEvent.Builder(body);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return buildEvent(header, builder.build());
    }

    public long getStartPlayTime() {
        return mStartPlayTime;
    }

    public void setStartPlayTime(long startPlayTime) {
        mStartPlayTime = startPlayTime;
    }

    public void setFirstFrameTime(long firstFrameTime) {
        mFirstFrameTime = firstFrameTime;
    }

    public void setNetworkSdkType(int networkSdkType) {
        mNetworkSdkType = networkSdkType;
    }

    public int getNetworkSdkType() {
        return mNetworkSdkType;
    }
}
