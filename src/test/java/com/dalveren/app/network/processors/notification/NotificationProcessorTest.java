package com.dalveren.app.network.processors.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.friends.status.FriendStatusHandler;
import com.dalveren.protocol.action.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationProcessorTest {

    private static void arrive(Notification notification) {
        byte[] packet = notification.toByteArray();
        PacketDispatcher.getInstance().dispatch(NotificationProcessor.COMMAND, packet, packet.length);
        ShadowLooper.idleMainLooper();
    }

    /**
     * A timeline notification (code 28) the TCP layer hands on reaches the new-item handler the app
     * registered at start: the follow tab's red dot shows with the notification's time; a code no
     * handler is registered for changes nothing.
     */
    @Test
    public void timelineNotificationReachesItsHandlerAndShowsTheFollowDot() {
        FollowCounter followCounter = ShopeeApplication.get().getAppComponent().followCounter();
        arrive(new Notification.Builder().noticode(99).notification_time(1700000000).build());
        assertFalse(followCounter.isDotShown());

        arrive(new Notification.Builder().noticode(28).notification_time(1700000000).build());

        assertTrue(followCounter.isDotShown());
        assertEquals(1700000000L, ShopeeApplication.get().getAppComponent().unreadStore().getNumber("follow_red_dot_time"));
    }

    /**
     * A friends' status task (a contact hid the user) reaches the friends module the user graph made:
     * the status handler keeps the event's time and hides the user from contacts.
     */
    @Test
    public void friendsStatusTaskReachesTheFriendsModule() {
        ShopeeApplication.get().getAppComponent().friendsModule();

        arrive(new Notification.Builder().task_name("friends_event_push").noticode(1219)
                .custom_data("[{\"event_type\":3,\"timestamp\":1700000000}]").build());

        assertTrue(FriendStatusHandler.INSTANCE.getHideFromContact());
        assertEquals(1700000000L, FriendStatusHandler.INSTANCE.getLastUpdateTime());
    }
}
