/*
 * Declares one hook that returns the React Native native modules to register for a given
 * application context.
 */
package com.dalveren.base.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactModulesProvider {
    List<NativeModule> provideNativeModules(ReactApplicationContext context);
}
