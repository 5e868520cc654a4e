/*
 * Draws a horizontal progress bar: a rounded background rectangle across the whole view, with a
 * rounded rectangle on top from the left edge to a width proportional to currentProgress over
 * maxProgress. The bar's right end carries a linear gradient from the start color to the end color
 * over a span twice the view height. Because the shader is rebuilt on every draw, the color and
 * progress setters only need invalidate. Initial values come from XML attributes, and setProgress
 * clamps the value and notifies an optional listener.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.MediaStyleableIds;

public class GradientProgressBar extends View {
  private long maxProgress;
  private long currentProgress;

  private int bgColor;
  private int gradientStartColor;
  private int gradientEndColor;

  private Paint backgroundPaint;
  private Paint gradientPaint;

  private RectF bgRect;
  private RectF progressRect;
  private float cornerRadius;

  private OnProgressChangedListener progressListener;


  public GradientProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    readAttributes(context, attrs);
    initPaints();
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, MediaStyleableIds.gradientProgressBar);
    // Defaults are max 100 and progress 0; the background and gradient start share one default
    // color, and the radius default of 2 is in pixels because getDimension returns pixels.
    maxProgress = typedArray.getInteger(MediaStyleableIds.gradientProgressBarMax, 100);
    currentProgress = typedArray.getInteger(MediaStyleableIds.gradientProgressBarProgress, 0);
    bgColor = typedArray.getColor(
            MediaStyleableIds.gradientProgressBarBgColor,
            ContextCompat.getColor(context, MediaSdkColors.progressDefault));
    gradientStartColor = typedArray.getColor(
            MediaStyleableIds.gradientProgressBarStartColor,
            ContextCompat.getColor(context, MediaSdkColors.progressDefault));
    gradientEndColor = typedArray.getColor(
            MediaStyleableIds.gradientProgressBarEndColor,
            ContextCompat.getColor(context, MediaSdkColors.progressGradientEnd));
    cornerRadius = typedArray.getDimension(MediaStyleableIds.gradientProgressBarRadius, 2f);
    // TypedArray instances are pooled and must be recycled once read.
    typedArray.recycle();
  }

  private void initPaints() {
    backgroundPaint = new Paint();
    backgroundPaint.setColor(bgColor);
    backgroundPaint.setStyle(Paint.Style.FILL);
    backgroundPaint.setAntiAlias(true);

    gradientPaint = new Paint();
    gradientPaint.setStyle(Paint.Style.FILL);
    gradientPaint.setAntiAlias(true);

    progressRect = new RectF();

    bgRect = new RectF();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    int finalWidth;

    // The height mode is checked first: a height that is not exact forces width 80 px even when
    // the width is exact, and the given width is used only when both are exact, otherwise 200 px.
    // Height is always the spec size, which is 0 under UNSPECIFIED.
    if (heightMode != MeasureSpec.EXACTLY) {
      finalWidth = 80;
    } else if (widthMode != MeasureSpec.EXACTLY) {
      finalWidth = 200;
    } else {
      finalWidth = widthSize;
    }
    setMeasuredDimension(finalWidth, heightSize);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // bgRect is set only here, so the background always has the size from the last layout pass.
    bgRect.left = 0;
    bgRect.top = 0;
    bgRect.right = getMeasuredWidth();
    bgRect.bottom = getMeasuredHeight();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawBackground(canvas);
    drawProgress(canvas);
  }

  private void drawBackground(Canvas canvas) {
    canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, backgroundPaint);
  }

  private void drawProgress(Canvas canvas) {
    // A max of 0 gives percentage 0 and an empty progress rectangle; with max 100, progress 25 and
    // width 400, progressRight is 100.
    float percentage = maxProgress != 0 ? currentProgress * 1.0f / maxProgress : 0;
    float progressRight = getMeasuredWidth() * percentage;

    setGradient(progressRight);

    progressRect.left = 0;
    progressRect.top = 0;
    progressRect.right = progressRight;
    progressRect.bottom = getMeasuredHeight();

    canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, gradientPaint);
  }

  private void setGradient(float progressRight) {
    Shader gradient;
    // The gradient runs from progressRight minus twice the height to progressRight, and CLAMP
    // paints everything left of that in the start color; with height 10 and progressRight 100 the
    // blend covers x 80..100.
    gradient = new LinearGradient(
            progressRight - getMeasuredHeight() * 2,
            0,
            progressRight,
            0,
            new int[]{gradientStartColor, gradientEndColor},
            new float[]{0, 1},
            Shader.TileMode.CLAMP);
    gradientPaint.setShader(gradient);
  }

  public int getBgColor() {
    return bgColor;
  }

  public long getCurrentProgress() {
    return currentProgress;
  }

  public int getGradientEndColor() {
    return gradientEndColor;
  }

  public int getGradientStartColor() {
    return gradientStartColor;
  }

  public long getMaxProgress() {
    return maxProgress;
  }

  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
    // The background paint keeps its own color, so it is updated here; the gradient colors need
    // only invalidate because setGradient reads the fields at draw time.
    backgroundPaint.setColor(bgColor);
    invalidate();
  }

  public void setGradientEndColor(int gradientEndColor) {
    this.gradientEndColor = gradientEndColor;
    invalidate();
  }

  public void setGradientStartColor(int gradientStartColor) {
    this.gradientStartColor = gradientStartColor;
    invalidate();
  }

  public void setMaxProgress(long maxProgress) {
    // Leaves currentProgress as it is and does not call the listener.
    this.maxProgress = maxProgress;
    invalidate();
  }

  public void setOnProgressChangedListener(OnProgressChangedListener listener) {
    this.progressListener = listener;
  }

  public void setProgress(long currentProgress) {
    // Clamps into 0..maxProgress: with max 100, 150 becomes 100 and -5 becomes 0.
    if (currentProgress < 0) {
      currentProgress = 0;
    }
    this.currentProgress = Math.min(currentProgress, maxProgress);
    invalidate();
    // The listener gets the clamped value on every call, including when the value did not change.
    if (progressListener != null) {
      progressListener.onProgressChanged(this, maxProgress, this.currentProgress);
    }
  }

  public interface OnProgressChangedListener {
    void onProgressChanged(GradientProgressBar progressBar, long max, long progress);
  }
}
