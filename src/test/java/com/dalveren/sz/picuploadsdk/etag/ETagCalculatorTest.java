package com.dalveren.sz.picuploadsdk.etag;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;

import org.junit.Test;

public class ETagCalculatorTest {

    @Test
    public void aStreamThatReadsInShortPiecesGivesTheSameEtagAsItsBytes() throws Exception {
        byte[] data = new byte[100_000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31 + 7);
        }
        // SequenceInputStream returns only what is left of its current part in one read.
        SequenceInputStream stream = new SequenceInputStream(
                new ByteArrayInputStream(data, 0, 1000),
                new ByteArrayInputStream(data, 1000, data.length - 1000));

        assertEquals(ETagCalculator.etagOfBytes(data), ETagCalculator.etagOfStream(stream, data.length));
    }
}
