/*
 * Paints filled rectangles over the full height of the view for a list of highlighted ranges, each
 * a pair of floats scaled by the view width. Callers can add, remove by index, replace the last,
 * clear, or stretch the end of the last range. Each change calls postInvalidate so onDraw
 * repaints. Range2 is a mutable pair, so updateRangeEnd edits the stored object in place rather
 * than replacing it.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.util.ArrayList;
import java.util.List;

public class MediaTrimHighlightView extends View {
  private static final String TAG = MediaTrimHighlightView.class.getSimpleName();
  private final List<Range2<Float, Float>> ranges = new ArrayList<>();
  private final Paint paint = new Paint();

  public MediaTrimHighlightView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaTrimHighlightView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    paint.setAntiAlias(true);
    paint.setColor(ContextCompat.getColor(context, TrimResourceIds.trimLayoutRes));
  }

  public void addRange(Range2<Float, Float> range) {
    ranges.add(range);
    postInvalidate();
  }

  /**
   * An out-of-range index is logged and ignored, and no redraw is posted.
   */
  public void removeRange(int index) {
    if (index >= 0 && index < ranges.size()) {
      ranges.remove(index);
      postInvalidate();
    } else {
      MediaLog.e(TAG, "removeRange, illegal index = " + index);
    }
  }

  /** Takes every range off. */
  public void clearRanges() {
    ranges.clear();
    postInvalidate();
  }

  public void replaceLastRange(Range2<Float, Float> range) {
    if (ranges.size() > 0) {
      ranges.set(ranges.size() - 1, range);
      postInvalidate();
    }
  }

  public void updateRangeEnd(float end) {
    if (ranges.size() > 0) {
      Range2<Float, Float> range = ranges.get(ranges.size() - 1);
      // An end before the start is rejected, for example end 0.2 with start 0.3, but a redraw is
      // still posted.
      if (end >= range.start) {
        range.end = end;
      } else {
        MediaLog.e(TAG, String.format("updateRangeEnd, illegal end = %f, first = %f", end, range.start));
      }
      postInvalidate();
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    final int width = getWidth();
    final int height = getHeight();
    // range bounds are fractions of the view width
    for (Range2<Float, Float> range : ranges) {
      // A range from 0.25 to 0.5 on a view 400 px wide fills x from 100 to 200, with the int casts
      // truncating any fractions.
      final int left = (int) (width * range.start);
      final int right = (int) (width * range.end);
      canvas.drawRect(left, 0, right, height, paint);
    }
  }

  public void setColor(int color) {
    // The argument is a color resource id, not an ARGB value, because it goes through
    // ContextCompat.getColor.
    paint.setColor(ContextCompat.getColor(getContext(), color));
    postInvalidate();
  }

  public static class Range2<L, R> {
    public L start;
    public R end;

    public Range2(L start, R end) {
      this.start = start;
      this.end = end;
    }
  }
}
