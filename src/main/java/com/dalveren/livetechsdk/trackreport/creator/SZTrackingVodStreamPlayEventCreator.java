/*
 * Builds the VOD play tracking event for one action code, with setAction filtering actions through
 * a small start/connect/disconnect state machine before storing the code. The three flags record
 * whether a stream is started, whether a connect is still awaited, and whether a connect happened
 * since the last start. Out-of-order actions are rejected with false, and a passive disconnect
 * that came before any connect is turned into a failure action. buildBody sends whichever action
 * was last accepted.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.GeneralAction;
import com.dalveren.livetechsdk.trackreport.proto.VodStreamPlayEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingVodStreamPlayEventCreator extends AbstractSZTrackingEventCreator<VodStreamPlayEvent> {
    private static final String TAG = "SZTracking:%s";

    /**
     * Set by a start and cleared by either disconnect. Disconnects are accepted only while it is
     * set, so a second disconnect is refused.
     */
    private boolean mStartStreamFlag = false;

    /**
     * Set by a start and cleared by connect or disconnect, so at most one connect is accepted per
     * start.
     */
    private boolean mStartStreamFlag2 = false;

    /**
     * Set by connect and cleared by start. It tells a passive disconnect whether the stream ever
     * connected.
     */
    private boolean mStartStreamFlag3 = false;

    private int action;

    public SZTrackingVodStreamPlayEventCreator(SZTrackingSettings setting) {
        super(setting, EventID.VodStreamPlayEvent.getValue());
    }

    @Override
    VodStreamPlayEvent buildBody() {
        VodStreamPlayEvent event = new VodStreamPlayEvent.Builder()
                .action(action)
                .session_id(String.valueOf(mSessionId))
                .video_url(mVideoUrl)
                .room_id(String.valueOf(mRoomId))
                .server_ip(mServerIp)
                .build();
        return event;
    }

    /**
     * Returns false without changing any state when the action is out of order, and true after
     * storing it. Action codes outside the four handled ones are stored with no checks.
     */
    public boolean setAction(int action) {
        if (action == GeneralAction.ACTION_START_STREAM.getValue()) {
            mStartStreamFlag = true;
            mStartStreamFlag2 = true;
            mStartStreamFlag3 = false;
        } else if (action == GeneralAction.ACTION_CONNECTED_STREAM.getValue()) {
            if (!mStartStreamFlag2) {
                return false;
            }
            mStartStreamFlag2 = false;
            mStartStreamFlag3 = true;
        } else if (action == GeneralAction.ACTION_DISCONNECTED_ACTIVE.getValue()) {
            if (!mStartStreamFlag) {
                return false;
            }
            mStartStreamFlag = false;
            mStartStreamFlag2 = false;
        } else if (action == GeneralAction.ACTION_DISCONNECTED_PASSIVE.getValue()) {
            if (!mStartStreamFlag) {
                return false;
            }
            mStartStreamFlag = false;
            mStartStreamFlag2 = false;
            if (!mStartStreamFlag3) {
                // This reassigns the parameter, not the field. For example, START followed at once
                // by DISCONNECTED_PASSIVE stores ACTION_FAILURE instead of the passive-disconnect
                // code.
                action = GeneralAction.ACTION_FAILURE.getValue();
            }
            ShopeeLog.log(TAG, "final action is " + action);
        }

        this.action = action;
        return true;
    }

    @Override
    public Message rebuildEvent(Header header, VodStreamPlayEvent vodStreamPlayEvent) {
        // Keeps the stored action and session id, and refreshes only server_ip, video_url and
        // room_id.
        VodStreamPlayEvent.Builder builder = new VodStreamPlayEvent.Builder(vodStreamPlayEvent);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return this.buildEvent(header, builder.build());
    }
}
