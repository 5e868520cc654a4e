/*
 * Base link of a writer chain: dealWrite passes an action along setChainWriter links until one
 * whose resType matches, which runs handleWrite on the caller's thread, and release tears the
 * chain down starting from its last link.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;

/**
 * 描述: 素材的资源写入器, 资源写入责任链
 */
public abstract class SSZMediaAbsWriter {

    protected final int resType;

    private SSZMediaAbsWriter chainWriter;

    public SSZMediaAbsWriter(int resType) {
        this.resType = resType;
    }

    /**
     * 分发写入工作
     */
    public void dealWrite(SSZMediaCacheAction action) {
        if (action.getResType() == resType) {
            handleWrite(action);
        } else {
            // Forwarding needs a next link; the last writer must only receive actions of its own
            // resType.
            chainWriter.dealWrite(action);
        }
    }

    /**
     * 执行写入
     */
    public abstract void handleWrite(SSZMediaCacheAction action);

    /**
     * 释放self的资源
     */
    public abstract void releaseSelf();

    /**
     * 释放资源
     */
    public void release() {
        if (chainWriter != null) {
            chainWriter.release();
        }
        releaseSelf();
    }

    /**
     * 设置下一个Writer, 以便写入责任链往下走
     */
    public void setChainWriter(SSZMediaAbsWriter chainWriter) {
        this.chainWriter = chainWriter;
    }
}
