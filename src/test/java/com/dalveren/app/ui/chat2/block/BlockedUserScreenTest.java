package com.dalveren.app.ui.chat2.block;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BlockedUserScreenTest {

    /** The requests the screen sent wait for a link that tests have not: they are dropped. */
    @After
    public void dropWaitingPackets() {
        NetworkManager.getInstance().disconnect(false);
    }

    /** On the blocked-users screen, a blocked row's tap (BLOCK_USER_CHAT) asks to confirm the unblock. */
    @Test
    public void aBlockedRowsTapAsksToConfirmTheUnblock() {
        // Process-wide statics an earlier test's app may have set: the SDK's modules, the React graph's user.
        ShopeeSdkManager.getInstance().injectComponent();
        ShopeeApplication.get().appComponent().loggedInUser().setUserId(7);
        ReactApplication.getInstance().getReactComponent().loggedInUser().setUserId(7);
        ActivityController<BlockedUserActivity_> controller = Robolectric.buildActivity(BlockedUserActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), BlockedUserActivity_.class)).setup();
        UserBriefInfo user = new UserBriefInfo();
        user.setUserId(7042);
        user.setUserName("zed");
        user.setIsChatBlocked(true);

        EventBus.post("BLOCK_USER_CHAT", new EventBusEvent(user), EventBus.BusType.UI_BUS);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != null && confirm.isShowing());
        controller.pause().stop().destroy();
    }
}
