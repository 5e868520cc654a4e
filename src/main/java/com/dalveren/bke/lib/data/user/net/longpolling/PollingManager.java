/*
 * Runs one long-poll loop on a background HandlerThread. startPolling resets the version and the
 * listeners and then posts pollRunnable. Each run calls requestPull, and its callback reposts the
 * runnable: after pollInterval on success, 304 or -1001; after errorRetryInterval on other errors;
 * and never on 401, after logout or after endPolling. A successful reply advances lastVersion to
 * the highest content version and hands each scene's data to the listener registered for that
 * scene.
 */
package com.dalveren.bke.lib.data.user.net.longpolling;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.bke.lib.data.user.net.resp.PollingContent;
import com.dalveren.bke.lib.data.user.net.resp.PollingResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.utils.util.MainHandler;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PollingManager {

    public static final String TAG = "b";

    public static volatile PollingManager instance;

    /**
     * One listener per scene, so a second registration for the same scene replaces the first. The
     * synchronized wrapper serializes individual put, get and remove calls.
     */
    public final Map<String, PollingListener> sceneListeners = Collections.synchronizedMap(new HashMap<>());

    /**
     * Both intervals are in milliseconds, as Handler.postDelayed expects.
     */
    public int pollInterval = 1000;
    public int errorRetryInterval = 3000;

    public HandlerThread pollingThread;
    public Handler handler;

    /**
     * A single shared instance lets removeCallbacks(pollRunnable) cancel every queued run by
     * identity.
     */
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            requestPull();
        }
    };

    /**
     * An empty string means no version has been seen yet. It is reset by startPolling and when the
     * token changes between request and reply.
     */
    public String lastVersion = "";


    public static PollingManager getInstance() {
        if (instance == null) {
            synchronized (PollingManager.class) {
                if (instance == null) {
                    instance = new PollingManager();
                }
            }
        }
        return instance;
    }


    /**
     * Set when a request starts and cleared in both callbacks. While it is set, startPolling does
     * not post, because the pending callback will repost.
     */
    public boolean requestInFlight = false;

    /**
     * Set by endPolling and cleared by startPolling. Callbacks do not repost while it is set.
     */
    private volatile boolean pollingStopped = false;

    /**
     * Both the access token and the refresh token must be non-empty to count as logged in.
     */
    public final boolean isLoggedIn() {
        String token = ServiceRegistry.getInstance().get(IUserManager.class).getToken();
        String refreshToken = ServiceRegistry.getInstance().get(IUserManager.class).getRefreshToken();
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(refreshToken);
    }

    public void requestPull() {
        // Returning here posts nothing, so a logged-out user ends the loop until startPolling is
        // called again.
        if (!isLoggedIn()) {
            return;
        }
        requestInFlight = true;
        ensurePollingThread();
        // The token is captured at request time, so a reply that arrives after the token has
        // changed can be recognized and discarded.
        String requestToken = ServiceRegistry.getInstance().get(IUserManager.class).getToken();
        PollingApi.fetchPolling(lastVersion).subscribe(new BaseRespV2Observer<PollingResp>() {
            @Override
            public void onError(String errCode, String msg) {
                LogFacade.error(TAG, "getPull onError:" + errCode + "   msg:" + msg);
                // Example: "304" reposts after 1000 ms, "500" reposts after 3000 ms, and "401"
                // reposts nothing, which ends the loop.
                if ("304".equals(errCode) || errCode.equals("-1001")) {
                    // 304 or -1001: poll again at the normal interval
                    if (isLoggedIn() && !pollingStopped) {
                        handler.postDelayed(pollRunnable, pollInterval);
                    }
                } else if (!"401".equals(errCode)) {
                    // other errors except 401: retry after the longer interval
                    if (isLoggedIn() && !pollingStopped) {
                        handler.postDelayed(pollRunnable, errorRetryInterval);
                    }
                }
                requestInFlight = false;
            }

            @Override
            public void onSuccess(PollingResp pollingResp) {
                String token = ServiceRegistry.getInstance().get(IUserManager.class).getToken();
                if (isLoggedIn()) {
                    // If the token differs, the reply belongs to an earlier session: its data is
                    // dropped and lastVersion is reset so the next pull starts from scratch.
                    if (token.equals(requestToken)) {
                        if (pollingResp != null) {
                            handleResponse(pollingResp);
                        }
                        LogFacade.debug(TAG, "getPull onSuccess:" + lastVersion);
                    } else {
                        lastVersion = "";
                    }
                    // Polling continues even after a discarded reply, as long as the user is still
                    // logged in.
                    if (!pollingStopped) {
                        handler.postDelayed(pollRunnable, pollInterval);
                    }
                } else {
                    LogFacade.warn(TAG, "Has not logged.");
                }
                requestInFlight = false;
            }
        });
    }


    public void startPolling() {
        LogFacade.debug(TAG, "startPolling");
        // Listeners are cleared here, so scenes must be registered after startPolling.
        sceneListeners.clear();
        lastVersion = "";
        ensurePollingThread();
        pollingStopped = false;
        if (!requestInFlight) {
            // Removing callbacks before posting keeps at most one queued run.
            handler.removeCallbacks(pollRunnable);
            handler.post(pollRunnable);
        }
    }

    /**
     * The handler is bound to the worker thread's looper, so every pollRunnable runs on that
     * thread. HandlerThread.getLooper waits until the looper is ready.
     */
    public final void ensurePollingThread() {
        if (pollingThread == null) {
            pollingThread = new MainHandler.WorkerThread("polling-thread");
            pollingThread.start();
        }
        if (handler == null) {
            handler = new MainHandler.LooperHandler(pollingThread.getLooper());
        }
    }

    public void endPolling() {
        LogFacade.debug(TAG, "endPolling");
        // Creating the handler first means removeCallbacks below never runs on a null handler.
        ensurePollingThread();
        // Queued runs are removed, and a reply already pending does not repost from its callback
        // until startPolling is called again.
        pollingStopped = true;
        handler.removeCallbacks(pollRunnable);
        sceneListeners.clear();
    }


    public void registerScene(String scene, PollingListener listener) {
        // Registration is ignored for an empty scene, a null listener or a logged-out user.
        if (TextUtils.isEmpty(scene) || listener == null || !isLoggedIn()) {
            return;
        }

        LogFacade.debug(TAG, "registerScene:" + scene);
        sceneListeners.put(scene, listener);
    }

    public void unRegisterScene(String scene) {
        LogFacade.debug(TAG, "unRegisterScene:" + scene);

        sceneListeners.remove(scene);
    }


    /**
     * Example: versions "5", "3", "7" sort to 3, 5, 7 and lastVersion becomes "7". lastVersion
     * advances even when no listener matches, and data for scenes without a listener is dropped.
     */
    public final void handleResponse(PollingResp pollingResp) {

        PollingContent[] content = pollingResp.content;

        if (content.length > 0) {
            LinkedList<PollingContent> contents = new LinkedList<>(Arrays.asList(content));
            PollingUtils.sortByVersion(contents);
            lastVersion = contents.getLast().version;
            Map<String, LinkedList<JsonObject>> groupByScene = PollingUtils.groupByScene(contents);
            if (groupByScene.isEmpty() || sceneListeners.isEmpty()) {
                return;
            }
            for (Map.Entry<String, LinkedList<JsonObject>> entry : groupByScene.entrySet()) {

                PollingListener pollingListener = sceneListeners.get(entry.getKey());

                if (pollingListener != null) {
                    LogFacade.debug(TAG, "pollingResult:" + entry.getKey() + entry.getValue().size());
                    pollingListener.pollingResult(entry.getKey(), entry.getValue());
                }

            }
        }

    }
}
