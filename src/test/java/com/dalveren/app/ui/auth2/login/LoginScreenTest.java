package com.dalveren.app.ui.auth2.login;

import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.facebook.FacebookSdk;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.co.R;
import com.dalveren.design.edittext.CustomRobotoEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    private AppServer server;

    /** The servers' replacement with the data file's users, on a free port of this machine. */
    @Before
    public void startTheServer() throws Exception {
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    /** The link to this test's server is closed, with whatever still waits to be sent. */
    @After
    public void stopTheServer() {
        NetworkManager.get().disconnect(false);
        server.stop();
    }

    /**
     * The sign-in screen against the servers' replacement: a wrong password gets the app's error toast and the
     * screen stays; the right one signs the data file's user in and closes the screen.
     */
    @Test
    public void wrongPasswordShowsTheErrorAndTheRightOneSignsTheUserIn() throws Exception {
        // The screen sets up its Facebook button through the Facebook SDK, which needs an app id the tree does not
        // hold (the manifest's is empty): the test gives it one, and an executor that runs none of the SDK's
        // background tasks (they would ask Facebook's servers; no test reaches outside this machine).
        FacebookSdk.setExecutor(task -> { });
        FacebookSdk.setAutoInitEnabled(false);
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.setApplicationId("1");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        NetworkManager.get().reconnect();
        waitFor(() -> NetworkManager.get().isConnected());
        LoginActivity_ screen = Robolectric.buildActivity(LoginActivity_.class).setup().get();

        logIn(screen, "ana_shop", "Ana-pass9");
        String error = screen.getString(R.string.sp_invalid_account_or_password);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        logIn(screen, "ana_shop", "Ana-pass1");
        waitFor(screen::isFinishing);
        assertEquals(1001, ShopeeApplication.get().getComponent().loggedInUser().getUserId());
    }

    private static void logIn(LoginActivity_ screen, String user, String password) {
        ((CustomRobotoEditText) screen.findViewById(R.id.edtLoginId)).getEditText().setText(user);
        ((CustomRobotoEditText) screen.findViewById(R.id.edtPassword)).getEditText().setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
    }
}
