/*
 * Delayed Runnable from BindBiometricsObserver that has the observer's view model load user info
 * for the observer's activity.
 */
package com.dalveren.bke.biz.user.viewmodel;

public class RetryRequestTask implements Runnable {
    public final BindBiometricsObserver observer;

    public RetryRequestTask(BindBiometricsObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.model.requestUserInfo(observer.activity);
    }
}
