package com.dalveren.sz.yasea.qos;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.yasea.SSZCameraPublisher;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SSZQoSTest {

    /**
     * A send rate far under the target frame rate halves the push bitrate (not under the
     * configured minimum) at once; the same report again changes nothing, as the bitrate
     * already stands there.
     */
    @Test
    public void sharpFrameRateDropHalvesBitrateOnce() {
        List<Integer> pushed = new ArrayList<>();
        SSZCameraPublisher publisher = new SSZCameraPublisher(RuntimeEnvironment.getApplication()) {
            @Override
            public void setPushVideoBitrate(int bitrate) {
                pushed.add(bitrate);
            }
        };
        SSZQoS qos = new SSZQoS(publisher);
        qos.setVideoConfig(new SSZVideoConfig.Builder()
                .setWidth(540).setHeight(960).setFramerate(30)
                .setBitrate(1_000_000).setMinBitrate(300_000).setMaxBitrate(1_200_000)
                .build());

        qos.qosAjustStrategyByFpsNew(12, 30);
        qos.qosAjustStrategyByFpsNew(12, 30);

        assertEquals(Arrays.asList(500_000), pushed);
    }
}
