package com.dalveren.bke.lib.net.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.bke.lib.log.LogFacade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files on DownloadManager2's pool (set up by init): each file is written to
 * "name.tmp" and renamed when complete; the observer hears each state (waiting, downloading with
 * progress, finished, error) on the main thread. A finished file is kept unless its DownloadInfo
 * asks to overwrite.
 */
public class DownLoadManager {
    public static final String TAG = "DownLoadManager";
    private static volatile DownLoadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private OkHttpClient client;
    private boolean debug;

    public static DownLoadManager getDownInstance() {
        if (instance == null) {
            synchronized (DownLoadManager.class) {
                if (instance == null) {
                    instance = new DownLoadManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, int corePoolSize, int maxPoolSize, long keepAliveMillis, boolean debug) {
        this.context = context.getApplicationContext();
        this.debug = debug;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        DownloadManager2.getInstance().init(corePoolSize, maxPoolSize, keepAliveMillis);
    }

    public void startDownload(final DownloadInfo info, final DownloadObserver observer) {
        if (context == null) {
            LogFacade.error(TAG, "startDownload before init: " + info.getDownloadUrl());
            notify(info, observer, DownloadInfo.STATE_ERROR);
            return;
        }
        notify(info, observer, DownloadInfo.STATE_WAITING);
        DownloadManager2.getInstance().submit(new DownloadTask() {
            @Override
            public void run() {
                download(this, info, observer);
            }
        });
    }

    void download(DownloadTask task, DownloadInfo info, DownloadObserver observer) {
        File dir = new File(info.getSaveDir(context));
        File target = new File(dir, info.getFileName());
        if (target.exists() && !info.isOverwrite()) {
            info.setProgress(target.length(), target.length());
            notify(info, observer, DownloadInfo.STATE_FINISH);
            return;
        }
        File tmp = new File(dir, info.getFileName() + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(info.getDownloadUrl()).method(info.getMethod(), null).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            long total = body.contentLength();
            long done = 0;
            int percent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (task.isCancle()) {
                        notify(info, observer, DownloadInfo.STATE_PAUSED);
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    info.setProgress(done, total);
                    // one progress note per percent
                    if (info.getPercent() != percent) {
                        percent = info.getPercent();
                        notify(info, observer, DownloadInfo.STATE_DOWNLOADING);
                    }
                }
            }
            if (target.exists()) {
                target.delete();
            }
            DownloadUtils.removeTmpSuffix(tmp);
            info.setProgress(done, done);
            notify(info, observer, DownloadInfo.STATE_FINISH);
            return;
        } catch (Exception e) {
            if (debug) {
                LogFacade.warnWithThrowable(TAG, "download failed: " + info.getDownloadUrl(), e);
            }
            tmp.delete();
        }
        notify(info, observer, DownloadInfo.STATE_ERROR);
    }

    /**
     * The state is set on the main thread right before the observer hears it, so each note carries
     * its own state, in the order the download went through them.
     */
    private void notify(final DownloadInfo info, final DownloadObserver observer, final int state) {
        mainHandler.post(() -> {
            info.downloadState = state;
            if (observer != null) {
                observer.onDownloadStateProgressed(info);
            }
        });
    }
}
