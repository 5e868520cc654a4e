/*
 * Routes editor and music-library analytics events to two tracking back ends from a single entry
 * point. Each public track method builds two lambdas over its arguments. The first calls the
 * legacy TrackEventSender tracker, and the second builds a TrackEvents payload for the
 * PageEventTracker. dispatch then runs either, both or neither, depending on the track type last
 * set through setTrackType. That track type is shared state: it is also copied into
 * TrackReporter's holder instance, so both places see the same value.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.util.track.trackv2.PageEventTracker;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEvents;

public class TrackManager {

    /**
     * Selects which back ends dispatch calls. It stays 0, the int default, until setTrackType is
     * called, so every event before that call is filtered against type 0.
     */
    private int trackType;

    /**
     * Runs once, when SingletonHolder is first loaded. The application context is read from
     * MediaSDKSupportLibrary at that moment, so the library must already be able to supply it on
     * the first getInstance call.
     */
    private TrackManager() {
        trackerV2 = new PageEventTracker(
            MediaSDKSupportLibrary.get().getApplicationContext()
        );
    }

    /**
     * The second-version tracker, created in the constructor and never reassigned. Only the v2
     * lambdas built in the track methods use it.
     */
    private PageEventTracker trackerV2 ;
    /**
     * Singleton holder for lazy initialization, providing thread-safe implementation without synchronized overhead.
     */
    private static final class SingletonHolder {
        private static final TrackManager instance = new TrackManager();
    }

    /**
     * Returns the one shared instance. Callers that change the track type through it affect every
     * other caller, because there is no per-caller state.
     */
    public static TrackManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The v1 call gets only musicId, status, actionType and isFinished. The v2 payload gets the
     * page and session identifiers plus isPlaying, which the v1 call never sees.
     */
    public void trackVideoPlay(String pageId, String sourcePage, String sessionId, String musicId, boolean isPlaying, boolean isFinished, String status, int actionType) {
        dispatch(
            () -> {
                TrackEventSender.getTracker().reportErrorEvent(musicId, status, actionType, isFinished);
            },
            () -> {
                trackerV2.trackEnterMusicLibraryPage(
                    TrackEvents.enterMusicLibraryPage(pageId, sourcePage, sessionId, musicId, isPlaying, isFinished));
            }
        );
    }

    /**
     * clipId, clipIndex, status, actionType and isCompleted feed the v1 clip report. musicId and
     * isRecording appear only in the v2 video-create payload.
     */
    public void trackVideoUpload(String pageId, String sourcePage, String sessionId, String musicId, String clipId, boolean isRecording, boolean isCompleted, int clipIndex, String status, int actionType) {
        dispatch(
            () -> {
                TrackEventSender.getTracker().reportClipAction(clipId, clipIndex, status, actionType,
                    isCompleted);
            },
            () -> {
                trackerV2.trackEnterVideoCreatePage(
                    TrackEvents.enterVideoCreatePage(pageId, sourcePage, sessionId, musicId, clipId, isRecording, isCompleted));
            }
        );
    }

    /**
     * sessionId and sessionId1 are separate arguments and both reach the v2 edit-page payload in
     * that order. Swapping them at a call site would not be caught by the compiler because both
     * are Strings. errorMessage reaches only the v1 report.
     */
    public void trackVideoExport(String pageId, String sourcePage, String sessionId, String musicId, String sessionId1, boolean isPlaying, boolean isFinished, int actionType, String status, String errorMessage) {
        dispatch(
            () -> {
                TrackEventSender.getTracker().reportExportDetail(musicId, actionType, status, isFinished,
                    errorMessage);
            },
            () -> {
                trackerV2.trackEnterVideoEditPage(
                    TrackEvents.enterVideoEditPage(pageId, sourcePage, sessionId, musicId, sessionId1, isPlaying, isFinished));
            }
        );
    }

    /**
     * For the v1 report, the two flags are fixed literals, true then false, whatever the caller
     * passes. For example, editCount 3 produces reportCloseDetail(musicId, 3, true, false, status,
     * errorMessage). isRecording and isEdited reach only the v2 payload.
     */
    public void trackVideoEdit(String pageId, String sourcePage, String sessionId, String musicId, boolean isRecording, boolean isEdited, int editCount, String status, String errorMessage) {
        dispatch(
            () -> {
                TrackEventSender.getTracker()
                    .reportCloseDetail(musicId, editCount, true, false, status, errorMessage);
            },
            () -> {
                trackerV2.trackEnterVideoLibraryPage(
                    TrackEvents.enterVideoLibraryPage(pageId, sourcePage, sessionId, musicId, isRecording, isEdited));
            }
        );
    }

    /**
     * Writes the value into both this singleton and TrackReporter's holder instance. After this
     * call, the two agree on the type.
     */
    public void setTrackType(int trackType) {
        this.trackType = trackType;
        TrackReporter.Holder.INSTANCE.trackType = trackType;
    }

    /**
     * The v1 selection report takes musicId, music, composer and the three int flags. The v2
     * music-show payload takes the ten string identifiers instead, so musicIsrc, musicId2 and
     * musicName never reach v1.
     */
    public void trackPublish(String pageId, String sourcePage, String sessionId, String musicId, String sessionId1, String music, String composer, String musicIsrc, String musicId2, String musicName, int isCopyRightMusic, String musicPanelType, int isSystemMusic, int isClickMusicEditPage) {
        dispatch(
            () -> {
                TrackEventSender
                    .getTracker()
                    .reportMusicSelection(
                        musicId,
                        music,
                        composer,
                        isCopyRightMusic,
                        musicPanelType,
                        isSystemMusic,
                        isClickMusicEditPage
                    );
            },
            () -> {
                trackerV2
                    .trackMusicShow(
                        TrackEvents
                            .musicShow(
                                pageId,
                                sourcePage,
                                sessionId,
                                musicId,
                                sessionId1,
                                music,
                                composer,
                                musicIsrc,
                                musicId2,
                                musicName
                            )
                    );
            }
        );
    }

    /**
     * The v1 call always receives the literal "video" as its second argument, alongside the
     * caller's move and return flags. The v2 button-click payload uses only the four identifiers,
     * so the flags are dropped there.
     */
    public void trackVideoLoad(String eventName, int eventType, String pageId, String sourcePage, String sessionId, String musicId, int isMoveLeft, boolean isMoveRight, boolean isClickReturn) {
        dispatch(
            () -> {
                TrackEventSender.getTracker().reportSwipeFlags(eventName, "video", isMoveLeft, isMoveRight, isClickReturn, eventType);
            },
            () -> {
                trackerV2
                    .trackMusicButtonClick(TrackEvents.musicButtonClick(pageId, sourcePage, sessionId, musicId));
            }
        );
    }

    /**
     * The v1 side reports only eventName and eventType. musicName goes only into the v2
     * entrance-click payload.
     */
    public void trackFilterApply(String eventName, int eventType, String pageId, String sourcePage, String sessionId, String musicId, String musicName) {
        dispatch(
            () -> {
                TrackEventSender.getTracker().reportRecordCode(eventName, eventType);
            },
            () -> {
                trackerV2
                    .trackMusicCreateEntranceClick(
                        TrackEvents
                            .musicCreateEntranceClick(pageId, sourcePage, sessionId, musicId, musicName)
                    );
            }
        );
    }

    public void trackEffectApply(String eventName, int eventType, String pageId, String sourcePage, String sessionId, String musicId, String musicIsrc, String musicLibraryName, String chooseMusic, String musicLink, String isCopyRightMusic, String extendMusicIds, int isClickMusicEditPage, String clipCount, String eventManageSession) {
        dispatch(
            () -> {
                TrackEventSender.getTracker().reportButtonDetail(eventName, musicLibraryName, chooseMusic, isClickMusicEditPage, clipCount, eventManageSession, eventType);
            },
            () -> {
                trackerV2
                    .trackMusicCutAbandon(
                        TrackEvents
                            .musicCutAbandon(
                                pageId,
                                sourcePage,
                                sessionId,
                                musicId,
                                musicIsrc,
                                musicLibraryName,
                                chooseMusic,
                                musicLink,
                                isCopyRightMusic,
                                extendMusicIds
                            )
                    );
            }
        );
    }

    /**
     * The v1 action is an empty lambda. Even when dispatch allows v1, nothing is sent there, so
     * only the v2 cut-button payload can be produced.
     */
    public void trackStickerApply(String eventName, String pageId, String sourcePage, String sessionId, String musicId, String musicIsrc, String musicLibraryName, String chooseMusic, String musicLink, String isCopyRightMusic) {
        dispatch(
            () -> { },
            () -> {
                trackerV2
                    .trackMusicCutButtonClick(
                        TrackEvents
                            .musicCutButtonClick(
                                eventName,
                                pageId,
                                sourcePage,
                                sessionId,
                                musicId,
                                musicIsrc,
                                musicLibraryName,
                                chooseMusic,
                                musicLink,
                                isCopyRightMusic
                            )
                    );
            }
        );
    }

    /**
     * templateId is the first v1 argument, and the int clipCount goes to v1 only. The v2
     * cut-success payload instead uses template, index, totalClipDuration, displayedMusicId,
     * musicName and tags, none of which v1 receives.
     */
    public void trackTemplateUse(String templateId, int eventType, String pageId, String sourcePage, String sessionId, String musicId, String musicIsrc, String musicLibraryName, String chooseMusic, int clipCount, String template, String index, String totalClipDuration, String displayedMusicId, String musicName, String tags, String errorMessage, String actionType) {
        dispatch(
            () -> {
                TrackEventSender.getTracker().reportPublishAttempt(templateId, musicLibraryName, chooseMusic,
                    clipCount, errorMessage, actionType, eventType);
            },
            () -> {
                trackerV2
                    .trackMusicCutSuccess(
                        TrackEvents
                            .musicCutSuccess(
                                pageId,
                                sourcePage,
                                sessionId,
                                musicId,
                                musicIsrc,
                                musicLibraryName,
                                chooseMusic,
                                template,
                                index,
                                totalClipDuration,
                                displayedMusicId,
                                musicName,
                                tags
                            )
                    );
            }
        );
    }

    public void trackAudioRecord(String pageId, String sourcePage, String sessionId, String musicId, String musicIsrc, String musicLibraryName, String chooseMusic, boolean isCopyRightMusic, String musicLink, String extendMusicIds, int isClickMusicEditPage, String result) {
        dispatch(
            () -> {
                TrackEventSender.getTracker().reportPauseFull(musicId, musicLibraryName, chooseMusic,
                    isCopyRightMusic, musicLink, extendMusicIds, isClickMusicEditPage, result);
            },
            () -> {
                trackerV2
                    .trackMusicLibraryEntranceClick(
                        TrackEvents
                            .musicLibraryEntranceClick(
                                pageId,
                                sourcePage,
                                sessionId,
                                musicId,
                                musicIsrc
                            )
                    );
            }
        );
    }

    /**
     * The v1 action is empty, so with any track type only the v2 music-play payload can be sent.
     */
    public void trackCropApply(String eventName, String pageId, String sourcePage, String sessionId, String musicId, String musicIsrc, String musicLibraryName, String chooseMusic, String musicLink, String isCopyRightMusic) {
        dispatch(
            () -> { },
            () -> {
                trackerV2
                    .trackMusicPlay(
                        TrackEvents
                            .musicPlay(
                                eventName,
                                pageId,
                                sourcePage,
                                sessionId,
                                musicId,
                                musicIsrc,
                                musicLibraryName,
                                chooseMusic,
                                musicLink,
                                isCopyRightMusic
                            )
                    );
            }
        );
    }

    /**
     * The v1 action is empty. The v2 play-complete payload takes the same ten strings, in the same
     * order, as the neighbouring music-play and music-use methods.
     */
    public void trackSpeedChange(String eventName, String pageId, String sourcePage, String sessionId, String musicId, String musicIsrc, String musicLibraryName, String chooseMusic, String musicLink, String isCopyRightMusic) {
        dispatch(
            () -> { },
            () -> {
                trackerV2
                    .trackMusicPlayComplete(
                        TrackEvents
                            .musicPlayComplete(
                                eventName,
                                pageId,
                                sourcePage,
                                sessionId,
                                musicId,
                                musicIsrc,
                                musicLibraryName,
                                chooseMusic,
                                musicLink,
                                isCopyRightMusic
                            )
                    );
            }
        );
    }

    /**
     * The v1 action is empty. This differs from trackSpeedChange only in passing extendMusicIds
     * through to the v2 play-time payload.
     */
    public void trackCaptionAdd(String eventName, String pageId, String sourcePage, String sessionId, String musicId, String musicIsrc, String musicLibraryName, String chooseMusic, String musicLink, String isCopyRightMusic, String extendMusicIds) {
        dispatch(
            () -> { },
            () -> {
                trackerV2
                    .trackMusicPlayTime(
                        TrackEvents
                            .musicPlayTime(
                                eventName,
                                pageId,
                                sourcePage,
                                sessionId,
                                musicId,
                                musicIsrc,
                                musicLibraryName,
                                chooseMusic,
                                musicLink,
                                isCopyRightMusic,
                                extendMusicIds
                            )
                    );
            }
        );
    }

    /**
     * The v1 action is empty, so only the v2 music-use payload can be sent.
     */
    public void trackFilterChange(String eventName, String pageId, String sourcePage, String sessionId, String musicId, String musicIsrc, String musicLibraryName, String chooseMusic, String musicLink, String isCopyRightMusic) {
        dispatch(
            () -> { },
            () -> {
                trackerV2
                    .trackMusicUse(
                        TrackEvents
                            .musicUse(eventName, pageId, sourcePage, sessionId, musicId, musicIsrc,
                                musicLibraryName, chooseMusic, musicLink, isCopyRightMusic)
                    );
            }
        );
    }

    /**
     * options goes to the v1 JSON report together with musicId. musicIsrc is not passed to either
     * side.
     */
    public void trackLoginEvent(String pageId, String sourcePage, String sessionId, String musicId, JsonArray options, String musicIsrc) {
        dispatch(
            () -> {
                TrackEventSender.getTracker().reportJsonEvent(musicId, options, "");
            },
            () -> {
                trackerV2
                    .trackNextButtonClick(
                        TrackEvents.nextButtonClick(pageId, sourcePage, sessionId, musicId)
                    );
            }
        );
    }

    /**
     * This method reuses the same v2 tracker method as trackPublish, but fills the last four
     * positions with musicFrom, musicId1 and clipCount. The int actionType and musicStatus reach
     * only the v1 report.
     */
    public void trackPublishVideo(String pageId, String sourcePage, String sessionId, String musicId, String musicIsrc, String musicLibraryName, String chooseMusic, String musicFrom, String musicId1, String clipCount, boolean isAddMusic, int actionType, int musicStatus) {
        dispatch(
            () -> {
                TrackEventSender.getTracker()
                    .reportFlagEventAlt(musicId, musicLibraryName, isAddMusic, actionType,
                        musicStatus);
            },
            () -> {
                trackerV2
                    .trackMusicShow(
                        TrackEvents
                            .musicShow(
                                pageId,
                                sourcePage,
                                sessionId,
                                musicId,
                                musicIsrc,
                                musicLibraryName,
                                chooseMusic,
                                musicFrom,
                                musicId1,
                                clipCount
                            )
                    );
            }
        );
    }

    public void trackExportEnd(String pageId, String sourcePage, String sessionId, String musicId, String musicIsrc, String musicLibraryName, String chooseMusic, int isCopyRightMusic, String musicId1) {
        dispatch(
            () -> {
                TrackEventSender.getTracker().reportResumeDetail(musicId, musicLibraryName, chooseMusic,
                    isCopyRightMusic, musicId1);
            },
            () -> {
                trackerV2
                    .trackShootVideo(
                        TrackEvents
                            .shootVideo(pageId, sourcePage, sessionId, musicId, musicIsrc)
                    );
            }
        );
    }

    /**
     * v1 receives only musicId and musicLibraryName. v2 adds the page, session and ISRC fields.
     */
    public void trackShareEvent(String pageId, String sourcePage, String sessionId, String musicId, String musicIsrc, String musicLibraryName) {
        dispatch(
            () -> {
                TrackEventSender.getTracker().reportRecordName(musicId, musicLibraryName);
            },
            () -> {
                trackerV2
                    .trackShootVideoDelete(
                        TrackEvents
                            .shootVideoDelete(pageId, sourcePage, sessionId, musicId,
                                musicIsrc)
                    );
            }
        );
    }

    /**
     * The v1 action is empty, so eventName and eventType are not sent anywhere. Only the v2 volume
     * payload can be produced.
     */
    public void trackDraftSave(String eventName, int eventType, String pageId, String sourcePage, String sessionId, String musicId, String musicIsrc, String musicLibraryName) {
        dispatch(
            () -> { },
            () -> {
                trackerV2
                    .trackSwitchVolumeScore(
                        TrackEvents
                            .switchVolumeScore(pageId, sourcePage, sessionId, musicId,
                                musicIsrc, musicLibraryName)
                    );
            }
        );
    }

    /**
     * Runs each action only when its tracking version is enabled for the current track type.
     */
    public void dispatch(
        TrackAction v1Action,
        TrackAction v2Action
    ) {

        // v1 is checked and run before v2. If the v1 lambda throws, the exception leaves dispatch
        // and the v2 lambda does not run. Both checks read trackType at call time, so a concurrent
        // setTrackType can change the outcome.
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            v1Action.invoke();
        }
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            v2Action.invoke();
        }

    }

    /**
     * A no-argument, no-result callback, so each track method can hand dispatch work that has
     * already captured its arguments. Both lambdas run synchronously on the calling thread.
     */
    interface TrackAction {

        void invoke();
    }

}
