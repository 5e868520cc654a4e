package com.dalveren.wrapperdata;

import static org.junit.Assert.assertEquals;

import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;
import com.dalveren.wrapperdata.agora.MMCRtcStatsManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MMCRtcStatsManagerTest {

    @Test
    public void localVideoStatsAreShownAndReplacedByTheNextUpdate() {
        MMCRtcStatsManager stats = new MMCRtcStatsManager();
        stats.updateLocalVideoStats(new LocalVideoStats(720, 1280, 1500, 30, 0, 0f));
        assertEquals("720 | 1280 | 1500", stats.getVideoInfo());
        stats.updateLocalVideoStats(new LocalVideoStats(540, 960, 800, 25, 0, 0f));
        assertEquals("540 | 960 | 800", stats.getVideoInfo());
        assertEquals(540, stats.getPushVideoWidth());
    }
}
