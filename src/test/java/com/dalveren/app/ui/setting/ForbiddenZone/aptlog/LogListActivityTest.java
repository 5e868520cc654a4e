package com.dalveren.app.ui.setting.ForbiddenZone.aptlog;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper;
import com.dalveren.splogger.Splogger;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogListActivityTest {

    /** The forbidden zone's log list shows the file the app's logger has just written. */
    @Test
    public void theLogListShowsTheLoggersFiles() throws Exception {
        SPLoggerHelper.initLogger(ShopeeApplication.get());
        SPLoggerHelper.log("log list test");
        File[] files = null;
        long end = System.currentTimeMillis() + 10000;
        while ((files == null || files.length == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            files = Splogger.INSTANCE.getLogDirectory().listFiles();
        }
        assertTrue("no log file written", files != null && files.length > 0);

        LogListActivity_ screen = Robolectric.buildActivity(LogListActivity_.class).setup().get();
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.append(list.getAdapter().getItem(i)).append('\n');
        assertTrue(rows.toString(), rows.toString().contains(files[0].getName() + " ("));
    }
}
