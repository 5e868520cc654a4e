/*
 * Tracks one stall window from a stream of fps and sps samples and reports it as a StreamLagEvent.
 * The caller feeds samples to checkLag; a low sample opens or extends the window, and the first
 * good sample after it returns true. The caller is then expected to build the cache entity, and
 * buildBody writes the window's duration and clears both times so the next stall starts fresh.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import android.os.SystemClock;

import com.dalveren.livetechsdk.trackreport.config.SZTrackingConfigEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamLagEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingLagEventCreator extends AbstractSZTrackingEventCreator<StreamLagEvent> {
    /**
     * Zero means no window is open; otherwise these hold SystemClock.uptimeMillis values.
     */
    private long mLagStartTime = 0;
    private long mLagEndTime = 0;

    public SZTrackingLagEventCreator(SZTrackingSettings setting) {
        super(setting, EventID.StreamLagEvent.getValue());
    }

    /**
     * True only when both ends are set and the end lies after the start; after a single low sample
     * the duration is already 2000.
     */
    public boolean canReportLagEvent() {
        long duration = mLagEndTime - mLagStartTime;
        return duration > 0 && mLagEndTime > 0 && mLagStartTime > 0;
    }

    /**
     * fps and sps must be decimal integers, because Integer.parseInt throws NumberFormatException
     * otherwise; a null config returns false and leaves the window untouched.
     */
    public boolean checkLag(String fps, String sps, SZTrackingConfigEntity configEntity) {
        if (configEntity == null) {
            return false;
        }
        int fps_t = Integer.parseInt(fps);
        int sps_t = Integer.parseInt(sps);
        int lowFps = configEntity.getLow_fps();

        // Low fps counts as lag, except very low fps with sps in the 7..13 range
        if (fps_t <= lowFps && !(fps_t <= 5 && sps_t >= 7 && sps_t <= 13)) {
            // Example with low_fps 10: a first low sample at uptime 50000 sets end 50000 and start
            // 48000; later low samples push only the end, say to 54000, and a good sample then
            // reports a 6000 ms duration.
            mLagEndTime = SystemClock.uptimeMillis();
            if (mLagStartTime == 0) {
                mLagStartTime = mLagEndTime - 2000;
            }
            // A lag in progress never returns true; a report is signalled only on recovery.
            return false;
        } else {
            // Returning true does not clear the window, so every good sample keeps returning true
            // until buildBody resets it.
            if (canReportLagEvent()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public StreamLagEvent buildBody() {
        StreamLagEvent streamLagEvent = new StreamLagEvent.Builder()
                .session_id(String.valueOf(mSessionId))
                .video_url(mVideoUrl)
                .duration(mLagEndTime - mLagStartTime)
                .room_id(String.valueOf(mRoomId))
                .server_ip(mServerIp)
                .build();
        // Reset after the body captures the duration, so canReportLagEvent is false until a new
        // low sample arrives.
        mLagEndTime = 0;
        mLagStartTime = 0;
        return streamLagEvent;
    }

    @Override
    public Message rebuildEvent(Header header, StreamLagEvent body) {
        // Duration and session id stay as they were in the stored body; only the three location
        // fields are refreshed.
        StreamLagEvent.Builder builder = new StreamLagEvent.Builder(body);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return buildEvent(header, builder.build());
    }
}
