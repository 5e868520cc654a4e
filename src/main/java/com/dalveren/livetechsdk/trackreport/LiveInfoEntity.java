/*
 * Carries the room id, session id, server IP and video URL for one live session. It tells whether
 * enough is known to report tracked events and tracks whether a video URL has changed before.
 */
package com.dalveren.livetechsdk.trackreport;

import android.text.TextUtils;

public class LiveInfoEntity {
    public static final String NULL_STR = "null";
    public long mRoomId ;
    public long mSessionId ;
    public String mServerIp = "";
    public String mVideoUrl = "";
    private boolean isVideoUrlInited = false;

    public LiveInfoEntity(long sessionId, long roomId) {
        mSessionId = sessionId;
        mRoomId = roomId;
    }

    public boolean isCanReportEvent() {
        // Needs a room id of zero or more and a server IP that is neither empty nor the literal
        // text null; for example, room 0 with IP "null" cannot report.
        return mRoomId > -1 && !TextUtils.isEmpty(mServerIp) && !TextUtils.equals(mServerIp, NULL_STR);
    }

    public void resetVideoUrlInited() {
        isVideoUrlInited = false;
    }

    /**
     * Returns false when the URL is unchanged, and also on the first change since creation or
     * reset. Later changes return true. A null URL is stored as empty.
     */
    public boolean setVideoUrl(String videoUrl) {
        if (TextUtils.equals(mVideoUrl, videoUrl)) {
            return false;
        }
        this.mVideoUrl = videoUrl;
        if (videoUrl == null) {
            mVideoUrl = "";
        }
        boolean temp = isVideoUrlInited;
        if (!isVideoUrlInited) {
            isVideoUrlInited = true;
        }
        return temp;
    }

    public LiveInfoEntity(long sessionId, long roomId, String serverIp, String videoUrl) {
        this.mSessionId = sessionId;
        this.mRoomId = roomId;
        this.mServerIp = serverIp;
        this.mVideoUrl = videoUrl;
    }
}
