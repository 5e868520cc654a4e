/*
 * Singleton front end for the SpspdtInterface SDK. initSdk checks that it runs in the main
 * process, packs InitParams and the manager itself into a keyed map for SpspdtInterface.init, and
 * the other public methods forward fingerprint, storage, risk and status calls. Log entries go
 * both to the app's SPSCallback and to ShopeeLog. Until LiveLogManager reports that it is
 * initialized, entries are held in a deque, and a main-looper Handler polls readiness and then
 * drains the deque one entry per message. Messages passed to handleMessage are mapped by their
 * what code onto SPSCallback methods in dispatchCallback.
 */
package com.dalveren.sdk.spspdt.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dalveren.sdk.spspdt.SPSCallback;
import com.dalveren.sdk.spspdt.SPSType;
import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.utils.preferences.SpProviderStore;
import com.dalveren.sdk.spspdt.utils.preferences.SPSSPContentProvider;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.spspdt.SpspdtInterface;
import com.dalveren.sz.loguploader.LiveLogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import javax.net.ssl.KeyManager;

public class SpspdtManager implements Handler.Callback {
    private static final String TAG = StringGuard.decrypt("", "");
    private static final int MSG_PROCESS = 1;
    private static final int MSG_CHECK_STATUS = 2;
    /**
     * Each queued Message carries the log level in arg1 and the text in obj. Entries are kept in
     * arrival order and consumed from the head.
     */
    private final LinkedBlockingDeque<Message> pendingMessages = new LinkedBlockingDeque<>();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private volatile static SpspdtManager instance = null;
    /**
     * Set once by setContext and never cleared. While it is null, the fingerprint and secure-data
     * calls run their one-time setup.
     */
    private volatile Context appContext = null;

