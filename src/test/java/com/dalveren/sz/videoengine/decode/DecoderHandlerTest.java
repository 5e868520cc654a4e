package com.dalveren.sz.videoengine.decode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.sz.videoengine.contracts.TimedPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DecoderHandlerTest {

    /** Seeks and ticks 40 minutes into a clip reach the decoder at 40 minutes. */
    @Test
    public void longTimesReachTheDecoderWhole() {
        List<String> heard = new ArrayList<>();
        DecoderHandler handler = new DecoderHandler(Looper.getMainLooper(), new TimedPlayer() {
            @Override
            public boolean init() {
                return true;
            }

            @Override
            public void seekTo(long timeUs) {
                heard.add("seek " + timeUs);
            }

            @Override
            public void onTick(long gap) {
                heard.add("tick " + gap);
            }

            @Override
            public void release() {
            }
        });

        handler.seekTo(2_400_000_000L);
        handler.onTick(2_400_033_333L);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("seek 2400000000");
        expected.add("tick 2400033333");
        assertEquals(expected, heard);
    }
}
