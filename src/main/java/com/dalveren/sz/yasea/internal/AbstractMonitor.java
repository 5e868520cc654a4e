/*
 * Base class for the monitors. It holds one Handler and one listener. sendMsg turns an event code
 * and an optional Bundle into an onPushEvent call that runs on that handler's thread.
 */
package com.dalveren.sz.yasea.internal;

import android.os.Bundle;
import android.os.Handler;

import com.dalveren.sz.yasea.contract.SSZLivePushListener;

public abstract class AbstractMonitor {
    private Handler mHandler = null;

    private SSZLivePushListener sszLivePushListener;

    /**
     * 构造函数
     *
     * @param mHandler 消息处理的Handler
     */
    public AbstractMonitor(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * 发送消息
     */
    protected void sendMsg(final int msgId, final Bundle bundle) {

        if (mHandler != null) {
            // The listener is read when the Runnable runs, not when it is posted, so setting or
            // clearing it in between decides delivery. With a null handler the event is simply
            // dropped.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sszLivePushListener != null) {
                        sszLivePushListener.onPushEvent(msgId, bundle);
                    }
                }
            });

        }

    }

    /**
     * 设置事件监听者
     *
     * @param listener
     */
    public void setPushListener(SSZLivePushListener listener) {
        this.sszLivePushListener = listener;
    }

}
