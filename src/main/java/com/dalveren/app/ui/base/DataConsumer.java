/*
 * A generic one-method sink that accepts a value of type T.
 */
package com.dalveren.app.ui.base;

public interface DataConsumer<T> {
    void accept(T data);
}
