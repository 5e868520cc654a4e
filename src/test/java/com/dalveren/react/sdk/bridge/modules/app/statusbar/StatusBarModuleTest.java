package com.dalveren.react.sdk.bridge.modules.app.statusbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatusBarModuleTest {

    public static class HostActivity extends Activity implements IReactHost {
        private final Map<String, ReactBaseModuleHelper> helpers = new HashMap<>();

        @Override public Activity getContext() { return this; }
        @Override public int getReactTag() { return 11; }
        @Override public ReactBaseModuleHelper getHelper(String key) { return helpers.get(key); }
        @Override public void putHelper(String key, ReactBaseModuleHelper helper) { helpers.put(key, helper); }
    }

    private ReactApplicationContext context;
    private Object resolved;
    private int styleSet = -1;
    private boolean failing;

    private final IStatusBarModuleProvider provider = new IStatusBarModuleProvider() {
        @Override
        public void configureStatusBarStyle(Activity activity, int style) {
            if (failing) {
                throw new IllegalStateException("no window");
            }
            styleSet = style;
        }

        @Override
        public int getStatusBarHeight() {
            return 24;
        }
    };

    @Before
    public void setUp() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        context = new ReactApplicationContext(host.getApplication());
        context.onHostResume(host);
    }

    private void call(int tag) {
        new StatusBarModule(context, provider).configureStatusBarStyle(tag, 1,
                new PromiseImpl(args -> resolved = args[0], args -> resolved = "rejected"));
    }

    /** JavaScript sets the style for its own screen; the promise gets the JSON answer. */
    @Test
    public void styleForCurrentScreenResolves() {
        call(11);
        assertEquals(1, styleSet);
        assertEquals("{\"error\":0}", resolved);
        assertEquals(24, new StatusBarModule(context, provider).getConstants().get("statusBarHeight"));
    }

    /** A failure resolves an error response; a call for another screen is not applied and resolves an error. */
    @Test
    public void failureResolvesErrorAndOtherTagIsIgnored() {
        failing = true;
        call(11);
        assertEquals("{\"error\":1,\"errorMessage\":\"no window\"}", resolved);

        resolved = null;
        failing = false;
        call(12);
        assertEquals("{\"error\":1,\"errorMessage\":\"No matching react host\"}", resolved);
        assertEquals(-1, styleSet);
    }
}
