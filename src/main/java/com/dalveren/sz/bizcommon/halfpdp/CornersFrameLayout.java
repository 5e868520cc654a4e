/*
 * A frame layout that clips its own drawing and its children's to a rounded rectangle the size of
 * its measured bounds. The constructor reads the radii from XML, onMeasure records the size, and
 * draw rebuilds the clip path from both on every pass, using the single radius when it is positive
 * and the four per-corner radii otherwise.
 */
package com.dalveren.sz.bizcommon.halfpdp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalveren.co.R;

public class CornersFrameLayout extends FrameLayout {

  public RectF contentRect;
  public Path clipPath;
  public int viewWidth;
  public int viewHeight;

  public float cornerRadius;
  public float cornerTopLeft;
  public float cornerTopRight;
  public float cornerBottomRight;
  public float cornerBottomLeft;

  public float[] cornerRadii;

  public CornersFrameLayout(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    // Attributes are read by index: 0 is the uniform radius, 1 bottom-left, 2 top-left, 3
    // bottom-right and 4 top-right. A missing attribute defaults to 0.
    final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CornersFrameLayout);
    cornerRadius = array.getDimension(0, 0);
    cornerTopLeft = array.getDimension(2, 0);
    cornerTopRight = array.getDimension(4, 0);
    cornerBottomRight = array.getDimension(3, 0);
    cornerBottomLeft = array.getDimension(1, 0);
    array.recycle();

    // When a layout is marked as not drawing, the framework can skip draw(), which would bypass
    // the clipping override.
    setWillNotDraw(false);
    setWillNotDraw(false);
  }

  @Override
  public final void draw(Canvas canvas) {
    try {
      canvas.save();
      if (clipPath == null) {
        clipPath = new Path();
      }
      clipPath.reset();
      if (contentRect == null) {
        contentRect = new RectF(0, 0, viewWidth, viewHeight);
      } else {
        contentRect.set(0, 0, viewWidth, viewHeight);
      }
      if (cornerRadius > 0) {
        clipPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CCW);
      } else {
        // Path.addRoundRect takes eight values as x/y pairs running clockwise from top-left, so
        // each corner fills two slots; a top-left of 12 sets slots 0 and 1 to 12. The array is
        // allocated once and reused on later passes.
        if (cornerRadii != null) {
          cornerRadii[0] = cornerRadii[1] = cornerTopLeft;
          cornerRadii[2] = cornerRadii[3] = cornerTopRight;
          cornerRadii[4] = cornerRadii[5] = cornerBottomRight;
          cornerRadii[6] = cornerRadii[7] = cornerBottomLeft;
        } else {
          cornerRadii = new float[8];
          cornerRadii[0] = cornerRadii[1] = cornerTopLeft;
          cornerRadii[2] = cornerRadii[3] = cornerTopRight;
          cornerRadii[4] = cornerRadii[5] = cornerBottomRight;
          cornerRadii[6] = cornerRadii[7] = cornerBottomLeft;
        }
        clipPath.addRoundRect(contentRect, cornerRadii, Path.Direction.CCW);
      }
      canvas.clipPath(clipPath);
      super.draw(canvas);
      canvas.restore();
    } catch (Throwable t) {
      // If building or applying the clip throws, the view falls back to drawing without a clip.
      super.draw(canvas);
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // These are cached for draw. Until the first measure both are 0, so the clip rectangle is
    // empty.
    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();
    setMeasuredDimension(viewWidth, viewHeight);
  }

  /**
   * Any positive value takes precedence over the per-corner radii. No redraw is requested, so the
   * change shows on the next draw pass.
   */
  public void setCorner(int corner) {
    this.cornerRadius = corner;
  }

}
