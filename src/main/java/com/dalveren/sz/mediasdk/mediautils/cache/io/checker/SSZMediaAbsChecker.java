/*
 * Base link of a checker chain: dealCheck walks setChainChecker links until one whose resType
 * equals the action's, and only that link runs handleCheck. release tears the chain down from its
 * tail, and subclasses get helpers that move work to a background thread or post it to the UI
 * thread.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.checker;

import bolts.Task;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnableWrapper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;

import java.util.concurrent.Callable;

/**
 * 描述: 素材的资源校验器, 资源校验责任链
 */
public abstract class SSZMediaAbsChecker {

    protected final int resType;

    /**
     * Next link; it stays null on the last checker, so that checker must only receive actions of
     * its own resType.
     */
    private SSZMediaAbsChecker chainChecker;

    public SSZMediaAbsChecker(int resType) {
        this.resType = resType;
    }

    /**
     * 分发校验工作
     */
    public void dealCheck(SSZMediaCacheAction action) {
        // A matching checker never forwards, so of two links with the same resType only the first
        // is reached.
        if (action.getResType() == resType) {
            handleCheck(action);
        } else {
            chainChecker.dealCheck(action);
        }
    }

    /**
     * 执行校验
     */
    protected abstract void handleCheck(SSZMediaCacheAction action);

    /**
     * 释放self的资源
     */
    public abstract void releaseSelf();

    /**
     * 释放资源
     */
    public void release() {
        // Next links release first: for A -> B -> C, A.release() runs releaseSelf on C, then B,
        // then A.
        if (chainChecker != null) {
            chainChecker.release();
        }
        releaseSelf();
    }

    // utils begin--------
    protected void runOnUiThread(Runnable runnable) {
        ThreadExecutors.getInstance().postOnUiThread(new SafeRunnableWrapper(runnable));
    }

    protected void runOnWorkThread(Runnable runnable) {
        // The runnable goes through SafeRunnableWrapper inside a Callable given to Task.callInBackground. The
        // callable's result is always null.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                new SafeRunnableWrapper(runnable).run();
                return null;
            }
        });
    }
    // utils end --------

    /**
     * 设置下一个Checker, 以便校验责任链往下走
     */
    public void setChainChecker(SSZMediaAbsChecker chainChecker) {
        this.chainChecker = chainChecker;
    }
}
