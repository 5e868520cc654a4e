package com.dalveren.sz.yasea.szlibrtmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.yasea.contract.monitor.SSZChannelMonitor;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SZRtmpPublisherTest {

    @Test
    public void aPushThatCannotConnectReportsConnectingThenTheFailure() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        CountDownLatch failed = new CountDownLatch(1);
        SSZChannelMonitor monitor = (SSZChannelMonitor) Proxy.newProxyInstance(
                SSZChannelMonitor.class.getClassLoader(), new Class<?>[]{SSZChannelMonitor.class},
                (proxy, method, args) -> {
                    events.add(method.getName() + (args != null && args.length == 1 ? ":" + args[0] : ""));
                    if (method.getName().equals("onChannelConnectFailure")) {
                        failed.countDown();
                    }
                    return null;
                });
        SZRtmpPublisher publisher = new SZRtmpPublisher(monitor);
        publisher.url("rtmp://127.0.0.1/live/test");
        publisher.videoSize(540, 960);

        publisher.start();

        assertTrue(failed.await(10, TimeUnit.SECONDS));
        assertEquals("onChannelConnecting:Connecting", events.get(0));
        assertEquals("onChannelConnectFailure:RTMP_NOT_LOADED", events.get(1));
    }
}
