/*
 * Builds one SpannableStringBuilder from a segmented ReadableMap. Each child SpanConfig
 * contributes its transformed text, with an icon before it for type 3, and gets color, spacing,
 * size, style, line-height and, for block segments, SegmentSpan spans. A map from each segment's
 * start offset to its block flag is returned alongside the text. snapToLinkBoundary later uses
 * that map to move an index. Helpers for short hex colors and font weights parse the style
 * strings.
 */
package com.dalveren.feeds.common.rn.spannableText;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.views.text.CustomLetterSpacingSpan;
import com.facebook.react.views.text.CustomStyleSpan;
import com.facebook.react.views.text.ReactAbsoluteSizeSpan;
import com.facebook.react.views.text.ReactForegroundColorSpan;
import com.facebook.react.views.text.ReactSpan;
import com.facebook.react.views.text.TextTransform;
import com.dalveren.feeds.common.FeedsCommonDrawableIds;
import com.dalveren.feeds.common.logger.Logger2;
import com.dalveren.sz.bizcommon.utils.SizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpannableTextHelper {

  /**
   * Every non-null span covers exactly the newly appended range from the old length to the new
   * one. Empty text yields zero-length spans.
   */
  private static SpannableStringBuilder appendSpans(
    SpannableStringBuilder ssb,
    CharSequence text,
    int whatIsPreservedForAllSpans,
    List<ReactSpan> spans) {

    int start = ssb.length();
    ssb.append(text);
    for (Object span : spans) {
      if (span != null) {
        ssb.setSpan(span, start, ssb.length(), whatIsPreservedForAllSpans);
      }
    }
    return ssb;
  }

  public static Pair<SpannableStringBuilder, Map<Integer, Boolean>> createSpannedText(Context context, ReadableMap segments) {
    SpanGroup spanGroup = parseSegment(segments);
    return buildSpannedText(context, spanGroup);
  }

  public static Pair<SpannableStringBuilder, Map<Integer, Boolean>> buildSpannedText(
    Context context,
    SpanGroup spanGroup) {
    // A null group or a null child list gives null, not an empty pair.
    if (spanGroup == null) {
      return null;
    }
    List<SpanConfig> spanConfigArray = spanGroup.getChildren();
    if (spanConfigArray == null) {
      return null;
    }
    Map<Integer, Boolean> spanMap = new HashMap<>();
    SpannableStringBuilder ssb = new SpannableStringBuilder();

    for (SpanConfig spanConfig : spanConfigArray) {
      if (spanConfig == null) {
        continue;
      }
      String text = spanConfig.getText();
      try {
        if (!TextUtils.isEmpty(spanConfig.getTextTransform())) {
          // If the transform fails, the failure is logged and the untransformed text is used.
          text =
            TextTransform.apply(text, parseTextTransform(spanConfig.getTextTransform()));
        }
      } catch (Exception e) {
        Logger2.error(e, "handle TextTransform");
      }

      // The key is the offset before any icon, so the icon and the text share one entry. A segment
      // that adds nothing has the same offset as the next one, whose entry then overwrites it. For
      // example, "ab" (not block) followed by "cd" (block) gives "abcd" and {0:false, 2:true}.
      spanMap.put(ssb.length(), spanConfig.isBlockType());
      try {
        appendIcon(context, ssb, spanConfig);
        appendSpans(
          ssb,
          text,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
          createSpans(context, spanConfig));
      } catch (Exception e) {
        // A failure is logged and the loop continues, so earlier and partly appended text stays in
        // the result.
        Logger2.error(e, "handle text span");
      }
    }

    return new Pair<>(ssb, spanMap);
  }

  public static List<ReactSpan> createSpans(Context context, SpanConfig spanConfig) {
    List<ReactSpan> spans = new ArrayList<>();
    if (!TextUtils.isEmpty(spanConfig.getColor())) {
      try {
        spans.add(new ReactForegroundColorSpan(
            Color.parseColor(SpannableTextHelper.expandShortHexColor(spanConfig.getColor()))));
      } catch (Exception e) {
        Logger2.warn("Functions", "parseColor:" + spanConfig.getColor());
      }
    }
    // Letter spacing requires API 21 or higher; it and the font size are converted from SP to
    // pixels.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && spanConfig.getLetterSpacing() > 0) {
      spans.add(new CustomLetterSpacingSpan(PixelUtil.toPixelFromSP(spanConfig.getLetterSpacing())));
    }
    if (spanConfig.getFontSize() > 0) {
      spans.add(new ReactAbsoluteSizeSpan((int)PixelUtil.toPixelFromSP(spanConfig.getFontSize())));
    }
    if (spanConfig.getFontStyleCode() > 0 || spanConfig.getFontWeightValue() > 0 || !TextUtils.isEmpty(spanConfig.getFontFamily())) {
      spans.add(new CustomStyleSpan(
        spanConfig.getFontStyleCode(),
        spanConfig.getFontWeightValue(),
        null,
        spanConfig.getFontFamily(),
        context.getAssets()));
    }
    if (spanConfig.getLineHeight() > 0) {
      spans.add(new ScaledLineHeightSpan(PixelUtil.toPixelFromSP(spanConfig.getLineHeight())));
    }
    if (spanConfig.isBlockType()) {
      // SegmentSpan receives the text before any transform, not the displayed text.
      spans.add(new SegmentSpan(spanConfig.getType(), spanConfig.getText(), spanConfig.getExtra()));
    }
    return spans;
  }

  public static SpanGroup parseSegment(ReadableMap value) {
    return value == null ? null : new SpanGroup(value);
  }

  /**
   * Finds the first segment start greater than index. If that segment is a block segment and not
   * the first segment, index moves to the start of the segment before it. For example, with
   * {0:false, 2:true, 5:false}, index 1 becomes 0, and index 3 stays 3 because start 5 is not a
   * block. An index at or past every start, or an empty or null map, is returned unchanged.
   */
  public static int snapToLinkBoundary(int index, Map<Integer, Boolean> spanMap) {
    do {
      if (spanMap == null || spanMap.isEmpty()) {
        break;
      }
      List<Integer> starts = new ArrayList<>(spanMap.keySet());
      Collections.sort(starts);
      for (int i = 0; i < starts.size(); i++) {
        if (index < starts.get(i)) {
          if (Boolean.TRUE.equals(spanMap.get(starts.get(i)))) {
            if (i > 0) {
              index = starts.get(i - 1);
            }
          }
          break;
        }
      }
    } while (false);
    return index;
  }

  private static TextTransform parseTextTransform(String textTransform) {
    TextTransform textTransformEnum;
    if (textTransform == null) {
      textTransformEnum = TextTransform.UNSET;
    } else if ("none".equals(textTransform)) {
      textTransformEnum = TextTransform.NONE;
    } else if ("uppercase".equals(textTransform)) {
      textTransformEnum = TextTransform.UPPERCASE;
    } else if ("lowercase".equals(textTransform)) {
      textTransformEnum = TextTransform.LOWERCASE;
    } else if ("capitalize".equals(textTransform)) {
      textTransformEnum = TextTransform.CAPITALIZE;
    } else {
      // Any value other than the four known names maps to UNSET and is logged.
      textTransformEnum = TextTransform.UNSET;
      Logger2.info(
        SpannableTextHelper.class.getCanonicalName() + "#getTextTransform fail. textTransform is:" + textTransform);
    }

    return textTransformEnum;
  }

  private static void appendIcon(Context context, SpannableStringBuilder ssb, SpanConfig spanConfig) {
    // The icon is a 16dp drawable placed on a one-character placeholder before the segment's text;
    // if the drawable is missing, nothing is added.
    if (spanConfig.getType() == 3) {
      Drawable drawable = ContextCompat.getDrawable(context, FeedsCommonDrawableIds.resId);
      if (drawable != null) {
        int size = SizeUtils.dpToPx(context, 16.0f);
        drawable.setBounds(0, 0, size, size);
        SpannableTextHelper.appendSpans(ssb, "0",
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
          Collections.singletonList(new CenteredImageSpan(drawable))
        );
      }
    }
  }

  /**
   * For example, "#abc" becomes "#aabbcc". Null and any other length, such as "#abcd", are
   * returned unchanged.
   */
  public static String expandShortHexColor(String color) {
    if (color != null && 4 == color.length() && '#' == color.charAt(0)) {
      return "#" + color.charAt(1) + color.charAt(1) +
        color.charAt(2) + color.charAt(2) +
        color.charAt(3) + color.charAt(3);
    }
    return color;
  }

  /**
   * "700" or "bold" gives Typeface.BOLD, and "400" or "normal" gives Typeface.NORMAL. Another
   * hundreds value such as "300" is returned as 300, while null or text that does not parse gives
   * 0. An exception gives -1.
   */
  public static int parseFontWeight(String fontWeightString) {
    int resolvedFontWeight = 0;

    try {
      resolvedFontWeight =
        (fontWeightString != null) ? parseWeightHundreds(fontWeightString) : -1;

      resolvedFontWeight = (resolvedFontWeight == -1) ? 0 : resolvedFontWeight;
      if (resolvedFontWeight == 700 || "bold".equals(fontWeightString)) {
        return Typeface.BOLD;
      } else if (resolvedFontWeight == 400 || "normal".equals(fontWeightString)) {
        return Typeface.NORMAL;
      } else {
        return resolvedFontWeight;
      }
    } catch (Exception e) {
      Logger2.error(e, "parseFontWeight");
      return -1;
    }
  }

  /**
   * Accepts exactly three characters: a digit from 1 to 9 followed by "00". For example, "900"
   * gives 900, while "950" and "000" give -1.
   */
  private static int parseWeightHundreds(String fontWeight) {
    int weight = -1;
    if (fontWeight.length() == 3 && fontWeight.endsWith("00") && fontWeight.charAt(0) <= '9' && fontWeight.charAt(0) >= '1') {
      weight = 100 * (fontWeight.charAt(0) - '0');
    }
    return weight;
  }
}
