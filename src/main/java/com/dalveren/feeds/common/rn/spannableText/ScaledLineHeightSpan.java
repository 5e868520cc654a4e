/*
 * A line height span that scales a line's ascent and descent by the same factor, so their total
 * equals the ceiling of the requested height. For example, height 30 with descent 5 and ascent -15
 * gives a factor of 1.5, descent round(7.5) = 8 and ascent 8 - 30 = -22.
 */
package com.dalveren.feeds.common.rn.spannableText;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

import com.facebook.react.views.text.ReactSpan;

public class ScaledLineHeightSpan implements LineHeightSpan, ReactSpan {

  private final int lineHeight;

  ScaledLineHeightSpan(float lineHeight) {
    // 向上取整
    this.lineHeight = (int) Math.ceil(lineHeight);
  }

  @Override
  public void chooseHeight(CharSequence text, int start, int end, int spanYStart,
                           int lineBottom, Paint.FontMetricsInt fm) {
    int originHeight = fm.descent;
    originHeight -= fm.ascent;
    // A zero or negative font height is left as is, which also avoids dividing by zero.
    if (originHeight <= 0) {
      return;
    }
    float k = lineHeight * 1.0f / originHeight;
    int descent = Math.round(((float) fm.descent) * k);
    fm.descent = descent;
    fm.ascent = descent - lineHeight;
  }
}
