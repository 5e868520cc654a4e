/*
 * Keeps the last config response as text in config.txt inside the app-private "network" directory.
 * The directory is resolved once in the constructor from NetworkMonitorLibrary's context, so an
 * instance can only be built after that context has been stored. Reads and writes take the same
 * per-instance lock, so within one instance a read never overlaps a write. I/O errors are logged
 * and swallowed.
 */
package com.dalveren.sz.networkmonitor.api;

import android.content.Context;

import com.dalveren.sz.networkmonitor.NetworkMonitorLibrary;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

/**
 * Stores network monitor configs in a local file
 */
public class ConfigFileStore {
    private String cacheDir;

    private String getConfigFilePath() {
        File temp = new File(cacheDir, "config.txt");
        return temp.toString();
    }

    public ConfigFileStore() {
        ensureCacheDir();
    }
    private Object lock = new Object();

    private void ensureCacheDir() {

        File rootDir = NetworkMonitorLibrary.getAppContext().getApplicationContext().getDir("network", Context.MODE_PRIVATE);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        cacheDir = rootDir.toString();
        NetworkMonitorLog.logInfo("FileStoreGetter", "fixParentPath " + cacheDir);
    }

    /**
     * Returns null when the file is missing, empty or unreadable, so callers must treat null as no
     * stored config.
     */
    public String readConfig() {
        synchronized (lock) {
            String rspBodyStr = null;
            File configFile = new File(getConfigFilePath());
            if (configFile.exists()) {
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(configFile);
                    // The buffer is sized from available(), which for a local file is its length,
                    // and one read fills it. An empty file gives a zero-length buffer and
                    // readCount 0, so null is returned.
                    byte[] buf = new byte[stream.available()];
                    int readCount = stream.read(buf);
                    if (readCount > 0) {
                        rspBodyStr = new String(buf);
                    }

                } catch (Throwable ex) {
                    NetworkMonitorLog.logError(ex, "Internal Error!!!!");

                } finally {
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (Throwable ex) {
                        ;
                    }
                }
            }
            return rspBodyStr;
        }

    }


    public void writeConfig(String rspBodyStr) {
        synchronized (lock) {
            FileWriter stream = null;
            try {
                // append is false, so each write truncates the file and replaces the previous
                // config entirely.
                stream = new FileWriter(new File(getConfigFilePath()), false);
                stream.write(rspBodyStr);
                stream.flush();
            } catch (Throwable ex) {
                NetworkMonitorLog.logError(ex, "Internal Error!!!!");

            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable ex) {
                        ;
                    }
                }
            }
        }
    }
}
