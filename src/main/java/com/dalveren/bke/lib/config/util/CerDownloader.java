/*
 * Caches certificate files in a cer folder under the app's files directory. Each file is named by
 * a hash of its URL plus a .bks extension. getCerFile and downloadCer build that path the same
 * way, so the file downloadCer writes is the one getCerFile later finds. downloadCer skips the
 * request when the file already exists; otherwise it hands a GET download to DownLoadManager and
 * only logs the outcome.
 */
package com.dalveren.bke.lib.config.util;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.download.DownLoadManager;
import com.dalveren.bke.lib.net.download.DownloadInfo;
import com.dalveren.bke.lib.net.download.DownloadObserver;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.utils.util.CryptoUtils;

import java.io.File;

public class CerDownloader {

    public static final String TAG = "a";

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the cached file for url, or null if none is on disk; this never starts a download.
     */
    public static File getCerFile(String url) {
        String cerName = CryptoUtils.hashFileName(url) + ".bks";
        String cerSaveDir = SdkConfig.getInstance().getContext().getFilesDir() + "/cer";
        String certPath = cerSaveDir + "/" + cerName;
        File file = new File(certPath);
        if (file.exists()) {
            return file;
        }
        return null;
    }


    /**
     * Reports results only through the observer, which logs them; nothing is returned to the
     * caller, and this method does not retry on error.
     */
    public static void downloadCer(String url) {
        LogFacade.debug(TAG, "call downloadCer:" + url);
        String cerName = CryptoUtils.hashFileName(url) + ".bks";
        String cerSaveDir = SdkConfig.getInstance().getContext().getFilesDir() + "/cer";
        String certPath = cerSaveDir + "/" + cerName;
        File file = new File(certPath);
        // Any existing file counts as done; its contents are not checked.
        if (file.exists()) {
            LogFacade.debug(TAG, "cer文件已经存在缓存，downloadCer does not continue !");
            return;
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.downloadUrl(url);
        downloadInfo.method("GET");
        downloadInfo.fileSavePathRoot(cerSaveDir);
        downloadInfo.fileName(cerName);

        DownLoadManager.getDownInstance().startDownload(downloadInfo, new DownloadObserver() {
            // Receives each state update; states other than the three handled below pass through
            // the switch without logging.
            @Override
            public void onDownloadStateProgressed(DownloadInfo downloadInfo) {
                // download states: 3 paused, 4 completed, 5 error
                switch (downloadInfo.downloadState) {
                    case 4:
                        LogFacade.debug(getTag(), "cer download success:"+downloadInfo.getFileSavePathRoot() + "   url:"+downloadInfo.getDownloadUrl());
                        break;
                    case 3:
                        LogFacade.warn(getTag(), "cer download STATE_PAUSED ??");
                        break;
                    case 5:
                        LogFacade.error(getTag(), "cer download error:"+downloadInfo.getFileSavePathRoot() + "   url:"+downloadInfo.getDownloadUrl());
                        break;
                }
            }
        });
    }
}
