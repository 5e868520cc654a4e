/*
 * Keeps one RxJava CompositeDisposable behind a singleton, so disposables added from anywhere in
 * this package can be disposed together. clear disposes the current container. The next add then
 * gets a new container from getCompositeDisposable, so adding after clear keeps working rather
 * than each new disposable being disposed at once.
 */
package com.dalveren.app.ui.home.native_home;

final class DisposableHolder {
    public static final DisposableHolder instance = new DisposableHolder();
    private static io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    private DisposableHolder() {
    }

    private final io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
        if(compositeDisposable.isDisposed()) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        return compositeDisposable;
    }

    public final void add(io.reactivex.disposables.Disposable disposable) {
        if(disposable != null) {
            instance.getCompositeDisposable().add(disposable);
        }
    }

    public final void clear() {
        this.getCompositeDisposable().dispose();
    }
}
