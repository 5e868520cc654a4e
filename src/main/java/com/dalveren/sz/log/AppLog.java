/*
 * Static logging facade: it lazily builds a Logger2 backend from the Context saved by init and
 * forwards each level call to it, printing a warning when no backend exists. A backend is created
 * only for a debuggable app or when infoForced asks for one; if creation throws, a no-op logger is
 * installed and logDisabled is set. Because a missing backend is retried on every call, a late
 * init still takes effect. reportError can also show an on-screen report, write a log file and
 * forward to Crashlytics.
 */
package com.dalveren.sz.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

public class AppLog {

    private static boolean logDisabled;
    private static boolean debuggable;
    private static ErrorReporter errorReporter;
    private static CrashlyticsReporter crashReporter;
    /**
     * Volatile so the unlocked null checks in ensureInitialized see a logger published inside the
     * synchronized block.
     */
    private static volatile Logger2 logger;
    private static Context appContext;
    private static volatile ErrorWriter fileLogger;

    /**
     * Returns whether a backend is usable, creating one under the class lock when logger is null.
     * overrideDebuggable reaches initLoggers as useInstantPrint, which forces a backend even in a
     * non-debuggable app.
     */
    private static boolean ensureInitialized(boolean overrideDebuggable) {
        // Skip the initialization if this is not based on the check of
        // $debuggable and logger has been initialized already, to avoid such
        // unnecessary locking.
        if(!overrideDebuggable && logger != null) {
            return true;
        }
        if(logDisabled) {
            return false;
        }
        if(logger == null) {
            synchronized(AppLog.class) {
                if(logger == null) {
                    initLoggers(appContext, overrideDebuggable);
                }
            }
            // In a non-debuggable app without the override, initLoggers leaves logger null, so
            // this returns false and the next call tries again.
            if(logger == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Either condition is enough. A null context, as when init has not run, gives false, and a
     * failure reading the application info leaves only the package-name test.
     */
    private static boolean isDebuggable(Context context) {
        if(context == null) return false;
        // Packages ending in ".int" are treated as debuggable.
        boolean compiledForDebugging = context.getPackageName().endsWith(".int");

        boolean runWithDebugging = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            runWithDebugging = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
            LegacyLog.error("Log", "checkLoggable: ", e);
        }
        return compiledForDebugging || runWithDebugging;
    }

    public static void debug(Object obj) {
        boolean initialized = ensureInitialized(false);
        // Reads the volatile field once, as in the other level methods, so the null check and the
        // call use the same reference.
        Logger2 local = logger;
        if(initialized && local != null) {
            local.debug(obj);
        } else {
            warnNotInitialized();
        }
    }

    public static void debug(String format, Object... args) {
        boolean initialized = ensureInitialized(false);
        Logger2 local = logger;
        if(initialized && local != null) {
            local.debug(format, args);
        } else {
            warnNotInitialized();
        }
    }

    public static void error(String format, Object... args) {
        boolean initialized = ensureInitialized(false);
        Logger2 local = logger;
        if(initialized && local != null) {
            local.error(format, args);
        } else {
            warnNotInitialized();
        }
    }

    /**
     * Passes popError and fw as false, so only the backend logs the throwable; no popup, file or
     * Crashlytics report is made.
     */
    public static void error(Throwable throwable, String format, Object... args) {
        ensureInitialized(false);
        reportError(throwable, format, false, false, args);
    }

    /**
     * popError shows the error on screen and writes it to file, but only when initLoggers found
     * the app debuggable; fw sends format and a wrapping Throwable to Crashlytics in any build.
     * format goes to these reporters as given, without args applied, and any reporter failure is
     * caught and printed.
     */
    public static void reportError(Throwable throwable, String format, boolean popError, boolean fw, Object... args) {
        boolean initialized = ensureInitialized(false);
        Logger2 local = logger;
        if(initialized && local != null) {
            local.error(throwable, format, args);
        } else {
            warnNotInitialized();
        }
        try {
            if(debuggable) {
                if (popError && errorReporter != null) {
                    errorReporter.report(throwable, format);
                    logToFile(throwable);
                }
            }
            if (fw && crashReporter != null) {
                if(!TextUtils.isEmpty(format))
                    crashReporter.logMessage(format);
                crashReporter.recordException(new Throwable(format, throwable));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void verbose(String format, Object... args) {
        boolean initialized = ensureInitialized(false);
        Logger2 local = logger;
        if(initialized && local != null) {
            local.verbose(format, args);
        } else {
            warnNotInitialized();
        }
    }

    public static void init(Context context) {
        if(context == null) {
            return;
        }
        appContext = context.getApplicationContext();
    }

    /**
     * useInstantPrint forces a real backend even when not debuggable. Reporter construction sits
     * in its own try, so a failure there is only logged and does not affect the logger;
     * reportError checks both reporters for null.
     */
    private static void initLoggers(Context context, boolean useInstantPrint) {
        try {
            debuggable = isDebuggable(context);
            if(useInstantPrint || debuggable) {
                logger = new com.dalveren.sz.log.orhanbut.OrhanbutLogger(context, true);
            }
        } catch (Throwable e) {
            android.util.Log.e("Log", "init log failed", e);
            logger = new com.dalveren.sz.log.orhanbut.NoopLogger();
            logDisabled = true;
        }
        try {
            errorReporter = new ErrorReporter(context);
            crashReporter = new CrashlyticsReporter();
        } catch (Throwable e) {
            android.util.Log.e("Log", "init log failed", e);
        }
    }

    private static TagLogger warnNotInitialized() {
        android.util.Log.e("Log", "Please call init first.");
        return new com.dalveren.sz.log.orhanbut.LoggerWrapper.NoopWrapper();
    }

    /**
     * Passing true lets this create a backend in a non-debuggable app. Once created it is kept, so
     * later ordinary calls at every level log too. The return value is ignored, so after a failed
     * setup the no-op logger is used.
     */
    public static void infoForced(String format, Object... args) {
        ensureInitialized(true);
        Logger2 local = logger;
        if(local == null) {
            warnNotInitialized();
        } else {
            local.info(format, args);
        }
    }

    public static TagLogger tag(String tag) {
        boolean initialized = ensureInitialized(false);
        Logger2 local = logger;
        if(initialized && local != null) {
            return local.tag(tag);
        }
        return warnNotInitialized();
    }

    public static void warn(String format, Object... args) {
        boolean initialized = ensureInitialized(false);
        Logger2 local = logger;
        if(initialized && local != null) {
            local.warn(format, args);
        } else {
            warnNotInitialized();
        }
    }

    public static void info(String format, Object... args) {
        boolean initialized = ensureInitialized(false);
        Logger2 local = logger;
        if(initialized && local != null) {
            local.info(format, args);
        } else {
            warnNotInitialized();
        }
    }

    /**
     * Reached only from reportError's popError path. Entries go under a directory named from the
     * "error" prefix, and each write first deletes existing files until their total plus the new
     * entry fits in 500 * 1024 = 512000 bytes, or none remain.
     */
    private static void logToFile(Throwable throwable) {
        if (fileLogger == null) {
            synchronized (AppLog.class) {
                if (fileLogger == null) {
                    ErrorWriter.Builder builder = new ErrorWriter.Builder(appContext);
                    builder.setMaxSize(500 * 1024);
                    builder.setDirectory("error");
                    fileLogger = builder.build();
                }
            }
        }
        fileLogger.log(throwable, null);
    }
}
