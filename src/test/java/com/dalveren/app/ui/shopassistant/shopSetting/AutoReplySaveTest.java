package com.dalveren.app.ui.shopassistant.shopSetting;

import static com.dalveren.app.ui.ScreenTests.find;
import static com.dalveren.app.ui.ScreenTests.signIn;
import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.shopassistant.ShopAssistantActivity_;
import com.dalveren.co.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AutoReplySaveTest {
    private AppServer server;
    private final ArrayList<ActivityController<?>> screens = new ArrayList<>();
    private ActivityController<ShopAssistantActivity_> under;

    @Before
    public void startTheServer() throws Exception {
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
        // The login store is kept once per process: this test's app gets its own, as the sign-in writes there.
        Field instance = UserStore2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopTheServer() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        if (under != null) under.destroy();
        NetworkManager.get().disconnect(false);
        server.stop();
        ShopeeApplication.get().getComponent().loginStore().clear();
        UserStore2.getInstance().clear();
    }

    /**
     * The seller assistant opened again over itself (the route after the sign-in, then once more): its row opens one
     * auto reply page, whose typed reply is saved on the server and handed back as the page closes.
     */
    @Test
    public void theTypedReplyIsSavedAndThePageClosesWithIt() throws Exception {
        signIn("ana_shop", "Ana-pass1");
        under = Robolectric.buildActivity(ShopAssistantActivity_.class).setup();
        under.pause().stop();
        ActivityController<ShopAssistantActivity_> over = Robolectric.buildActivity(ShopAssistantActivity_.class).setup();
        screens.add(over);
        ShopAssistantActivity_ assistant = over.get();
        waitFor(() -> new ChatBadgeStore2().getShopInfo(2001) != null);

        View row = find(assistant.getWindow().getDecorView(), assistant.getString(R.string.sp_auto_reply_title));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitFor(() -> shadowOf(assistant).peekNextStartedActivity() != null);
        Intent opened = shadowOf(assistant).getNextStartedActivity();
        assertNull(shadowOf(under.get()).getNextStartedActivity());

        ActivityController<AutoReplySettingActivity_> pageScreen = Robolectric.buildActivity(AutoReplySettingActivity_.class, opened).setup();
        screens.add(pageScreen);
        AutoReplySettingActivity_ page = pageScreen.get();
        ((EditText) page.findViewById(R.id.input)).setText("Hola, gracias por escribir.");
        ArrayList<View> submit = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(submit, "SUBMIT_AUTO_REPLY", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        submit.get(0).performClick();
        waitFor(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Hola, gracias por escribir.", shadowOf(page).getResultIntent().getStringExtra("AUTO_REPLY"));
        // the shop's ext info keeps the reply (a ChatTextInfo, its bytes as text)
        assertTrue(server.store.find("shops", "shopid", 2001).getAsJsonObject("extinfo").get("auto_reply_msg")
                .getAsString().contains("Hola, gracias por escribir."));
    }
}
