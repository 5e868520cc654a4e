package com.dalveren.app.ui.home.me.editprofile.bio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EditBioActivityTest {

    /**
     * The screen hands its presenter its resume and pause: the action bar's done reaches the bio
     * presenter only while the editor shows, and then returns the trimmed text.
     */
    @Test
    public void theEditorTakesTheActionBarsDoneWhileShown() {
        ActivityController<EditBioActivity> controller = Robolectric.buildActivity(EditBioActivity.class).setup();
        EditBioActivity screen = controller.get();
        ((EditText) screen.findViewById(com.facebook.R.id.text)).setText(" off to the market ");

        controller.pause();
        EventBus.post("ACTION_BAR_DONE", new EventBusEvent(), EventBus.BusType.UI_BUS);
        assertFalse(screen.isFinishing());

        controller.resume();
        EventBus.post("ACTION_BAR_DONE", new EventBusEvent(), EventBus.BusType.UI_BUS);
        assertTrue(screen.isFinishing());
        assertEquals("off to the market", shadowOf(screen).getResultIntent().getStringExtra("TEXT_DATA"));
    }
}
