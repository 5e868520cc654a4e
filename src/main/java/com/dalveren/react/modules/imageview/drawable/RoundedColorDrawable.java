/*
 * Wraps another drawable and draws it, then paints a color over everything outside a
 * rounded-rectangle or circular outline, and optionally strokes a border along that outline.
 * updatePaths rebuilds the background path (the bounds plus the outline, filled EVEN_ODD) and the
 * border path whenever the bounds, radii, border width or border colors change. draw uses those
 * prebuilt paths, and in circle mode it also fills the strips beside the circle.
 */
package com.dalveren.react.modules.imageview.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class RoundedColorDrawable extends DrawableWrapper implements RoundedDrawable {

    private final RectF bounds = new RectF();
    private final float[] radii = new float[8];
    private final float[] innerRadii = new float[8];
    private boolean circle = false;
    private float borderWidth = 0;
    private ColorStateList borderColor = ColorStateList.valueOf(Color.TRANSPARENT);
    private int backgroundColor = Color.TRANSPARENT;
    final private Path backgroundPath = new Path();
    final private Path borderPath = new Path();
    /**
     * Scratch rectangle: set to the bounds, inset by half the border for the border path, then
     * restored.
     */
    final private RectF pathRect = new RectF();
    private final Paint backgroundPaint;
    private final Paint borderPaint;

    public RoundedColorDrawable(Drawable newDrawable) {
        super(newDrawable);

        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setColor(this.backgroundColor);
        this.backgroundPaint.setStrokeWidth(0);

        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // The initial border color is read for the state at construction time; a transparent list
        // yields transparent for every state.
        this.borderPaint.setColor(this.borderColor.getColorForState(getState(), Color.TRANSPARENT));
        this.borderPaint.setStrokeWidth(this.borderWidth);
    }

    /**
     * The background outline uses the radii as given, on the full bounds. The border is drawn half
     * a width inside, with each radius reduced by the same half so its curve follows the outline.
     * Example: radius 12 with border 4 gives a border radius of 10 on a rectangle inset by 2.
     */
    private void updatePaths() {
        backgroundPath.reset();
        borderPath.reset();
        pathRect.set(getBounds());
        backgroundPath.addRect(pathRect, Path.Direction.CW);

        if (circle) {
            // The circle's diameter is the shorter side of the bounds.
            backgroundPath.addCircle(pathRect.centerX(), pathRect.centerY(), Math.min(pathRect.width(), pathRect.height()) / 2f, Path.Direction.CW);
        } else {
            backgroundPath.addRoundRect(pathRect, radii, Path.Direction.CW);

        }
        pathRect.inset(borderWidth / 2f, borderWidth / 2f);
        if (!circle) {
            for (int i = 0; i < this.innerRadii.length; i++)
                this.innerRadii[i] = radii[i] - (borderWidth / 2f);
            borderPath.addRoundRect(pathRect, innerRadii, Path.Direction.CW);
        } else {
            float circleRadius = Math.min(pathRect.width(), pathRect.height()) / 2f;
            borderPath.addCircle(pathRect.centerX(), pathRect.centerY(), circleRadius, Path.Direction.CW);
        }
        // Undoes the inset so pathRect equals the bounds again.
        pathRect.inset(-borderWidth / 2f, -borderWidth / 2f);
    }

    @Override
    public void setBorderColor(int color) {
        // The color goes to backgroundPaint, the fill outside the outline, not to the border
        // stroke.
        this.backgroundColor = color;
        this.backgroundPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Paths are rebuilt here, so the radii take effect on the next draw.
        this.radii[1] = this.radii[0] = topLeft;
        this.radii[3] = this.radii[2] = topRight;
        this.radii[5] = this.radii[4] = bottomRight;
        this.radii[7] = this.radii[6] = bottomLeft;
        updatePaths();
        invalidateSelf();
    }

    @Override
    public void setBorderWidth(float width) {
        this.borderWidth = width;
        this.borderPaint.setStrokeWidth(width);
        updatePaths();
        invalidateSelf();
    }

    @Override
    public void setBorderColorStateList(ColorStateList colors) {
        this.borderColor = (colors != null) ? colors : ColorStateList.valueOf(Color.TRANSPARENT);
        this.borderPaint.setColor(this.borderColor.getColorForState(getState(), Color.TRANSPARENT));
        updatePaths();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are refreshed on every draw for the strip arithmetic below.
        bounds.set(getBounds());

        // The wrapped drawable is drawn first, so the background and border paint over it.
        super.draw(canvas);

        backgroundPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(backgroundPath, this.backgroundPaint);

        if (circle) {
            // Fill the strips left beside the circle when the bounds are not square
            float leftAndRightPartialWidth = (bounds.width() - bounds.height() + borderWidth) / 2f;
            // Adding the border width widens each strip by half the border. Example: 200x100
            // bounds with no border give side strips 50 wide, while the top strip height is -50
            // and is skipped.
            float topAndBottomPartialHeight = (bounds.height() - bounds.width() + borderWidth) / 2f;
            if (leftAndRightPartialWidth > 0) {
                canvas.drawRect(bounds.left, bounds.top, bounds.left + leftAndRightPartialWidth, bounds.bottom, this.backgroundPaint);
                canvas.drawRect(bounds.right - leftAndRightPartialWidth, bounds.top, bounds.right, bounds.bottom, this.backgroundPaint);
            }
            if (topAndBottomPartialHeight > 0) {
                canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.top + topAndBottomPartialHeight, this.backgroundPaint);
                canvas.drawRect(bounds.left, bounds.bottom - topAndBottomPartialHeight, bounds.right, bounds.bottom, this.backgroundPaint);
            }
        }

        // The border is stroked only when its width is positive.
        if (borderWidth > 0) {
            borderPath.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(borderPath, this.borderPaint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // updatePaths reads getBounds directly, so the paths are rebuilt once the framework has
        // stored the new bounds.
        updatePaths();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // A state with no matching color maps to transparent; returning true only on a real change
        // is what triggers a redraw.
        int stateColor = this.borderColor.getColorForState(state, Color.TRANSPARENT);
        if (this.borderPaint.getColor() != stateColor) {
            this.borderPaint.setColor(stateColor);
            return true;
        }
        return super.onStateChange(state);
    }
}
