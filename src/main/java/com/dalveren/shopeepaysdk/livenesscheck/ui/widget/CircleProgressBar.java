/*
 * Draws a circular progress ring in a square view. Stroke width and color come from styled
 * attributes, with defaults of 20 dp and opaque white. Progress is kept as 0 to 100 and turned
 * into an arc sweeping clockwise from the top on each draw. setProgress jumps straight to a value,
 * while setProgressWithAnimation eases toward it over 1.5 seconds.
 */
package com.dalveren.shopeepaysdk.livenesscheck.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.dalveren.shopeepaysdk.livenesscheck.LivenessIdConstants;
import com.dalveren.ui.component.utils.DisplayUtils;

public class CircleProgressBar extends View {

  private int progress = 0;

  private Paint paint;

  private int strokeWidth;

  private int color;

  /**
   * Holds the last sweep computed in drawProgressArc, which is progress times 3.6 degrees.
   */
  private float sweepAngle;

  public CircleProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.getTheme()
        .obtainStyledAttributes(attrs, LivenessIdConstants.typeAIds, defStyleAttr, 0);
    strokeWidth = a.getDimensionPixelSize(LivenessIdConstants.typeB, DisplayUtils.dpToPx(context,
        20.0f));

    color = a.getColor(LivenessIdConstants.typeA, 0xffffffff);

    a.recycle();

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setStrokeWidth(strokeWidth);
  }

  /**
   * The arc's bounding square is centered on (radius, radius) with half-side rectWidth. A sweep
   * starting at -90 begins at 12 o'clock, so progress 25 gives 90 degrees, a quarter ring ending
   * at 3 o'clock.
   */
  private void drawProgressArc(Canvas canvas, int radius, int rectWidth) {
    paint.setColor(color);
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawArc(
        new RectF(radius - rectWidth, radius - rectWidth, radius + rectWidth, radius + rectWidth),
        -90, sweepAngle = progress * 360f / 100f * 1f, false, paint);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Insetting by half the stroke keeps the stroke inside the view: with width 200 and stroke 20,
    // radius is 100 and rectWidth 90, so the rect spans 10 to 190 and the stroke covers 0 to 200.
    int radius = (getWidth() / 2);

    drawProgressArc(canvas, radius,
        radius - (strokeWidth / 2));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    // Both sides take the smaller size, which lets onDraw use width/2 as the radius.
    setMeasuredDimension(Math.min(width, height), Math.min(width, height));
  }

  /**
   * 设置进度
   *
   * @param progress 0~100
   */
  public void setProgress(int progress) {
    // Clamps into 0..100: -5 becomes 0 and 150 becomes 100.
    if (progress < 0) {
      this.progress = 0;
    } else {
      this.progress = Math.min(progress, 100);
    }
    invalidate();
  }

  /**
   * 设置带过渡效果的进度
   *
   * @param targetProgress 0~100
   */
  public void setProgressWithAnimation(int targetProgress) {
    if (targetProgress <= 0) {
      targetProgress = 0;
    } else if (targetProgress > 100) {
      targetProgress = 100;
    }
    // Starts from the current progress. OvershootInterpolator pushes intermediate values past the
    // target before settling, so the ring briefly overshoots.
    ValueAnimator valueAnimator = ValueAnimator.ofInt(progress, targetProgress);
    valueAnimator.addUpdateListener(animation -> {
      progress = (Integer) animation.getAnimatedValue();
      invalidate();
    });
    valueAnimator.setInterpolator(new OvershootInterpolator());
    valueAnimator.setDuration(1500);
    valueAnimator.start();
  }
}
