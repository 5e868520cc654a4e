/*
 * Downloads a URL into a local file on a background thread and reports byte progress to a
 * callback. It then hands the file to a ZipExtractorTask, which extracts it into the file's parent
 * directory. download() opens the connection, publishes (0, length), and copies the body through
 * an output stream that publishes running byte totals. It then checks the copied count against the
 * content length. unzip() may first compare the file's MD5 with an expected string, and extraction
 * results are forwarded through a wrapping callback.
 */
package com.dalveren.sz.mmceffectsdk.effectmanager.download;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mmceffectsdk.effectmanager.base.MMCResultCode;
import com.dalveren.sz.mmceffectsdk.effectmanager.utils.FileUtils;
import com.dalveren.sz.mmceffectsdk.effectmanager.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Progress values are Integers, and the Long result is the number of bytes copied, which
 * onPostExecute does not use.
 */
public class DownLoaderTask extends AsyncTask<Void, Integer, Long> {
    private final String TAG = "DownLoaderTask";
    private File mFile;
    private URL mUrl;
    private ProgressReportingOutputStream mOutputStream;

    private Context mContext;

    /**
     * Expected MD5, taken from the constructor's mTypeStr argument.
     */
    private String md5Str;

    private boolean needCheckMd5;

    /**
     * onSucc
     * onFailed
     */
    private DownLoaderCallback callback;

    public File getmFile() {
        return mFile;
    }

    public void setmFile(File mFile) {
        this.mFile = mFile;
    }

    public URL getmUrl() {
        return mUrl;
    }

    public void setmUrl(URL mUrl) {
        this.mUrl = mUrl;
    }

    public DownLoaderCallback getCallback() {
        return callback;
    }

    public void setCallback(DownLoaderCallback callback) {
        this.callback = callback;
    }

    /**
     * construction.
     *
     * @param fileUrl url to be downloaded.
     * @param out     output.
     */
    public DownLoaderTask(String fileUrl, File out, Context context, String mTypeStr, boolean needCheckMd5) {
        // With a null context, md5Str stays null and needCheckMd5 stays false, so unzip() skips
        // the MD5 comparison.
        if (context != null) {
            mContext = context;
            this.md5Str = mTypeStr;
            this.needCheckMd5 = needCheckMd5;
        }
        // On a malformed URL, mUrl stays null, and download() then reports
        // MMC_SAVE_DOWNLOAD_ERROR.
        try {
            mUrl = new URL(fileUrl);
            mFile = out;
            Log.d(TAG, "out=" + fileUrl + ", name=" + mFile.getAbsolutePath() + ",mUrl.getFile()=" + mUrl.getFile());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Long doInBackground(Void... params) {
        return download();
    }

    /**
     * updating view in MainThread.
     *
     * @param values download progress.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        // Progress arrives in two shapes: once as (0, totalLength) before copying, then as single
        // running byte totals from each write.
        if (callback != null) {
            callback.onDownloaderProgress(values);
        }
    }

    /**
     * Success and failure reach the caller through callback inside download() and unzip(), which
     * run on the background thread, not here.
     */
    @Override
    protected void onPostExecute(Long result) {
        if (isCancelled()) {
            return;
        }
    }

    /**
     * download.
     *
     * @return length.
     */
    private long download() {
        URLConnection connection;
        int bytesCopied = 0;
        LogUtils.e(TAG, "download: ");
        try {
            if (mUrl != null) {
                connection = mUrl.openConnection();
                // getContentLength() returns -1 when the length is unknown, and that disables the
                // completeness check below.
                int length = connection.getContentLength();
                Log.d(TAG, "file " + mFile.getName() + " length: " + length);
                mOutputStream = new ProgressReportingOutputStream(mFile);
                publishProgress(0, length);
                // Copying through mOutputStream makes every write add to mProgress and publish it.
                bytesCopied = ZipExtractorTask.copy(connection.getInputStream(), mOutputStream);
                //Check for complete
                if (bytesCopied != length && length != -1) {
                    // For example, with a known length of 1000 and only 800 bytes copied, the
                    // partial file is closed, failure is reported, and 800 is returned without
                    // unzipping.
                    Log.e(TAG, "Download incomplete bytesCopied=" + bytesCopied + ", length" + length);
                    mOutputStream.close();
                    if (callback != null) {
                        callback.onFailed(MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode());
                    }
                    return bytesCopied;
                }
                // The stream is closed before unzip() so that the MD5 and extraction read the
                // complete file.
                mOutputStream.close();
            } else {
                if (callback != null) {
                    callback.onFailed(MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode());
                }
                return bytesCopied;
            }

            //add unziptask
            unzip();

        } catch (IOException e) {
            // Covers failures in opening the connection, creating the file, reading, or closing.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed(MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode());
            }
        }

        return bytesCopied;
    }

    /**
     * unzip task
     */
    private void unzip() {
        // Returns without notifying the callback, so the caller hears neither success nor failure.
        if (mFile == null || mFile.getParentFile() == null) {
            return;
        }
        LogUtils.e(TAG, "unzip: " + mFile.getAbsolutePath() + " " + mFile.getParentFile().getAbsolutePath());
        LogUtils.e(TAG, "20210823model.zip: " + FileUtils.getFileMD5(mFile));
        LogUtils.e(TAG, "mTypeStr.zip: " + md5Str);

        boolean allowzip = true;
        // TextUtils.equals counts two nulls as equal, so a null MD5 matches a null expected value.
        String fileMd5Str = FileUtils.getFileMD5(mFile);
        if (needCheckMd5 && !TextUtils.equals(fileMd5Str, md5Str)) {
            allowzip = false;
        }

        if (!allowzip) {
            //md5 check fail
            if (callback != null) {
                callback.onFailed(MMCResultCode.MMC_CHECK_MD5_ERROR.getResultCode());
            }
            return;
        }

        ZipExtractorTask task = new ZipExtractorTask(mFile, mFile.getParentFile(), mContext, true);
        // Forwards success, failure and extraction progress to this task's callback, and drops
        // downloader progress.
        task.setCallback(new DownLoaderCallback() {
            @Override
            public void onSucc() {
                if (callback != null) {
                    callback.onSucc();
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onZipProgress(Integer... values) {
                if (callback != null) {
                    callback.onZipProgress(values);
                }
            }

            @Override
            public void onDownloaderProgress(Integer... values) {

            }
        });
        task.execute();

    }

    /**
     * out stream.
     */
    private final class ProgressReportingOutputStream extends FileOutputStream {
        public ProgressReportingOutputStream(File file)
                throws FileNotFoundException {
            super(file);
        }

        @Override
        public void write(byte[] buffer, int byteOffset, int byteCount)
                throws IOException {
            super.write(buffer, byteOffset, byteCount);
            // mProgress keeps a cumulative total across writes; for example, writes of 4096 and
            // 1000 bytes publish 4096 and then 5096.
            mProgress += byteCount;
            publishProgress(mProgress);
        }
    }

    ;

    /**
     * Running byte count shared with the inner stream, which updates it on each write.
     */
    private int mProgress = 0;
}
