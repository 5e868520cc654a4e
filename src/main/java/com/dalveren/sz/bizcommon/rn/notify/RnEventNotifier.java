/*
 * Sends a named event with its data from native code to JS listeners of React Native's device
 * event emitter. emitEvent walks from the SDK's React delegate to its instance manager, then to
 * the current React context and the emitter module. It stops with a logged error at the first
 * missing link, so an event raised before React is ready is dropped, not queued.
 */
package com.dalveren.sz.bizcommon.rn.notify;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.react.ReactDelegate;
import com.dalveren.sz.bizcommon.logger.BizLogger;

public class RnEventNotifier {

    /**
     * Any throwable from the lookups or from emit is caught and logged, so callers get no error
     * back; eventData must be a value the bridge can carry, such as a string, number or
     * WritableMap.
     */
    public void emitEvent(String eventName, Object eventData) {
        try {
            ReactDelegate reactDelegate = ShopeeSdk.getModules().getReact();
            if (reactDelegate == null) {
                BizLogger.error("RnNotifier", "RN moduel is null for event = = " + eventName);
                return;
            }

            ReactInstanceManager reactInstanceManager = reactDelegate.getReactInstanceManager();
            if (reactInstanceManager == null) {
                BizLogger.error("RnNotifier", "Obtained manager is null for event = " + eventName);
                return;
            }

            // getCurrentReactContext is null until the React instance has finished loading, so
            // this check covers events raised during startup.
            ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
            if (reactContext == null) {
                BizLogger.error("RnNotifier", "Obtained react context is null for event = " + eventName);
                return;
            }

            // 获取JS侧模块
            DeviceEventManagerModule.RCTDeviceEventEmitter emitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if (emitter == null) {
                BizLogger.logException(new Exception("Obtained jsModule is null for event = " + eventName),
                        "Obtained jsModule for event = " + eventName);
                return;
            }

            // 发出事件
            emitter.emit(eventName, eventData);
        } catch (Throwable e) {
            // The caught throwable is attached as the cause of the logged exception.
            BizLogger.logException(new Exception("Notify failed for event = " + eventName, e),
                    "Notify failed for event = " + eventName);
        }
    }
}
