/*
 * RxJava map step that calls EndPointProvider.fetch, which resets the retry count and starts a
 * fetch, and passes its input through unchanged.
 */
package com.dalveren.sz.endpoint.endpointservice;

import io.reactivex.functions.Function;

public final class RetryFetchMapper implements Function<Integer, Integer> {
    public final EndPointProvider provider;

    public RetryFetchMapper(EndPointProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Integer apply(Integer integer) {
        this.provider.fetch(integer);
        return integer;
    }
}
