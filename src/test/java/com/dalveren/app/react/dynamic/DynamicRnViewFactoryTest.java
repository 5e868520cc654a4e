package com.dalveren.app.react.dynamic;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalveren.co.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicRnViewFactoryTest {

    @Test
    public void theErrorViewIsMadeWithItsBackButton() {
        BaseErrorView view = DynamicRnViewFactory.create(RuntimeEnvironment.getApplication(), false);
        view.applyStatusBarInset(true);

        assertEquals(View.VISIBLE, view.findViewById(R.id.backButton).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.cancelButton).getVisibility());
    }
}
