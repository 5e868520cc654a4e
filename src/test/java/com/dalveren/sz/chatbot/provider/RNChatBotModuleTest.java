package com.dalveren.sz.chatbot.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalveren.addon.AddonHost;
import com.dalveren.base.FeatureRegistry;
import com.dalveren.sz.chatbot.provider.bridge.react.RNChatBotModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JS sends the floating chat bubble an empty payload through the chat bot's React module. */
@RunWith(RobolectricTestRunner.class)
public class RNChatBotModuleTest {

    @Test
    public void reactFindsTheChatBubbleModuleAndHearsItsError() throws Exception {
        AddonHost host = new AddonHost();
        RNChatBotModule module = null;
        for (ReactPackage reactPackage : FeatureRegistry.INSTANCE.provideReactPackages()) {
            for (NativeModule m : reactPackage.createNativeModules(host.react)) {
                if ("GACSLiveChat".equals(m.getName())) {
                    module = (RNChatBotModule) m;
                }
            }
        }
        assertNotNull("the app gives React the chat bot's module", module);
        module.sendDataToFloatingChatBubble("{\"chatData\":\"\"}", host.promise());
        JSONObject answer = new JSONObject((String) host.resolved);
        assertEquals(1, answer.getInt("error"));
        assertEquals("chatData should be not null", answer.getString("errorMessage"));
    }
}
