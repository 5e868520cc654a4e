package com.dalveren.leego.vaf.framework;

import android.content.Context;

import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader;
import com.dalveren.leego.vaf.virtualview.core.BeanManager;
import com.dalveren.leego.vaf.virtualview.core.ViewManager;
import com.dalveren.leego.vaf.virtualview.event.EventManager;

/** What the template views share: the context their native views are made in, templates, events, beans, images. */
public class VafContext {
    private final Context context;
    private final EventManager eventManager = new EventManager();
    private final BeanManager beanManager = new BeanManager();
    private final ImageLoader imageLoader = new ImageLoader();
    private final ViewManager viewManager;

    public VafContext(Context context) {
        this.context = context;
        this.viewManager = new ViewManager(this);
    }

    public Context forViewConstruction() {
        return context;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public BeanManager getBeanManager() {
        return beanManager;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoaderAdapter(ImageLoader.IImageLoaderAdapter adapter) {
        imageLoader.setImageLoaderAdapter(adapter);
    }

    public ViewManager getViewManager() {
        return viewManager;
    }
}
