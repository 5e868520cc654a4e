package com.dalveren.design.autoformatedittext;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoFormatTest {

    /** Typed CPF digits are laid into the mask; separators typed by hand and extra digits are dropped. */
    @Test
    public void cpfIsFormattedAsTyped() {
        AutoFormat format = AutoFormat.Preset.CPF.create();
        SpannableStringBuilder text = new SpannableStringBuilder("1234");
        format.afterTextChanged(text);
        assertEquals("123.4", text.toString());
        assertEquals("123.456.789-01", format.format("123-4567.89012345"));
    }
}
