package com.dalveren.design.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.dalveren.co.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ToastTest {

    @Test
    public void queuedToastShowsItsTextInTheResumedActivityUntilItsDurationEnds() {
        Application app = RuntimeEnvironment.getApplication();
        ToastManager.INSTANCE.initializeWithDefaults(app);
        // Without notification rights the toast is queued and drawn inside the activity.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Robolectric.buildActivity(Activity.class).setup();

        new Toast("Saved").show();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Saved", ((TextView) dialog.findViewById(R.id.design_toast_message)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toastAfterTheQueueIsClearedWhileOneShowsIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        ToastManager.INSTANCE.initializeWithDefaults(app);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Robolectric.buildActivity(Activity.class).setup();

        new Toast("Saved").show();
        shadowOf(Looper.getMainLooper()).idle();
        ToastManager.INSTANCE.clearQueue();
        new Toast("Sent").show();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sent", ((TextView) dialog.findViewById(R.id.design_toast_message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }
}
