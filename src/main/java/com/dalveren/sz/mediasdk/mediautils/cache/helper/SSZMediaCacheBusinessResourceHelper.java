/*
 * Lays out and clears business cache folders under <resource
 * root>/BusinessCache/<businessId>/<jobId>/. It creates them on request and can delete a whole job
 * or only its tmp part. Every path comes from generatePath, so each returned path ends with a
 * separator. checkMediaCache hands the BusinessCache root to SSZMediaCacheCycleCleanHelper, which
 * ages job folders by their modification time. resourcePath refreshes that time, which keeps jobs
 * in use from being cleaned.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.File;

public class SSZMediaCacheBusinessResourceHelper implements ISSZMediaCacheHelper {
    private Context mContext;
    private SSZMediaCacheConfig configEntity;

    private final static String TAG = "SSZMediaCacheBusinessRe";

    public SSZMediaCacheBusinessResourceHelper(Context context, SSZMediaCacheConfig configEntity) {
        this.mContext = context;
        this.configEntity = configEntity;
    }

    private String generatePath(String...params) {
        // Each param becomes one folder level with a trailing separator. For example, ("draft",
        // "42") gives root/BusinessCache/draft/42/, and with no params the result is the
        // BusinessCache folder itself.
        final String rootPath = SSZMediaCachePathHelper.getInstance(mContext).getResourceRootFile()+ File.separator;
        StringBuilder stringBuilder = new StringBuilder(rootPath+"BusinessCache"+File.separator);
        for (String param:params) {
            stringBuilder.append(param).append(File.separator);
        }
        return stringBuilder.toString();
    }

    @Override
    public void checkMediaCache() {
        SSZMediaCacheCycleCleanHelper.cleanBusinessFile(configEntity,generatePath());
    }

    public boolean clearJobAllResource(String businessID, String jobID) {
        final String rootPath = generatePath(businessID,jobID);
        final boolean deleteRes = FileCacheHelper.deleteFile(new File(rootPath));
        MediaLog.d(TAG, "clearJobAllResource: delete result = " + deleteRes);
        return deleteRes;
    }

    public boolean clearJobTmpResource(String businessID, String jobID) {
        final String rootPath = generatePath(businessID,jobID,"tmp");
        final boolean deleteRes = FileCacheHelper.deleteFile(new File(rootPath));
        MediaLog.d(TAG, "clearJobTmpResource: delete result = " + deleteRes + " businessID = " + businessID + " jobID = " + jobID);
        return deleteRes;
    }

    @Override
    public void release() {
        // Clearing the config leaves a later checkMediaCache with a null config, which the cycle
        // cleaner treats as nothing to do.
        if (mContext!=null) {
            mContext = null;
        }
        if (configEntity!=null) {
            configEntity = null;
        }
    }

    public String resourceBusinessPath(String businessId) {
        final String rootPath = generatePath(businessId);
        FileCacheHelper.getRootFile(rootPath);
        MediaLog.d(TAG, "resourceBusinessPath: business path = " + rootPath);
        return rootPath;
    }

    public String resourcePath(String businessId, String jobId) {
        String rootPath = generatePath(businessId,jobId);
        FileCacheHelper.getRootFile(rootPath);

        // With an empty jobId, only the path built so far is created, with no prd or tmp
        // subfolders and no timestamp update.
        if (!TextUtils.isEmpty(jobId)) {
            // 父文件夹置底set时间戳
            String tmpPath = generatePath(businessId,jobId, "tmp");
            String prdPath = generatePath(businessId,jobId,"prd");
            FileCacheHelper.getRootFile(prdPath);
            FileCacheHelper.getRootFile(tmpPath);
            // Touches the job folder's modification date inside its business folder. The cycle
            // cleaner sorts and expires job folders by this date, so a job fetched here counts as
            // the newest and is not expired.
            boolean updateRes = FileCacheHelper.updateFileModifyDate(generatePath(businessId), jobId);
            MediaLog.d(TAG, "resourcePath: update result = " + updateRes);
        }

        MediaLog.d(TAG, "resourcePath: businessId = " + businessId + " jobID = " + jobId + "path = " + rootPath);
        return rootPath;
    }

}
