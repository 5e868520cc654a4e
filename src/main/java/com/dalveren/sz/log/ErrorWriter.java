/*
 * Writes each throwable, with optional key-value extras, as a new timestamped .log file in a
 * directory fixed at construction, first deleting existing files so the directory total leaves
 * room for the entry. Instances come from Builder, whose directory value serves as the file-name
 * prefix, the header label and, after sz, the directory name under the app's external files
 * directory or, failing that, its internal one.
 */
package com.dalveren.sz.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ErrorWriter {
    private final String fileNamePrefix;
    private final long maxSize;
    private final String logDirectory;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Sums the lengths of all listed files, then deletes them in listFiles order until the sum
     * plus the new entry's char count is within maxSize or files run out. Example: maxSize 512000,
     * files of 300000 and 250000 and a 2000-char entry give 552000; deleting the first leaves
     * 252000, so deletion stops.
     */
    private void trimDirectory(String fileDirectory, String newMsg, long maxSize) {
        if (TextUtils.isEmpty(fileDirectory)) {
            return;
        }

        File rootDir = new File(fileDirectory);
        File[] logs = listLogFiles(rootDir);
        // A missing or empty directory needs no trimming; appendToFile creates the directory on
        // the first write.
        if (!rootDir.exists() || logs == null || logs.length <= 0) {
            return;
        }
        int currentLen = 0;
        for (File file : logs) {
            currentLen += file.length();
        }

        int newMsgLen = newMsg.length();

        int i = 0;
        while (currentLen + newMsgLen > maxSize && i < logs.length) {
            if (logs[i] != null) {
                currentLen -= logs[i].length();
                logs[i].delete();
            }
            i++;
        }
    }

    private File[] listLogFiles(File rootDir) {
        if (rootDir.isDirectory()) {
            return rootDir.listFiles();
        } else {
            return null;
        }
    }

    private String formatThrowable(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        Throwable cause = throwable.getCause();

        // 遍历出所有的cause
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }

        // Closing flushes the PrintWriter before the buffer is read.
        pw.close();
        return sw.toString();
    }

    /**
     * Falls back to the internal files directory when the external one is null or the call throws.
     */
    private String resolveFilePath(Context context, String resourceName) {
        File baseDir = null;
        try {
            baseDir = context.getExternalFilesDir(null);
        } catch (Exception e) {
            Log.e("ErrorWriter", "exception");
        }

        if (baseDir == null) {
            baseDir = context.getFilesDir();
        }

        return baseDir.getAbsolutePath() + File.separatorChar + resourceName;
    }

    private String getLogDirectory(Context context) {
        String dirName = "sz" + fileNamePrefix;
        return resolveFilePath(context, dirName);
    }

    private void appendToFile(String filePath, String content) {
        File file = new File(filePath);
        File dirFile = file.getParentFile();

        if (!dirFile.exists())
            dirFile.mkdirs();

        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // File names carry milliseconds, so each entry normally gets a new file; two entries
            // in the same millisecond with the same prefix share a name, and the second is
            // appended to the first.
            file.createNewFile();
            fw = new FileWriter(file, true);
            bw = new BufferedWriter(fw);
            bw.write(content);
            bw.newLine();
            bw.close();
            fw.close();
        } catch (Exception e) {
            // Write failures are printed, not thrown, so a logging failure does not reach the
            // caller.
            e.printStackTrace();
        } finally {
            try {
                if (bw != null) bw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (fw != null) fw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void log(Throwable throwable, HashMap<String, String> extras) {
        StringBuilder content = new StringBuilder();
        content.append("------------------ ");
        content.append(fileNamePrefix);
        content.append(" ----------------------");
        content.append("\r\n");
        content.append(formatThrowable(throwable));
        content.append("\r\n");

        // Extras print as k=v lines in HashMap iteration order; a null or empty map omits the info
        // section.
        if (extras != null && !extras.isEmpty()) {
            content.append("-------------------info-----------------------");
            content.append("\r\n");

            Iterator<Map.Entry<String, String>> it = extras.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> kv = it.next();
                String k = kv.getKey();
                String v = kv.getValue();

                content.append(k);
                content.append("=");
                content.append(v);
                content.append("\r\n");
            }
        }

        content.append("-------------------end-----------------------");
        content.append("\r\n");

        long time = System.currentTimeMillis();
        String date = dateFormat.format(new Date());
        // Names follow <prefix>-<yyyy-MM-dd-HH-mm-ss>-<millis>.log; the formatted date and the
        // millis come from two separate clock reads.
        final String fileName = fileNamePrefix + "-" + date + "-" + time + ".log";

        // Trimming runs before the write, so the new file is never among the files considered for
        // deletion.
        trimDirectory(logDirectory, content.toString(), maxSize);

        String filePath = logDirectory + File.separatorChar + fileName;
        appendToFile(filePath, content.toString());
    }

    private ErrorWriter(Context context, String fileNamePrefix, long maxSize) {
        this.fileNamePrefix = fileNamePrefix;
        this.maxSize = maxSize;
        this.logDirectory = getLogDirectory(context);
    }

    public static class Builder {
        /**
         * Default cap of 10 * 1024 = 10240 bytes when setMaxSize is not called.
         */
        private long maxSize = 10 * 1024;
        private final Context context;
        /**
         * Without setDirectory this stays null, and string concatenation writes it as null in the
         * directory name, file names and header.
         */
        private String directory;

        public Builder(Context context) {
            this.context = context;
        }

        public ErrorWriter build() {
            return new ErrorWriter(context, directory, maxSize);
        }

        public Builder setMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setDirectory(String dirName) {
            this.directory = dirName;
            return this;
        }
    }
}