    /**
     * Levels 3, 5 and 6 go to debug, warn and error. Level 7 flushes the log buffer and ignores
     * the text, and any other value is logged as info.
     */
    private void logWithLevel(int level, String s) {
        try {
            if (s == null) {
                s = "";
            }
            switch (level) {
                case 3: {
                    ShopeeLog.debug(TAG, s);
                    break;
                }
                case 6: {
                    ShopeeLog.error(TAG, s);
                    break;
                }
                case 5: {
                    ShopeeLog.warn(TAG, s);
                    break;
                }
                case 7: {
                    XlogConfig.getInstance().flush(false);
                    break;
                }
                default: {
                    ShopeeLog.info(TAG, s);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void scheduleStatusCheck(long delayMs) {
        try {
            if (isSdkReady()) {
                return;
            }
            // The hasMessages check stops the 10 s check from initSdk and the 2 s rechecks from
            // stacking up as duplicate pending checks.
            if (!handler.hasMessages(MSG_CHECK_STATUS)) {
                handler.sendEmptyMessageDelayed(MSG_CHECK_STATUS, delayMs);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static SpspdtManager getInstance() {
        if (instance == null) {
            synchronized (SpspdtManager.class) {
                if (instance == null) {
                    instance = new SpspdtManager();
                }
            }
        }
        return instance;
    }

    private SPSCallback callback;
    private final Handler handler;

    private SpspdtManager() {
        // The Handler uses this lambda, not the class's handleMessage, so these two internal codes
        // never reach dispatchCallback.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            try {
                switch (msg.what) {
                    case MSG_CHECK_STATUS:
                        // Keep polling until the log uploader is ready, then drain the queue.
                        if (!isSdkReady()) {
                            scheduleStatusCheck(2000);
                            break;
                        }
                    // Reached by fall-through from MSG_CHECK_STATUS once the SDK is ready, so
                    // readiness starts the drain.
                    case MSG_PROCESS:
                        processNextMessage();
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return true;
        });
    }

    /**
     * Any failure in the readiness check, such as an error from LiveLogManager, counts as not
     * ready, so polling continues.
     */
    private boolean isSdkReady() {
        try {
            return LiveLogManager.isInitialized();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    private void processNextMessage() {
        try {
            // Handles exactly one entry, then posts another MSG_PROCESS, so a long queue is
            // drained across separate main-looper turns. Draining stops when poll returns null.
            Message msg = pendingMessages.poll();
            if (msg == null) {
                return;
            }
            logWithLevel(msg.arg1, (String) msg.obj);

            handler.sendEmptyMessage(MSG_PROCESS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports SpspdtInterface's own state, which is separate from isSdkReady's log-uploader check.
     */
    public boolean isInitialised() {
        return SpspdtInterface.isInitialised();
    }

    /**
     * initSdk copies these fields into the init map. headers and certificates default to empty
     * maps, and keyManagers defaults to null.
     */
    public static class InitParams {
        public Context context;
        public boolean enabled;
        public long pollPeriodMillis;
        public String api;
        public boolean polling;
        public int appId;
        public HashMap<String, String> headers = new HashMap<>();
        public HashMap<String, String> certificates = new HashMap<>();
        public KeyManager[] keyManagers = null;
        public SPSCallback callback;
    }

    public boolean initSdk(InitParams params) {
        try {
            // Stored before the process check so the warning about a non-main process still
            // reaches the callback.
            this.callback = params.callback;
            if (!SPSSPContentProvider.isInMainProcess(params.context)) {
                enqueueLog(5, (StringGuard.decrypt("", "")) + SPSSPContentProvider.getProcessName(params.context));
                return false;
            }
            // Starts the readiness polling that eventually drains queued logs. It is not scheduled
            // in a secondary process, because that path returns earlier.
            scheduleStatusCheck(10000);

            enqueueLog(6, TAG);
            HashMap<String, Object> args = new HashMap<>();
            // Each key is decoded with decodeString using the given index into its key string. A
            // failed decode returns null, which HashMap stores as a null key and which replaces
            // any earlier null-key entry.
            args.put(IoUtils.decodeString(StringGuard.decrypt("", ""), 27), params.context);
            args.put(IoUtils.decodeString(StringGuard.decrypt("", ""), 4), params.enabled);
            args.put(IoUtils.decodeString(StringGuard.decrypt("", ""), 4), params.pollPeriodMillis);
            args.put(IoUtils.decodeString(StringGuard.decrypt("", ""), 25), params.api);
            // Passes this manager, which is a Handler.Callback, as one of the init values.
            args.put(IoUtils.decodeString(StringGuard.decrypt("", ""), 27), this);
            args.put(IoUtils.decodeString(StringGuard.decrypt("", ""), 8), params.polling);
            args.put(IoUtils.decodeString(StringGuard.decrypt("", ""), 27), params.headers);
            args.put(IoUtils.decodeString(StringGuard.decrypt("", ""), 32), params.certificates);
            args.put(IoUtils.decodeString(StringGuard.decrypt("", ""), 35), params.keyManagers);
            args.put(IoUtils.decodeString(StringGuard.decrypt("", ""), 25), params.appId);
            SpspdtInterface.init(args);
            return true;
        } catch (Throwable t) {
            // On failure the stack trace goes through enqueueLog at level 6, so it reaches both
            // the callback and the log.
            enqueueLog(6, Log.getStackTraceString(t));
            t.printStackTrace();
        }
        return false;
    }

    public String getDeviceFingerprint(Context context) {
        // Runs only on the first call: it caches the application context and initializes
        // SpspdtInterface and SpProviderStore. A null context leaves appContext null, so this
        // setup repeats on the next call.
        if (appContext == null) {
            setContext(context);
            SpspdtInterface.set(context);
            SpProviderStore.init(context);
        }
        // Uses the cached application context, whereas getSecureData passes the caller's context
        // through.
        return SpspdtInterface.getDeviceFingerPrint(appContext);
    }

    public String getSecureData(Context context, String key) {
        if (appContext == null) {
            setContext(context);
            SpspdtInterface.set(context);
            SpProviderStore.init(context);
        }
        return SpspdtInterface.getSHPSECData(context, key);
    }

    public void setContext(Context context) {
        if (appContext != null) {
            return;
        }
        // Locks on the class, like getInstance, and rechecks inside. The application context is
        // preferred so an Activity is not retained, with the given context as the fallback when
        // that is null.
        synchronized (SpspdtManager.class) {
            if (appContext == null && context != null) {
                appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            }
        }
    }

    // Logs right away once the uploader is ready and nothing is queued; otherwise queues the entry.
    public void enqueueLog(int level, String log) {
        try {
            // The callback sees every level except 7, including entries that are still queued.
            if (callback != null) {
                if (level != 7) {
                    callback.spsLog(level, log != null ? log : "");
                }
            }
            // Queues even when ready if older entries are waiting, so new text cannot overtake
            // them.
            if (isSdkReady() && pendingMessages.isEmpty()) {
                logWithLevel(level, log);
            } else {
                // Message.obtain reuses pooled objects. These queued messages only hold data and
                // are never sent to a Handler.
                Message msg = Message.obtain();
                msg.arg1 = level;
                msg.obj = log;
                pendingMessages.add(msg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getStoredValue(String param) {
        return SpspdtInterface.stGet(param);
    }

    public void dispatchCallback(Message message) {
        if (message == null) {
            return;
        }
        try {
            // Codes: 6 forwards a log entry, 1 a poll result as an SPSType ordinal in arg1, 5
            // readiness as arg1 == 1, 4 a certificate failure text, 3 a fingerprint failure code
            // and text, and 2 a fingerprint. Other codes are ignored.
            switch (message.what) {
                case 6: {
                    // Logged even when no callback is set, unlike the other codes.
                    enqueueLog(message.arg1, (String) message.obj);
                    break;
                }
                case 1: {
                    if (callback != null) {
                        // An arg1 outside the SPSType range throws, and the outer catch prints it.
                        callback.pollResult(SPSType.values()[message.arg1]);
                    }
                    break;
                }
                case 5: {
                    if (callback != null) {
                        callback.isReady(message.arg1 == 1);
                    }
                    break;
                }
                case 4: {
                    if (callback != null) {
                        // A non-String obj is dropped silently, and the callback is not called.
                        if (message.obj instanceof String) {
                            callback.onVerifyCertificationFail((String) message.obj);
                        }
                    }
                    break;
                }
                case 3: {
                    if (callback != null) {
                        // Defaults to an empty message when obj is missing or not a String, so the
                        // callback still fires.
                        String errMsg = "";
                        if (message.obj instanceof String) {
                            errMsg = (String) message.obj;
                        }
                        callback.onGetDeviceFingerprintFail(message.arg1, errMsg);
                    }
                    break;
                }
                case 2: {
                    if (callback != null) {
                        if (message.obj instanceof String) {
                            callback.onGetDeviceFingerprintSuccess((String) message.obj);
                        }
                    }
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public List<SPSType> getRiskTypes() {
        // Never returns null. A null list or an unknown ordinal is swallowed, and the types added
        // so far are returned.
        List<SPSType> sps = new ArrayList<>();
        try {
            List<Integer> riskLevel = SpspdtInterface.getRisk();
            if (!riskLevel.isEmpty()) {
                for (int level : riskLevel) {
                    sps.add(SPSType.values()[level]);
                }
            }
        } catch (Throwable ignore) {
        }
        return sps;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Routes through the singleton rather than this, which is the same object whenever
        // getInstance created it.
        SpspdtManager.getInstance().dispatchCallback(message);
        return true;
    }

    public boolean plantValue(String buildTag, String key, String value) {
        return SpspdtInterface.stPlant(buildTag, key, value);
    }

    public String initStorageKey(String buildTag) {
        return SpspdtInterface.stInit(buildTag);
    }

    public String getAllStatus() {
        return SpspdtInterface.getAllStatusString();
    }
}
