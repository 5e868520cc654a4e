/*
 * Decides whether an Observable should be resubscribed after an error, for use with retryWhen.
 * Each error passes through handleError. If the predicate rejects the error or the retry budget is
 * used up, the error is emitted and the chain ends. Otherwise the counter is incremented and a
 * timer is returned; its emission after retryDelayMillis resubscribes the source.
 */
package com.dalveren.sszrtc.utils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public final class RetryWithDelay implements
    Function<Observable<? extends Throwable>, Observable<?>> {
    /**
     * Kept on the instance and never reset, so it counts retries across every chain that uses this
     * instance.
     */
    private int retryCount;
    private final int maxRetries;
    private final long retryDelayMillis;
    private final Predicate<Throwable> predicate;

    public RetryWithDelay(@IntRange(from = 0) int maxRetries,
                          @IntRange(from = 0) long retryDelayMillis,
                          @Nullable Predicate<Throwable> predicate) {
        this.predicate = predicate;
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    private ObservableSource<?> handleError(@NonNull Throwable throwable) throws Exception {
        // A null predicate treats every error as retryable. If test itself throws, that exception
        // becomes the emitted error.
        if (this.predicate != null && !this.predicate.test(throwable)) {
            LogUtils2.warn("RetryWithDelay",
                        "retry but not predicate, mRetryCount: " +
                            this.retryCount +
                            ", mRetryDelayMillis: " + this.retryDelayMillis +
                            ", mMaxRetries: " + this.maxRetries,
                        throwable);
            return Observable.error(throwable);
        }
        // With maxRetries 3, errors 1 to 3 are each retried after the delay and the 4th is
        // emitted; with 0, the first error is emitted.
        if (this.retryCount >= this.maxRetries) {
            LogUtils2.warn("RetryWithDelay",
                        "retry but reach max limit, mRetryCount: " +
                            this.retryCount +
                            ", mRetryDelayMillis: " + this.retryDelayMillis +
                            ", mMaxRetries: " + this.maxRetries,
                        throwable);
            return Observable.error(throwable);
        }
        LogUtils2.info("RetryWithDelay",
                    "retry, mRetryCount: " + this.retryCount +
                        ", mRetryDelayMillis: " + this.retryDelayMillis +
                        ", mMaxRetries: " + this.maxRetries,
                    throwable);
        this.retryCount++;
        return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public Observable<?>
    apply(@NonNull Observable<? extends Throwable> upstream)
        throws Exception {
        // flatMap turns each upstream error into either an error signal, which ends retryWhen, or
        // a delayed timer value, which triggers one resubscription.
        return upstream.flatMap(throwable
                            -> handleError(throwable));
    }
}
