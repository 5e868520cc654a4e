package com.dalveren.sz.mediasdk.mediautils.cache.io.reader;

import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;

/**
 * 描述: 序列化对象的读取器 (type 1002, the objects SSZMediaObjectWriter stored)
 */
public class SSZMediaObjectReader extends SSZMediaAbsReader {

    public SSZMediaObjectReader() {
        super(1002);
    }

    @Override
    public void handleRead(SSZMediaCacheAction action) {
        Object object = FileCacheHelper.getObject(action.getRootDir(), action.getFileName());
        if (action.getReadCallback() == null) {
            return;
        }
        if (object != null) {
            action.getReadCallback().onComplete(object);
        } else {
            action.getReadCallback().onError();
        }
    }

    @Override
    public void releaseSelf() {

    }
}
