package com.dalveren.leego.vaf.virtualview.core;

import java.util.HashMap;
import java.util.Map;

/** The host's beans by name; a template's "bean" attribute names the one its view calls. */
public class BeanManager {
    private final Map<String, Class<? extends IBean>> beans = new HashMap<>();

    public void register(String name, Class<? extends IBean> bean) {
        beans.put(name, bean);
    }

    /** A new instance of the named bean; null where none is registered or it can't be made. */
    public IBean create(String name) {
        Class<? extends IBean> bean = beans.get(name);
        if (bean == null) return null;
        try {
            return bean.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
