/*
 * Bridges a native MmsPlayerView into React Native. At construction it takes the UI manager's
 * event dispatcher from a ReactContext and registers a recycle callback and a PlayerCallback. Each
 * callback method logs and turns into one typed event addressed to reactTag. Setting mmsData or a
 * source only marks a load as pending, and loadIfPending must run afterwards to prepare the player
 * and, with autoPlay on and URL results present, show it. The end event is also held back unless
 * PlayerPool still pairs this view's player with its keyId.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.dalveren.sz.mmsplayer.player.MmsPlayerView;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerPool;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerCallback;
import com.dalveren.sz.mmsplayer.player.rn.event.BufferEndEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.BufferingEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.EndEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.ErrorEvent2;
import com.dalveren.sz.mmsplayer.player.rn.event.FirstFrameReadyEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.PauseEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.PlayingEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.ProgressEvent;
import com.dalveren.sz.mmsplayer.player.rn.event.RecycleEvent;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

/**
 * Native player view that forwards player callbacks to React Native as events addressed to
 * reactTag. Every dispatch returns early when no event dispatcher was obtained.
 */
class RnMmsPlayerView extends MmsPlayerView {

    /**
     * Null when the view was built with a non-React context. Every dispatch method checks it
     * first, so such a view still runs the player but emits no events.
     */
    private com.facebook.react.uimanager.events.EventDispatcher eventDispatcher;

    /**
     * The view tag that every outgoing event is addressed to. It stays 0 until setReactTag is
     * called, so events dispatched before that carry tag 0.
     */
    private int reactTag;

    // 是否需要加载
    private boolean pendingLoad;

