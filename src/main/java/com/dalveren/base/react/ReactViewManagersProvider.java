/*
 * Declares one hook that returns the React Native view managers to register for a given
 * application context, typed with wildcards.
 */
package com.dalveren.base.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface ReactViewManagersProvider {
    List<ViewManager<?, ?>> provideReactViewManagers(ReactApplicationContext context);
}
