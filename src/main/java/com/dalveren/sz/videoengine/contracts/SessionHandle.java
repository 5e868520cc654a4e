/*
 * Contract consisting of a paired open and close call.
 */
package com.dalveren.sz.videoengine.contracts;

public interface SessionHandle {
    void open();

    void close();
}
