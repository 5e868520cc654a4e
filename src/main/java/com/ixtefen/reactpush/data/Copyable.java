package com.ixtefen.reactpush.data;

/**
 * A value that hands out independent copies of itself.
 */
public interface Copyable<T> {
    T createCopy();
}
