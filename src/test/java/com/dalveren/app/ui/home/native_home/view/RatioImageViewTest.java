package com.dalveren.app.ui.home.native_home.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native home's images keep the aspect ratio their cell's style gives. */
@RunWith(RobolectricTestRunner.class)
public class RatioImageViewTest {

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void theFixedSideKeepsItsSizeAndTheOtherFollowsTheRatio() {
        RatioImageView view = new RatioImageView(RuntimeEnvironment.getApplication());

        view.setRatio(1.5f, RatioImageView.PRIORITY_WIDTH);
        view.measure(exactly(300), exactly(50));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());

        view.setRatio(1.5f, RatioImageView.PRIORITY_HEIGHT);
        view.measure(exactly(300), exactly(100));
        assertEquals(150, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());

        view.setRatio(0f, RatioImageView.PRIORITY_WIDTH);
        view.measure(exactly(300), exactly(100));
        assertEquals(100, view.getMeasuredHeight());
    }
}
