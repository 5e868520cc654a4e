package com.dalveren.sz.mediasdk.ui.view.edit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** An edit menu opens its editor and closes it: the edit page hides its bars meanwhile and shows them again. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickMediaEditViewTest {

    @Test
    public void theBarsGiveWayWhileAnEditorIsOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaPickMediaEditView page = new MediaPickMediaEditView(activity, null);
        View bottomBar = ReflectionHelpers.getField(page, "bottomBarView");
        View toolBar = ReflectionHelpers.getField(page, "editToolView");
        try {
            // As the text sticker menu posts when its editor opens, and the layer when it closes.
            EventBus.getDefault().post(new IntValueHolder(1));
            assertEquals(View.GONE, bottomBar.getVisibility());
            assertEquals(View.GONE, toolBar.getVisibility());

            EventBus.getDefault().post(new IntValueHolder(2));
            assertEquals(View.VISIBLE, bottomBar.getVisibility());
            assertEquals(View.VISIBLE, toolBar.getVisibility());
        } finally {
            page.onDetach();
        }
    }
}
