package com.tencent.mars.xlog;

/**
 * Stand-in for mars-xlog's static Log facade (the library is not served on Maven Central). Lines at or above the level set
 * with setLevel go to the LogImp set with setLogImp (the file-writing Xlog); without one they go to android.util.Log.
 */
public class Log {

    /** The level scale the callers pass (verbose 0, debug 1, info 2, warning 3, error 4, fatal 5, none 6). */
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;

    public interface LogImp {
        void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays, String pubKey);

        void appenderFlush(boolean isSync);

        void setConsoleLogOpen(boolean open);

        void setMaxFileSize(long size);

        void setMaxAliveTime(long seconds);

        void write(int level, String tag, String msg);
    }

    private static volatile LogImp logImp;
    private static volatile int level = LEVEL_VERBOSE;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays, String pubKey) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderOpen(level, mode, cacheDir, logDir, namePrefix, cacheDays, pubKey);
        }
    }

    public static void appenderFlush(boolean isSync) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush(isSync);
        }
    }

    public static void setConsoleLogOpen(boolean open) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.setConsoleLogOpen(open);
        }
    }

    public static void setMaxFileSize(long size) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.setMaxFileSize(size);
        }
    }

    public static void setMaxAliveTime(long seconds) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.setMaxAliveTime(seconds);
        }
    }

    public static void v(String tag, String msg) {
        write(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(LEVEL_INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(LEVEL_ERROR, tag, msg);
    }

    public static void f(String tag, String msg) {
        write(LEVEL_FATAL, tag, msg);
    }

    private static void write(int lineLevel, String tag, String msg) {
        if (lineLevel < level) {
            return;
        }
        LogImp imp = logImp;
        if (imp != null) {
            imp.write(lineLevel, tag, msg);
        } else {
            android.util.Log.println(Xlog.androidPriority(lineLevel), tag, String.valueOf(msg));
        }
    }
}
