/*
 * Writes a magic resource (resType 102) on the calling thread, first putting the stream into the
 * type's disk cache while honouring the action's unzip flag. Without unzipping, a successful put
 * writes the record and fires onComplete. With unzipping, the archive is unpacked, and only a
 * successful unZip commits the entry, writes the record and completes. Any failing step returns
 * without onComplete.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager;

/**
 * 描述: 魔法资源的写入器 (不开启线程)
 */
public class SSZMediaMagicWriter extends SSZMediaAbsWriter {
    public SSZMediaMagicWriter() {
        super(102);
    }

    @Override
    public void handleWrite(SSZMediaCacheAction action) {
        DiskLruCacheHelper diskLruCacheHelper =
                DiskLruCacheFactory.getInstance().generateDiskLruCacheHelper(action.getResType());
        boolean putResult = diskLruCacheHelper.put(action.getUuid(), action.getFileName(), action.getInputStream(),
                action.isNeedUnZip(), action.getMD5(), action.getWriteCallback());
        if (!putResult) {
            return;
        }
        // This path writes the record without calling onCommitRes, unlike the unzip path below.
        if (!action.isNeedUnZip()) {
            FileCacheHelper.writeRecordTxt(action);
            if (action.getWriteCallback() != null) {
                action.getWriteCallback().onComplete();
            }
            return;
        }
        boolean unzipResult = diskLruCacheHelper.unZip(action.getUuid(), action.getFileName(),
                action.getWriteCallback());
        if (unzipResult) {
            // The commit key is SSZMediaCacheUtil.toMd5Key(uuid), not the raw uuid.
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
