package com.dalveren.app.data.utils

import android.util.Base64

object TextHelper {
    // Counts code points rather than UTF-16 chars, so surrogate pairs count as one.
    @JvmStatic
    fun countCodePoints(text: String): Int {
        // Example: "a" plus one emoji has length 3 but gives 2.
        var count = 0
        var offset = 0
        while (offset < text.length) {
            offset += Character.charCount(text.codePointAt(offset))
            count++
        }
        return count
    }

    // return false if text is null
    // return true if CJK is found in text
    // return false if CJK is not found
    fun containsCjk(text: String?): Boolean {
        text?.let {
            var offset = 0
            while (offset < it.length) {
                val codePoint = Character.codePointAt(it, offset)
                // Matching is by Unicode block, so CJK punctuation, radicals and compatibility
                // forms also count. Kana and Hangul blocks are not listed.
                val ub = Character.UnicodeBlock.of(codePoint)
                if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                        || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                        || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                        || ub == Character.UnicodeBlock.CJK_COMPATIBILITY
                        || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                        || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                        || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
                        || ub == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT
                        || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                        || ub == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS
                        || ub == Character.UnicodeBlock.KANGXI_RADICALS
                        || ub == Character.UnicodeBlock.IDEOGRAPHIC_DESCRIPTION_CHARACTERS) {
                    return true
                }
                offset += Character.charCount(codePoint)
            }
        }
        return false
    }

    /**
     * Encode bytes to Base64 and build a string of [sizeCheck] characters,
     * alternately taking characters from the head and from the tail end.
     */
    fun encodeBase64Interleaved(arr: ByteArray, sizeCheck: Int): String {
        // NO_WRAP keeps line breaks out, so every picked character is a Base64 symbol.
        val encoded = Base64.encodeToString(arr, Base64.NO_WRAP)
        var foot = encoded.length - 1
        var head = 0
        var count = 0
        val deviceId = StringBuilder()
        // Example: encoded "ABCDEF" with sizeCheck 4 gives "AFBE". Zero or less gives "". A
        // sizeCheck above the encoded length makes head run past the end and throw.
        while (count < sizeCheck) {
            deviceId.append(encoded[head++])
            count++
            if (count < sizeCheck) {
                deviceId.append(encoded[foot--])
                count++
            }
        }
        return deviceId.toString()
    }
}
