/*
 * Runs a repeating token refresh on its own background thread. startRefresh creates the worker
 * thread and a handler on its looper, then posts one delayed message. Each time that message is
 * handled, the handler asks the registered IUserManager to refresh the token and posts the next
 * message, so the timer re-arms itself. stopRefresh removes the pending message, quits the thread
 * and clears both fields. The methods that touch those fields lock on this instance, so the
 * caller's thread and the worker see the same state.
 */
package com.dalveren.bke.biz.user.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.utils.util.MainHandler;

/**
 * <p> Refresh token.</p >
 */
public class RefreshTokenManager {
    public static final String TAG = "g";

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes sure a thread that
     * skips the lock still sees a fully built instance.
     */
    public static volatile RefreshTokenManager instance;
    public HandlerThread refreshThread;
    public Handler refreshHandler;
    //1800s刷新一次token
    public static long refreshInterval = 30 * 60 * 1000L;

    public static RefreshTokenManager getInstance() {
        if (instance == null) {
            synchronized (RefreshTokenManager.class) {
                if (instance == null) {
                    instance = new RefreshTokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * refresh token
     */
    public synchronized void startRefresh() {
        LogFacade.debug(TAG, "startRefresh");
        // Both fields set means a refresh loop is already running, so a second call posts no extra
        // message and starts no second thread.
        if (refreshHandler != null && refreshThread != null) {
            LogFacade.debug(TAG, "It has been start refresh!");
            return;
        }
        initRefreshThread();
        scheduleRefresh();
    }

    public void setTimeInterval(long val) {
        LogFacade.debug(TAG, "setTimeInterval:" + val);
        // The static interval is read only when a message is posted, so a new value takes effect
        // from the next scheduled refresh; a message already pending keeps its old delay.
        refreshInterval = val;
    }

    public synchronized void stopRefresh() {
        LogFacade.debug(TAG, "stopRefresh");

        if (refreshHandler != null) {
            // Removes only messages with what == 0, which is the code scheduleRefresh uses.
            refreshHandler.removeMessages(0);
            refreshHandler = null;
        }

        if (refreshThread != null) {
            // quit stops the looper, and any handler still mid-message sees refreshHandler != this
            // and does not reschedule.
            refreshThread.quit();
            refreshThread = null;
        }

    }


    public final void initRefreshThread() {
        if (refreshThread == null) {
            refreshThread = new MainHandler.WorkerThread("handler-refresh");
            refreshThread.start();
        }

        if (refreshHandler == null) {
            // The handler runs on the worker thread's looper, so tokenRefresh is called off the
            // main thread.
            refreshHandler = new MainHandler.LooperHandler(refreshThread.getLooper()) {
                @Override
                public void handleMessage(Message message) {
                    LogFacade.debug(TAG, "Refresh token by msg");
                    int what = message.what;
                    boolean active;
                    synchronized (RefreshTokenManager.this) {
                        // The check is done under the instance lock because stopRefresh may have
                        // cleared the fields from another thread; a message from a stopped or
                        // replaced handler then does nothing.
                        active = refreshHandler == this && refreshThread != null && refreshThread.isAlive();
                    }
                    if (active) {
                        refreshToken();
                        synchronized (RefreshTokenManager.this) {
                            // Checked again after the refresh, because stopRefresh may have run
                            // while tokenRefresh was in progress.
                            if (refreshHandler == this) {
                                scheduleRefresh();
                            }
                        }
                    }

                    super.handleMessage(message);
                }
            };
        }

    }

    /**
     * 刷新token请求
     */
    public final void refreshToken() {
        // The user manager is looked up in the registry on every refresh rather than kept.
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        userManager.tokenRefresh();
    }

    /**
     * schedule refresh token after fixed time
     */
    public final synchronized void scheduleRefresh() {
        if (refreshHandler != null && refreshThread != null) {
            // Message.obtain reuses a pooled message; with the default interval the next refresh
            // fires 30 × 60 × 1000 = 1,800,000 ms later.
            Message message = Message.obtain();
            message.what = 0;
            refreshHandler.sendMessageDelayed(message, refreshInterval);
        }

    }
}
