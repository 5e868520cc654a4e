/*
 * Contract for gateway engines: execute returns the typed response synchronously, and enqueue
 * delivers it to a Callback2.
 */
package com.ixbevo.network.gateway.engine;

import com.ixbevo.network.gateway.api.Callback2;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.api.Response2;

public interface Engine2 {
    <T> Response2<T> execute(Request2<T> request);
    <T> void enqueue(Request2<T> request, Callback2<T> callback);
}
