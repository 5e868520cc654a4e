/*
 * Lets a subclass rewrite a value of type T for time now and receive viewport bounds.
 */
package com.dalveren.videorecorder.videoengine;

public abstract class ParamBinder<T> {
    public abstract T transform(T base, long now);
    public abstract void setViewport(int x, int y, int width, int height, int depth);
}
