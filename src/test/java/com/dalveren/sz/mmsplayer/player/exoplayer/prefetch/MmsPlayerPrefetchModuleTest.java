package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** JS awaits prefetch and abort: each call answers its promise. */
@RunWith(RobolectricTestRunner.class)
public class MmsPlayerPrefetchModuleTest {

    @Test
    public void prefetchAndAbortAnswerTheirPromises() {
        AtomicInteger resolved = new AtomicInteger();
        MmsPlayerPrefetchModule module =
                new MmsPlayerPrefetchModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

        module.prefetch("[]", new PromiseImpl(args -> resolved.incrementAndGet(), args -> { }));
        module.abort("[{\"url\":\"https://v.test/a.mp4\"}]",
                new PromiseImpl(args -> resolved.incrementAndGet(), args -> { }));

        assertEquals(2, resolved.get());
    }
}
