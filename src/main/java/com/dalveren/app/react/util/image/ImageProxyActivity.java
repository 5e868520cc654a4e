package com.dalveren.app.react.util.image;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.base.ActivityComponentImpl;
import com.dalveren.app.ui.base.ProxyActivityHost;
import com.dalveren.app.util.Provider2;

/**
 * The image proxy screen the proxy host binds (ProxyActivityHost.bindImageProxy): it builds the
 * proxy graph for itself, as the photo and media proxies do, and hands it to its views. What it
 * shows is its subclass's; nothing in this version starts one.
 */
public abstract class ImageProxyActivity extends com.dalveren.app.ui.base.BaseActivity2
        implements Provider2<ProxyActivityHost> {
    private ProxyActivityHost component;

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = ActivityComponentImpl.builder()
                .setUserComponent(userComponent)
                .setActivity(new ActivityModule(this))
                .build();
        component.bindImageProxy(this);
    }

    @Override
    public ProxyActivityHost get() {
        return component;
    }
}
