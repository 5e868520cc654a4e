package com.dalveren.sz.mediasdk.widget.highlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextLengthFilterTest {

    /** An emoji already typed counts one, and a selected range being replaced counts none. */
    @Test
    public void countsEmojiOnceAndNotTheReplacedRange() {
        TextLengthFilter filter = new TextLengthFilter(5);

        SpannedString withEmoji = new SpannedString("ab\uD83D\uDE00");
        assertEquals("cd", filter.filter("cde", 0, 3, withEmoji, 4, 4).toString());

        SpannedString full = new SpannedString("abcde");
        assertNull(filter.filter("xy", 0, 2, full, 1, 4));
    }
}
