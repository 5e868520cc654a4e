package com.tencent.mars.xlog;

import android.os.Process;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for mars-xlog's native appender (the library and its native code are not served): writes plain-text lines to
 * {logDir}/{namePrefix}_{yyyyMMdd}.xlog, starting {namePrefix}_{yyyyMMdd}_N.xlog once a file reaches the maximum size, and on
 * open deletes files in logDir older than the maximum alive time. Each line is flushed before the next, so the size check
 * sees it. The public key and the cache directory are not used: lines are written unencrypted, straight into logDir.
 */
public class Xlog implements Log.LogImp {

    private static final String LEVELS = "VDIWEF";

    private File logDir;
    private String namePrefix;
    private int level;
    private boolean consoleLogOpen;
    private long maxFileSize;
    private long maxAliveSeconds;
    private File currentFile;
    private Writer writer;

    static int androidPriority(int level) {
        return Math.min(android.util.Log.ASSERT, android.util.Log.VERBOSE + Math.max(level, 0));
    }

    @Override
    public synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                                          int cacheDays, String pubKey) {
        closeWriter();
        this.level = level;
        this.logDir = new File(logDir);
        this.namePrefix = namePrefix;
        this.logDir.mkdirs();
        deleteExpired();
    }

    @Override
    public synchronized void appenderFlush(boolean isSync) {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException e) {
            android.util.Log.w("Xlog", "flush failed", e);
        }
    }

    @Override
    public synchronized void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    @Override
    public synchronized void setMaxFileSize(long size) {
        maxFileSize = size;
    }

    @Override
    public synchronized void setMaxAliveTime(long seconds) {
        maxAliveSeconds = seconds;
        if (logDir != null) {
            deleteExpired();
        }
    }

    @Override
    public synchronized void write(int lineLevel, String tag, String msg) {
        if (consoleLogOpen) {
            android.util.Log.println(androidPriority(lineLevel), tag, String.valueOf(msg));
        }
        if (logDir == null || lineLevel < level) {
            return;
        }
        String line = "[" + LEVELS.charAt(Math.min(lineLevel, LEVELS.length() - 1)) + "]["
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + "]["
                + Process.myPid() + ", " + Thread.currentThread().getId() + "][" + tag + "] " + msg + "\n";
        try {
            File target = targetFile();
            if (!target.equals(currentFile)) {
                closeWriter();
                writer = new FileWriter(target, true);
                currentFile = target;
            }
            writer.write(line);
        } catch (IOException e) {
            android.util.Log.w("Xlog", "write failed", e);
        }
    }

    /** Today's file; once it reaches the maximum size, the first numbered file of today that is still under it. */
    private File targetFile() throws IOException {
        appenderFlush(true);
        String base = namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(logDir, base + ".xlog");
        for (int n = 1; maxFileSize > 0 && file.length() >= maxFileSize; n++) {
            file = new File(logDir, base + "_" + n + ".xlog");
        }
        return file;
    }

    private void deleteExpired() {
        File[] files = logDir.listFiles();
        if (files == null || maxAliveSeconds <= 0) {
            return;
        }
        long oldest = System.currentTimeMillis() - maxAliveSeconds * 1000L;
        for (File file : files) {
            if (file.getName().endsWith(".xlog") && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    private void closeWriter() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException e) {
            android.util.Log.w("Xlog", "close failed", e);
        }
        writer = null;
        currentFile = null;
    }
}
