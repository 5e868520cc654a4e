package com.dalveren.sz.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.sz.chatbot.network.SessionKeyHolder;
import com.dalveren.sz.chatbot.view.ProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatBotProxyActivityTest {

    @Test
    public void bubbleTapStartsTheProxyWhichOpensTheChatAndFinishes() {
        // The app's SDK modules, as the app holds them (an earlier test may replace them).
        ShopeeSdkManager.getInstance().injectComponent();
        Application app = RuntimeEnvironment.getApplication();
        ChatBot.getInstance().init(app);
        SessionKeyHolder.setSessionKey("https://help.example/chat?session=7");
        ChatBot.getInstance().onEntryClick();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ProxyActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));

        try (ActivityController<ProxyActivity> c = Robolectric.buildActivity(ProxyActivity.class, started).setup()) {
            assertTrue(c.get().isFinishing());
            assertNotNull(Shadows.shadowOf(app).getNextStartedActivity());
        }
    }
}
