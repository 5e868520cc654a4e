package com.dalveren.app.ui.actionbox2;

import static com.dalveren.app.ui.ScreenTests.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalveren.app.start.StartApp;
import com.dalveren.app.ui.actionbox2.view.BuyerNotificationTabView;
import com.dalveren.co.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;

/** Home's notifications tab: its folder rows, the list's first row. */
@RunWith(StartApp.Runner.class)
public class NotificationFolderRowsTest {

    private ActionBoxView box;

    @After
    public void dropThePresenter() {
        if (box != null) {
            box.presenter.onDestroy();
        }
    }

    @Test
    public void theFolderRowsTakeTheListsWidth() throws Exception {
        android.app.Activity home = StartApp.start("");
        box = (ActionBoxView) BuyerNotificationTabView.create(home);
        home.setContentView(box);
        View list = box.findViewById(R.id.action_required_list);
        list.setVisibility(View.VISIBLE);

        box.setData(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        View activities = find(list, "Activities");
        assertEquals(list.getWidth(), activities.getWidth());
    }
}
