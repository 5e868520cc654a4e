package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.SAOfferListActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SAOrderListActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SAProductSelectionActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The navigator hands its screens what they read: the extras under the names the screens take them by. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorScreenExtrasTest {

    private Activity host;

    @Before
    public void signIn() {
        // Process-wide statics an earlier test's app may have set: the SDK's modules, the React graph's user.
        ShopeeSdkManager.getInstance().injectComponent();
        ShopeeApplication.get().appComponent().loggedInUser().setUserId(7);
        ReactApplication.getInstance().getReactComponent().loggedInUser().setUserId(7);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The requests the screens sent wait for a link that tests have not: they are dropped. */
    @After
    public void dropWaitingPackets() {
        NetworkManager.getInstance().disconnect(false);
    }

    /** A quick reply's edit tap opens the editor on that reply: its place and its text. */
    @Test
    public void editingAShortcutOpensTheEditorOnIt() {
        new Navigator(host).goToEditShortcut(2, "Thanks for waiting");
        Intent opened = shadowOf(host).getNextStartedActivity();

        MessageShortcutsEditActivity_ editor =
                Robolectric.buildActivity(MessageShortcutsEditActivity_.class, opened).create().get();

        assertEquals(2, editor.shortcutId);
        assertEquals("Thanks for waiting", editor.shortcutName);
    }

    /** The buyer room's order button opens the order picker on the room's conversation and business. */
    @Test
    public void theOrderPickerGetsTheRoomsConversation() {
        new Navigator(host).toOrderList(880011L, 3, 5500, 6600);
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;

        SAOrderListActivity_ picker = Robolectric.buildActivity(SAOrderListActivity_.class, opened).create().get();

        assertEquals(880011L, picker.orderId);
        assertEquals(3, picker.type);
        assertEquals(5500, picker.status);
        assertEquals(6600, picker.source);
    }

    /** The buyer room's product button opens the product picker on the room's shop. */
    @Test
    public void theProductPickerGetsTheRoomsShop() {
        new Navigator(host).toProductList(5500, "zed");
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;

        SAProductSelectionActivity_ picker =
                Robolectric.buildActivity(SAProductSelectionActivity_.class, opened).create().get();

        assertEquals(5500, picker.itemType);
    }

    /**
     * The buyer room's offer button opens the offer list with accept and decline hidden while the conversation is
     * not activated (the room passes that as the list's hideActionBtn).
     */
    @Test
    public void theOfferListHidesTheActionsOfAConversationNotActivated() {
        new Navigator(host).toOfferList(5500, 6600, true);
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;

        SAOfferListActivity_ offers = Robolectric.buildActivity(SAOfferListActivity_.class, opened).create().get();

        assertEquals(5500, offers.itemId);
        assertTrue(offers.showAll);
    }
}
