/*
 * A lazily created singleton that holds one ILoginService listener. It is built through
 * double-checked locking on the volatile field. PreLoginInterceptor sets the listener and clears
 * it with release once a login result arrives.
 */
package com.dalveren.bke.lib.compactmodule.router.service;

public class DefaultLoginService {
    public volatile static DefaultLoginService sInstance;
    public ILoginService loginService;


    public static DefaultLoginService getInstance() {
        if (sInstance == null) {
            synchronized (DefaultLoginService.class) {
                if (sInstance == null) {
                    sInstance = new DefaultLoginService();
                }
            }
        }
        return sInstance;
    }

    public ILoginService getLoginService() {
        return loginService;
    }

    public void release() {
        this.loginService = null;
    }


    public void setLoginService(ILoginService loginService) {
        this.loginService = loginService;
    }
}
