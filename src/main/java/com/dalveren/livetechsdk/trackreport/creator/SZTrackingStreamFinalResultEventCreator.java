/*
 * Builds the stream final result event from values that callers set through the setters: an action
 * that starts as ACTION_START, the host flag and three connection counters. buildBody reads these,
 * together with the inherited session id, video URL, room id and server address, at the moment it
 * runs, so set them before the event is built. buildCacheEntity only delegates to the superclass.
 * rebuildEvent copies a cached body and replaces server_ip, video_url and room_id with current
 * values before calling buildEvent.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import com.dalveren.livetechsdk.trackreport.config.SZTrackingCacheEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.FinalResultAction;
import com.dalveren.livetechsdk.trackreport.proto.StreamFinalResultEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingStreamFinalResultEventCreator
        extends AbstractSZTrackingEventCreator<StreamFinalResultEvent> {

    private FinalResultAction action = FinalResultAction.ACTION_START;
    private boolean isHost;
    private int try_cnt;
    private int connect_cnt_para;
    private int connect_interval_para;

    public SZTrackingStreamFinalResultEventCreator(SZTrackingSettings settings) {
        super(settings, EventID.StreamFinalResultEvent.getValue());
    }

    @Override
    public StreamFinalResultEvent buildBody() {
        return new StreamFinalResultEvent.Builder()
                .action(action.getValue())
                .session_id(String.valueOf(mSessionId))
                .video_url(mVideoUrl)
                .room_id(String.valueOf(mRoomId))
                .server_ip(mServerIp)
                .is_host(isHost)
                .try_cnt(try_cnt)
                .connect_cnt_para(connect_cnt_para)
                .connect_interval_para(connect_interval_para)
                .build();
    }

    @Override
    public SZTrackingCacheEntity<StreamFinalResultEvent> buildCacheEntity() {
        return super.buildCacheEntity();
    }

    @Override
    public Message rebuildEvent(Header header, StreamFinalResultEvent body) {
        // All fields other than the three refreshed below keep the values from the cached body,
        // including action, is_host and the counters.
        StreamFinalResultEvent.Builder builder = new StreamFinalResultEvent.Builder(body);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return buildEvent(header, builder.build());
    }

    public void setAction(FinalResultAction val) {
        action = val;
    }

    public FinalResultAction getAction() {
        return action;
    }

    public void setIsHost(boolean val) {
        isHost = val;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setTry_cnt(int val) {
        try_cnt = val;
    }

    public int getTry_cnt() {
        return try_cnt;
    }

    public void setConnect_cnt_para(int val) {
        this.connect_cnt_para = val;
    }

    public int getConnect_cnt_para() {
        return connect_cnt_para;
    }

    public void setConnect_interval_para(int val) {
        this.connect_interval_para = val;
    }

    public int getConnect_interval_para() {
        return connect_interval_para;
    }
}
