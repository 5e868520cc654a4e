package com.dalveren.sz.networkmonitor.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.networkmonitor.NetworkMonitorLibrary;
import com.dalveren.sz.networkmonitor.api.ConfigFileStore;
import com.dalveren.sz.networkmonitor.mng.NetDataManager;
import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTaskTest {

    @Test
    public void storedConfigSetsCheckIntervals() throws Exception {
        NetworkMonitorLibrary.init(RuntimeEnvironment.getApplication());
        ConfigFileStore store = new ConfigFileStore();
        store.writeConfig("{\"android\":{\"min_test_interval\":30,\"test_timer_interval\":60,\"mtr_count\":5}}");
        NetDataManager manager = new NetDataManager(store);
        CountDownLatch ready = new CountDownLatch(1);
        manager.fetchConfig(ready::countDown);
        assertTrue(ready.await(5, TimeUnit.SECONDS));
        assertEquals(30000L, manager.getMinTimeInterval());
        assertEquals(60000L, manager.getTimeInterval());
        assertEquals(5, manager.getMtrCount());
    }

    @Test
    public void traceRouteWalksHopsAndTimesTheTarget() {
        String[] result = new String[1];
        List<?>[] hops = new List<?>[1];
        TraceRouteTask task = new TraceRouteTask((suc, list) -> {
            result[0] = String.valueOf(suc);
            hops[0] = list;
        }, "10.9.9.9", 64) {
            @Override
            String execTrace(String host, TraceCallback callback) {
                if (pingType == 1) {
                    return "From 10.0.0.1: icmp_seq=1 Time to live exceeded\n1 packets transmitted, 0 received, +1 errors, 100% packet loss";
                }
                return "64 bytes from 10.9.9.9: icmp_seq=1 ttl=60 time=12.6 ms\n1 packets transmitted, 1 received, 0% packet loss";
            }
        };
        task.run();
        assertEquals("true", result[0]);
        assertEquals(2, hops[0].size());
        BaseTraceContainer first = (BaseTraceContainer) hops[0].get(0);
        BaseTraceContainer target = (BaseTraceContainer) hops[0].get(1);
        assertEquals("10.0.0.1", first.getIp());
        assertEquals(1000, first.getTraceDelayMs());
        assertEquals("10.9.9.9", target.getIp());
        assertEquals(13, target.getTraceDelayMs());
        assertTrue(target.isTraceRoute());
    }

    @Test
    public void aProbeThatThrowsCountsAsALostProbe() {
        boolean[] reached = new boolean[1];
        List<?>[] hops = new List<?>[1];
        TraceRouteTask trace = new TraceRouteTask((suc, list) -> {
            reached[0] = suc;
            hops[0] = list;
        }, "10.9.9.9", 64) {
            @Override
            String execTrace(String host, TraceCallback callback) throws Exception {
                if (pingType == 1) {
                    throw new java.io.IOException("ping timed out");
                }
                return "64 bytes from 10.9.9.9: icmp_seq=1 ttl=60 time=12.6 ms\n1 packets transmitted, 1 received, 0% packet loss";
            }
        };
        trace.run();
        assertTrue(reached[0]);
        assertEquals(2, hops[0].size());
        assertFalse(((BaseTraceContainer) hops[0].get(0)).isSuccessful());
        assertTrue(((BaseTraceContainer) hops[0].get(1)).isSuccessful());

        int[] probes = new int[1];
        MtrDetectTask mtr = new MtrDetectTask((suc, list) -> hops[0] = list, "10.9.9.9", 64, 4) {
            @Override
            String execTrace(String host, TraceCallback callback) throws Exception {
                if (probes[0]++ == 5) {
                    throw new java.io.IOException("ping timed out");
                }
                return "64 bytes from 10.9.9.9: icmp_seq=1 ttl=60 time=12.6 ms\n1 packets transmitted, 1 received, 0% packet loss";
            }
        };
        mtr.run();
        assertEquals(1, hops[0].size());
        assertEquals("25.0%", ((BaseTraceContainer) hops[0].get(0)).getMtrLossRate());
    }
}
