package com.dalveren.sz.offlinemanager.interceptlog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.offlinemanager.interceptlog.db.SSZWebInterceptModel;
import com.dalveren.sz.offlinemanager.interceptlog.db.WebInterceptLogManager;
import com.dalveren.sz.offlinemanager.interceptlog.view.WebInterceptModuleActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebInterceptLogTest {

    @Test
    public void recordedRequestsShowUnderTheirPageLoad() {
        Application app = RuntimeEnvironment.getApplication();
        // Logging is kept for debuggable builds only.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        WebInterceptLogManager.init(app);
        WebInterceptLogManager manager = WebInterceptLogManager.getInstance();
        manager.setGroup("shop_120");
        manager.recordIntercept("https://a.test/index.html", "hit", 5, true, 1, "");
        manager.recordIntercept("https://a.test/app.js", "miss", 9, false, 0, "");

        List<SSZWebInterceptModel> group = manager.queryByGroup("shop_120");
        assertEquals(2, group.size());
        assertEquals(1, manager.queryByTypeAndUrl("app.js", 0).size());

        try (ActivityController<WebInterceptModuleActivity> c =
                     Robolectric.buildActivity(WebInterceptModuleActivity.class).setup()) {
            ViewGroup content = c.get().findViewById(android.R.id.content);
            RecyclerView shown = (RecyclerView) content.getChildAt(0);
            // One header row for the page load, then its two requests.
            assertEquals(3, shown.getAdapter().getItemCount());
        }
    }

    @Test
    public void clearedLogsAreGone() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        WebInterceptLogManager.init(app);
        WebInterceptLogManager manager = WebInterceptLogManager.getInstance();
        manager.setGroup("shop_121");
        manager.recordIntercept("https://a.test/main.css", "hit", 3, true, 1, "");
        assertEquals(1, manager.queryByGroup("shop_121").size());

        manager.clearInterceptLogs();
        assertEquals(0, manager.queryByGroup("shop_121").size());
    }
}
