/*
 * Generic result sink whose deliver throws NullPointerException for any value.
 */
package com.ixtefen.oktcp.internal;

public class ResultSink<T> {
    public void deliver(T t) {
        throw new NullPointerException();
    }
}
