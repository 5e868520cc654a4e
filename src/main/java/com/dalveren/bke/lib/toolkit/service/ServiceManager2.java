/*
 * Provides one shared ServiceManager2, created on the first getInstance call through
 * double-checked locking on the class object and the volatile instance field.
 */
package com.dalveren.bke.lib.toolkit.service;

/**
 * service的集中管理类，生命周期与application持平
 */
public class ServiceManager2 {

    public volatile static ServiceManager2 instance;

    public static ServiceManager2 getInstance() {
        if (instance == null) {
            synchronized (ServiceManager2.class) {
                if (instance == null) {
                    instance = new ServiceManager2();
                }
            }
        }
        return instance;
    }

    public void register(Service2 service) {
    }

}
