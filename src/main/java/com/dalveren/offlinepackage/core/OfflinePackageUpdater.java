/*
 * Checks, downloads and installs offline web packages per module. Three server calls (the
 * latest-package query, pre-check and prefetch) produce OfflinePackageInfo entries. Each entry
 * goes through checkResourceState and needsUpdate, and entries that qualify reach processModule,
 * either on the SINGLE pool or after a delay on the SCHEDULED pool. processModule rejects module
 * names that resolve outside the root and deduplicates by URL through the shared static
 * downloadingUrls list. It then either downloads a full archive, or downloads a diff and patches
 * it onto the installed full.zip, checking MD5s before unzipping and saving the info through
 * PackageInfoManager.
 */
package com.dalveren.offlinepackage.core;

import com.dalveren.bsdiff.BSDiff;
import com.dalveren.offlinepackage.OfflineCallback;
import com.dalveren.offlinepackage.OfflineConfig;
import com.dalveren.offlinepackage.OfflinePackageManager;
import com.dalveren.offlinepackage.bean.OfflinePackageBundleZip;
import com.dalveren.offlinepackage.bean.OfflinePackageInfo;
import com.dalveren.offlinepackage.bean.OfflinePackageReplyInfo;
import com.dalveren.offlinepackage.bean.OfflinePreCheckEntity;
import com.dalveren.offlinepackage.bean.OfflinePreCheckResponseEntity;
import com.dalveren.offlinepackage.bean.OfflineResult;
import com.dalveren.offlinepackage.bean.PrefetchReplyData;
import com.dalveren.offlinepackage.bean.PrefetchReplyInfo;
import com.dalveren.offlinepackage.download.DownloadCallback2;
import com.dalveren.offlinepackage.download.DownloadManager2;
import com.dalveren.offlinepackage.network.NetworkClient;
import com.dalveren.offlinepackage.network.ResponseCallback2;
import com.dalveren.offlinepackage.pool.ThreadManager;
import com.dalveren.offlinepackage.resource.OfflineRecordManager;
import com.dalveren.offlinepackage.resource.PackageInfoManager;
import com.dalveren.offlinepackage.resource.ResourceState;
import com.dalveren.offlinepackage.utils.JsonUtils;
import com.dalveren.offlinepackage.utils.Md5Utils;
import com.dalveren.offlinepackage.utils.file.FileUtils2;
import com.dalveren.offlinepackage.utils.file.RecordFileUtils;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.log.AppLog;
import com.ixtefen.android.appkit.thread.ThreadExecutors;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

public class OfflinePackageUpdater {
    // URLs whose download is currently in progress
    private static final CopyOnWriteArrayList<String> downloadingUrls = new CopyOnWriteArrayList<>();

    /**
     * Compares the stored info for the module with an incoming one. The result is EXPRIED when
     * nothing is stored or the incoming entry is flagged expired, AVAILABLE when the stored
     * version is at least the incoming one, and NEEDDOWNLOAD otherwise. Example: stored 3 and
     * incoming 5 gives NEEDDOWNLOAD; stored 5 and incoming 5 gives AVAILABLE.
     */
    private ResourceState checkResourceState(OfflinePackageInfo offlinePackageInfo) {
        OfflinePackageInfo packageInfo = PackageInfoManager.getInstance().getPackageInfo(offlinePackageInfo.getModuleName());
        if (packageInfo == null) {
            return ResourceState.EXPRIED;
        }
        if (offlinePackageInfo.isExpired()) {
            return ResourceState.EXPRIED;
        }
        return packageInfo.getVersion() >= offlinePackageInfo.getVersion() ? ResourceState.AVAILABLE : ResourceState.NEEDDOWNLOAD;
    }

