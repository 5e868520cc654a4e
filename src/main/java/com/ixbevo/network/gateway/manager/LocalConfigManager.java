/*
 * Loads the path set lazily on the first public call and keeps it in memory. After each change, a
 * copy is written back from a shared background thread. The public methods are synchronized, so
 * loading and changes happen one caller at a time, while the encryption and the write run later
 * from a snapshot. Decryption goes through EncryptManager, so its init must have been called
 * before first access; otherwise loading fails and the set starts empty.
 */
package com.ixbevo.network.gateway.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Base64;

import com.ixbevo.network.gateway.util.GatewayLog;
import com.ixbevo.network.gateway.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps a set of request paths, stored encrypted and Base64 encoded in SharedPreferences.
 */
public final class LocalConfigManager {

    /**
     * One I/O thread and handler shared by all instances, created on the first save and never
     * stopped by this code.
     */
    private static HandlerThread ioThread;

    private static Handler ioHandler;

    private final Context context;

    private final String prefsName;

    private final Set<String> entries;

    private SharedPreferences preferences;

    private boolean loaded;

    private static final String PREFERENCE_NAME = "gateway_config_";

    private static final String KEY_ENTRIES = "xps";

    private static final String TAG = "LocalConfigManager";

    public LocalConfigManager(final Context context, final String environmentName) {
        this.entries = new HashSet<String>();

        this.context = context;
        // One preferences file per environment name: for example, "test" gives
        // "gateway_config_test".
        this.prefsName = PREFERENCE_NAME + environmentName;
    }

    /**
     * Runs once per instance. loaded is set at the end even when reading failed, so a failed load
     * is never retried and the set starts empty. A missing value gives an empty set, and an empty
     * string means an empty set was saved. Any other value is Base64-decoded, decrypted and split.
     */
    private void loadFromPreferences() {
        if (!this.loaded) {
            boolean loaded = false;
            try {
                preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                if (preferences != null) {
                    final String base64EntriesValue = preferences.getString(KEY_ENTRIES, null);
                    if (base64EntriesValue != null) {
                        if (!base64EntriesValue.equals("")) {
                            final byte[] decryptedBytes = EncryptManager.getInstance().builtInDecrypt(Base64.decode(base64EntriesValue.getBytes("utf-8"), Base64.NO_WRAP));
                            final String entries = new String(decryptedBytes, "utf-8");

                            // Commas separate entries, so a path that contains a comma would come
                            // back as two entries.
                            final String[] tokens = entries.split(",");
                            for (final String token : tokens) {
                                this.entries.add(token);
                            }
                        }

                        loaded = true;
                    }
                }
            } catch (final Throwable throwable) {
                GatewayLog.error(TAG, throwable);
            }

            if (!loaded) {
                this.entries.clear();
            }

            this.loaded = true;
        }
    }

    /**
     * Class-synchronized, so only one thread is ever created. getLooper is called after start, and
     * it waits until the thread's looper exists.
     */
    private static synchronized Handler getIoHandler() {
        if (ioThread == null) {
            ioThread = new HandlerThread("gateway-io-thread", Process.THREAD_PRIORITY_BACKGROUND);
            ioThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    GatewayLog.error(TAG, e);
                }
            });
            ioThread.start();

            ioHandler = new Handler(ioThread.getLooper());
        }

        return ioHandler;
    }

    /**
     * Returns without saving if the preferences were never obtained. The set is copied before
     * posting, so the write reflects the set at this call even if it changes before the task runs.
     * Tasks run in posting order on the single thread, so the latest change is written last.
     * Example: {"/a","/b"} is joined as "/a,/b" in the set's iteration order, then encrypted,
     * Base64-encoded without line breaks, and stored.
     */
    private void saveToPreferences() {
        final SharedPreferences preferences = this.preferences;
        if (preferences == null) {
            return;
        }

        final List<String> snapshot = new ArrayList<String>(this.entries);
        getIoHandler().post(new Runnable() {
            @Override
            public void run() {
                final StringBuilder builder = new StringBuilder();

                final int count = snapshot.size();
                for (int i = 0; i < count; i++) {
                    builder.append(snapshot.get(i));
                    if (i != count - 1) {
                        builder.append(',');
                    }
                }

                final String entries = builder.toString();
                String encodedEntries = null;
                if (!StringUtils2.isEmpty(entries)) {
                    try {
                        final byte[] rawBytes = entries.getBytes("utf-8");
                        final byte[] encryptedBytes = EncryptManager.getInstance().builtInEncrypt(rawBytes);
                        final byte[] encodedBytes = Base64.encode(encryptedBytes, Base64.NO_WRAP);
                        encodedEntries = new String(encodedBytes, "utf-8");
                    } catch (final Throwable throwable) {
                        encodedEntries = null;
                        GatewayLog.error(TAG, throwable);
                    }
                } else {
                    // An empty set is stored as an empty string, which loading reads back as no
                    // entries.
                    encodedEntries = "";
                }

                // If encryption failed, nothing is written and the previously stored value stays
                // in place.
                if (encodedEntries != null) {
                    try {
                        preferences.edit().putString(KEY_ENTRIES, encodedEntries).commit();
                    } catch (final Throwable throwable) {
                        GatewayLog.error(TAG, throwable);
                    }
                }
            }
        });
    }

    // saves the entries, only logging a failure
    private void saveQuietly() {
        try {
            saveToPreferences();
        } catch (final Throwable throwable) {
            GatewayLog.error(TAG, throwable);
        }
    }

    public synchronized void addEntry(final String uri) {
        loadFromPreferences();
        if (this.entries.add(uri)) {
            saveQuietly();
        }
    }

    public synchronized boolean hasEntry(final String uri) {
        loadFromPreferences();
        return this.entries.contains(uri);
    }

    public synchronized void removeEntry(final String uri) {
        loadFromPreferences();
        if (this.entries.remove(uri)) {
            saveQuietly();
        }
    }
}
