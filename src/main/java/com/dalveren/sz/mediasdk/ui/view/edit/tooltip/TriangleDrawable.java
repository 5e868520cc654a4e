/*
 * Draws a filled triangle in the paint color, pointing in the direction code given at
 * construction; any unknown code gives an empty path and draws nothing. The path is rebuilt on
 * every bounds change and also lazily on the first draw if bounds never changed. Opacity is
 * derived from the paint's alpha and color filter, not from the ColorDrawable base color.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

public class TriangleDrawable extends ColorDrawable {
  private final int backgroundColor;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int direction;
  private Path path;

  public TriangleDrawable(int color, int direction) {
    // The background is always transparent, so only the triangle shows.
    backgroundColor = Color.TRANSPARENT;
    this.paint.setColor(color);
    this.direction = direction;
  }

  /**
   * Points are measured from 0,0 with the bounds' width and height, not offset by bounds.left/top.
   * Integer division puts the apex at width/2, e.g. 16 for width 33.
   */
  private synchronized void buildPath(Rect bounds) {
    path = new Path();
    switch (direction) {
      case 3:
        // Pointing down
        path.moveTo(0, 0);
        path.lineTo(bounds.width() / 2, bounds.height());
        path.lineTo(bounds.width(), 0);
        path.lineTo(0, 0);
        break;
      case 1:
        // Pointing up
        path.moveTo(0, bounds.height());
        path.lineTo(bounds.width() / 2, 0);
        path.lineTo(bounds.width(), bounds.height());
        path.lineTo(0, bounds.height());
        break;
      case 2:
        // Pointing right
        path.moveTo(0, 0);
        path.lineTo(bounds.width(), bounds.height() / 2);
        path.lineTo(0, bounds.height());
        path.lineTo(0, 0);
        break;
      case 0:
        // Pointing left
        path.moveTo(bounds.width(), bounds.height());
        path.lineTo(0, bounds.height() / 2);
        path.lineTo(bounds.width(), 0);
        path.lineTo(bounds.width(), bounds.height());
        break;
      default:
        // Unknown direction: leave the path empty.
        break;
    }
    path.close();
  }

  @Override
  public void draw(Canvas canvas) {
    // A transparent fill in the default blend mode leaves the canvas unchanged.
    canvas.drawColor(backgroundColor);
    if (path == null) {
      buildPath(getBounds());
    }
    canvas.drawPath(path, paint);
  }

  @Override
  public int getOpacity() {
    if (paint.getColorFilter() != null) {
      return PixelFormat.TRANSLUCENT;
    }

    // Alpha is the top byte of the ARGB color, e.g. 0x80FF0000 gives 0x80, which is translucent.
    final int alpha = paint.getColor() >>> 24;
    if (alpha == 0) {
      return PixelFormat.TRANSPARENT;
    }
    if (alpha == 0xFF) {
      return PixelFormat.OPAQUE;
    }
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // Rebuilt so the triangle always spans the current bounds.
    buildPath(bounds);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColor(int color) {
    paint.setColor(color);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }
}
