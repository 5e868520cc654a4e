package com.dalveren.app.ui.home.me.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore2;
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
public class EditProfileActivityTest {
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

    /** The bio is the shop's description: shown from the server, an edited one is kept there and shown again. */
    @Test
    public void theEditedBioIsKeptByTheServerAndReadBack() throws Exception {
        // As LoginScreenTest: the sign-in screen's Facebook button needs an app id and runs none of the SDK's tasks.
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
        assertEquals(1001, ShopeeApplication.get().getComponent().loggedInUser().getUserId());

        EditProfileActivity_ screen = Robolectric.buildActivity(EditProfileActivity_.class).setup().get();
        TextView bio = screen.findViewById(R.id.edit_profile_bio);
        waitFor(() -> bio.getText().toString().startsWith("Mochilas, termos y ropa"));

        // What the bio editor hands back (EditBioActivity's result).
        screen.onActivityResult(2293, Activity.RESULT_OK, new Intent().putExtra("TEXT_DATA", "Regalos tejidos a mano"));
        waitFor(() -> "Regalos tejidos a mano".equals(server.store.find("shops", "shopid", 2001).get("description").getAsString()));
        // read back: the shop asked again is stored with it, and the page shows the stored one
        waitFor(() -> "Regalos tejidos a mano".equals(new ChatBadgeStore2().getShopInfo(2001).getDescription()));
        waitFor(() -> "Regalos tejidos a mano".contentEquals(bio.getText()));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
