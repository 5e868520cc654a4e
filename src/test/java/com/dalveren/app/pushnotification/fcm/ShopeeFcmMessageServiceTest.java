package com.dalveren.app.pushnotification.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopeeFcmMessageServiceTest {

    /** The texts of the notifications shown, once the dispatcher's background build has posted them. */
    private static List<String> shownTexts(NotificationManager manager) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && texts.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                CharSequence title = shadowOf(notification).getContentTitle();
                if (title != null) {
                    texts.add(title + ": " + shadowOf(notification).getContentText());
                }
            }
            Thread.sleep(50);
        }
        return texts;
    }

    /** An FCM message reaching the app's messaging service is shown with its title and its content's text. */
    @Test
    public void pushedMessageIsShownAsANotification() throws Exception {
        ShopeeFcmMessageService service = Robolectric.buildService(ShopeeFcmMessageService.class).create().get();
        RemoteMessage message = new RemoteMessage.Builder("seller@fcm.example")
                .addData("title", "Order shipped")
                .addData("content", "{\"content\":\"Your parcel is on its way\"}")
                .addData("apprl", "/rn/ORDER_DETAIL")
                .build();

        service.onMessageReceived(message);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = shownTexts(manager);
        assertEquals(Arrays.asList("Order shipped: Your parcel is on its way"), texts);
    }

    /** A message whose content is plain text, not a JSON object, is shown with its title and that text. */
    @Test
    public void plainTextContentIsShownWithItsTitle() throws Exception {
        ShopeeFcmMessageService service = Robolectric.buildService(ShopeeFcmMessageService.class).create().get();
        RemoteMessage message = new RemoteMessage.Builder("seller@fcm.example")
                .addData("title", "Order shipped")
                .addData("content", "Your parcel is on its way")
                .build();

        service.onMessageReceived(message);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = shownTexts(manager);
        assertEquals(Arrays.asList("Order shipped: Your parcel is on its way"), texts);
    }
}
