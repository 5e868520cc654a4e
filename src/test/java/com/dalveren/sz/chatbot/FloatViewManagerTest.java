package com.dalveren.sz.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.sz.chatbot.view.ChatBotEntryView;
import com.ixtefen.android.appkit.tools.ToolsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatViewManagerTest {

    @Test
    public void bubbleWithoutOverlayPermissionLivesInTheActivityAtItsLastPosition() {
        // The app's SDK modules, as the app holds them (an earlier test may replace them): the
        // bubble's avatar loader reads the app's country from them.
        ShopeeSdkManager.getInstance().injectComponent();
        ToolsConfig.application = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatBotEntryView bubble = new ChatBotEntryView(activity);
        FloatViewManager manager = new FloatViewManager();
        manager.setView(bubble);
        manager.switchWindow(false);
        manager.setActivity(activity);

        manager.updatePosition(30, 200);
        manager.addView();
        manager.checkAndShow();

        assertSame(activity.findViewById(android.R.id.content), bubble.getParent());
        assertEquals(30f, bubble.getTranslationX(), 0f);
        assertEquals(200f, bubble.getTranslationY(), 0f);
        assertEquals(View.VISIBLE, bubble.getVisibility());

        manager.removeView();
        assertNull(bubble.getParent());
        assertEquals(View.GONE, bubble.getVisibility());
    }
}
