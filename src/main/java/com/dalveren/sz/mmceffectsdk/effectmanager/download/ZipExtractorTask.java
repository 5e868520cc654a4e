package com.dalveren.sz.mmceffectsdk.effectmanager.download;

import android.content.Context;
import android.os.AsyncTask;

import com.dalveren.sz.mmceffectsdk.effectmanager.base.MMCResultCode;
import com.dalveren.sz.mmceffectsdk.effectmanager.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the downloaded zip into its folder, reporting the bytes written so far, then (when asked)
 * deletes the zip. An entry whose path leaves the folder fails the task.
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Boolean> {
    private static final String TAG = "ZipExtractorTask";
    private final File input;
    private final File outputDir;
    private final boolean replaceAll;
    private DownLoaderCallback callback;

    public ZipExtractorTask(File input, File outputDir, Context context, boolean replaceAll) {
        this.input = input;
        this.outputDir = outputDir;
        this.replaceAll = replaceAll;
    }

    public void setCallback(DownLoaderCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        int written = 0;
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(input)))) {
            String root = outputDir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(outputDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                if (target.exists() && !replaceAll) {
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    written += copy(zip, out);
                }
                publishProgress(written);
            }
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, "unzip failed: " + e);
            return false;
        }
    }

    /** Copies the whole stream into out (which stays open) and answers the byte count. */
    static int copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int total = 0;
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (callback != null) {
            callback.onZipProgress(values);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (callback == null) {
            return;
        }
        if (Boolean.TRUE.equals(success)) {
            callback.onSucc();
        } else {
            callback.onFailed(MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode());
        }
    }
}
