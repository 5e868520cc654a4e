package com.dalveren.app.ui.home;

import static com.dalveren.app.ui.ScreenTests.dropTheReactGraph;
import static com.dalveren.app.ui.ScreenTests.shows;
import static com.dalveren.app.ui.ScreenTests.waitFor;

import android.view.View;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage;
import com.dalveren.app.start.StartApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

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

        dropTheReactGraph();

        HomeActivity home = (HomeActivity) StartApp.start("");
        View page = home.getWindow().getDecorView();
        waitFor(() -> shows(page, "See this week income"));
    }
}
