/*
 * Base listener for an RTC session that records call events into the ReportData shared with
 * LiveTechTracker and triggers the matching report. The channel lifecycle methods write fields
 * into that map. joinChannel, leaveChannel and onUserOffline stamp a start time that later
 * callbacks subtract from the current time. The action, error, net-status, first-frame and
 * settings callbacks each end by asking the tracker to send one event built from the map.
 */
package com.dalveren.livetechtrackreport;

import android.content.Context;
import android.os.Bundle;

import com.dalveren.livetechtrackreport.data.ReportData;
import com.dalveren.livetechtrackreport.proto.RTCGeneralAction;
import com.dalveren.sszrtc.interfaces.LocalEventListener;
import com.dalveren.sszrtc.interfaces.RemoteEventListener;
import com.dalveren.sz.loguploader.LiveLogManager;
import com.dalveren.szconfigurationcenter.ConfigManager;
import com.dalveren.szconfigurationcenter.GsonHolder;
import com.dalveren.szpushwrapper.LiveTranscoding;
import com.dalveren.wrapperdata.agora.MMCRtcErrorMap;

import okhttp3.Response;

public abstract class RtcEventListener implements RemoteEventListener, LocalEventListener {
    protected final Context mContext;
    protected final String LOG_FILE_DIR_NAME = "splvsdk";
    private final boolean isStreamer;
    private final ReportData reportMap;
    protected final boolean useSelfCapture;

    /**
     * Creating a listener also creates the tracker singleton if needed, warms up the log manager,
     * and loads the configuration if none is present yet.
     */
    public RtcEventListener(Context context, boolean isStreamer) {
        mContext = context;
        LiveLogManager.warmUp(context);

        this.isStreamer = isStreamer;
        reportMap = LiveTechTracker.getInstance(context).getReportData();
        if(ConfigManager.getInstance().getConfigureData() == null) {
            ConfigManager.getInstance().loadConfig();
        }
        useSelfCapture = true;
    }

    public void onSettingParams(LiveTranscoding params) {
        // Stores the transcoding settings as JSON in string slot 15 before the settings report.
        reportMap.putString(15, GsonHolder.gson.toJson(params));
        LiveTechTracker.getInstance(mContext).reportSettings();
    }

    public void onLeaveChannel() {
        reportMap.putInt(7, RTCGeneralAction.ACTION_LEAVE_CHANNEL.getValue());
        // Elapsed milliseconds since the time stamped in long slot 9; for example, a stamp of
        // 1,000,000 and a call at 1,002,500 give 2500.
        reportMap.putInt(10,
                (int) (System.currentTimeMillis() - reportMap.getLong(9)));
        reportMap.putInt(11, 0);
        LiveTechTracker.getInstance(mContext).reportAction();
    }

    /**
     * Only records the call details and the start time; it sends nothing and always returns 0.
     */
    public int joinChannel(String token,String channelName,int uid,String optionalInfo,String channelKey) {
        reportMap.putInt(7, 0);
        reportMap.putString(9, token);
        reportMap.putString(10, channelName);
        reportMap.putString(11, uid+"");
        reportMap.putString(12, channelKey);
        reportMap.putBoolean(8, isStreamer);
        reportMap.putString(13, "");
        reportMap.putLong(9, System.currentTimeMillis());
        return 0;
    }

    public void leaveChannel() {
        reportMap.putString(13, "");
        reportMap.putLong(9, System.currentTimeMillis());
    }

    public void onConnectionStateChanged(int state, int reason) {
        // Only state 5 with a reason other than 3 produces a report. It uses the same elapsed-time
        // calculation as onLeaveChannel and stores the reason in int slot 11.
        if (state == 5
                && reason != 3) {
            reportMap.putInt(7,
                    RTCGeneralAction.ACTION_JOIN_CHANNEL.getValue());
            reportMap.putInt(10,
                    (int) (System.currentTimeMillis() - reportMap.getLong(9)));
            reportMap.putInt(11, reason);
            LiveTechTracker.getInstance(mContext).reportAction();
        }
    }

    public void onError(int error) {
        String errorMsg = MMCRtcErrorMap.getErrorString(error);
        // The error text goes into string slot 14, which onNetStatus clears again.
        reportMap.putString(14, errorMsg);
        LiveTechTracker.getInstance(mContext).reportHeartbeat();
    }

    protected void onNetStatus(Bundle state) {
        reportMap.putNetStatus(System.currentTimeMillis(), state);
        // Cleared so that error text left by onError is not still in the map when reportEvent
        // runs.
        reportMap.putString(14, "");
        LiveTechTracker.getInstance(mContext).reportEvent();
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        // Stamps the frame time in long slot 13 and the remote uid in string slot 13; the width,
        // height and elapsed arguments are not recorded.
        reportMap.putLong(13, System.currentTimeMillis());
        reportMap.putString(13, uid + "");
        LiveTechTracker.getInstance(mContext).reportJoin();
    }

    public void onWarning(int warn) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        reportMap.putInt(7, RTCGeneralAction.ACTION_JOIN_CHANNEL.getValue());
        // Uses the elapsed value passed in instead of the difference from slot 9.
        reportMap.putInt(10,elapsed);
        reportMap.putInt(11, 0);
        LiveTechTracker.getInstance(mContext).reportAction();
    }

    public void onUserJoined(int uid, int elapsed) {
        // Records the user and the time only; no report is sent.
        reportMap.putString(13, uid + "");
        reportMap.putLong(12, System.currentTimeMillis());
    }

    public void onUserOffline(int uid, int reason) {
        reportMap.putInt(7,
                RTCGeneralAction.ACTION_REMOTE_USER_LEAVE_CHANNEL.getValue());
        reportMap.putString(13, uid + "");
        // Restamps slot 9 and reports zero elapsed time for the remote leave.
        reportMap.putLong(9, System.currentTimeMillis());
        reportMap.putInt(10,0);
        reportMap.putInt(11, 0);
        LiveTechTracker.getInstance(mContext).reportAction();
    }

    @Override
    public void onLocalUserEvent(int event) {
        throw null;
    }

    @Override
    public void onLocalVideoError(int errorCode, Throwable throwable) {
        throw null;
    }

    @Override
    public void onLocalAudioError(int errorCode, Throwable throwable) {
        throw null;
    }

    @Override
    public void onRemoteUserEvent(String userId, int event) {
        throw null;
    }

    @Override
    public void onRemoteVideoFirstFrameRendered(String userId, int width, int height) {
        throw null;
    }

    @Override
    public void onRemoteVideoError(String userId, int errorCode, Throwable throwable) {
        throw null;
    }

    @Override
    public void onRemoteAudioError(String userId, int errorCode, Throwable throwable) {
        throw null;
    }

    @Override
    public void onConnectionError(int callId, Throwable err, Response response) {
        throw null;
    }

    /**
     * Empty by default; subclasses may override it.
     */
    protected void onLiveEvent(int id, Bundle args) {

    }
}
