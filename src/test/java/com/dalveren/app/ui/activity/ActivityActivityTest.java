package com.dalveren.app.ui.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.co.R;
import com.dalveren.design.edittext.CustomRobotoEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityActivityTest {
    private AppServer server;
    private ActivityController<ActivityActivity_> page;

    @Before
    public void startTheServer() throws Exception {
        dropTheReactGraph();
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    @After
    public void stopTheServer() throws Exception {
        if (page != null) {
            page.pause().stop().destroy();
        }
        NetworkManager.get().disconnect(false);
        server.stop();
        dropTheReactGraph();
    }

    /** The page's graph is built over ReactApplication's, which an earlier test's app leaves over its own stores. */
    private static void dropTheReactGraph() throws ReflectiveOperationException {
        Field instance = ReactApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The "All activities" tab lists the signed-in seller's activities as 95 answers them. */
    @Test
    public void theTabListsTheServersActivities() throws Exception {
        // As ActionBoxActivityTest: the sign-in screen's Facebook button needs an app id and runs none of the SDK's tasks.
        FacebookSdk.setExecutor(task -> { });
        FacebookSdk.setAutoInitEnabled(false);
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.setApplicationId("1");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        NetworkManager.get().reconnect();
        waitFor(() -> NetworkManager.get().isConnected());
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((CustomRobotoEditText) login.findViewById(R.id.edtLoginId)).getEditText().setText("ana_shop");
        ((CustomRobotoEditText) login.findViewById(R.id.edtPassword)).getEditText().setText("Ana-pass1");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);

        page = Robolectric.buildActivity(ActivityActivity_.class).setup();
        View view = page.get().getWindow().getDecorView();
        waitFor(() -> shows(view, "ben_buys comentó en Mochila de lona: ¿Tiene bolsillo para portátil?")
                && shows(view, "ben_buys empezó a seguir tu tienda"));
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

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
