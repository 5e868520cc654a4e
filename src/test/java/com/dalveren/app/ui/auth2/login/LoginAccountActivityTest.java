package com.dalveren.app.ui.auth2.login;

import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LoginAccountActivityTest {
    private AppServer server;

    @Before
    public void startTheServer() throws Exception {
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    @After
    public void stopTheServer() {
        NetworkManager.get().disconnect(false);
        server.stop();
    }

    /** A saved account's sign-in: the typed password enables Log in, which signs that user in. */
    @Test
    public void typedPasswordEnablesLogInAndSignsTheSavedUserIn() throws Exception {
        NetworkManager.get().reconnect();
        waitFor(() -> NetworkManager.get().isConnected());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginAccountActivity_.class)
                .putExtra("username", "ben_buys").putExtra("phoneNumber", "").putExtra("avatarId", "");
        try (ActivityController<LoginAccountActivity_> controller =
                     Robolectric.buildActivity(LoginAccountActivity_.class, intent).setup()) {
            LoginAccountActivity_ screen = controller.get();
            ((CustomRobotoEditText) screen.findViewById(R.id.edtPassword)).getEditText().setText("Ben-pass2");
            assertTrue(screen.findViewById(R.id.btnLogin).isEnabled());
            screen.findViewById(R.id.btnLogin).performClick();
            waitFor(screen::isFinishing);
            assertEquals(1002, ShopeeApplication.get().getComponent().loggedInUser().getUserId());
        }
    }
}
