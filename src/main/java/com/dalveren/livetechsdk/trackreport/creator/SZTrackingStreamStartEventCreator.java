/*
 * Builds the stream-start tracking event from the session, room, video URL and server IP fields
 * inherited from the base creator, plus a start-pull time that the caller sets. rebuildEvent takes
 * an event that was already built, overwrites its server IP, URL and room id with the creator's
 * current values, and passes it to buildEvent with the given header.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamStartEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingStreamStartEventCreator extends AbstractSZTrackingEventCreator<StreamStartEvent> {

    /**
     * Copied into start_pull_time on every build. Nothing in this class resets it, so it keeps its
     * value until setStartPlayTime is called again.
     */
    private long mStartPlayTime;

    public SZTrackingStreamStartEventCreator(SZTrackingSettings setting) {
        super(setting, EventID.StreamStartEvent.getValue());
    }

    public void setStartPlayTime(long startPlayTime) {
        mStartPlayTime = startPlayTime;
    }

    public long getStartPlayTime() {
        return mStartPlayTime;
    }

    @Override
    StreamStartEvent buildBody() {
        StreamStartEvent event = new StreamStartEvent.Builder()
                .session_id(String.valueOf(mSessionId))
                .video_url(mVideoUrl)
                .room_id(String.valueOf(mRoomId))
                .start_pull_time(mStartPlayTime)
                .server_ip(mServerIp)
                .build();
        return event;
    }

    @Override
    public Message rebuildEvent(Header header, StreamStartEvent streamStartEvent) {
        // Copying the stored event keeps its session id and start_pull_time. Only the three
        // location fields are refreshed, and the room id is the numeric id turned into text, for
        // example 42 becomes "42".
        StreamStartEvent.Builder builder = new StreamStartEvent.Builder(streamStartEvent);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return this.buildEvent(header, builder.build());
    }
}
