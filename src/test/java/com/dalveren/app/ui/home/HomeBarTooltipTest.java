package com.dalveren.app.ui.home;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.start.StartApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/** Home opened with the bar's messages stored offers the one to show as its bar's tooltip. */
@RunWith(StartApp.Runner.class)
public class HomeBarTooltipTest {

    private AppComponent app;

    @After
    public void forgetTheMessages() {
        app.bottomTabBarStore().reset();
        app.settingConfigStore().update(new JsonObject());
    }

    @Test
    public void aStoredBarMessageShowsOverItsTab() throws Exception {
        app = ShopeeApplication.get().appComponent();
        JsonObject config = new JsonObject();
        config.addProperty("show_mall_tab_tooltip", true);
        app.settingConfigStore().update(config);
        app.bottomTabBarStore().saveBottomTabBarMessages(Collections.singletonList(new Gson().fromJson(
                "{tab_name: 'me', messages: [{id: 't1', display_text: [{lang: 'en', value: 'See this week income'}],"
                        + " start_time: 1, end_time: 4102444800, priority: 1}]}", BottomTabBarMessage.class)));

        // An earlier test's app start left its React graph (over that app's stores) in the process: home takes this app's.
        Field reactApplication = ReactApplication.class.getDeclaredField("instance");
        reactApplication.setAccessible(true);
        reactApplication.set(null, null);

        HomeActivity home = (HomeActivity) StartApp.start("");
        View page = home.getWindow().getDecorView();
        for (int i = 0; i < 100 && !shows(page, "See this week income"); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(shows(page, "See this week income"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
