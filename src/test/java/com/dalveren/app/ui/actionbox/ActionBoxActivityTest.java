package com.dalveren.app.ui.actionbox;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
public class ActionBoxActivityTest {
    private AppServer server;
    private ActivityController<ActionBoxActivity_> folder;

    @Before
    public void startTheServer() throws Exception {
        dropTheReactGraph();
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    @After
    public void stopTheServer() throws Exception {
        if (folder != null) {
            folder.pause().stop().destroy();
        }
        NetworkManager.get().disconnect(false);
        server.stop();
        dropTheReactGraph();
    }

    /** The folder page's graph is built over ReactApplication's, which an earlier test's app leaves over its own stores. */
    private static void dropTheReactGraph() throws ReflectiveOperationException {
        Field instance = ReactApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The seller's order updates folder lists the folder's actions of the data file, as 18 and 105 answer them. */
    @Test
    public void theFolderListsTheServersActions() throws Exception {
        // As MyCustomerActivityTest: the sign-in screen's Facebook button needs an app id and runs none of the SDK's tasks.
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

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionBoxActivity_.class).putExtra("folderType", 17);
        folder = Robolectric.buildActivity(ActionBoxActivity_.class, intent).setup();
        View page = folder.get().getWindow().getDecorView();
        waitFor(() -> shows(page, "Pedido enviado") && shows(page, "Pedido por enviar"));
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
            // The list draws its rows 200 ms after they are read (ActionBoxView.setData): the main looper's clock moves on.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
