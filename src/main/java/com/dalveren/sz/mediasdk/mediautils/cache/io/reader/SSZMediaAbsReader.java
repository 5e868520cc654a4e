package com.dalveren.sz.mediasdk.mediautils.cache.io.reader;

import bolts.Task;

import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;

import java.util.concurrent.Callable;

/**
 * 描述: 素材的资源读取器, 资源读取责任链 (带线程)
 */
public abstract class SSZMediaAbsReader {

    protected final int resType;

    private SSZMediaAbsReader chainWriter;

    public SSZMediaAbsReader(int resType) {
        this.resType = resType;
    }

    /**
     * 分发读取工作
     */
    public void dealRead(SSZMediaCacheAction action) {
        // Only a matching reader runs. handleRead is called inside a Callable given to Task.callInBackground, not
        // directly, and the callable's null result is unused.
        if (action.getResType() == resType) {
            Task.callInBackground(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    handleRead(action);
                    return null;
                }
            });
        } else {
            // Precondition: some later reader has the action's type.
            chainWriter.dealRead(action);
        }
    }

    /**
     * 执行读取
     */
    public abstract void handleRead(SSZMediaCacheAction action);

    /**
     * 释放self的资源
     */
    public abstract void releaseSelf();

    /**
     * 释放资源
     */
    public void release() {
        // Later readers are released before this one.
        if (chainWriter != null) {
            chainWriter.release();
        }
        releaseSelf();
    }

    /**
     * 设置下一个Reader, 以便读取责任链往下走
     */
    public void setChainWriter(SSZMediaAbsReader chainWriter) {
        this.chainWriter = chainWriter;
    }
}
