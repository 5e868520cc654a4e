package com.dalveren.sz.yasea.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZPushSource;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SSZImageSourceTest {

    /** A pause image started a second time sends no frame once encoding is disabled. */
    @Test
    public void noFramesAfterDisableWhenEnabledTwice() throws Exception {
        AtomicInteger frames = new AtomicInteger();
        SSZImageSource source = new SSZImageSource(null, new SSZLivePushConfig());
        source.setPauseSize(4, 4);
        source.setPushSourceCallback(new SSZPushSource.PushSourceCallback() {
            @Override
            public int encodeColorFormat() {
                return 0;
            }

            @Override
            public void onGetVideoFrame(SSZAVFrame.SSZVideoFrame frame) {
                frames.incrementAndGet();
            }

            @Override
            public void onGetAudioFrame(SSZAVFrame.SSZAudioFrame frame) {
            }

            @Override
            public void onGetSeiFrame(SSZAVFrame.SSZSeiFrame frame) {
            }
        });

        source.enableEncoding();
        source.enableEncoding();
        Thread.sleep(200);
        source.disableEncoding();
        int sent = frames.get();
        Thread.sleep(300);

        assertTrue(sent > 0);
        assertEquals(sent, frames.get());
    }
}
