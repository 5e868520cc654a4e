package com.dalveren.sz.mediasdk.sticker.framwork.common.component;

/**
 * Builds a sticker's model (T) from its create request (C) within a context (X).
 */
public interface ComponentFactory<X, C, T> {

    T createVm(X context, C createDto);
}
