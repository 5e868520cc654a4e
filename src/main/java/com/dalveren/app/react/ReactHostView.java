/*
 * Contract for a screen that hosts React content: it exposes its React tag and Activity, keeps
 * modules by string key, and handles hardware back presses.
 */
package com.dalveren.app.react;

import android.app.Activity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dalveren.app.react.modules.base.ReactModuleCallbacks;
import com.dalveren.app.react.modules.base.ReactBaseHelper;

public interface ReactHostView extends DefaultHardwareBackBtnHandler {

  int getReactTag();

  ReactBaseHelper findModule(String key);

  Activity getContext();

  void registerModule(final String key, final ReactBaseHelper module);

  ReactModuleCallbacks getModuleRegistry();
}
