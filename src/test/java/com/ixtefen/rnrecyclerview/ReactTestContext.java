package com.ixtefen.rnrecyclerview;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

/**
 * A React context without a bridge whose only native module is a UI manager; the events views
 * dispatch are collected instead of being sent to JS.
 */
public final class ReactTestContext {
    public static ThemedReactContext create(List<Event> events) {
        EventDispatcher dispatcher = (EventDispatcher) Proxy.newProxyInstance(
                EventDispatcher.class.getClassLoader(), new Class<?>[]{EventDispatcher.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("dispatchEvent")) {
                        events.add((Event) args[0]);
                    }
                    return null;
                });
        UIManagerModule[] uiManager = new UIManagerModule[1];
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        uiManager[0] = new UIManagerModule(context, Collections.emptyList(), 0) {
            @Override
            public EventDispatcher getEventDispatcher() {
                return dispatcher;
            }
        };
        return new ThemedReactContext(context, context) {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends NativeModule> T getNativeModule(Class<T> type) {
                return (T) uiManager[0];
            }
        };
    }
}
