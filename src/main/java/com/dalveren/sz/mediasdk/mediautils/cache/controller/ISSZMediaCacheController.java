package com.dalveren.sz.mediasdk.mediautils.cache.controller;

import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaReadCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.CacheTrimListener;

import java.io.InputStream;
import java.io.Serializable;

/**
 * The media cache as SSZMediaCacheManager hands it out: job folders by business and job id,
 * public resources by owner and md5.
 */
public interface ISSZMediaCacheController {
    void addResource(InputStream inputStream, int owner, String md5, String originSign, String extension, ISSZMediaWriteCallback callback);

    void checkMediaCache();

    boolean clearJobAllResource(String businessID, String jobID);

    boolean clearJobTmpResource(String businessID, String jobID);

    String generateResourcePath(String businessId, String jobId);

    String generateResourcePath(int owner, String md5);

    String generateResourceRootPath(int owner);

    void getResource(int owner, String md5, String extension, ISSZMediaReadCallback callback);

    String getResourcePath(int owner, String md5, String extension);

    Object getSerializeObj(int owner, String md5, String extension);

    boolean isExistResource(int owner, String md5);

    float publicResourceSize();

    /**
     * Evicts public resources, least recently used first, until they take at most maxBytes; with
     * force also when they are still under the cleanup threshold. The listener hears how it ended.
     */
    void trimToSize(float maxBytes, boolean force, CacheTrimListener listener);

    void release();

    boolean removePublicResource();

    boolean removeResource(int owner, String md5);

    String resourceBusinessPath(String businessId, String jobId);

    String resourceDirtyPath(int owner, String md5);

    String resourcePath(int owner, String md5);

    void useResource(SSZMediaCacheAction ssZMediaCacheAction);

    String useResourcePath(int owner, String md5);

    String resourceBusinessPath(String businessId);

    void addResource(InputStream inputStream, int owner, String md5, String originSign, String extension, ISSZMediaWriteCallback callback, boolean bD3Encrypt);

    boolean isExistResource(int owner, String md5, String extension);

    void useResourcePath(int owner, String md5, String extension, ISSZMediaCheckerCallback callback);

    void addResource(byte[] byteData, int userId, String md5, String extension, ISSZMediaWriteCallback callback);

    void addResource(Serializable serializable, String md5, String extension, ISSZMediaWriteCallback callback);
}
