package com.dalveren.app.util

/** The subscriptions a service holds until it clears them: RxJava's composite under its callers' name. */
typealias DisposableBag = io.reactivex.disposables.CompositeDisposable
