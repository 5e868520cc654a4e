/*
 * Caps edited text at maxLength. Newlines count zero, and each surrogate pair or pair of symbol
 * characters counts one unit, through countEmojiCodePoints. If the text that would result from the
 * edit fits, the input passes unchanged; otherwise the longest fitting code-point prefix of the
 * input, with its newlines removed, is returned.
 */
package com.dalveren.sz.mediasdk.widget.highlight;

import android.text.InputFilter;
import android.text.Spanned;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

public class TextLengthFilter implements InputFilter {
    // maximum length of text
    private int maxLength; // 最大长度

    public TextLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Counts UTF-16 units that are surrogates or OTHER_SYMBOL, then halves the count: one
     * surrogate pair gives 2 and counts as 1, while a lone symbol character gives 0.
     */
    private int countEmojiCodePoints(String input) {
        final int maxLength = input.length();
        int count = 0;
        for (int i = 0; i < maxLength; i++) {
            final int type = Character.getType(input.charAt(i));
            if (type == Character.SURROGATE) {
                count++;
            } else {
                if (type == Character.OTHER_SYMBOL) {
                    count++;
                }
            }
        }
        return count / 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String destStr = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        int emojiCount = countEmojiCodePoints(destStr);
        // destLength, the measured length of the kept text alone, is used below when trimming.
        int destLength = destStr.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "").replaceAll("\\n", "").length() + emojiCount;
        emojiCount = countEmojiCodePoints(destStr) + countEmojiCodePoints(source.toString());

        // Surrogates are stripped and added back through emojiCount, and newlines count zero. The
        // range dstart..dend being replaced does not count.
        String lengthStr = destStr.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "") +
                source.toString().replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "");
        int realLength = lengthStr.replaceAll("\\n", "").length() + 1 * emojiCount;
        MediaLog.d("TextStickerInputFilter", "filter: realLength = " + realLength + " emojiCount = " + emojiCount);
        MediaLog.d("TextStickerInputFilter", "filter: dest.length = " + dest.length() + " source length  = " + source.length());
        // Returning null lets the input through as typed.
        if (realLength <= maxLength) {
            return null;
        }
        int i = 0;
        String lengthString = source.toString().replaceAll("\\n", "");
        int l = lengthString.codePointCount(0, lengthString.length());
        String str = "";


        // Tries prefixes from all l code points down to none. With maxLength 10, destLength 8 and
        // source "xyz", i = 3 gives 11, which is too long, and i = 2 fits, so "xy" is returned. If
        // even the empty prefix fails, str stays empty and the input is dropped.
        for (i = l; i >= 0; i--) {
            int offsetIndex = lengthString.offsetByCodePoints(0, i);

            if (destLength + i <= maxLength) {
                str = lengthString.substring(0, offsetIndex);
                break;
            }
        }
        MediaLog.d("TextStickerInputFilter", "filter: ");
        return str;
    }
}
