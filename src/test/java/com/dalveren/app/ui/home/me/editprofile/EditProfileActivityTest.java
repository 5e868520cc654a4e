package com.dalveren.app.ui.home.me.editprofile;

import static com.dalveren.app.ui.ScreenTests.signIn;
import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditNicknamePresenter;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioActivityV2_;
import com.dalveren.co.R;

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
public class EditProfileActivityTest {
    private AppServer server;
    private ActivityController<EditProfileActivity_> page;

    @Before
    public void startTheServer() throws Exception {
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    @After
    public void stopTheServer() {
        if (page != null) page.pause().stop().destroy();
        NetworkManager.get().disconnect(false);
        server.stop();
    }

    /** The bio is the shop's description: shown from the server, an edited one is kept there and shown again. */
    @Test
    public void theEditedBioIsKeptByTheServerAndReadBack() throws Exception {
        signIn("ana_shop", "Ana-pass1");
        assertEquals(1001, ShopeeApplication.get().getComponent().loggedInUser().getUserId());

        page = Robolectric.buildActivity(EditProfileActivity_.class).setup();
        EditProfileActivity_ screen = page.get();
        TextView bio = screen.findViewById(R.id.edit_profile_bio);
        waitFor(() -> bio.getText().toString().startsWith("Mochilas, termos y ropa"));

        // What the bio editor hands back (EditBioActivity's result).
        screen.onActivityResult(2293, Activity.RESULT_OK, new Intent().putExtra("TEXT_DATA", "Regalos tejidos a mano"));
        waitFor(() -> "Regalos tejidos a mano".equals(server.store.find("shops", "shopid", 2001).get("description").getAsString()));
        // read back: the shop asked again is stored with it, and the page shows the stored one
        waitFor(() -> "Regalos tejidos a mano".equals(new ChatBadgeStore2().getShopInfo(2001).getDescription()));
        waitFor(() -> "Regalos tejidos a mano".contentEquals(bio.getText()));
    }

    /** A nickname longer than the editor's limit (30) opens in the nickname editor, cut to the limit. */
    @Test
    public void aNicknameLongerThanTheLimitOpensCutToIt() throws Exception {
        signIn("ana_shop", "Ana-pass1");
        String nickname = "Ana Gómez, mochilas y termos de acero";
        Intent intent = EditProfileBioActivityV2_.intentBuilder(RuntimeEnvironment.getApplication())
                .setExtraData(new EditNicknamePresenter.Configuration(nickname, true)).get();
        ActivityController<EditProfileBioActivityV2_> editor =
                Robolectric.buildActivity(EditProfileBioActivityV2_.class, intent).setup();
        TextView text = editor.get().findViewById(com.facebook.R.id.text);
        assertEquals(nickname.substring(0, 30), text.getText().toString());
        editor.pause().stop().destroy();
    }
}
