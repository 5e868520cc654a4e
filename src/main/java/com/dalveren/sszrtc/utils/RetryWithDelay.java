package com.dalveren.sszrtc.utils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.l;
import io.reactivex.q;
import io.reactivex.functions.o;
import io.reactivex.functions.p;

import java.util.concurrent.TimeUnit;

public final class RetryWithDelay implements
    o<l<? extends Throwable>, l<?>> {
    private int retryCount;
    private final int maxRetries;
    private final long retryDelayMillis;
    private final p<Throwable> predicate;

    public RetryWithDelay(@IntRange(from = 0) int maxRetries,
                          @IntRange(from = 0) long retryDelayMillis,
                          @Nullable p<Throwable> predicate) {
        this.predicate = predicate;
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    private q handleError(@NonNull Throwable throwable) throws Exception {
        if (this.predicate != null && !this.predicate.test(throwable)) {
            LogUtils2.warn("RetryWithDelay",
                        "retry but not predicate, mRetryCount: " +
                            this.retryCount +
                            ", mRetryDelayMillis: " + this.retryDelayMillis +
                            ", mMaxRetries: " + this.maxRetries,
                        throwable);
            return l.error(throwable);
        }
        if (this.retryCount >= this.maxRetries) {
            LogUtils2.warn("RetryWithDelay",
                        "retry but reach max limit, mRetryCount: " +
                            this.retryCount +
                            ", mRetryDelayMillis: " + this.retryDelayMillis +
                            ", mMaxRetries: " + this.maxRetries,
                        throwable);
            return l.error(throwable);
        }
        LogUtils2.info("RetryWithDelay",
                    "retry, mRetryCount: " + this.retryCount +
                        ", mRetryDelayMillis: " + this.retryDelayMillis +
                        ", mMaxRetries: " + this.maxRetries,
                    throwable);
        this.retryCount++;
        return l.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public l<?>
    apply(@NonNull l<? extends Throwable> upstream)
        throws Exception {
        return upstream.flatMap(throwable
                            -> handleError(throwable));
    }
}
