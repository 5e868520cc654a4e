package com.dalveren.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.sdk.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingOverlayTest {

    /** A load that ends within 400 ms shows nothing; a longer one covers the screen until hidden. */
    @Test
    public void overlayShowsOnlyForSlowLoadsAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        LoadingOverlay overlay = new LoadingOverlay(activity);

        overlay.show();
        overlay.hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(content.findViewById(ResourceIds.primaryId));

        overlay.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView message = content.findViewById(ResourceIds.primaryId);
        assertNotNull(message);
        assertEquals("Loading...", message.getText().toString());
        View root = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, root.getVisibility());

        overlay.hide();
        assertEquals(View.GONE, root.getVisibility());
    }
}
