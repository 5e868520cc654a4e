package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomSendOptionsTest {

    /** The requests the job sent wait for a link that tests have not: they are dropped. */
    @After
    public void dropWaitingPackets() {
        NetworkManager.getInstance().disconnect(false);
    }

    private static ChatAdapterFactory findRoom(View view) {
        if (view instanceof ChatAdapterFactory) {
            return (ChatAdapterFactory) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ChatAdapterFactory room = findRoom(((ViewGroup) view).getChildAt(i));
                if (room != null) {
                    return room;
                }
            }
        }
        return null;
    }

    /**
     * In the room with a user, the send bar's more button (MORE_BTN) opens the send options; picking
     * products starts the product picker for that user and his shop (request 408), whose pick the room sends.
     */
    @Test
    public void moreOpensTheSendOptionsAndProductsStartsThePicker() {
        // The SDK's modules are a process-wide static that other tests replace: the app's are set again.
        ShopeeSdkManager.getInstance().injectComponent();
        DBUserBrief partner = new DBUserBrief();
        partner.setUserId(42);
        partner.setShopId(2042);
        new UserStore().saveUserBriefs(Collections.singletonList(partner));
        Intent intent = ChatActivity_.builder(RuntimeEnvironment.getApplication()).withToUserId(42).get();
        ActivityController<ChatActivity_> controller = Robolectric.buildActivity(ChatActivity_.class, intent).setup();
        ChatActivity_ screen = controller.get();
        ChatAdapterFactory room = findRoom(screen.getWindow().getDecorView());

        EventBus.post("MORE_BTN", new EventBusEvent(), EventBus.BusType.UI_BUS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.keyboardPanel.isPopupShowing());

        EventBus.post("SEND_OPTION_PRODUCTS", new EventBusEvent(), EventBus.BusType.UI_BUS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(room.keyboardPanel.isPopupShowing());
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.dalveren.app.ui.chat2.product.ProductSelectionActivity_",
                picker.intent.getComponent().getClassName());
        assertEquals(408, picker.requestCode);
        assertEquals(42, picker.intent.getIntExtra("userId", 0));
        assertEquals("the partner's shop", 2042, picker.intent.getIntExtra("shopId", 0));
        assertNotNull("the manifest lacks the picker", screen.getPackageManager().resolveActivity(picker.intent, 0));
        controller.pause().stop().destroy();
    }
}
