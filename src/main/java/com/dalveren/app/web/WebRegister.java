package com.dalveren.app.web;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.processor.FloatingBannerCloseProcessor;
import com.dalveren.app.react.processor.FloatingBannerShowProcessor;
import com.dalveren.app.react.processor.MeFeedsPageUpdateProcessor;
import com.dalveren.app.react.processor.PageDidMountProcessor;
import com.dalveren.app.react.processor.PageRecyclerViewMountProcessor;
import com.dalveren.app.web.processor.WebDidFinishToBLoginProcessor;
import com.dalveren.app.web.processor.WebFabSectionProcessor;
import com.dalveren.app.web.processor.WebProcessor;
import com.dalveren.app.web.processor.WebUpdateHomeSectionIndexProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's side of the web and React Native notifications: the shared Gson, the processors that
 * handle the events pages post (by event name), and app events sent to React Native.
 */
public final class WebRegister {

    public static final Gson GSON = new Gson();

    /**
     * The event React Native listens to for app events: {type, data} as text, the form the dynamic
     * features module sends its download events in.
     */
    public static final String RN_APP_EVENT = "didReceiveAppEvent";

    private static final Map<String, WebProcessor> PROCESSORS = new ConcurrentHashMap<>();

    private WebRegister() {
    }

    /**
     * Registers the app's processors (at start), under the pages' notify types: "notify" and the
     * event (the React SDK's page mount is "notifyPageDidMount", the friends' "notifyDidUpdateFriendStatus").
     */
    public static void init() {
        register("notifyPageDidMount", new PageDidMountProcessor());
        register("notifyPageRecyclerViewDidMount", new PageRecyclerViewMountProcessor());
        register("notifyHomeFloatingBannerWillShow", new FloatingBannerShowProcessor());
        register("notifyHomeFloatingBannerWillClose", new FloatingBannerCloseProcessor());
        register("notifyMeFeedsPageUpdate", new MeFeedsPageUpdateProcessor());
        register("notifyFabSection", new WebFabSectionProcessor());
        register("notifyDidFinishToBLogin", new WebDidFinishToBLoginProcessor());
        register("notifyUpdateHomeSectionIndex", new WebUpdateHomeSectionIndexProcessor());
    }

    public static void register(String eventName, WebProcessor processor) {
        PROCESSORS.put(eventName, processor);
    }

    /** Hands a posted event to its processor; false when none is registered for it. */
    public static boolean process(String eventName, JsonElement data) {
        WebProcessor processor = PROCESSORS.get(eventName);
        if (processor == null) {
            return false;
        }
        processor.onProcess(data);
        return true;
    }

    /** Sends an app event to React Native, if its instance is running. */
    public static void notifyRNAppEvent(String eventName, String data) {
        ReactContext context = ReactApplication.get().getComponent().reactInstanceManager().getCurrentReactContext();
        if (context == null || !context.hasActiveReactInstance()) {
            return;
        }
        JsonObject event = new JsonObject();
        event.addProperty("type", eventName);
        event.addProperty("data", data);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(RN_APP_EVENT, GSON.toJson(event));
    }
}
