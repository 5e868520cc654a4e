package com.dalveren.sz.bizcommon.rn.mediasdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.PromiseImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JS asks the media SDK to get a music ready; the promise answers with the preparation's result code. */
@RunWith(RobolectricTestRunner.class)
public class MediaSDKModuleTest {

    private volatile Object resolved;

    @Test
    public void aMusicWithoutAnAddressIsReportedAsADownloadError() throws Exception {
        new MediaSDKModule().preloadMusic("{\"mid\":\"m1\",\"url\":\"\"}",
                new PromiseImpl(args -> resolved = args[0], args -> resolved = "rejected"));

        for (int i = 0; i < 100 && resolved == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("{\"onComplete\":-3}", resolved);
    }
}
