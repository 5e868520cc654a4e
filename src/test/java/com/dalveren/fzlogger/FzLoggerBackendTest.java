package com.dalveren.fzlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerTagLogger;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.ShopeeFZLoggerTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start gives the forbidden zone's logger its device store: a tag switched on keeps what
 * the app logs under it, a tag switched off keeps nothing, and clearing a tag empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class FzLoggerBackendTest {

    @Test
    public void aSwitchedOnTagKeepsTheAppsLogs() throws InterruptedException {
        // The developer-settings task runs on the launch pool: wait for it (at most ten seconds).
        long end = System.currentTimeMillis() + 10_000;
        while (LogFacade.INSTANCE.getTags().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(LogFacade.INSTANCE.getTags().contains("FA-MANAGER"));

        // A tag the app's own threads don't log under: each entry is a read and a write of the tag's list.
        LogFacade.INSTANCE.setEnabled("FA-MANAGER", true);
        FzLoggerTagLogger.INSTANCE.log(ShopeeFZLoggerTag.FAMANAGER, "fetch template end", "home");
        FzLoggerTagLogger.INSTANCE.log(ShopeeFZLoggerTag.PHONE_NUMBER, "not kept", "");

        LogItemData item = null;
        for (LogItemData kept : LogFacade.INSTANCE.getLogItems("FA-MANAGER")) {
            if ("fetch template end".equals(kept.getContent())) item = kept;
        }
        assertEquals("home", item.getTitle());
        assertEquals(0, LogFacade.INSTANCE.getLogItems("PHONE_NUMBER").size());

        LogFacade.INSTANCE.clearLogs("FA-MANAGER");
        for (LogItemData kept : LogFacade.INSTANCE.getLogItems("FA-MANAGER")) {
            assertNotEquals("fetch template end", kept.getContent());
        }
    }
}
