/*
 * Base for helpers that keep RxJava subscriptions in one CompositeDisposable: subclasses register
 * them through addDisposable, and dispose cancels all of them at once.
 */
package com.dalveren.sszrtc.helpers;

import com.dalveren.sszrtc.utils.LogUtils2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class RtcEngineHelper {
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected final void addDisposable(Disposable d) {
        disposables.add(d);
    }

    public void dispose() {
        LogUtils2.debug("RtcEngineHelper", "dispose");
        disposables.dispose();
    }

    public final boolean isDisposed() {
        return disposables.isDisposed();
    }
}
