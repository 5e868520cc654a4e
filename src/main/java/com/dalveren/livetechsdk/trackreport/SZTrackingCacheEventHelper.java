/*
 * Holds tracking events per session until the session's room id and server IP are known. It then
 * rebuilds each event with those values and sends them in one batch through LiveTechTracker.
 * addEventToCache queues an event and creates the session's info from the first event's creator,
 * setServerIpAndRoomId fills in missing values later, and flushEvent sends whatever is pending for
 * every session and empties both maps. All access to the two maps happens under the mObject lock.
 */
package com.dalveren.livetechsdk.trackreport;

import android.text.TextUtils;

import com.dalveren.livetechsdk.trackreport.config.SZTrackingCacheEntity;
import com.dalveren.livetechtrackreport.LiveTechTracker;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SZTrackingCacheEventHelper {
    /**
     * Events waiting to be reported, keyed by session id; a session's entry is removed when its
     * events are sent.
     */
    private HashMap<Long, List<SZTrackingCacheEntity>> mPendingSaveEventMap = new HashMap<>();
    /**
     * Session info used to stamp waiting events. It is removed after a single-session report and
     * cleared on flush.
     */
    private HashMap<Long, LiveInfoEntity> mPendingLiveInfoEntityMap = new HashMap<>();
    private Object mObject = new Object();

    /**
     * Must be called while holding mObject. It removes the session's queued events, stamps each
     * event's creator with the info's server IP, room id and video URL, and rebuilds the event
     * from its stored header and body. The non-null results are reported together. When
     * needUpdateRoomId2SessionMap is true the session's info is also dropped, so a later event for
     * that session starts from fresh info.
     */
    private void reportEventIfNeed(long sessionId,
                                  LiveInfoEntity liveInfoEntity,
                                  boolean needUpdateRoomId2SessionMap) {
        List<SZTrackingCacheEntity> eventList = this.mPendingSaveEventMap.remove(sessionId);
        if (eventList != null && eventList.size() > 0) {
            List<Message> messages = new ArrayList<>();
            for (SZTrackingCacheEntity entity : eventList) {
                entity.getEventCreator().setServerIp(liveInfoEntity.mServerIp);
                entity.getEventCreator().setRoomId(liveInfoEntity.mRoomId);
                entity.getEventCreator().setVideoUrl(liveInfoEntity.mVideoUrl);
                Message message = entity.getEventCreator().rebuildEvent(entity.getHeader(), entity.getBody());
                if (message != null) {
                    messages.add(message);
                }
            }
            if (messages.size() > 0) {
                LiveTechTracker.getInstance(null).reportMessages(messages);
            }
        }
        if (needUpdateRoomId2SessionMap) {
            this.mPendingLiveInfoEntityMap.remove(sessionId);
        }
    }

    public void addEventToCache(long sessionId, SZTrackingCacheEntity entity) {
        synchronized (mObject) {
            LiveInfoEntity liveInfoEntity = mPendingLiveInfoEntityMap.get(sessionId);
            if (liveInfoEntity == null) {
                // The first event for a session seeds its info from the values its creator already
                // carries, which may be incomplete.
                liveInfoEntity = new LiveInfoEntity(sessionId, entity.getEventCreator().getRoomId(), entity.getEventCreator().getServerIp(), entity.getEventCreator().getVideoUrl());
                mPendingLiveInfoEntityMap.put(sessionId, liveInfoEntity);
            }
            List<SZTrackingCacheEntity> eventList = mPendingSaveEventMap.get(sessionId);
            if (eventList == null) {
                eventList = new ArrayList<>();
                mPendingSaveEventMap.put(sessionId, eventList);
            }
            eventList.add(entity);

            // If the info is already reportable, the event just added is sent at once together
            // with any earlier ones.
            if (liveInfoEntity.isCanReportEvent()) {
                reportEventIfNeed(sessionId, liveInfoEntity, true);
            }
        }
    }

    public void flushEvent(long sessionId, LiveInfoEntity entity) {
        // These defaults make a null entity change nothing: -1 fails the positive check and empty
        // strings fail the isEmpty checks.
        long roomId = -1;
        String serverIp = "";
        String videoUrl = "";
        if (entity != null) {
            roomId = entity.mRoomId;
            serverIp = entity.mServerIp;
            videoUrl = entity.mVideoUrl;
        }
        synchronized (mObject) {
            LiveInfoEntity liveInfoEntity = mPendingLiveInfoEntityMap.get(sessionId);
            if (liveInfoEntity != null) {
                // Only a positive room id or a non-empty string overwrites a stored value, so a
                // partial update keeps what was already known.
                if (roomId > 0) {
                    liveInfoEntity.mRoomId = roomId;
                }
                if (!TextUtils.isEmpty(serverIp)) {
                    liveInfoEntity.mServerIp = serverIp;
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    liveInfoEntity.setVideoUrl(videoUrl);
                }
            }
            // Every pending session is reported whether or not its info is reportable, so events
            // may go out without a room id or server IP. false is passed because the map is
            // cleared afterwards; removing entries during this loop would break the iteration.
            for (Map.Entry<Long, LiveInfoEntity> iterator : mPendingLiveInfoEntityMap.entrySet()) {
                reportEventIfNeed(iterator.getKey(), iterator.getValue(), false);
            }
            mPendingLiveInfoEntityMap.clear();
            mPendingSaveEventMap.clear();
        }
    }

    public void setServerIpAndRoomId(long sessionId, LiveInfoEntity entity) {
        if (entity == null) {
            return;
        }
        long roomId = entity.mRoomId;
        String serverIp = entity.mServerIp;
        String videoUrl = entity.mVideoUrl;
        // Nothing is applied when neither a positive room id nor a server IP is given, even if a
        // video URL is present; for example, room 0 with an empty IP returns here.
        if (roomId <= 0 && TextUtils.isEmpty(serverIp)) {
            return;
        }
        synchronized (mObject) {
            LiveInfoEntity liveInfoEntity = mPendingLiveInfoEntityMap.get(sessionId);
            if (liveInfoEntity == null) {
                // Only sessions that already have cached events are updated; info for any other
                // session is discarded rather than kept for later.
                return;
            }
            if (roomId > 0) {
                liveInfoEntity.mRoomId = roomId;
            }
            if (!TextUtils.isEmpty(serverIp)) {
                liveInfoEntity.mServerIp = serverIp;
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                liveInfoEntity.setVideoUrl(videoUrl);
            }
            // Sends the queued events as soon as the merged info becomes reportable.
            if (liveInfoEntity.isCanReportEvent()) {
                reportEventIfNeed(sessionId, liveInfoEntity, true);
            }
        }
    }
}
