/*
 * Wraps another drawable and punches a transparent hole, shaped by a path, through it. draw
 * renders the content into an offscreen layer and then clears the path area there, so whatever
 * lies behind shows through the hole. Until setMaskPath is called, the hole is a fixed 100x100
 * square at (100,100).
 */
package com.dalveren.shopeepaysdk.livenesscheck.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaskDrawable extends Drawable {

  private Drawable content;
  private Paint maskPaint;
  private Path maskPath = new Path();

  public MaskDrawable(Drawable topContent) {
    this.content = topContent;
    this.maskPath.addRect(100, 100, 200, 200, Path.Direction.CW);
    this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.maskPaint.setColor(0xFFFFFFFF);
  }

  public void setMaskPath(Path newPath) {
    this.maskPath = newPath;
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // Without content nothing is drawn, and getOpacity returns 0 in the same case.
    if (this.content == null) {
      return;
    }
    // The content takes this drawable's bounds on each draw, so callers only need to set bounds on
    // the wrapper.
    this.content.setBounds(getBounds());
    if (this.maskPath == null || this.maskPath.isEmpty()) {
      this.content.draw(canvas);
      return;
    }
    // In this separate layer, CLEAR erases only the content just drawn; the layer is then
    // composited over what lies beneath.
    int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(),
        this.maskPaint, Canvas.ALL_SAVE_FLAG);

    this.content.draw(canvas);

    // Clear the mask path area to punch a hole through the content
    this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    canvas.drawPath(this.maskPath, this.maskPaint);
    // Reset so that the paint no longer clears when the layer is restored with it.
    this.maskPaint.setXfermode(null);
    canvas.restoreToCount(saveCount);
  }

  @Override
  public void setAlpha(int alpha) {
    if (this.content != null) {
      this.content.setAlpha(alpha);
    }
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {
    if (this.content != null) {
      this.content.setColorFilter(colorFilter);
    }
  }

  @Override
  public int getOpacity() {
    if (this.content == null) {
      return 0;
    }
    // A non-empty hole always lets the background through, so the result is translucent whatever
    // the content's own opacity.
    if (this.maskPath != null && !this.maskPath.isEmpty()) {
      return PixelFormat.TRANSLUCENT;
    }
    return this.content.getOpacity();
  }
}
