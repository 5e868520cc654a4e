package com.dalveren.feeds.common.rn.spannableText

import android.text.style.ForegroundColorSpan
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpannableTextHelperTest {

    @Test
    fun segmentsFromReactBecomeOneTextWithTheirColoursAndAnIconBeforeType3() {
        val segments = JavaOnlyArray.of(
            JavaOnlyMap.of("text", "Hi "),
            JavaOnlyMap.of("text", "there", "color", "#f00"),
            null,
            JavaOnlyMap.of("text", "tag", "type", 3)
        )
        val spanned = SpannableTextHelper.createSpannedText(
            RuntimeEnvironment.getApplication(), JavaOnlyMap.of("text", segments)
        ).first

        assertEquals("Hi there0 tag", spanned.toString())
        val colour = spanned.getSpans(0, spanned.length, ForegroundColorSpan::class.java).single()
        assertEquals(0xFFFF0000.toInt(), colour.foregroundColor)
        assertEquals(3, spanned.getSpanStart(colour))
        assertEquals(8, spanned.getSpanEnd(colour))
    }
}
