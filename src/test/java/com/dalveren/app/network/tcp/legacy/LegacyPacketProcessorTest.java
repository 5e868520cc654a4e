package com.dalveren.app.network.tcp.legacy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.beetalklib.network.tcp.Packet;
import com.ixtefen.tcpcore.exception.ConnectionDroppedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class LegacyPacketProcessorTest {

    /** Frames are read one per call as sent; a cut-off frame drops the connection. */
    @Test
    public void readsFramesAndDropsOnTruncatedFrame() throws Exception {
        byte[] first = new Packet(158, new byte[] {1, 2, 3}).toByteArray();
        byte[] second = new Packet(7, new byte[] {9}).toByteArray();
        byte[] stream = new byte[first.length + second.length + 3];
        System.arraycopy(first, 0, stream, 0, first.length);
        System.arraycopy(second, 0, stream, first.length, second.length);
        System.arraycopy(first, 0, stream, first.length + second.length, 3);

        LegacyPacketProcessor processor = new LegacyPacketProcessor();
        processor.setInputStream(new ByteArrayInputStream(stream));
        LegacyTcpRequest read = (LegacyTcpRequest) processor.readPacket();
        assertEquals(158, read.getPacket().getCommand());
        assertArrayEquals(new byte[] {1, 2, 3}, read.getPacket().getData());
        assertArrayEquals(second, processor.readPacket().toByteArray());
        try {
            processor.readPacket();
            fail("a truncated frame must drop the connection");
        } catch (ConnectionDroppedException expected) {
            // the stream ended inside the length field
        }
    }
}
