package com.dalveren.leego.vlayout.layout;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatLayoutHelperTest {

    @After
    public void tearDown() {
        FloatLayoutHelper.setTransitionY(0);
    }

    @Test
    public void floatingItemStaysAboveTheRestrictedBottomBand() {
        View child = new View(RuntimeEnvironment.getApplication());
        child.layout(0, 0, 100, 100);
        FloatLayoutHelper helper = new FloatLayoutHelper();
        helper.setY(850);
        FloatLayoutHelper.setTransitionY(20);

        helper.placeChild(child, 1000);
        assertEquals(870f, child.getTranslationY(), 0f);

        // a 200 px bar at the bottom: the item's bottom may reach 800 at most
        helper.setBottomRestricted(200);
        helper.placeChild(child, 1000);
        assertEquals(700f, child.getTranslationY(), 0f);

        helper.setBottomRestricted(0);
        helper.placeChild(child, 1000);
        assertEquals(870f, child.getTranslationY(), 0f);
    }
}
