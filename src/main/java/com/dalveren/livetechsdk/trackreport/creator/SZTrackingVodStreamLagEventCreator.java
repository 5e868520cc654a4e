/*
 * Tracks one VOD playback lag window from fps and bps samples and builds a lag event whose
 * duration is the window length. checkVodLag opens or extends the window while samples look laggy,
 * and it returns true once a non-lag sample arrives after a window was recorded. buildBody then
 * reads the window and clears it, so a caller should build only after checkVodLag returns true.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import android.os.SystemClock;

import com.dalveren.livetechsdk.trackreport.config.SZTrackingConfigEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.VodStreamLagEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingVodStreamLagEventCreator extends AbstractSZTrackingEventCreator<VodStreamLagEvent> {

    /**
     * A value of 0 means no lag window is open. Both timestamps use SystemClock.uptimeMillis.
     */
    private long mLagStartTime = 0;

    private long mLagEndTime = 0;

    public SZTrackingVodStreamLagEventCreator(SZTrackingSettings settings) {
        super(settings, EventID.VodStreamLagEvent.getValue());
    }

    public boolean canReportVodLagEvent() {
        // True only when both ends are set and the end is after the start. For example, start 8000
        // and end 10000 passes, and all-zero fails.
        return mLagEndTime - mLagStartTime > 0 && mLagEndTime > 0 && mLagStartTime > 0;
    }

    public boolean checkVodLag(String fps, String bps, SZTrackingConfigEntity entity) {
        if (entity == null) {
            return false;
        }

        // Both strings must be decimal integers. Integer.parseInt throws NumberFormatException for
        // anything else, and nothing here catches it.
        int videoFps = Integer.parseInt(fps);
        int videoBps = Integer.parseInt(bps);
        // A sample counts as lag when fps is at or below the configured low fps and either fps is
        // above 5 or bps is outside 7..13. With low_fps 10: fps 8 and bps 10 is lag, because 8 >
        // 5; fps 3 and bps 10 is not lag.
        if (videoFps <= entity.getLow_fps() && (videoFps > 5 || videoBps < 7 || videoBps > 13)) {
            mLagEndTime = SystemClock.uptimeMillis();
            if (mLagStartTime == 0) {
                // The first lag sample backdates the start by 2000 ms, so a window with a single
                // sample already has duration 2000.
                mLagStartTime = mLagEndTime - 2000;
            }
            return false;
        } else {
            // This is the end of a lag stretch, or a normal sample with no window. It reports only
            // if a window was recorded. The window is not cleared here, so repeated calls keep
            // returning true until buildBody runs.
            return canReportVodLagEvent();
        }
    }

    @Override
    VodStreamLagEvent buildBody() {
        VodStreamLagEvent lagEvent = new VodStreamLagEvent.Builder()
                .session_id(String.valueOf(mSessionId))
                .video_url(mVideoUrl)
                .duration(mLagEndTime - mLagStartTime)
                .room_id(String.valueOf(mRoomId))
                .server_ip(mServerIp)
                .build();
        // Clearing both ends closes the window, so canReportVodLagEvent is false until a new lag
        // sample opens another one.
        mLagEndTime = 0;
        mLagStartTime = 0;
        return lagEvent;
    }

    @Override
    public Message rebuildEvent(Header header, VodStreamLagEvent vodStreamLagEvent) {
        VodStreamLagEvent.Builder builder = new VodStreamLagEvent.Builder(vodStreamLagEvent);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return this.buildEvent(header, builder.build());
    }
}