    /**
     * Resolves the root and the module directory to canonical paths and accepts the module only if
     * it lies strictly below the root. A name containing ".." that climbs out of the root is
     * rejected, and so is an empty name, whose canonical path equals the root and so lacks the
     * trailing separator. Any IOException during canonicalization counts as outside.
     */
    private static boolean isModuleInsideRoot(OfflinePackageInfo offlinePackageInfo) {
        String basePath = OfflinePackageManager.getInstance().getConfig().getPath();
        try {
            String root = new File(OfflinePackagePaths.getRootPath(OfflinePackageManager.getInstance().getAppContext(), basePath)).getCanonicalPath();
            String module = new File(OfflinePackagePaths.getModulePath(OfflinePackageManager.getInstance().getAppContext(), basePath, offlinePackageInfo)).getCanonicalPath();
            return module.startsWith(root + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The checks run in this order: root check, then an installed package for a diff to patch,
     * then a bundle zip, and only then is the URL claimed in downloadingUrls. Returning before the
     * claim leaves nothing to release.
     */
    private void processModule(final OfflinePackageInfo offlinePackageInfo) {
        AppLog.info("start process module : " + offlinePackageInfo.getModuleName());
        if (!isModuleInsideRoot(offlinePackageInfo)) {
            AppLog.warn("invalid module name: " + offlinePackageInfo.getModuleName());
            return;
        }
        // This is the installed entry; in the diff branch its version locates the old full.zip
        // that the patch is applied to.
        final OfflinePackageInfo packageInfo = PackageInfoManager.getInstance().getPackageInfo(offlinePackageInfo.getModuleName());
        if (packageInfo == null && offlinePackageInfo.isDiff()) {
            AppLog.warn("there are not package to merge, module name is: " + offlinePackageInfo.getModuleName());
            return;
        }
        OfflinePackageBundleZip bundleZip = offlinePackageInfo.getBundleZip();
        if (bundleZip == null) {
            AppLog.warn("bundleZip is null");
            return;
        }
        final String url = bundleZip.getUrl();
        final String md5 = bundleZip.getMd5();
        final String etag = bundleZip.getEtag();
        OfflineConfig config = OfflinePackageManager.getInstance().getConfig();
        // Downloads go to the directory of the offered version, e.g. <root>/m/5 when version 5 is
        // offered.
        String versionPath = OfflinePackagePaths.getVersionPath(OfflinePackageManager.getInstance().getAppContext(), config.getPath(), offlinePackageInfo);
        CopyOnWriteArrayList<String> copyOnWriteArrayList = downloadingUrls;
        // addIfAbsent is atomic, so when the same URL is offered concurrently only one caller
        // proceeds and the others return without downloading.
        if (!copyOnWriteArrayList.addIfAbsent(url)) {
            return;
        }
        if (offlinePackageInfo.isDiff()) {
            // The diff is saved as "diff_<version>.zip", so its name differs from the full.zip
            // that the merge step writes into the download directory.
            DownloadManager2.getInstance().download(url, versionPath, "diff_" + offlinePackageInfo.getVersion() + ".zip", new DownloadCallback2() {
                @Override
                public void onError(String errorMsg) {
                    AppLog.error("download package fail");
                }

                @Override
                public void onFinish() {
                    // The URL is released only here, so it stays claimed until the download
                    // manager calls onFinish.
                    OfflinePackageUpdater.downloadingUrls.remove(url);
                    AppLog.info("download package finish");
                }

                @Override
                public void onProgress(long current, long total) {
                }

                @Override
                public void onStart(String taskUrl) {
                }

                @Override
                public void onDownloaded(final String dir, final String filePath) {
                    // This check covers only the diff file, compared against the bundle md5; a
                    // mismatch stops before any patching and leaves the installed package
                    // untouched.
                    boolean md5Matched = Md5Utils.checkMd5(md5, FileUtils2.getFileMd5(filePath));
                    AppLog.info("TAG_DIFF_PACKAGE: %s", "diff md5 check result is : " + md5Matched);
                    if (!md5Matched) {
                        AppLog.info("TAG_DIFF_PACKAGE: %s", "diff md5 check failure");
                        return;
                    }
                    AppLog.info("onSuccess in " + filePath);
                    // The old archive path comes from the installed info. For example, installed
                    // version 3 and offered version 5 patch <root>/m/3/full.zip with the diff
                    // downloaded for version 5.
                    final String fullZipPath = OfflinePackagePaths.getFullZipPath(OfflinePackageManager.getInstance().getAppContext(), OfflinePackageManager.getInstance().getConfig().getPath(), packageInfo);
                    final String mergedZipPath = dir + File.separator + "full.zip";
                    // Patching, hashing and unzipping run on the CACHE pool instead of inside the
                    // download callback.
                    ThreadManager.getInstance(ThreadManager.Type.CACHE).execute(new Runnable() {
                        @Override
                        public void run() {
                            // Merge the installed full package with the downloaded diff into a new full package
                            int result = OfflinePackageUpdater.this.mergeDiffPackage(fullZipPath, filePath, mergedZipPath);
                            AppLog.info("TAG_DIFF_PACKAGE: %s", "diff merge result : " + result);
                            // Any nonzero patch result counts as failure, and nothing is unzipped
                            // or saved.
                            if (result != 0) {
                                AppLog.info("TAG_DIFF_PACKAGE: %s", "merge package failure");
                                return;
                            }
                            // The merged archive is compared with the bundle etag, because the
                            // bundle md5 already described the diff file.
                            boolean fullMd5Matched = Md5Utils.checkMd5(etag, FileUtils2.getFileMd5(mergedZipPath));
                            AppLog.info("TAG_DIFF_PACKAGE: %s", "merged full package md5 check result is : " + fullMd5Matched);
                            if (!fullMd5Matched) {
                                AppLog.info("TAG_DIFF_PACKAGE: %s", "full package md5 check failure");
                                return;
                            }
                            // Extracts into the directory that holds the merged archive.
                            FileUtils2.unzip(mergedZipPath, new File(mergedZipPath).getParent());
                            // A new info object is saved instead of the incoming one. It holds the
                            // version and module name, the diff flag and the current time as last
                            // modify time; other fields of the incoming entry, such as its bundle
                            // zip, are not copied.
                            OfflinePackageInfo mergedInfo = new OfflinePackageInfo();
                            mergedInfo.setVersion(offlinePackageInfo.getVersion());
                            mergedInfo.setModuleName(offlinePackageInfo.getModuleName());
                            mergedInfo.setDiff(true);
                            mergedInfo.setLastModifyTime(System.currentTimeMillis());
                            mergedInfo.setExpired(false);
                            PackageInfoManager.getInstance().savePackageInfo(mergedInfo);
                        }
                    });
                }
            });
        } else {
            // The full download is saved as full.zip, which is the file that getFullZipPath points
            // to when a later diff is patched onto it.
            DownloadManager2.getInstance().download(url, versionPath, "full.zip", new DownloadCallback2() {
                @Override
                public void onError(String errorMsg) {
                    AppLog.error("download package fail");
                }

                @Override
                public void onFinish() {
                    OfflinePackageUpdater.downloadingUrls.remove(url);
                }

                @Override
                public void onProgress(long current, long total) {
                }

                @Override
                public void onStart(String taskUrl) {
                }

                @Override
                public void onDownloaded(final String dir, final String filePath) {
                    // On a match the archive is unzipped in place, and the incoming info itself is
                    // saved with its expired flag cleared.
                    boolean md5Matched = Md5Utils.checkMd5(md5, FileUtils2.getFileMd5(filePath));
                    AppLog.error("downloaded full package md5 check result is : " + md5Matched);
                    if (md5Matched) {
                        ThreadManager.getInstance(ThreadManager.Type.CACHE).execute(new Runnable() {
                            @Override
                            public void run() {
                                FileUtils2.unzip(filePath, dir);
                                offlinePackageInfo.setExpired(false);
                                PackageInfoManager.getInstance().savePackageInfo(offlinePackageInfo);
                                AppLog.info("download、unzip and update new package success");
                            }
                        });
                        return;
                    }
                    AppLog.info("check full package md5 failure");
                }
            });
        }
    }

    /**
     * Returns the BSDiff.patch status unchanged; the caller treats 0 as success and anything else
     * as failure.
     */
    private int mergeDiffPackage(String oldFilePath, String diffFilePath, String newFilePath) {
        int result = BSDiff.patch(oldFilePath, diffFilePath, newFilePath);
        AppLog.info("goMergeDiffPkg result: " + result);
        return result;
    }

    /**
     * Shared by getLatestOfflinePackage and postLatestOfflinePackage. The caller's module name
     * overwrites the one in the reply, so the state check and later paths use the requested
     * module. The callback gets code 0 for AVAILABLE or NEEDDOWNLOAD and -1 for EXPRIED, and it
     * goes through onSuccess in every case.
     */
    private void handleLatestReply(final Request request, final Response response, OfflinePackageReplyInfo offlinePackageReplyInfo, final String moduleName, final int delaySeconds, final OfflineCallback offlineCallback) {
        OfflinePackageInfo data = offlinePackageReplyInfo.getData();
        if (data != null) {
            data.setModuleName(moduleName);
            final ResourceState checkResourceState = checkResourceState(data);
            if (offlineCallback != null) {
                offlineCallback.onSuccess(request, response, new OfflineResult(!isExpiredState(checkResourceState) ? 0 : -1, "getLatestOfflinePackage success", data));
            }
            final OfflinePackageInfo offlinePackageInfo = data;
            // The callback is answered first; the download decision is posted to ThreadExecutors.
            ThreadExecutors.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    scheduleProcess(checkResourceState, offlinePackageInfo, delaySeconds);
                }
            });
        } else if (offlineCallback != null) {
            // A reply without data is still reported through onSuccess, with code -1.
            offlineCallback.onSuccess(request, response, new OfflineResult(-1, "getLatestOfflinePackage return data null"));
        }
    }

