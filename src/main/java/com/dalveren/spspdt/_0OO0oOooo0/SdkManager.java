package com.dalveren.spspdt._0OO0oOooo0;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalveren.spspdt.utils.DeviceInfo;
import com.dalveren.spspdt.utils.cache.ConfigManager;
import com.dalveren.spspdt.utils.timesync.TimeSyncInitializer;

import java.util.UUID;

/**
 * The SDK's state for the process: its context and settings, whether it is active, and the id of
 * this run. Its log lines and its ready state go to the host's callback (the app's SpspdtManager)
 * as messages: what 6 = a log line (arg1 its priority), what 5 = ready (arg1 1 when active).
 */
public final class SdkManager {
    private static final String TAG = "SPS";
    private static final int MSG_LOG = 6;
    private static final int MSG_READY = 5;
    private static volatile SdkManager instance;

    private final String runId = UUID.randomUUID().toString();
    private volatile Context context;
    private volatile SdkConfig config;
    private volatile boolean active;

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public boolean isActive() {
        return active;
    }

    /** Keeps the first context given (its application context). */
    public void attachContext(Context context) {
        if (context == null || this.context != null) {
            return;
        }
        synchronized (this) {
            if (this.context == null) {
                Context app = context.getApplicationContext();
                this.context = app != null ? app : context;
            }
        }
    }

    /** Starts the SDK: it is active when enabled and given a context; then the clock sync starts. */
    public void init(Context context, SdkConfig config) {
        attachContext(context);
        this.config = config;
        ConfigManager.getInstance().apply(config);
        active = config.enabled && this.context != null;
        if (active) {
            TimeSyncInitializer.getInstance().init();
        }
        send(MSG_READY, active ? 1 : 0, null);
    }

    public Context getContext() {
        return context;
    }

    public void log(int priority, String message) {
        if (!send(MSG_LOG, priority, message)) {
            Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, priority)), TAG, message == null ? "" : message);
        }
    }

    public String getDeviceId() {
        Context current = context;
        return current == null ? "" : DeviceInfo.getDeviceIdValue(current);
    }

    public int getNetworkType() {
        SdkConfig current = config;
        return current == null ? 0 : current.networkType;
    }

    public String getRunId() {
        return runId;
    }

    private boolean send(int what, int arg1, Object obj) {
        SdkConfig current = config;
        Handler.Callback callback = current == null ? null : current.callback;
        if (callback == null) {
            return false;
        }
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        callback.handleMessage(message);
        return true;
    }
}
