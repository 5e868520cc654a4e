package com.dalveren.leego.core.service;

/** Holds the engine's services (bus, timer, supports, VafContext …) under their classes. */
public interface ServiceManager {
    <S> void register(Class<S> type, S service);

    <S> S getService(Class<S> type);
}
