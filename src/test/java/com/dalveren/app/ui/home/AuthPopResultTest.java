package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixtefen.android.appkit.eventbus.EventBus;

import com.dalveren.app.helper.AuthPopHandler;
import com.dalveren.app.ui.proxy.ProxyActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Another app's proxy opens its link on the home screen; the page's answer there finishes the proxy with it. */
@RunWith(RobolectricTestRunner.class)
public class AuthPopResultTest {

    @Test
    public void homePagesAnswerReachesTheCaller() {
        Uri link = Uri.parse("dalveren://home");
        ActivityController<ProxyActivity2> proxy = Robolectric.buildActivity(ProxyActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), ProxyActivity2.class).setData(link)).setup();
        Intent toHome = shadowOf(proxy.get()).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), toHome.getComponent().getClassName());
        assertEquals(link, toHome.getData());

        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class, toHome).setup().get();
        String popData = "{\"data\":\"{\\\"flow\\\":\\\"AUTHENTICATE_GOOGLE_PLAY\\\",\\\"authenticationResponse\\\":\\\"token-7\\\"}\"}";
        home.onActivityResult(9, Activity.RESULT_OK, new Intent().putExtra("popData", popData));

        assertTrue(proxy.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(proxy.get()).getResultCode());
        assertEquals("token-7", shadowOf(proxy.get()).getResultIntent().getStringExtra("gspAuthenticationResponse"));

        proxy.destroy();
        assertFalse(AuthPopHandler.handlePopData(home, new Intent().putExtra("popData", popData)));
    }

    /** Home holds its icon bar long-click listener on the UI bus while it shows, and lets it go when paused. */
    @Test
    public void homeHoldsItsLongClickListenerOnlyWhileShown() throws Exception {
        int before = uiListeners("ICON_BAR_ICON_ON_LONG_CLICK");
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
        assertEquals(before + 1, uiListeners("ICON_BAR_ICON_ON_LONG_CLICK"));
        home.pause().stop().destroy();
        assertEquals(before, uiListeners("ICON_BAR_ICON_ON_LONG_CLICK"));
    }

    @SuppressWarnings("unchecked")
    private static int uiListeners(String name) throws Exception {
        Field field = EventBus.class.getDeclaredField("LISTENERS");
        field.setAccessible(true);
        Map<String, List<?>> ui = ((Map<EventBus.BusType, Map<String, List<?>>>) field.get(null)).get(EventBus.BusType.UI_BUS);
        return ui == null || ui.get(name) == null ? 0 : ui.get(name).size();
    }
}
