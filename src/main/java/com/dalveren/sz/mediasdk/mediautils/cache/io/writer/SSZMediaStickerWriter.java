/*
 * Writes a sticker resource (resType 103) on the calling thread using the three-argument put,
 * which takes only the uuid, stream and write callback. On success the entry is committed under
 * the MD5 key of its uuid and onComplete fires; no file name, MD5 or unzip step is involved, and
 * FileCacheHelper.writeRecordTxt is not called.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager;

/**
 * 描述: 贴纸资源的写入器 (不开启线程)
 */
public class SSZMediaStickerWriter extends SSZMediaAbsWriter {

    public SSZMediaStickerWriter() {
        super(103);
    }

    @Override
    public void handleWrite(SSZMediaCacheAction action) {
        boolean putResult = DiskLruCacheFactory.getInstance()
                .generateDiskLruCacheHelper(action.getResType())
                .put(action.getUuid(), action.getInputStream(), action.getWriteCallback());
        if (putResult) {
            SSZMediaCachePubResourceManager.getInstance()
                    .onCommitRes(action.getResType(),
                            SSZMediaCacheUtil.toMd5Key(action.getUuid()));
            if (action.getWriteCallback() != null) {
                action.getWriteCallback().onComplete();
            }
        }
    }

    @Override
    public void releaseSelf() {

    }
}
