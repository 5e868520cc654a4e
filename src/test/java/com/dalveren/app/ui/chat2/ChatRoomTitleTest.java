package com.dalveren.app.ui.chat2;

import static com.dalveren.app.ui.ScreenTests.shows;
import static com.dalveren.app.ui.ScreenTests.waitFor;

import android.content.Intent;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.ui.chat.ChatActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomTitleTest {

    /** The requests the room sent wait for a link that tests have not: they are dropped. */
    @After
    public void dropWaitingPackets() {
        NetworkManager.getInstance().disconnect(false);
    }

    /** The room with a user, opened as the chat route opens it, names that user (as stored) in its bar. */
    @Test
    public void theRoomsBarNamesThePartner() throws Exception {
        // Process-wide statics an earlier test's app may have set: the SDK's modules, the React graph's user.
        ShopeeSdkManager.getInstance().injectComponent();
        ShopeeApplication.get().appComponent().loggedInUser().setUserId(7);
        ReactApplication.getInstance().getReactComponent().loggedInUser().setUserId(7);
        DBUserBrief partner = new DBUserBrief();
        partner.setUserId(6044);
        partner.setUsername("cai_store");
        new UserStore().saveUserBriefs(List.of(partner));

        Intent intent = ChatActivity_.builder(RuntimeEnvironment.getApplication()).withToUserId(6044)
                .withShouldUseFriendUsername(false).get();
        ActivityController<ChatActivity_> controller = Robolectric.buildActivity(ChatActivity_.class, intent).setup();
        View page = controller.get().getWindow().getDecorView();
        waitFor(() -> shows(page, "cai_store"));
        controller.pause().stop().destroy();
    }
}
