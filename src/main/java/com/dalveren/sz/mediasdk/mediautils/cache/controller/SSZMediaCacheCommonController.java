/*
 * Acts as the single entry point of the media cache and forwards each call to one of two helpers.
 * Both helpers are built in the constructor from the same context and config. The business helper
 * lays out folders per business and per job. The public helper stores resources keyed by an owner
 * number and an md5 string. Size queries and trimming go instead to the
 * SSZMediaCachePubResourceManager singleton. checkMediaCache runs the business cleanup before the
 * public one. After release() both helpers are null, so only publicResourceSize and trimToSize may
 * still be called.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.controller;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaReadCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.SSZMediaCacheBusinessResourceHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.SSZMediaCachePubResourceHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.CacheTrimListener;
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;

public class SSZMediaCacheCommonController implements ISSZMediaCacheController {
    private Context mContext;
    private SSZMediaCacheConfig configEntity;
    private SSZMediaCachePubResourceHelper mPubResourceHelper;
    private SSZMediaCacheBusinessResourceHelper mBusinessResourceHelper;

    private final static String TAG = "SSZMediaCacheCommonCont";

    public SSZMediaCacheCommonController(Context context, SSZMediaCacheConfig configEntity) {
        this.mContext = context;
        this.configEntity = configEntity;
        // The helpers are created eagerly so that every delegating method can use them without
        // null checks until release().
        init();
    }

    private void init() {
        mBusinessResourceHelper = new SSZMediaCacheBusinessResourceHelper(mContext,configEntity);
        mPubResourceHelper = new SSZMediaCachePubResourceHelper(mContext,configEntity);
    }

    public void addResource(InputStream inputStream, int owner, String md5, String originSign,
        String extension, ISSZMediaWriteCallback callback) {
        mPubResourceHelper.addResource(inputStream,owner, md5, originSign,  extension,  callback);
    }

    @Override
    public void checkMediaCache() {
        mBusinessResourceHelper.checkMediaCache();
        mPubResourceHelper.checkMediaCache();
    }

    /**
     * Deletes the whole job folder, including the prd and tmp subfolders that resourcePath
     * creates, and returns the helper's delete result.
     */
    public boolean clearJobAllResource(String businessID, String jobID) {
        return mBusinessResourceHelper.clearJobAllResource(businessID, jobID);
    }

    /**
     * Deletes only the job's tmp subfolder and leaves the rest of the job folder in place.
     */
    public boolean clearJobTmpResource(String businessID, String jobID) {
        return mBusinessResourceHelper.clearJobTmpResource(businessID,jobID);
    }

    /**
     * Gives the same result as resourceBusinessPath(businessId, jobId). The call creates the job
     * folder, plus its prd and tmp subfolders when jobId is not empty, and then returns its path.
     */
    public String generateResourcePath(String businessId, String jobId) {
        return mBusinessResourceHelper.resourcePath(businessId,jobId);
    }

    /**
     * Returns the public helper's path whether or not anything exists there. Compare
     * resourcePath(int, String), which returns an empty string for a missing path.
     */
    public String generateResourcePath(int owner, String md5) {
        return mPubResourceHelper.resourcePath(owner,md5);
    }

    public String generateResourceRootPath(int owner) {
        return mPubResourceHelper.resourceRootPath(owner);
    }

    public void getResource(int owner, String md5, String extension, ISSZMediaReadCallback callback) {
        mPubResourceHelper.getResource(owner,md5,extension,callback);
    }

    /**
     * Appends the extension as one more path segment. For example, a resource path P and the
     * extension "mp4" give P + File.separator + "mp4".
     */
    public String getResourcePath(int owner, String md5, String extension) {
        return generateResourcePath(owner,md5)+File.separator+extension;
    }

    public Object getSerializeObj(int owner, String md5, String extension) {
        return mPubResourceHelper.getSerializeObj(owner,md5,extension);
    }

    public boolean isExistResource(int owner, String md5) {
        return mPubResourceHelper.isExistResource(owner,md5);
    }

    /**
     * Reads the size from the record manager singleton rather than from a helper, so it still
     * works after release().
     */
    public float publicResourceSize() {
        final float size = SSZMediaCachePubResourceManager.getInstance().getPubResSize();
        MediaLog.d(TAG, "publicResourceSize: size = " + size);
        return size;
    }

    @Override
    public void trimToSize(float maxBytes, boolean force, CacheTrimListener listener) {
        // The record manager was set up by this controller's public resource helper.
        SSZMediaCachePubResourceManager.getInstance().trimToSize(maxBytes, force, listener);
    }

    @Override
    public void release() {
        // Each helper is released and dropped once. A second release() call finds both helpers
        // null and does nothing.
        if (mBusinessResourceHelper!=null) {
            mBusinessResourceHelper.release();
            mBusinessResourceHelper = null;
        }
        if (mPubResourceHelper!=null) {
            mPubResourceHelper.release();
            mPubResourceHelper = null;
        }
    }

    public boolean removePublicResource() {
        return mPubResourceHelper.removePublicResource();
    }

    public boolean removeResource(int owner, String md5) {
        return mPubResourceHelper.removeResource(owner,md5);
    }

    public String resourceBusinessPath(String businessId, String jobId) {
        return mBusinessResourceHelper.resourcePath(businessId,jobId);
    }

    public String resourceDirtyPath(int owner, String md5) {
        return mPubResourceHelper.resourceDirtyPath(owner,md5);
    }

    /**
     * Existence is checked on the file system on each call. An empty string, not null, tells the
     * caller that the resource is missing.
     */
    public String resourcePath(int owner, String md5) {
        String path = mPubResourceHelper.resourcePath(owner, md5);
        if (!new File(path).exists()) {
            return "";
        }
        return path;
    }

    public void useResource(SSZMediaCacheAction ssZMediaCacheAction) {
        mPubResourceHelper.useResource(ssZMediaCacheAction);
    }

    public String useResourcePath(int owner, String md5) {
        return mPubResourceHelper.useResourcePath(owner,md5);
    }

    /**
     * Creates the business-level folder if needed. Unlike the job variant, it creates no prd or
     * tmp subfolders and updates no timestamp.
     */
    public String resourceBusinessPath(String businessId) {
        return mBusinessResourceHelper.resourceBusinessPath(businessId);
    }

    /**
     * Works like the six-argument addResource but also forwards the bD3Encrypt flag to the public
     * helper.
     */
    public void addResource(InputStream inputStream, int owner, String md5, String originSign,
        String extension, ISSZMediaWriteCallback callback, boolean bD3Encrypt) {
        mPubResourceHelper.addResource(inputStream,owner, md5, originSign,  extension,  callback, bD3Encrypt);
    }

    public boolean isExistResource(int owner, String md5, String extension) {
        return mPubResourceHelper.isExistResource(owner,md5,extension);
    }

    public void useResourcePath(int owner, String md5, String extension,
            ISSZMediaCheckerCallback callback) {
        mPubResourceHelper.useResourcePath(owner,md5,extension,callback);
    }

    public void addResource(byte[] byteData, int userId, String md5, String extension,
        ISSZMediaWriteCallback callback) {
        mPubResourceHelper.addResource(byteData,userId,md5,extension,callback);
    }

    /**
     * Serializes the object to bytes with SSZMediaCacheUtil, hashes the extension with toMd5Key
     * and stores the bytes under the fixed owner 1002. The hash goes in the slot where the byte[]
     * overload takes its extension.
     */
    public void addResource(Serializable serializable, String md5, String extension,
        ISSZMediaWriteCallback callback) {
        final byte[] byteData = SSZMediaCacheUtil.toByteArray(serializable);
        final String serlMd5 = SSZMediaCacheUtil.toMd5Key(extension);
        mPubResourceHelper.addResource(byteData,1002,md5,serlMd5,callback);
    }
}
