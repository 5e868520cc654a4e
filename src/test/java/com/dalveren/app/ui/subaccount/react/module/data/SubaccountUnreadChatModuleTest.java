package com.dalveren.app.ui.subaccount.react.module.data;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.ShopeeReactPackageFactory;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's React package hands React pages the sub-account chat badge: conversations with unread messages. */
@RunWith(RobolectricTestRunner.class)
public class SubaccountUnreadChatModuleTest {

    @Test
    public void theReactPackageReportsTheAgentsUnreadConversations() throws Exception {
        UserComponent user = ReactApplication.getInstance().getReactComponent();
        user.saChatBadgeHelperStore().clear();
        NativeModule found = null;
        for (NativeModule module : ShopeeReactPackageFactory.create(user::dataEventBus, user::settingConfigStore,
                user::actionTracker, user::sharing, user::loginStore, () -> null).get()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication()))) {
            if (module.getName().equals("SubaccountUnreadChat")) found = module;
        }
        SubaccountUnreadChatModule module = (SubaccountUnreadChatModule) found;

        List<Object> results = new ArrayList<>();
        Promise promise = (Promise) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Promise.class},
                (proxy, method, args) -> results.add(method.getName() + ":" + args[0]));
        // Two messages in one buyer conversation, one in an agent conversation: two conversations unread.
        user.saChatBadgeHelperStore().onNewMessage(11, 2, 501);
        user.saChatBadgeHelperStore().onNewMessage(11, 2, 502);
        user.saChatBadgeHelperStore().onNewMessage(12, 3, 90);
        try {
            module.getTotalUnreadConv(promise);
        } finally {
            user.saChatBadgeHelperStore().clear();
        }

        assertEquals("resolve:{\"totalUnreadConv\":2}", results.get(0));
    }
}
