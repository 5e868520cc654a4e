package com.dalveren.app.react.modules.app.event;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.ShopeeReactPackageFactory;
import com.dalveren.react.sdk.bridge.modules.app.event.EventSubscriberModule;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A React page subscribes to app events through GAEventSubscriber and gets them until it unsubscribes. */
@RunWith(RobolectricTestRunner.class)
public class EventSubscriberModuleTest {

    @Test
    public void aSubscribedPageGetsTheBusEventsItNamedUntilItUnsubscribes() throws Exception {
        List<String> emitted = new ArrayList<>();
        ReactApplicationContext context = runningReactContext(emitted);
        UserComponent user = ReactApplication.getInstance().getReactComponent();
        EventSubscriberModule module = null;
        for (NativeModule found : ShopeeReactPackageFactory.create(user::dataEventBus, user::settingConfigStore,
                user::actionTracker, user::sharing, user::loginStore, () -> null).get().createNativeModules(context)) {
            if (found.getName().equals("GAEventSubscriber")) module = (EventSubscriberModule) found;
        }
        List<Object> answers = new ArrayList<>();
        Promise promise = (Promise) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Promise.class},
                (proxy, method, args) -> answers.add(method.getName() + ":" + args[0]));

        module.subscribe("{\"events\":[\"CART_COUNT_UPDATED\"]}", promise);
        EventBus.post("CART_COUNT_UPDATED", new EventBusEvent(Collections.singletonMap("count", 3)), EventBus.BusType.NETWORK_BUS);
        EventBus.post("ON_CCMS_UPDATE", new EventBusEvent("not asked for"), EventBus.BusType.NETWORK_BUS);
        module.unsubscribe("{\"events\":[\"CART_COUNT_UPDATED\"]}", promise);
        EventBus.post("CART_COUNT_UPDATED", new EventBusEvent(Collections.singletonMap("count", 4)), EventBus.BusType.NETWORK_BUS);

        assertEquals("resolve:{\"error\":0}", answers.get(0));
        assertEquals(Collections.singletonList(
                "didReceiveAppEvent {\"type\":\"CART_COUNT_UPDATED\",\"data\":\"{\\\"count\\\":3}\"}"), emitted);
    }

    /** What React Native has running on a device: a context whose bridge hands out the event emitter. */
    private static ReactApplicationContext runningReactContext(List<String> emitted) throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Object emitter = Proxy.newProxyInstance(EventSubscriberModuleTest.class.getClassLoader(),
                new Class<?>[] {DeviceEventManagerModule.RCTDeviceEventEmitter.class},
                (proxy, method, args) -> emitted.add(args[0] + " " + args[1]));
        CatalystInstance bridge = (CatalystInstance) Proxy.newProxyInstance(CatalystInstance.class.getClassLoader(),
                new Class<?>[] {CatalystInstance.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getJSModule")) return emitter;
                    if (method.getReturnType() == boolean.class) return false;
                    return null;
                });
        Field instance = ReactContext.class.getDeclaredField("mCatalystInstance");
        instance.setAccessible(true);
        instance.set(context, bridge);
        return context;
    }
}
