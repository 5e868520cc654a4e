package com.dalveren.sz.yasea.encode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPSPPSUtilTest {

    /**
     * An encoder's codec-config output that starts at a nonzero offset of its buffer still gives
     * its SPS and PPS.
     */
    @Test
    public void spsAndPpsAreFoundInABufferWithAnOffset() {
        byte[] config = {0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1f, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80};
        ByteBuffer buffer = ByteBuffer.allocate(4 + config.length);
        buffer.put(new byte[] {9, 9, 9, 9}).put(config).rewind();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(4, config.length, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);

        SPSPPSUtil.SPSPPSNal nal = SPSPPSUtil.getSpsPpsInfo(buffer, info);

        assertNotNull(nal);
        assertArrayEquals(config, nal.es.array());
    }
}
