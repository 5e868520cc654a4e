package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;

/**
 * 描述: 序列化对象的写入器 (不开启线程): the action's bytes go to fileName in the type directory.
 */
public class SSZMediaObjectWriter extends SSZMediaAbsWriter {

    public SSZMediaObjectWriter() {
        this(1002);
    }

    protected SSZMediaObjectWriter(int resType) {
        super(resType);
    }

    @Override
    public void handleWrite(SSZMediaCacheAction action) {
        boolean putResult = FileCacheHelper.put(action.getData(), action.getRootDir(), action.getFileName());
        if (action.getWriteCallback() == null) {
            return;
        }
        if (putResult) {
            action.getWriteCallback().onComplete();
        } else {
            action.getWriteCallback().onError();
        }
    }

    @Override
    public void releaseSelf() {

    }
}
