package com.dalveren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.dalveren.sdk.event.DataEvent;
import com.dalveren.sdk.event.Event2;
import com.dalveren.sdk.event.ShopeeEventListener;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.tracker.ShopeeTrackerModule;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sdk.modules.ui.dialog.DefaultDialogModule;
import com.dalveren.sdk.modules.ui.dialog.Dialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class ShopeeSdkTest {

    /** A plug-in reaches the host's modules through ShopeeSdk and gets the pressed button once. */
    @Test
    public void modulesReachedThroughSdkShowDialogAndAnswerOnce() {
        List<TrackingEvent> tracked = new ArrayList<>();
        ShopeeTrackerModule tracker = tracked::add;
        ShopeeSdk.setModules(new SdkModules.SdkModulesBuilder()
                .setDialog(new DefaultDialogModule())
                .setTracker(tracker)
                .build());
        assertSame(tracker, ShopeeSdk.getModules().getTracker());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog2 dialog = new Dialog2.DialogBuilder().setTitle("Discard?").setMessage("Edits are lost")
                .setPositiveText("Discard").setNegativeText("Keep").setCancelable(true).build();
        List<Integer> results = new ArrayList<>();
        ShopeeSdk.getModules().getDialog().showDialog(activity, dialog, results::add);

        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Edits are lost", shadowOf(shown).getMessage().toString());
        shown.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Dialog2.BUTTON_NEGATIVE), results);
    }

    /** A plug-in listening on the SDK bus gets the JSON of the events sent under its name only. */
    @Test
    public void eventBusHandsJsonToListenersOfThatName() throws InterruptedException {
        CountDownLatch delivered = new CountDownLatch(1);
        List<JsonObject> seen = new ArrayList<>();
        ShopeeEventListener listener = new ShopeeEventListener() {
            @Override
            public void onEvent(JsonObject data) {
                seen.add(data);
                delivered.countDown();
            }
        };
        ShopeeSdk.getEventBus().addListener("notifyLoginStatus", listener);
        JsonObject status = new JsonObject();
        status.addProperty("isLoggedIn", true);
        ShopeeSdk.getEventBus().dispatch("otherEvent", new DataEvent(new JsonObject()));
        ShopeeSdk.getEventBus().dispatch("notifyLoginStatus", new Event2() { });
        ShopeeSdk.getEventBus().dispatch("notifyLoginStatus", new DataEvent(status));

        assertEquals(true, delivered.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(status), seen);
    }
}
