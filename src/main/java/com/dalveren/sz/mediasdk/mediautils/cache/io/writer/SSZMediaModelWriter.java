/*
 * Writes a model resource (resType 105) on the calling thread and always unpacks it, ignoring the
 * action's unzip flag. The stream is put into the type's disk cache with unzip set to true, then
 * unpacked. Only when both steps succeed is the entry committed to the public resource manager
 * under the MD5 key of its uuid, its record written and onComplete fired.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager;

/**
 * 描述: 模型资源的写入器 (不开启线程)
 */
public class SSZMediaModelWriter extends SSZMediaAbsWriter {

    public SSZMediaModelWriter() {
        super(105);
    }

    @Override
    public void handleWrite(SSZMediaCacheAction action) {
        DiskLruCacheHelper diskLruCacheHelper =
                DiskLruCacheFactory.getInstance().generateDiskLruCacheHelper(action.getResType());
        // true is passed in place of action.isNeedUnZip(), so every model entry goes through unZip
        // below.
        boolean putResult = diskLruCacheHelper.put(action.getUuid(), action.getFileName(), action.getInputStream(),
                true, action.getMD5(), action.getWriteCallback());
        if (!putResult) {
            return;
        }
        boolean unzipResult = diskLruCacheHelper.unZip(action.getUuid(), action.getFileName(),
                action.getWriteCallback());
        if (unzipResult) {
            SSZMediaCachePubResourceManager.getInstance()
                    .onCommitRes(action.getResType(),
                            SSZMediaCacheUtil.toMd5Key(action.getUuid()));
            FileCacheHelper.writeRecordTxt(action);
            if (action.getWriteCallback() != null) {
                action.getWriteCallback().onComplete();
            }
        }
    }

    @Override
    public void releaseSelf() {

    }
}
