/*
 * Stores a BGM resource (resType 104) synchronously on the calling thread. The stream is put into
 * the disk cache for the type without unpacking. Only when that succeeds is the entry committed to
 * the public resource manager under the MD5 key of its uuid, the record written and onComplete
 * fired.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager;

/**
 * 描述: BGM资源的写入器 (不开启线程)
 */
public class SSZMediaBGMWriter extends SSZMediaAbsWriter {

    public SSZMediaBGMWriter() {
        super(104);
    }

    @Override
    public void handleWrite(SSZMediaCacheAction action) {
        String uuid = action.getUuid();
        // false is the unzip flag, so the file is kept as received; a failed put ends the call
        // without onComplete.
        boolean putResult = DiskLruCacheFactory.getInstance()
                .generateDiskLruCacheHelper(action.getResType())
                .put(uuid, action.getFileName(), action.getInputStream(),
                        false, action.getMD5(), action.getWriteCallback());
        if (putResult) {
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
