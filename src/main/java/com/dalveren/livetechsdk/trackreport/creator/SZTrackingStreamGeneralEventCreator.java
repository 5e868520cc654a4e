/*
 * Builds the general stream event, and through reportGeneralEvent decides whether an action should
 * be sent at all. Flags kept across calls pair stream starts with connects and disconnects. An
 * accepted action stores the action, the host flag and a start time, which buildBody copies
 * together with the inherited session, video URL, room and server fields. reportGeneralEvent
 * should therefore return true before the event is built.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.GeneralAction;
import com.dalveren.livetechsdk.trackreport.proto.StreamGeneralEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.livetechsdk.trackreport.util.SZLiveTechConstantManager;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingStreamGeneralEventCreator
        extends AbstractSZTrackingEventCreator<StreamGeneralEvent> {
    private static final String TAG = "SZTracking:%s";
    private int action;
    private boolean isHost;
    private long start_time;
    /**
     * These flags are shared by calls to reportGeneralEvent. In order, they mean: a room was
     * entered; a started stream has not yet been disconnected; a started stream has not yet
     * connected; a started stream has connected.
     */
    private boolean mEnterRoomFlag = false;
    private boolean mStartStreamFlag = false;
    private boolean mStartStreamFlag2 = false;
    private boolean mStartStreamFlag3 = false;

    public SZTrackingStreamGeneralEventCreator(SZTrackingSettings settings) {
        super(settings, EventID.StreamGeneralEvent.getValue());
    }

    @Override
    StreamGeneralEvent buildBody() {
        return new StreamGeneralEvent.Builder()
                .action(action)
                .session_id(String.valueOf(mSessionId))
                .video_url(mVideoUrl)
                .room_id(String.valueOf(mRoomId))
                .is_host(isHost)
                .start_time(start_time)
                .server_ip(mServerIp)
                .build();
    }

    @Override
    public Message rebuildEvent(Header header, StreamGeneralEvent body) {
        StreamGeneralEvent.Builder builder = new StreamGeneralEvent.Builder(body);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return buildEvent(header, builder.build());
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    // 检查因动作是否需要上报，具体根据report策略决定
    public boolean reportGeneralEvent(int action, boolean isHost) {
        // Entering a room is always reported, and it lets a later leave be reported.
        if (action == GeneralAction.ACTION_ENTER_ROOM.getValue()) {
            mEnterRoomFlag = true;
        } else if (action == GeneralAction.ACTION_START_STREAM.getValue()) {
            mStartStreamFlag = true;
            mStartStreamFlag2 = true;
            mStartStreamFlag3 = false;
        } else if (action == GeneralAction.ACTION_CONNECTED_STREAM.getValue()) {
            // A connect is reported once per start. A second connect with no new start returns
            // false.
            if (!mStartStreamFlag2) {
                return false;
            } else {
                mStartStreamFlag2 = false;
                mStartStreamFlag3 = true;
            }
        } else if (action == GeneralAction.ACTION_DISCONNECTED_ACTIVE.getValue()) {
            // A disconnect, active or passive, is reported only once after a start. Without a
            // start, the method returns false and leaves the flags unchanged.
            if (mStartStreamFlag) {
                mStartStreamFlag = false;
            } else {
                return false;
            }
        } else if (action == GeneralAction.ACTION_DISCONNECTED_PASSIVE.getValue()) {
            if (mStartStreamFlag) {
                mStartStreamFlag = false;
            } else {
                return false;
            }

            // 如果拉流没有成功，passive_disconnected = FAILURE
            if (!mStartStreamFlag3 && !isHost) {
                action = GeneralAction.ACTION_FAILURE.getValue();
            }
            ShopeeLog.info(TAG, "final action is " + action);
        } else if (action == GeneralAction.ACTION_LEAVE_ROOM.getValue()) {
            // A leave is reported only if an enter was seen earlier. The enter flag is never
            // cleared in this class.
            if (!mEnterRoomFlag) {
                return false;
            }
        }

        // Any other action passes through unchanged. Accepted actions overwrite the values that
        // buildBody reads.
        this.action = action;
        this.isHost = isHost;
        this.start_time = SZLiveTechConstantManager.getInstance().getStart_time();
        return true;
    }
}