    public RnMmsPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDispatcher(context);
    }

    public RnMmsPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only a ReactContext yields a dispatcher. The callbacks are registered in either case, so
     * player events still reach the dispatch methods and are dropped there.
     */
    private void initDispatcher(Context context) {
        if (context instanceof ReactContext) {
            eventDispatcher = ((ReactContext) getContext())
                    .getNativeModule(UIManagerModule.class)
                    .getEventDispatcher();
        }

        registerPlayerCallbacks();
    }

    /**
     * The previous key id is not used; a recycle only produces a RecycleEvent for the current
     * reactTag.
     */
    private void onRecycle(String oldKeyId) {
        dispatchRecycle();
    }

    public String getKeyId() {
        // Reads the key from the inherited videoModel; dispatchVideoEnd checks this same key
        // against PlayerPool.
        return videoModel.keyId;
    }

    public void setReactTag(int reactTag) {
        this.reactTag = reactTag;
    }

    /**
     * Each PlayerCallback method maps to one dispatch: onStart to buffer end, onResume to first
     * frame ready, onPrepared to buffer start, onBuffering to playing, and the rest to error, end,
     * pause and progress. onStart, onBuffering, onError and onEnd also set the inherited timedOut
     * flag.
     */
    private void registerPlayerCallbacks() {
        setRecycleCallback(this::onRecycle);
        setPlayerCallback(new PlayerCallback() {
            @Override
            public void onStart() {
                MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "onBufferEnd rn@view_" + hashCode());
                dispatchBufferEnd();
                timedOut = true;
            }

            @Override
            public void onResume() {
                MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "onFirstFrameReady rn@view_" + hashCode());
                dispatchFirstFrameReady();
            }

            @Override
            public void onPrepared() {
                MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "onBuffering rn@view_" + hashCode());
                dispatchBufferStart();
            }

            @Override
            public void onBuffering() {
                MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "onPlaying rn@view_" + hashCode());
                dispatchVideoPlaying();
                timedOut = true;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "onError rn@view_" + hashCode() + " errCode：" + errCode + " errMsg：" + errMsg);
                dispatchVideoError(errCode, errMsg);
                timedOut = true;
            }

            @Override
            public void onEnd() {
                MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "onEnd rn@view_" + hashCode());
                dispatchVideoEnd();
                timedOut = true;
            }

            @Override
            public void onPause() {
                MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "onPause rn@view_" + hashCode());
                dispatchVideoPause();
            }

            // Progress is forwarded on every callback without logging, and both values are passed
            // through unchanged.
            @Override
            public void onProgress(int bufferDuration, int curPosition) {
                dispatchProgress(bufferDuration, curPosition);
            }
        });
    }

    /**
     * Runs at most once per source change. Prepare happens first, then the flag is cleared, so a
     * second call does nothing until setMmsData or setSource sets the flag again.
     */
    public void loadIfPending() {
        if (pendingLoad) {
            this.prepare();

            pendingLoad = false;
            // Auto play needs resolved URLs: with urlResults still null the view is prepared, but
            // onShown is not called.
            if (videoModel.isAutoPlay && null != videoModel.urlResults) {
                onShown();
            }
        }
    }

    public void dispatchBufferEnd() {
        if (null == eventDispatcher) {
            return;
        }
        MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "#dispatchBufferEndEvent@view_" + hashCode());

        eventDispatcher.dispatchEvent(new BufferEndEvent(reactTag));
    }

    public void dispatchBufferStart() {
        if (null == eventDispatcher) {
            return;
        }
        MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "#dispatchBufferStartEvent@view_" + hashCode());
        eventDispatcher.dispatchEvent(new BufferingEvent(reactTag));
    }

    @Override
    public void setMmsData(MmsData mmsData) {
        // Prepare is not started here; it is deferred to loadIfPending by setting the pending
        // flag.
        super.setMmsData(mmsData);
        pendingLoad = true;
    }

    @Override
    public void setSource(String vid) {
        // Same deferral as setMmsData: the source is stored and prepare waits for loadIfPending.
        super.setSource(vid);
        pendingLoad = true;
    }

    public void dispatchFirstFrameReady() {
        if (null == eventDispatcher) {
            return;
        }
        MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "#dispatchFirstFrameReadyEvent@view_" + hashCode());
        eventDispatcher.dispatchEvent(new FirstFrameReadyEvent(reactTag));
    }

    public void dispatchRecycle() {
        if (null == eventDispatcher) {
            return;
        }
        MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", ("#dispatchRecycleEvent@view_" + hashCode()));
        eventDispatcher.dispatchEvent(new RecycleEvent(reactTag));
    }

    /**
     * When PlayerPool no longer pairs the current player with this view's keyId, the end never
     * reaches JS, even though the callback fired.
     */
    public void dispatchVideoEnd() {
        if (null == eventDispatcher) {
            return;
        }

        // 如果不是创建时候的播放器
        if (!PlayerPool.getInstance().checkIsCurrentPlayer(getPlayer(), videoModel.keyId)) {
            return;
        }

        MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "#dispatchVideoEndEvent@view_" + hashCode());
        eventDispatcher.dispatchEvent(new EndEvent(reactTag));
    }

    public void dispatchVideoError(int errCode, String errMsg) {
        if (null == eventDispatcher) {
            return;
        }
        // The error code is appended directly after the hash code with no separator; for example,
        // hash 1234 and code 5 log as 12345 followed by the message.
        MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "#dispatchVideoErrorEvent@view_" + hashCode() + errCode + "," + errMsg);
        eventDispatcher.dispatchEvent(new ErrorEvent2(reactTag, errCode, errMsg));
    }

    public void dispatchVideoPause() {
        if (null == eventDispatcher) {
            return;
        }
        MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "#dispatchVideoPauseEvent@view_" + hashCode());
        eventDispatcher.dispatchEvent(new PauseEvent(reactTag));
    }

    public void dispatchVideoPlaying() {
        if (null == eventDispatcher) {
            return;
        }
        MmsPlayerLogger.logDebugTagged("RnMmsPlayerView", "#dispatchVideoPlayingEvent@view_" + hashCode());
        PlayingEvent event = new PlayingEvent(reactTag);
        // A URL is attached only when the current index falls inside urlResults. For example, with
        // two results, index 1 sends the second URL, while index 2 sends the event with url unset.
        if (null != videoModel.urlResults && videoModel.currPlayUrlIndex < videoModel.urlResults.size()) {
            event.url = videoModel.urlResults.get(videoModel.currPlayUrlIndex).getUrl();
        }
        eventDispatcher.dispatchEvent(event);
    }

    /**
     * Sends buffered duration and current position exactly as the player reported them.
     */
    public void dispatchProgress(int bufferDuration, int curPosition) {
        if (null == eventDispatcher) {
            return;
        }
        eventDispatcher.dispatchEvent(new ProgressEvent(reactTag, bufferDuration, curPosition));
    }
}
