/*
 * Writes a template resource (resType 101) on the calling thread. The stream is always put with
 * unzip set to true, but the action's own unzip flag then picks the path. Without it, the record
 * is written and onComplete fires; with it, the archive is unpacked, and a successful unZip
 * commits the entry under the MD5 key of its uuid, writes the record and completes. A failed put
 * or unZip returns without onComplete.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager;

/**
 * 描述: 模版资源的写入器 (不开启线程)
 */
public class SSZMediaTemplateWriter extends SSZMediaAbsWriter {
    public SSZMediaTemplateWriter() {
        super(101);
    }

    @Override
    public void handleWrite(SSZMediaCacheAction action) {
        DiskLruCacheHelper diskLruCacheHelper =
                DiskLruCacheFactory.getInstance().generateDiskLruCacheHelper(action.getResType());
        // The put flag is fixed at true even when isNeedUnZip() is false, unlike the magic writer,
        // which passes the action's flag.
        boolean putResult = diskLruCacheHelper.put(action.getUuid(), action.getFileName(), action.getInputStream(),
                true, action.getMD5(), action.getWriteCallback());
        if (!putResult) {
            return;
        }
        // Only the unzip path below calls onCommitRes.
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
