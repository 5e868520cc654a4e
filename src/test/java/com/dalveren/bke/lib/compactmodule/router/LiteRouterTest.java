package com.dalveren.bke.lib.compactmodule.router;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalveren.bke.biz.user.UserManagerImpl;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.core.adapter.RouterAdapterHandler;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bank SDK's router: on a cold start (no SDK screen yet) a route asked for while nobody is
 * signed in goes to the prelogin page, which is told to continue to login; a React route goes
 * straight to the host navigator with its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteRouterTest {
    static final class Pushed {
        final String path;
        final JsonObject params;

        Pushed(String path, JsonObject params) {
            this.path = path;
            this.params = params;
        }
    }

    /** The host navigator's end of the router: what the SDK hands over. */
    static final class RecordingRouter extends RouterAdapterHandler {
        final List<Pushed> pushed = new ArrayList<>();

        @Override public void jump(Activity context, String path, JsonObject jsonObject) { pushed.add(new Pushed(path, jsonObject)); }
        @Override public void push(Activity context, String path, HashMap<String, ?> data) { pushed.add(new Pushed(path, parseParamMap(data))); }
        @Override public void push(Activity context, String path, JsonObject jsonObject) { pushed.add(new Pushed(path, jsonObject)); }
        @Override public void push(Activity context, String path) { pushed.add(new Pushed(path, null)); }
        @Override public void pop(Activity context) { }
        @Override public void pop(Activity context, JsonObject jsonObject) { }
        @Override public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) { }
    }

    @Test
    public void coldStartWithoutSignInGoesThroughPreloginToLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkConfig.getInstance().setAppAndContext(activity.getApplication(), activity.getApplicationContext());
        ServiceRegistry.getInstance().register(IUserManager.class, new UserManagerImpl());
        RecordingRouter router = new RecordingRouter();
        AdapterCore.getInstance().adaptRouter(router);

        Bundle extras = new Bundle();
        extras.putString("scene", "BEGIN_TEST");
        LiteRouter.get().build("n/seabank/user/pincode").extras(extras).push(activity);

        assertEquals(1, router.pushed.size());
        assertEquals("n/seabank/user/prelogin", router.pushed.get(0).path);
        assertEquals("n/seabank/user/login", router.pushed.get(0).params.get("pushPath").getAsString());
        assertEquals("BEGIN", router.pushed.get(0).params.get("pushScene").getAsString());
    }

    @Test
    public void reactRouteGoesToTheNavigatorWithItsExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkConfig.getInstance().setCurrentActivity(activity);
        RecordingRouter router = new RecordingRouter();
        AdapterCore.getInstance().adaptRouter(router);

        Bundle extras = new Bundle();
        extras.putString("orderId", "42");
        LiteRouter.get().build("rn/@shopee-rn/seabank/HOME").extras(extras).push(activity);

        assertEquals("rn/@shopee-rn/seabank/HOME", router.pushed.get(0).path);
        assertEquals("42", router.pushed.get(0).params.get("orderId").getAsString());
        SdkConfig.getInstance().setCurrentActivity(null);
    }
}
