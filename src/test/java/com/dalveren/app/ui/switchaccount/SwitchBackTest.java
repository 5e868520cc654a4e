package com.dalveren.app.ui.switchaccount;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.network.NetworkManager;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SwitchBackTest {
    private AppServer server;

    @Before
    public void startTheServer() throws Exception {
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    /** The link closed and the signed-in user's store emptied: the next test starts signed out. */
    @After
    public void stopTheServer() {
        NetworkManager.get().disconnect(false);
        server.stop();
        ShopeeApplication.get().getComponent().loginStore().clear();
        UserStore2.getInstance().clear();
    }

    /** Two users signed in one after the other; the first one's saved row in the list makes it the app's user again. */
    @Test
    public void savedRowSwitchesBackToTheFirstUser() throws Exception {
        FacebookSdk.setExecutor(task -> { });
        FacebookSdk.setAutoInitEnabled(false);
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.setApplicationId("1");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        NetworkManager.get().reconnect();
        waitFor(() -> NetworkManager.get().isConnected());
        logIn("ben_buys", "Ben-pass2", 1002);
        logIn("cai_store", "Cai-pass3", 1003);

        SwitchAccountActivity_ list = Robolectric.buildActivity(SwitchAccountActivity_.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        View row = find(list.getWindow().getDecorView(), "ben_buys");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitFor(() -> ShopeeApplication.get().getComponent().loggedInUser().getUserId() == 1002);
    }

    private static void logIn(String user, String password, int userId) throws InterruptedException {
        LoginActivity_ screen = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((CustomRobotoEditText) screen.findViewById(R.id.edtLoginId)).getEditText().setText(user);
        ((CustomRobotoEditText) screen.findViewById(R.id.edtPassword)).getEditText().setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> ShopeeApplication.get().getComponent().loggedInUser().getUserId() == userId);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the server answers on its own threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