    private boolean isExpiredState(ResourceState resourceState) {
        // Comparing ordinals here is the same as checking that the state is EXPRIED.
        return resourceState.ordinal() == ResourceState.EXPRIED.ordinal();
    }

    private boolean needsUpdate(ResourceState resourceState) {
        // True for every state declared before AVAILABLE in ResourceState, so whether EXPRIED and
        // NEEDDOWNLOAD trigger a download depends on that declaration order.
        return resourceState.ordinal() < ResourceState.AVAILABLE.ordinal();
    }

    /**
     * Nothing is scheduled when no update is needed; otherwise processModule runs once after
     * delaySeconds.
     */
    private void scheduleProcess(ResourceState resourceState, final OfflinePackageInfo offlinePackageInfo, int delaySeconds) {
        if (needsUpdate(resourceState)) {
            ThreadManager.getInstance(ThreadManager.Type.SCHEDULED).schedule2(new Runnable() {
                @Override
                public void run() {
                    runDelayedProcess(offlinePackageInfo);
                }
            }, delaySeconds, TimeUnit.SECONDS);
        }
    }

    private void runDelayedProcess(OfflinePackageInfo offlinePackageInfo) {
        processModule(offlinePackageInfo);
    }

    private boolean isOfflineUpdateEnabled() {
        // Gates only the update_apps branch of preCheck; the cleanup of expired modules runs
        // regardless of it.
        return ShopeeSdk.getModules().getFeatureToggle().isEnabled("777b5fb6172159e88f6e407cc8fab524ab8f19ca4f4701202eff8462e6f80d1b");
    }

