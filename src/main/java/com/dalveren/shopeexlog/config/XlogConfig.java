/*
 * Holds one process-wide set of settings for the Mars xlog native logger and applies them in init.
 * init loads the native libraries, opens the file appender, and sets the level, console output,
 * file age and file size. Setters return the same instance so they can be chained, and they must
 * run before the first log call triggers init. After that, only flags read on each write (enabled,
 * verbose, consoleLogOpen, printEnabled) still affect XlogWriter.
 */
package com.dalveren.shopeexlog.config;

import android.content.Context;

import com.dalveren.shopeexlog.config.utils.LogFileUtils;
import com.dalveren.xlog.enums.LogLevel;
import com.tencent.mars.xlog.Xlog;
import com.tencent.mars.xlog.Log;

public class XlogConfig {

    private static final String TAG = "b";
    private Context context;
    private String pubKey = "";
    private String logDirPath = "";
    private boolean enabled = true;
    private boolean printEnabled = true;//默认输出日志
    private boolean maxAliveTimeEnabled = true;
    /**
     * Ten days counted in seconds: 10 × 24 × 60 × 60 = 864000. It is applied only when
     * maxAliveTimeEnabled is set.
     */
    private long maxAliveTime = 10 * 24 * 60 * 60L;//开启文件过期删除
    /**
     * 1 × 1024 × 1024 = 1048576, applied after the appender is opened.
     */
    private long maxFileSize = 1 * 1024 * 1024L;
    private boolean consoleLogOpen = true;
    private boolean verbose = false;
    private String logDir = "/com.dalveren.mitra/mlog";
    private String namePrefix = "Mitra";

    public static XlogConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private XlogConfig() {
    }

    public void flush(boolean sync) {
        try {
            Log.appenderFlush(sync);
        } catch (Throwable e) {
            Log.d(TAG, "appenderFlush error = " + e.toString());
        }
    }

    public boolean isPrintEnabled() {
        return printEnabled;
    }

    public String getLogDirPath() {
        return logDirPath;
    }

    public String getLogDir() {
        return logDir;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public boolean isConsoleLogOpen() {
        return consoleLogOpen;
    }

    public String getPubKey() {
        return pubKey;
    }

    /**
     * Does nothing when disabled. It throws if setContext was never called and lets native load or
     * appender errors propagate; XlogWriter.ensureInit catches them and retries on the next write.
     */
    public synchronized void init() throws Throwable {
        if (isEnabled()) {
            logDirPath = getLogDir();
            if (context == null) {
                throw new Exception("mContext need must be not null");
            }
            // XlogWriter's static block also loads these libraries. System.loadLibrary ignores
            // later calls for a library the same class loader has already loaded.
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
            String cachePath = context.getFilesDir() + "/xlog";
            // For example, setNamePrefix("Mitra") stores "Mitra_" and the suffix follows it; the
            // default "Mitra" has no underscore.
            String namePrefix = getNamePrefix() + LogFileUtils.getNameSuffix();
            // Keeps an implementation that is already installed instead of replacing it.
            Log.LogImp xlog = Log.getImpl();
            if (xlog == null) {
                xlog = new Xlog();
            }
            Log.setLogImp(xlog);
            if (maxAliveTimeEnabled) {
                Log.setMaxAliveTime(maxAliveTime);
            }
            // With console logging on, both the global level and the appender use LEVEL_VERBOSE's
            // ordinal; otherwise they use LEVEL_INFO's ordinal.
            if (consoleLogOpen) {
                Log.setLevel(LogLevel.LEVEL_VERBOSE.ordinal());
                Log.appenderOpen(LogLevel.LEVEL_VERBOSE.ordinal(), 0, cachePath, logDirPath, namePrefix, 0, getPubKey());
            } else {
                Log.setLevel(LogLevel.LEVEL_INFO.ordinal());
                Log.appenderOpen(LogLevel.LEVEL_INFO.ordinal(), 0, cachePath, logDirPath, namePrefix, 0, getPubKey());
            }
            Log.setConsoleLogOpen(consoleLogOpen);
            Log.setMaxFileSize(maxFileSize);
        }
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public XlogConfig setContext(Context context) {
        // Keeps the application context rather than the given one. A null argument throws a
        // NullPointerException here.
        this.context = context.getApplicationContext();
        return this;
    }

    public XlogConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public XlogConfig setLogDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    public XlogConfig setNamePrefix(String namePrefix) {
        // Appends an underscore, so "Mitra" becomes "Mitra_" before init adds the suffix.
        this.namePrefix = namePrefix + "_";
        return this;
    }

    /**
     * Only records whether level equals LEVEL_VERBOSE's ordinal. The native level is fixed by init
     * from consoleLogOpen, and XlogWriter reads this flag on every write.
     */
    public XlogConfig setLevel(int level) {
        if (level == LogLevel.LEVEL_VERBOSE.ordinal()) {
            verbose = true;
        } else {
            verbose = false;
        }
        return this;
    }

    /**
     * INSTANCE is created the first time getInstance loads this holder class, and JVM class
     * initialization ensures a single instance even when first calls happen at the same time.
     */
    private static class SingletonHolder {
        public static final XlogConfig INSTANCE = new XlogConfig();
    }
}
