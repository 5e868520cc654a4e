package com.dalveren.navigator.interfaces;

/**
 * A screen that is started with parameters of type Param, read from its push data.
 */
public interface ParamReceiver<Param> {
}