    /**
     * Sends the body with postAsync and hands the reply to handleLatestReply; on failure the code
     * and message are logged and passed to the callback unchanged.
     */
    public void getLatestOfflinePackage(String url, final String moduleName, String body, final int delaySeconds, final OfflineCallback offlineCallback) {
        NetworkClient.getInstance().postAsync(url, body, OfflinePackageReplyInfo.class, new ResponseCallback2<OfflinePackageReplyInfo>() {
            @Override
            public void onSuccess(Request request, Response response, OfflinePackageReplyInfo offlinePackageReplyInfo) {
                handleLatestReply(request, response, offlinePackageReplyInfo, moduleName, delaySeconds, offlineCallback);
            }

            @Override
            public void onFailure(Request request, int code, String msg) {
                AppLog.error("code: " + code + ", msg: " + msg);
                if (offlineCallback != null) {
                    offlineCallback.onFailure(request, code, msg);
                }
            }
        });
    }

    /**
     * Reports the pre-check result first and then acts on it. Modules listed as expired are
     * deleted from disk and from PackageInfoManager. Modules listed for update are downloaded only
     * when the feature toggle is on. The result code is -1 when the response or its data is null
     * and 0 otherwise.
     */
    public void preCheck(String url, String body, final OfflineCallback offlineCallback) {
        NetworkClient.getInstance().postAsync(url, body, OfflinePreCheckResponseEntity.class, new ResponseCallback2<OfflinePreCheckResponseEntity>() {
            @Override
            public void onSuccess(Request request, Response response, OfflinePreCheckResponseEntity offlinePreCheckResponseEntity) {
                if (offlinePreCheckResponseEntity == null) {
                    if (offlineCallback != null) {
                        offlineCallback.onSuccess(request, response, new OfflineResult(-1, "pre check success"));
                        return;
                    }
                    return;
                }
                OfflinePreCheckEntity data = offlinePreCheckResponseEntity.getData();
                if (data != null) {
                    if (offlineCallback != null) {
                        offlineCallback.onSuccess(request, response, new OfflineResult(0, "pre check success"));
                    }
                    if (data.getExpired_apps() != null) {
                        for (String expiredModule : data.getExpired_apps()) {
                            OfflinePackageInfo packageInfo = PackageInfoManager.getInstance().getPackageInfo(expiredModule);
                            // An expired name is acted on only if an installed info exists and its
                            // path passes the root check; unknown names are skipped.
                            if (packageInfo != null && isModuleInsideRoot(packageInfo)) {
                                // Only the installed version directory is deleted, not the whole
                                // module directory.
                                FileUtils2.deleteDir(OfflinePackagePaths.getVersionPath(OfflinePackageManager.getInstance().getAppContext(), OfflinePackageManager.getInstance().getConfig().getPath(), packageInfo));
                                PackageInfoManager.getInstance().removePackageInfo(expiredModule);
                                OfflineRecordManager.getInstance().updateRecord(expiredModule, true);
                            }
                        }
                        // record.json is deleted and rewritten from the infos that remain, even
                        // when no listed module was installed.
                        String recordPath = OfflinePackagePaths.getRecordPath(OfflinePackageManager.getInstance().getAppContext(), OfflinePackageManager.getInstance().getConfig().getPath());
                        FileUtils2.deleteFile(recordPath);
                        RecordFileUtils.writeToFile(recordPath, JsonUtils.toJson(PackageInfoManager.getInstance().getPackageInfos()));
                    }
                    if (data.getUpdate_apps() != null && OfflinePackageUpdater.this.isOfflineUpdateEnabled()) {
                        final List<OfflinePackageInfo> update_apps = data.getUpdate_apps();
                        if (update_apps != null && update_apps.size() > 0) {
                            // The update list is walked one entry at a time on the SINGLE pool.
                            // Each entry is filtered through checkResourceState and needsUpdate
                            // before processModule is called.
                            ThreadManager.getInstance(ThreadManager.Type.SINGLE).execute(new Runnable() {
                                public void run() {
                                    for (OfflinePackageInfo offlinePackageInfo : update_apps) {
                                        if (OfflinePackageUpdater.this.needsUpdate(OfflinePackageUpdater.this.checkResourceState(offlinePackageInfo))) {
                                            OfflinePackageUpdater.this.processModule(offlinePackageInfo);
                                        }
                                    }
                                }
                            });
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (offlineCallback != null) {
                    offlineCallback.onSuccess(request, response, new OfflineResult(-1, "pre check success"));
                }
            }

            @Override
            public void onFailure(Request request, int code, String msg) {
                if (offlineCallback != null) {
                    offlineCallback.onFailure(request, code, msg);
                }
            }
        });
    }

    /**
     * Success is reported with code 0 before the reply is inspected, so a reply without a list
     * still reads as success. Each listed package that needs an update is then processed on the
     * SINGLE pool.
     */
    public void prefetch(String url, String body, final OfflineCallback offlineCallback, OfflineCallback extraCallback) {
        NetworkClient instance = NetworkClient.getInstance();
        ResponseCallback2<PrefetchReplyInfo> callback = new ResponseCallback2<PrefetchReplyInfo>() {
            @Override
            public void onSuccess(Request request, Response response, PrefetchReplyInfo prefetchReplyInfo) {
                if (offlineCallback != null) {
                    offlineCallback.onSuccess(request, response, new OfflineResult(0, "prefetch success"));
                }
                if (prefetchReplyInfo != null) {
                    PrefetchReplyData prefetchReplyData = prefetchReplyInfo.getPrefetchReplyData();
                    if (prefetchReplyData != null) {
                        final List<OfflinePackageInfo> infoList = prefetchReplyData.getInfoList();
                        if (infoList != null && infoList.size() > 0) {
                            ThreadManager.getInstance(ThreadManager.Type.SINGLE).execute(new Runnable() {
                                public void run() {
                                    for (OfflinePackageInfo offlinePackageInfo : infoList) {
                                        if (OfflinePackageUpdater.this.needsUpdate(OfflinePackageUpdater.this.checkResourceState(offlinePackageInfo))) {
                                            OfflinePackageUpdater.this.processModule(offlinePackageInfo);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Request request, int code, String msg) {
                AppLog.error("code: " + code + ", msg: " + msg);
                if (offlineCallback != null) {
                    offlineCallback.onFailure(request, code, msg);
                }
            }
        };
        instance.postAsync(url, body, PrefetchReplyInfo.class, callback);
    }

    /**
     * Same handling as getLatestOfflinePackage, but the request goes through postSync instead of
     * postAsync.
     */
    public void postLatestOfflinePackage(String url, final String moduleName, String body, final int delaySeconds, final OfflineCallback offlineCallback) {
        NetworkClient.getInstance().postSync(url, body, OfflinePackageReplyInfo.class, new ResponseCallback2<OfflinePackageReplyInfo>() {
            @Override
            public void onSuccess(Request request, Response response, OfflinePackageReplyInfo offlinePackageReplyInfo) {
                handleLatestReply(request, response, offlinePackageReplyInfo, moduleName, delaySeconds, offlineCallback);
            }

            @Override
            public void onFailure(Request request, int code, String msg) {
                AppLog.error("code: " + code + ", msg: " + msg);
                if (offlineCallback != null) {
                    offlineCallback.onFailure(request, code, msg);
                }
            }
        });
    }
}
