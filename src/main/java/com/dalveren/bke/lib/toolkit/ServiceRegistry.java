/*
 * Maps a class key to one service object in a lazily created singleton: register stores only the
 * first object for a key, and get returns it cast to the requested type. The constructor runs
 * setup, which delegates to the final onSetup hook.
 */
package com.dalveren.bke.lib.toolkit;

import java.util.HashMap;
import java.util.Map;

/**
 * 肩负着服务注册查询的职能
 *
 */
public class ServiceRegistry {
    public Map<Class, Object> services;
    public volatile static ServiceRegistry instance;

    public ServiceRegistry() {
        services = new HashMap<>();
        setup();
    }

    public final void setup() {
        onSetup();
    }

    public final void onSetup() {

    }

    public static ServiceRegistry getInstance() {
        if (instance == null) {
            synchronized (ServiceRegistry.class) {
                if (instance == null) {
                    instance = new ServiceRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 查找服务名是clazz的服务类
     *
     * @param clazz 查询服务名
     * @param <T>   需要转型的对象
     */
    public <T> T get(Class<T> clazz) {
        // Returns null for an unregistered key. The cast is unchecked, so an object registered
        // under a key of another type fails with ClassCastException only where the caller assigns
        // the result.
        return (T) services.get(clazz);
    }

    /**
     * 注册服务，已注册的不会被覆盖
     *
     * @param clazz   服务名称
     * @param service 服务对象
     */
    public void register(Class clazz, Object service) {
        // The first registration wins and a later call for the same key is ignored; a null service
        // still occupies the key.
        if (!services.containsKey(clazz)) services.put(clazz, service);
    }
}
